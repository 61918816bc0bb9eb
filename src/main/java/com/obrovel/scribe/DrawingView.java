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
 * Shows two stacked bitmaps, C under B, shifted by offsetX/offsetY and scaled about the centre.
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
     * Undoes the onDraw scale about pivotX. With s=800 and scale=2, the offset is (400-800)/2 =
     * -200, so touch 400 maps to 200+200 = 400 and the centre stays fixed.
     */
    private float toCanvasX(float touchX) {
        float centeringOffset = (painter.s/scale - painter.s)/2f;
        return touchX/scale - centeringOffset;
    }

    /**
     * Same inverse as toCanvasX, using r and the vertical pivot.
     */
    private float toCanvasY(float touchY) {
        float centeringOffset = (painter.r/scale - painter.r)/2f;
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
            
        canvas.drawBitmap(painter.B, offsetX, offsetY, Painter.f);    
        this.invalidate(); 
    }
    
    public DrawingView(Painter owner, Context c) {
        
        super(c);
        painter=owner;
        this.context=c;
        // Sized q+1 so that snapshot indexes 0 through q are all valid.
        painter.F = new BitmapDrawable[painter.q + 1];
        painter.U= new Path();
        ovalBounds = new RectF(0, 0, 0, 0);
        tempMatrix = new Matrix();
    }
	
    
    // Load the stored or selected image, or create a blank canvas
    public void loadImage() {
        // Pivots are half the s×r size, matching the centre that toCanvasX/toCanvasY assume.
        try{
        	pivotX = (painter.s/2);
            pivotY = (painter.r/2);
        	viewWidth = painter.s;
        	viewHeight = painter.r;
        	
            // Loads a stored image by rowid and draws it into both C and B.
            if(!painter.d && painter.A.equals("SafeContent")) {
            	
                long rowId = painter.u.getLong("rowid");
                painter.X.open();
                final Cursor c = painter.X.fetchNote(rowId);
                if (c != null) {
                    painter.startManagingCursor(c);
                    c.moveToFirst();
                    final byte[] imageData = c.getBlob(c.getColumnIndex("image"));
                    Bitmap image = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);                    
                	imageBounds = new Rect(0, 0, image.getWidth(), image.getHeight());
                	painter.B = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
                	painter.C = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
                	canvas = new Canvas(painter.C);
                	canvas.drawBitmap(image, null, imageBounds, Painter.f);   
                	canvas = new Canvas(painter.B);
                	canvas.drawBitmap(image, null, imageBounds, Painter.f); 
                	// Recycled only after both copies have been drawn from it.
                	image.recycle();
                 	c.close();
                 	painter.X.close();
                }
            }

           
            // Loads the selected file. The first decode reads only the dimensions.
            if(!painter.d && painter.A.equals("DirContent"))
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
        		     if (painter.s >= painter.r) 
        		    	 scaleFactor = (double) (height / painter.s);
        		     	else
        		     	scaleFactor = (double) (width / painter.r);
        		     		
        		     // Rounds the ratio down to a power of two. With height 5000 and s 720, the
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
            	painter.C = BitmapFactory.decodeFile((AppState.currentDir.getPath() + "/" + AppState.selectedFileName), bmOptions);
            	painter.B = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
            	canvas = new Canvas(painter.B);
            	canvas.drawBitmap(image, null, imageBounds, Painter.f);   
            	image.recycle();
            }
            // Without a source image, both bitmaps start white at s×r.
            if (painter.d) {
            	painter.B = Bitmap.createBitmap(painter.s, painter.r, Bitmap.Config.ARGB_8888);
            	painter.C = Bitmap.createBitmap(painter.s, painter.r, Bitmap.Config.ARGB_8888);
            	canvas = new Canvas(painter.C);
            	canvas.drawColor(Color.WHITE);
            	canvas = new Canvas(painter.B);
            	canvas.drawColor(Color.WHITE);
            	}
            	// saveSnapshot raises p to 0, so F[0] always holds the starting image.
            	painter.p= - 1;
            	saveSnapshot();
        	
        } catch (Exception e) { 
           // A set suppressError is consumed instead of calling b(). The activity closes either
           // way.
           if (!AppState.suppressError) painter.b(); else AppState.suppressError = false;
           painter.finish();
        }
    }
    
    /**
     * Steps forward only while p+1 is within F and that slot holds a snapshot. C is drawn first so
     * the restored layer sits on it.
     */
    public void redo() {
    	if (painter.p >= 0 && painter.p <= painter.q-1 && null != painter.F[painter.p+1]) {
    		 canvas.drawBitmap(painter.C, 0, 0, null);
             painter.p = painter.p + 1;
             canvas.drawBitmap((painter.F[painter.p].getBitmap()),0,0, null);
             invalidate();
    	}
    }
    
    public void undo() {
    	
    	// While x is set, undo shows K instead of stepping back. In Crop Image mode, p moves back
    	// but nothing is redrawn.
    	if (painter.p > 0 && !painter.x) {	
    	painter.p = painter.p - 1;
		if (!Painter.currentTool.equals("Crop Image"))
		{
		canvas.drawBitmap(painter.C, 0, 0, null);
		canvas.drawBitmap(painter.F[painter.p].getBitmap(),0,0, null);
		}
		invalidate();
        }
    	
    	if (painter.x)
    	{
    		painter.K.show();
    	}
    }	
    
    /**
     * Stores a copy of B so later drawing on B does not change it.
     */
    public void saveSnapshot()
    {
    	if(painter.p < painter.q) {
    		painter.p = painter.p + 1;
    		painter.F[painter.p] = new BitmapDrawable(painter.B.copy(Bitmap.Config.ARGB_8888 ,true));       		
    		// Snapshots after the new one were undone, so redo stops here.
    		for (int i = painter.p + 1; i <= painter.q; i++) painter.F[i] = null;
    		}
    	else {
    		// When full, p stays at q: the oldest copy is recycled, entries shift down one slot,
    		// and the newest goes in slot q.
    		painter.F[0].getBitmap().recycle();
            painter.F[0].setCallback(null);
            for (int i = 0; i < painter.q; i++) {
                painter.F[i] = painter.F[i+1];
            }
            painter.F[painter.q]	= new BitmapDrawable(painter.B.copy(Bitmap.Config.ARGB_8888 ,true));
    	}    
    }
    
    // draw on the canvas
    @Override
    protected final void onDraw(Canvas arg0) {
    	    // C is drawn under B, and both are shifted by the pan offset.
    	    arg0.scale(scale, scale, pivotX, pivotY);    
    		arg0.drawBitmap(painter.C, offsetX, offsetY, Painter.f);
    		arg0.drawBitmap(painter.B, offsetX, offsetY, Painter.f);
    		if (Painter.currentTool.equals(painter.getString(R.string.brush)))
    		arg0.drawPath(painter.U, Painter.linePaint);
    		if (Painter.currentTool.equals("text")) {
    		arg0.save();
    		arg0.translate(endX, endY);
    		Painter.textLayout.draw(arg0);
            arg0.restore();
    		} 
    		if (Painter.currentTool.equals("Eraser"))
    		arg0.drawPath(painter.U, painter.G);
    		if (Painter.currentTool.equals(painter.getString(R.string.circle))) {
    		arg0.drawCircle(startX, startY, circleRadius, Painter.linePaint);
    		}
    		if (Painter.currentTool.equals(painter.getString(R.string.oval))) {
            	ovalBounds.set(startX, startY, endX, endY);
            	arg0.drawOval(ovalBounds, Painter.linePaint);  	
    		}
    		if (Painter.currentTool.equals(painter.getString(R.string.rectangle))) {
            	arg0.drawRect(startX, startY, endX, endY, Painter.linePaint); 	
    		}
    		if (Painter.currentTool.equals("Crop Image")) {
                arg0.drawRect(startX, startY, endX, endY, Painter.linePaint);
        		} 
    		if (Painter.currentTool.equals(painter.getString(R.string.line))) 
            	arg0.drawLine(startX, startY, endX, endY, Painter.linePaint);   
    		if (Painter.currentTool.equals(painter.getString(R.string.dot))) 
    			arg0.drawLine(startX, startY, endX, endY, Painter.linePaint);  
    		if (Painter.currentTool.equals(painter.getString(R.string.icon)) || Painter.currentTool.equals("MoveIcon")) {
    		// This alpha stays on the shared Painter.linePaint for all later draws.
    		Painter.linePaint.setAlpha(255);
    		if(painter.E != null)
    			arg0.drawBitmap((painter.E),endX,endY,Painter.linePaint);
    		}
    		if (Painter.currentTool.equals(painter.getString(R.string.glare)))
    		{	
           	// The gradient fades from glareColor to colour 0 over glareRadius*7, and drawPaint
           	// fills the whole canvas with it.
           	Paint glareTemp=new Paint();
           	glareTemp.setColor(AppState.glareColor);
           	glareTemp.setAlpha(AppState.glareAlpha);
           	glareTemp.setShader(new RadialGradient(endX,endY,AppState.glareRadius * 7, AppState.glareColor, 0,
           	 Shader.TileMode.CLAMP));
           	arg0.drawPaint(glareTemp);  		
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
			// ACTION_UP leaves Painter.currentTool as " " and saves the last mode in y, which is restored
			// here. The if covers only the next line.
			if (Painter.currentTool.trim().length() == 0)
				Painter.currentTool = painter.y;	
				float downX = toCanvasX(xMotion);
				float downY = toCanvasY(yMotion);
				if (Painter.currentTool.equals(painter.getString(R.string.brush))) {
				painter.U.moveTo(downX, downY);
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
				painter.U.moveTo(downX, downY);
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
				// Decoded fresh on each touch because ACTION_UP recycles E.
				painter.E = BitmapFactory.decodeResource(getResources(), Painter.a);  
				} catch (Exception e) { 
				    if (!AppState.suppressError) painter.b(); else AppState.suppressError = false;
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
			    if (!AppState.suppressError) painter.b(); else AppState.suppressError = false;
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
				painter.U.quadTo(endX, endY, (moveX + endX)/2, (moveY + endY)/2);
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
				painter.U.quadTo(endX, endY, (moveX + endX)/2, (moveY + endY)/2);
				endX=moveX;
				endY=moveY;
				}			
			}
			if (Painter.currentTool.equals(painter.getString(R.string.circle))){	
				double usq=Math.pow((moveX - startX),2);
				double bsq=Math.pow((moveY - startY),2);
				// Radius is the straight distance from the touch-down point.
				circleRadius=(float) Math.sqrt(usq+bsq);							
			}  			
			if (Painter.currentTool.equals(painter.getString(R.string.rectangle))) {
				endX=moveX;
				endY=moveY;
			}
			if (Painter.currentTool.equals("Crop Image")) {
				float adjustedEndX = moveX;
				float adjustedEndY = moveY;
				// The crop end may not pass the bitmap's right or bottom edge.
				if (moveX - offsetX > painter.B.getWidth()) adjustedEndX = painter.B.getWidth() + offsetX;
				if (moveY - offsetY > painter.B.getHeight()) adjustedEndY = painter.B.getHeight() + offsetY;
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
			    if (!AppState.suppressError) painter.b(); else AppState.suppressError = false;
			    painter.finish();
			   } 
			break;
			
		case MotionEvent.ACTION_UP:
			try {
				savedOffsetX = offsetX;
                savedOffsetY = offsetY;
			
			// Only a successful crop sets x again, so undo is blocked only right after a crop.
			painter.x=false;
			if (Painter.currentTool.equals(painter.getString(R.string.brush))) {
				// The path is in view coordinates, so it is shifted by minus the pan offset into
				// bitmap coordinates before drawing. It is reset for the next stroke.
				painter.U.offset(-offsetX, -offsetY);
				canvas.drawPath(painter.U, Painter.linePaint);
				painter.U.reset();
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
				painter.U.offset(-offsetX, -offsetY);
				canvas.drawPath(painter.U, painter.G);
				painter.U.reset();
				saveSnapshot();
				// When p is above 0, this round trip redraws C and then the newest snapshot onto
				// canvas, leaving p unchanged.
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
		  Bitmap temp = Bitmap.createBitmap(painter.B, (int)(startX - offsetX), (int)(startY - offsetY), cropW, cropH);
		  painter.D = Bitmap.createBitmap(painter.B, (int)(startX - offsetX), (int)(startY - offsetY), cropW, cropH);
		  painter.C = Bitmap.createBitmap(painter.C, (int)(startX - offsetX), (int)(startY - offsetY), cropW, cropH);		  
		  Rect newRect = new Rect(0, 0, cropW, cropH);
          // Fills the old bitmap before canvas is rebound to the cropped one.
          canvas.drawColor(Color.BLACK);
          painter.B = temp;
          canvas = new Canvas(painter.B);
          canvas.drawBitmap(painter.C, null, newRect, Painter.f);
          canvas.drawBitmap(painter.D, null, newRect, Painter.f); 
          startX=0;
 		  endX=0;
          startY=0;
          endY=0;
 		  resetZoom();
          saveSnapshot();
          // Blocks undo until the next finger lift.
          painter.x=true;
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
	        Paint glareTemp3 = new Paint();
	        glareTemp3.setColor(AppState.glareColor);
	        glareTemp3.setAlpha(AppState.glareAlpha);
	        glareTemp3.setShader(new RadialGradient(endX - offsetX, endY - offsetY, AppState.glareRadius * 7, AppState.glareColor, 0,
                   Shader.TileMode.CLAMP));
            canvas.drawPaint(glareTemp3); 
            saveSnapshot();
			}	
	    	if (Painter.currentTool.equals(painter.getString(R.string.icon)) || Painter.currentTool.equals("MoveIcon")) {
	    		canvas.drawBitmap((painter.E),endX - offsetX,endY - offsetY,Painter.linePaint);
	            iconX = endX;
	            iconY = endY;
	    		// E is decoded again on the next icon touch.
	    		painter.E.recycle();
	    		saveSnapshot();
	    	}
	    	// Saves the mode for the next ACTION_DOWN, and " " marks it as consumed.
	    	painter.y=Painter.currentTool;
	    	Painter.currentTool=" ";
		invalidate();
			} catch (Exception e) { 
			    if (!AppState.suppressError) painter.b(); else AppState.suppressError = false;
			    painter.finish();
			   } 
			break;
		}
		
		// Consuming every event keeps ACTION_MOVE and ACTION_UP coming to this view.
		return true;
	}
}
