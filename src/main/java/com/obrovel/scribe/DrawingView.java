package com.obrovel.scribe;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows two stacked bitmaps, background under drawing, shifted by offsetX/offsetY and scaled about the centre.
 * While a finger is down it previews the shape for the mode in Painter.currentTool; on release it draws the
 * shape into canvas and stores a snapshot.
 */
public final class DrawingView extends View {

	private Context context;
	RectF ovalBounds;
    Rect imageBounds;
    int frameIndex=0;
    int frameCount=0;
    int frameStep=0;
    private float startX, startY, endX, endY, touchSlop;
    float iconX=0, iconY=0, pivotX, pivotY, circleRadius, scale = 1.0f, maxScale = 1.0f,
    offsetX = 0.0f, offsetY = 0.0f, dragStartX = 0.0f, dragStartY = 0.0f, 
    savedOffsetX = 0.0f, savedOffsetY = 0.0f;
    Matrix zoomMatrix = new Matrix();
    Matrix panMatrix = new Matrix();
    int viewWidth, viewHeight;
    Matrix tempMatrix;
    final Painter painter;
    public Canvas canvas;

    /**
     * Undoes the onDraw scale about pivotX. With screenWidth=800 and scale=2, the offset is (400-800)/2 =
     * -200, so touch 400 maps to 200+200 = 400 and the centre stays fixed.
     */
    private float toCanvasX(float touchX) {
        float centeringOffset = (painter.screenWidth/scale - painter.screenWidth)/2f;
        return touchX/scale - centeringOffset;
    }

    /**
     * Same inverse as toCanvasX, using screenHeight and the vertical pivot.
     */
    private float toCanvasY(float touchY) {
        float centeringOffset = (painter.screenHeight/scale - painter.screenHeight)/2f;
        return touchY/scale - centeringOffset;
    }
	
	/**
	 * Clears pan and zoom so the next onDraw shows the bitmaps unscaled at the origin.
	 */
	public void resetZoom()
    {
        // Reset pan and zoom variables to their default values
        offsetX = 0.0f;
        offsetY = 0.0f;
        scale = 1.0f;

        // Apply a scaling transformation of 1.0f (no scale) using the center
        // of the canvas as the origin 
        canvas.scale(scale, scale, pivotX, pivotY);         
            
        canvas.drawBitmap(painter.drawing, offsetX, offsetY, Painter.bitmapPaint);    
        this.invalidate(); 
    }
    
    public DrawingView(Painter owner, Context c) {
        
        super(c);
        painter=owner;
        this.context=c;
        // Sized undoSteps+1 so that snapshot indexes 0 through undoSteps are all valid.
        painter.snapshots = new BitmapDrawable[painter.undoSteps + 1];
        painter.path= new Path();
        ovalBounds = new RectF(0, 0, 0, 0);
        tempMatrix = new Matrix();
    }
	
    
    // Load the stored or selected image, or create a blank canvas
    public void loadImage() {
        // Pivots are half the screenWidth×screenHeight size, matching the centre that toCanvasX/toCanvasY assume.
        try{
        	pivotX = (painter.screenWidth/2);
            pivotY = (painter.screenHeight/2);
        	viewWidth = painter.screenWidth;
        	viewHeight = painter.screenHeight;
        	
            // Loads a stored image by rowid and draws it into both background and drawing.
            if(!painter.newPaint && painter.source.equals("SafeContent")) {
            	
                long rowId = painter.extras.getLong("rowid");
                painter.noteDb.open();
                final Cursor c = painter.noteDb.fetchNote(rowId);
                if (c != null) {
                    painter.startManagingCursor(c);
                    c.moveToFirst();
                    final byte[] imageData = c.getBlob(c.getColumnIndex("image"));
                    Bitmap image = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);                    
                	imageBounds = new Rect(0, 0, image.getWidth(), image.getHeight());
                	painter.drawing = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
                	painter.background = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
                	canvas = new Canvas(painter.background);
                	canvas.drawBitmap(image, null, imageBounds, Painter.bitmapPaint);   
                	canvas = new Canvas(painter.drawing);
                	canvas.drawBitmap(image, null, imageBounds, Painter.bitmapPaint); 
                	// Recycled only after both copies have been drawn from it.
                	image.recycle();
                 	c.close();
                 	painter.noteDb.close();
                }
            }

           
            // Loads the selected file. The first decode reads only the dimensions.
            if(!painter.newPaint && painter.source.equals("DirContent"))
            {
            	BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            	bmOptions.inJustDecodeBounds = true;
            	BitmapFactory.decodeFile(AppState.currentDir.getPath() + "/" + AppState.selectedFileName, bmOptions);

        		int width = bmOptions.outWidth;
        		int height = bmOptions.outHeight;
        		int size = width * height * 2;
        		double scaleFactor = 0;
        		           
        		 // Subsampling is used only when width*height*2 reaches 16384.
        		 if (size >= (8 * 1024 * 2))
        		 {
        		     if (painter.screenWidth >= painter.screenHeight) 
        		    	 scaleFactor = height / painter.screenWidth;
        		     	else
        		     	scaleFactor = width / painter.screenHeight;
        		     		
        		     // Rounds the ratio down to a power of two. With height 5000 and screenWidth 720, the
        		     // ratio is 6, log2 is about 2.58, the floor is 2, and the result is 4.
        		     scaleFactor = Math.log(scaleFactor) / Math.log(2);
        		     scaleFactor = Math.floor(scaleFactor);
        		     scaleFactor = Math.pow(2, scaleFactor);
        		 }
        		           		 
        		// Second pass decodes pixels at the chosen sample size.
        		bmOptions.inJustDecodeBounds = false;
        		bmOptions.inSampleSize = (int) scaleFactor;
        		bmOptions.inTempStorage = new byte[256];
        		
        		Bitmap image = BitmapFactory.decodeFile((AppState.currentDir.getPath() + "/" + AppState.selectedFileName), bmOptions);
                imageBounds = new Rect(0, 0, image.getWidth(), image.getHeight());
            	painter.background = BitmapFactory.decodeFile((AppState.currentDir.getPath() + "/" + AppState.selectedFileName), bmOptions);
            	painter.drawing = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
            	canvas = new Canvas(painter.drawing);
            	canvas.drawBitmap(image, null, imageBounds, Painter.bitmapPaint);   
            	image.recycle();
            }
            // Without a source image, both bitmaps start white at screenWidth×screenHeight.
            if (painter.newPaint) {
            	painter.drawing = Bitmap.createBitmap(painter.screenWidth, painter.screenHeight, Bitmap.Config.ARGB_8888);
            	painter.background = Bitmap.createBitmap(painter.screenWidth, painter.screenHeight, Bitmap.Config.ARGB_8888);
            	canvas = new Canvas(painter.background);
            	canvas.drawColor(Color.WHITE);
            	canvas = new Canvas(painter.drawing);
            	canvas.drawColor(Color.WHITE);
            	}
            	// saveSnapshot raises snapshotIndex to 0, so snapshots[0] always holds the starting image.
            	painter.snapshotIndex= - 1;
            	saveSnapshot();
        	
        } catch (Exception e) { 
           // A set suppressError is consumed instead of calling openSource(). The activity closes either
           // way.
           if (!AppState.suppressError) painter.openSource(); else AppState.suppressError = false;
           painter.finish();
        }
    }
    
    /**
     * Steps forward only while snapshotIndex+1 is within snapshots and that slot holds a snapshot. background is drawn first so
     * the restored layer sits on it.
     */
    public void redo() {
    	if (painter.snapshotIndex >= 0 && painter.snapshotIndex <= painter.undoSteps-1 && null != painter.snapshots[painter.snapshotIndex+1]) {
    		 canvas.drawBitmap(painter.background, 0, 0, null);
             painter.snapshotIndex = painter.snapshotIndex + 1;
             canvas.drawBitmap(painter.snapshots[painter.snapshotIndex].getBitmap(),0,0, null);
             invalidate();
    	}
    }
    
    public void undo() {
    	
    	// While justCropped is set, undo shows cropUndoToast instead of stepping back. In Crop Image mode, snapshotIndex moves back
    	// but nothing is redrawn.
    	if (painter.snapshotIndex > 0 && !painter.justCropped) {	
    	painter.snapshotIndex = painter.snapshotIndex - 1;
		if (!Painter.currentTool.equals("Crop Image"))
		{
		canvas.drawBitmap(painter.background, 0, 0, null);
		canvas.drawBitmap(painter.snapshots[painter.snapshotIndex].getBitmap(),0,0, null);
		}
		invalidate();
        }
    	
    	if (painter.justCropped)
    	{
    		painter.cropUndoToast.show();
    	}
    }	
    
    /**
     * Stores a copy of drawing so later drawing on it does not change it.
     */
    public void saveSnapshot()
    {
    	if(painter.snapshotIndex < painter.undoSteps) {
    		painter.snapshotIndex = painter.snapshotIndex + 1;
    		painter.snapshots[painter.snapshotIndex] = new BitmapDrawable(painter.drawing.copy(Bitmap.Config.ARGB_8888 ,true));       		
    		// Snapshots after the new one were undone, so redo stops here.
    		for (int i = painter.snapshotIndex + 1; i <= painter.undoSteps; i++) painter.snapshots[i] = null;
    		}
    	else {
    		// When full, snapshotIndex stays at undoSteps: the oldest copy is recycled, entries shift down one slot,
    		// and the newest goes in slot undoSteps.
    		painter.snapshots[0].getBitmap().recycle();
            painter.snapshots[0].setCallback(null);
            for (int i = 0; i < painter.undoSteps; i++) {
                painter.snapshots[i] = painter.snapshots[i+1];
            }
            painter.snapshots[painter.undoSteps]	= new BitmapDrawable(painter.drawing.copy(Bitmap.Config.ARGB_8888 ,true));
    	}    
    }
    
    // draw on the canvas
    @Override
    protected final void onDraw(Canvas viewCanvas) {
    	    // background is drawn under drawing, and both are shifted by the pan offset.
    	    viewCanvas.scale(scale, scale, pivotX, pivotY);    
    		viewCanvas.drawBitmap(painter.background, offsetX, offsetY, Painter.bitmapPaint);
    		viewCanvas.drawBitmap(painter.drawing, offsetX, offsetY, Painter.bitmapPaint);
    		if (Painter.currentTool.equals(painter.getString(R.string.brush)))
    		viewCanvas.drawPath(painter.path, Painter.linePaint);
    		if (Painter.currentTool.equals("text")) {
    		viewCanvas.save();
    		viewCanvas.translate(endX, endY);
    		Painter.textLayout.draw(viewCanvas);
            viewCanvas.restore();
    		} 
    		if (Painter.currentTool.equals("Eraser"))
    		viewCanvas.drawPath(painter.path, painter.eraserPaint);
    		if (Painter.currentTool.equals(painter.getString(R.string.circle))) {
    		viewCanvas.drawCircle(startX, startY, circleRadius, Painter.linePaint);
    		}
    		if (Painter.currentTool.equals(painter.getString(R.string.oval))) {
            	ovalBounds.set(startX, startY, endX, endY);
            	viewCanvas.drawOval(ovalBounds, Painter.linePaint);  	
    		}
    		if (Painter.currentTool.equals(painter.getString(R.string.rectangle))) {
            	viewCanvas.drawRect(startX, startY, endX, endY, Painter.linePaint); 	
    		}
    		if (Painter.currentTool.equals("Crop Image")) {
                viewCanvas.drawRect(startX, startY, endX, endY, Painter.linePaint);
        		} 
    		if (Painter.currentTool.equals(painter.getString(R.string.line))) 
            	viewCanvas.drawLine(startX, startY, endX, endY, Painter.linePaint);   
    		if (Painter.currentTool.equals(painter.getString(R.string.dot))) 
    			viewCanvas.drawLine(startX, startY, endX, endY, Painter.linePaint);  
    		if (Painter.currentTool.equals(painter.getString(R.string.icon)) || Painter.currentTool.equals("MoveIcon")) {
    		// This alpha stays on the shared Painter.linePaint for all later draws.
    		Painter.linePaint.setAlpha(255);
    		if(painter.icon != null)
    			viewCanvas.drawBitmap(painter.icon,endX,endY,Painter.linePaint);
    		}
    		if (Painter.currentTool.equals(painter.getString(R.string.glare)))
    		{	
           	// The gradient fades from glareColor to colour 0 over glareRadius*7, and drawPaint
           	// fills the whole canvas with it.
           	Paint glarePaint=new Paint();
           	glarePaint.setColor(AppState.glareColor);
           	glarePaint.setAlpha(AppState.glareAlpha);
           	glarePaint.setShader(new RadialGradient(endX,endY,AppState.glareRadius * 7, AppState.glareColor, 0,
           	 Shader.TileMode.CLAMP));
           	viewCanvas.drawPaint(glarePaint);  		
    		}  		
    }

	@Override
	protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	// get motion event coordinates
	@Override
	public final boolean onTouchEvent(MotionEvent event){
		
		float xMotion = event.getX();
		float yMotion = event.getY();
		
		switch (event.getAction()) {
		
		case MotionEvent.ACTION_DOWN:
			
			try
			{
			painter.onCanvasTouched();
			// ACTION_UP leaves Painter.currentTool as " " and saves the last mode in lastTool, which is restored
			// here. The if covers only the next line.
			if (Painter.currentTool.trim().length() == 0)
				Painter.currentTool = painter.lastTool;	
				float downX = toCanvasX(xMotion);
				float downY = toCanvasY(yMotion);
				if (Painter.currentTool.equals(painter.getString(R.string.brush))) {
				painter.path.moveTo(downX, downY);
				startX=downX;
				startY=downY;
				endX=downX;
				endY=downY;
				}
				if (Painter.currentTool.equals("text"))
				{
				startX=downX;
				startY=downY;
				endX=downX;
				endY=downY;
				} 
				if (Painter.currentTool.equals("Eraser")){
				painter.path.moveTo(downX, downY);
				startX=downX;
				startY=downY;
				endX=downX;
				endY=downY;
				}
				if (Painter.currentTool.equals(painter.getString(R.string.circle))) {
				startX=downX;
				startY=downY;
				circleRadius=1;		
				}
				if (Painter.currentTool.equals(painter.getString(R.string.oval))) {
				startX=downX;
				startY=downY;
				endX=downX;
				endY=downY;
				}
				if (Painter.currentTool.equals(painter.getString(R.string.rectangle))) {
				startX=downX;
				startY=downY;
				endX=downX;
				endY=downY;
				}
				if (Painter.currentTool.equals("Crop Image")) {
					float constrainedDownX = downX;
					float constrainedDownY = downY;
					// The crop start may not lie left of or above the bitmap's shifted edge.
					if (downX < offsetX) constrainedDownX = offsetX;
					if (downY < offsetY) constrainedDownY = offsetY;
					startX = constrainedDownX;
					startY = constrainedDownY;
					endX = constrainedDownX;
					endY = constrainedDownY;
				}
				if (Painter.currentTool.equals(painter.getString(R.string.line))) {
				startX=downX;
				startY=downY;
				endX=downX;
				endY=downY;
				}
				if (Painter.currentTool.equals(painter.getString(R.string.dot))) {
				startX=downX;
				startY=downY;
				endX=downX;
				endY=downY;
				}
				if(Painter.currentTool.equals("MoveCanvas")) {
				// Grab point relative to the current pan, so the same image point stays under the
				// finger.
				dragStartX = downX - offsetX;
				dragStartY = downY - offsetY;
				}
				if (Painter.currentTool.equals(painter.getString(R.string.glare))) {
				endX=downX;
				endY=downY;
				}
			if (Painter.currentTool.equals(painter.getString(R.string.icon)) || Painter.currentTool.equals("MoveIcon")) {
				try {
				// Decoded fresh on each touch because ACTION_UP recycles icon.
				painter.icon = BitmapFactory.decodeResource(getResources(), Painter.iconResource);  
				} catch (Exception e) { 
				    if (!AppState.suppressError) painter.openSource(); else AppState.suppressError = false;
				    painter.finish();
				   } 
				endX=downX;
				endY=downY;	
			    }
				if (Painter.currentTool.equals("MoveIcon")) {
				// Starting an icon move first steps back one snapshot, taking the last icon off; the
				// icon branches then move it with the finger and stamp it where the finger lifts.
				undo();
				   }	
		invalidate();
			} catch (Exception e) { 
			    if (!AppState.suppressError) painter.openSource(); else AppState.suppressError = false;
			    painter.finish();
			   }   
			break;
			
		case MotionEvent.ACTION_MOVE:
			try {
				float moveX = toCanvasX(xMotion);
				float moveY = toCanvasY(yMotion);
			if (Painter.currentTool.equals(painter.getString(R.string.brush))) {
			float dx=Math.abs(moveX - endX);
			float dy=Math.abs(moveY - endY);
			// Extends the path only after moving touchSlop on either axis. The curve ends at the
			// midpoint, using the previous point as the control.
			if(dx >= touchSlop || dy >= touchSlop) {
				painter.path.quadTo(endX, endY, (moveX + endX)/2, (moveY + endY)/2);
				endX=moveX;
				endY=moveY;
				}			
			}
			if (Painter.currentTool.equals("text")) {
				endX = moveX - 70;
				endY = moveY - 70;
				}
			if (Painter.currentTool.equals("Eraser")) {
			float dx=Math.abs(moveX - endX);
			float dy=Math.abs(moveY - endY);
			if(dx >= touchSlop || dy >= touchSlop) {
				painter.path.quadTo(endX, endY, (moveX + endX)/2, (moveY + endY)/2);
				endX=moveX;
				endY=moveY;
				}			
			}
			if (Painter.currentTool.equals(painter.getString(R.string.circle))){	
				double dxSquared=Math.pow((moveX - startX),2);
				double dySquared=Math.pow((moveY - startY),2);
				// Radius is the straight distance from the touch-down point.
				circleRadius=(float) Math.sqrt(dxSquared+dySquared);							
			}  			
			if (Painter.currentTool.equals(painter.getString(R.string.rectangle))) {
				endX=moveX;
				endY=moveY;
			}
			if (Painter.currentTool.equals("Crop Image")) {
				float adjustedEndX = moveX;
				float adjustedEndY = moveY;
				// The crop end may not pass the bitmap's right or bottom edge.
				if (moveX - offsetX > painter.drawing.getWidth()) adjustedEndX = painter.drawing.getWidth() + offsetX;
				if (moveY - offsetY > painter.drawing.getHeight()) adjustedEndY = painter.drawing.getHeight() + offsetY;
				endX = adjustedEndX;
				endY = adjustedEndY;
			}
			if (Painter.currentTool.equals(painter.getString(R.string.oval))) {
				endX=moveX;
				endY=moveY;
			}
			if (Painter.currentTool.equals(painter.getString(R.string.line))) {
				endX=moveX;
				endY=moveY;
			}
			if (Painter.currentTool.equals("MoveCanvas")) {
			offsetX = moveX - dragStartX;
            offsetY = moveY - dragStartY;
            }
			if (Painter.currentTool.equals("ZoomCanvas")) {
				// Each move event up or level grows scale by 1/50, and each move down shrinks it
				// by the same step. Growing from 1 gives 1.02, then 1.0404.
				if (moveY <= endY) {
	              scale = scale + (scale/50f);
	              zoomMatrix.setScale(scale, scale);
                invalidate();
	              }
				else {
                scale = scale - (scale/50f);
                zoomMatrix.setScale(scale, scale);
                invalidate();
                }
				endX = moveX;
				endY = moveY;
            }
			if (Painter.currentTool.equals(painter.getString(R.string.glare))) {
    		endX=moveX;
    		endY=moveY;	
			}
			if (Painter.currentTool.equals(painter.getString(R.string.icon)) || Painter.currentTool.equals("MoveIcon")) {
				endX=moveX - 50;
				endY=moveY - 50;
				
			}
			invalidate();
			} catch (Exception e) { 
			    if (!AppState.suppressError) painter.openSource(); else AppState.suppressError = false;
			    painter.finish();
			   } 
			break;
			
		case MotionEvent.ACTION_UP:
			try {
				savedOffsetX = offsetX;
                savedOffsetY = offsetY;
			
			// Only a successful crop sets justCropped again, so undo is blocked only right after a crop.
			painter.justCropped=false;
			if (Painter.currentTool.equals(painter.getString(R.string.brush))) {
				// The path is in view coordinates, so it is shifted by minus the pan offset into
				// bitmap coordinates before drawing. It is reset for the next stroke.
				painter.path.offset(-offsetX, -offsetY);
				canvas.drawPath(painter.path, Painter.linePaint);
				painter.path.reset();
				saveSnapshot();
			}
			if (Painter.currentTool.equals("text"))
			{
				canvas.save();
				canvas.translate(endX - offsetX, endY - offsetY);
				Painter.textLayout.draw(canvas);
				canvas.restore();
			    saveSnapshot();
			}
			if (Painter.currentTool.equals("Eraser")) {
				painter.path.offset(-offsetX, -offsetY);
				canvas.drawPath(painter.path, painter.eraserPaint);
				painter.path.reset();
				saveSnapshot();
				// When snapshotIndex is above 0, this round trip redraws background and then the newest snapshot onto
				// canvas, leaving snapshotIndex unchanged.
				undo();
				redo();
			}
		if (Painter.currentTool.equals(painter.getString(R.string.circle))) {
				canvas.drawCircle(startX - offsetX, startY - offsetY, circleRadius, Painter.linePaint);
				circleRadius = 0f;
				saveSnapshot();
			}
			if (Painter.currentTool.equals(painter.getString(R.string.dot))) {
				canvas.drawPoint(startX - offsetX, startY - offsetY, Painter.linePaint);
				saveSnapshot();
			}
			if (Painter.currentTool.equals("Crop Image"))
			{
				// Crop size is measured in bitmap coordinates. It is zero or negative when the
				// drag went up or left.
				int cropW = (int)(endX - offsetX) - (int)(startX - offsetX);
				int cropH = (int)(endY - offsetY) - (int)(startY - offsetY);
		if (cropW > 0 && cropH > 0) {
		  Bitmap temp = Bitmap.createBitmap(painter.drawing, (int)(startX - offsetX), (int)(startY - offsetY), cropW, cropH);
		  painter.cropCopy = Bitmap.createBitmap(painter.drawing, (int)(startX - offsetX), (int)(startY - offsetY), cropW, cropH);
		  painter.background = Bitmap.createBitmap(painter.background, (int)(startX - offsetX), (int)(startY - offsetY), cropW, cropH);		  
		  Rect newRect = new Rect(0, 0, cropW, cropH);
          // Fills the old bitmap before canvas is rebound to the cropped one.
          canvas.drawColor(Color.BLACK);
          painter.drawing = temp;
          canvas = new Canvas(painter.drawing);
          canvas.drawBitmap(painter.background, null, newRect, Painter.bitmapPaint);
          canvas.drawBitmap(painter.cropCopy, null, newRect, Painter.bitmapPaint); 
          startX=0;
 		  endX=0;
          startY=0;
          endY=0;
 		  resetZoom();
          saveSnapshot();
          // Blocks undo until the next finger lift.
          painter.justCropped=true;
		}
		else {
            AppState.showToast(painter, "Start from the top left corner");
		}
			}
			if (Painter.currentTool.equals(painter.getString(R.string.rectangle))) {
				canvas.drawRect(startX - offsetX, startY - offsetY, endX - offsetX, endY - offsetY, Painter.linePaint);
				startX=0;
				endX=0;
				startY=0;
				endY=0;
				saveSnapshot();
			}
			if (Painter.currentTool.equals(painter.getString(R.string.oval))) {
            	ovalBounds.set((startX - offsetX), (startY - offsetY), (endX - offsetX), (endY - offsetY));
            	canvas.drawOval(ovalBounds, Painter.linePaint);
            	startX=0;
				endX=0;
				startY=0;
				endY=0;
            	saveSnapshot();  	
			}
			if (Painter.currentTool.equals(painter.getString(R.string.line))) {
	            // Start coordinates are zeroed after every shape. A line starting at 0 on either
	            // axis is not drawn.
	            if(startX != 0 && startY != 0)
				canvas.drawLine((startX - offsetX), (startY - offsetY), (endX - offsetX), 
						(endY - offsetY), Painter.linePaint);
				startX=0;
				endX=0;
				startY=0;
				endY=0;
				saveSnapshot();
			}	
			if (Painter.currentTool.equals(painter.getString(R.string.glare))) {
	        Paint glarePaint = new Paint();
	        glarePaint.setColor(AppState.glareColor);
	        glarePaint.setAlpha(AppState.glareAlpha);
	        glarePaint.setShader(new RadialGradient(endX - offsetX, endY - offsetY, AppState.glareRadius * 7, AppState.glareColor, 0,
                   Shader.TileMode.CLAMP));
            canvas.drawPaint(glarePaint); 
            saveSnapshot();
			}	
	    	if (Painter.currentTool.equals(painter.getString(R.string.icon)) || Painter.currentTool.equals("MoveIcon")) {
	    		canvas.drawBitmap(painter.icon,endX - offsetX,endY - offsetY,Painter.linePaint);
	            iconX = endX;
	            iconY = endY;
	    		// icon is decoded again on the next icon touch.
	    		painter.icon.recycle();
	    		saveSnapshot();
	    	}
	    	// Saves the mode for the next ACTION_DOWN, and " " marks it as consumed.
	    	painter.lastTool=Painter.currentTool;
	    	Painter.currentTool=" ";
		invalidate();
			} catch (Exception e) { 
			    if (!AppState.suppressError) painter.openSource(); else AppState.suppressError = false;
			    painter.finish();
			   } 
			break;
		}
		
		// Consuming every event keeps ACTION_MOVE and ACTION_UP coming to this view.
		return true;
	}
}
