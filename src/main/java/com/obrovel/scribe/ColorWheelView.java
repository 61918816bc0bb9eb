/*
 * Shows a ring painted with a sweep gradient around a filled centre disc, and turns touches into a
 * line colour. A press or drag on the ring maps the touch angle onto gradientColors and blends the
 * two nearest entries. The result goes into the static centerPaint and LineToolDialog.color. A
 * press on the disc starts a held state instead: onDraw adds an outer ring that dims once the
 * finger leaves the disc, and lifting the finger ends it.
 */
package com.obrovel.scribe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

//===line color wheel
public final class ColorWheelView extends View
{
    /**
     * With a wheelSize of 500, centerX and centerY are 250 - 100 = 150, so the view measures 300
     * by 300 and ringRadius is 50.
     */
    private static final int centerX = AppState.wheelSize / 2 - AppState.wheelSize/5;
    private static final int centerY = AppState.wheelSize / 2 - AppState.wheelSize/5;
    private static final int ringRadius = AppState.wheelSize / 10;
    
    public static Paint centerPaint;
    public static int brushSize = 30;
    public static int brushAlpha = 255;
    
    private ColorPickListener callback;
    private boolean centerHeld;
    private boolean centerInside;
    private final int gradientColors[];
    private Paint ringPaint;
    
    ColorWheelView(Context context, ColorPickListener colorPickListener)
    {
        super(context);
        callback = colorPickListener;
        // The first and last entries are equal, so the ring closes without a seam; touch picking
        // indexes this same array.
        gradientColors = new int[] {
            -65536, -65281, -16776961, -16711681, -16711936, -256, -1, -16777216, -65536
        };
        SweepGradient sweepGradient = new SweepGradient(0.0F, 0.0F, gradientColors, null);
        ringPaint = new Paint(1);
        ringPaint.setShader(sweepGradient);
        ringPaint.setStyle(android.graphics.Paint.Style.STROKE);
        ringPaint.setStrokeWidth(32F);
        int color = Painter.linePaint.getColor();
        centerPaint = new Paint(1);
        centerPaint.setColor(color);
        centerPaint.setStrokeWidth(30F);
    }

    private static int interpolateChannel(int c0, int c1, float fraction)
    {
        // Blends one 0-255 channel: c0 0, c1 255 and fraction 0.5 give 0 + round(127.5) = 128.
        return c0 + Math.round(fraction * (c1 - c0));
    }

    @Override
    protected final void onDraw(Canvas canvas)
    {
	    // Insetting by half the 32-pixel stroke keeps the ring inside the view; at centerX 150 it
	    // spans radii 118 to 150.
	    float radius = centerX - ringPaint.getStrokeWidth() * 0.5F;
	    canvas.translate(centerX, centerX);
	    canvas.drawOval(new RectF(-radius, -radius, radius, radius), ringPaint);
	    canvas.drawCircle(0.0F, 0.0F, ringRadius, centerPaint);
	    
	    if(centerHeld)
	    {
	        // setAlpha below changes centerPaint itself; restoring the saved colour afterwards
	        // also restores its alpha for the next fill.
	        int colour = centerPaint.getColor();
	        centerPaint.setStyle(android.graphics.Paint.Style.STROKE);
	        
	        if(centerInside)
	        	centerPaint.setAlpha(255);
	        else
	            centerPaint.setAlpha(128);
	        
	        canvas.drawCircle(0.0F, 0.0F, ringRadius + centerPaint.getStrokeWidth(), centerPaint);
	        centerPaint.setStyle(android.graphics.Paint.Style.FILL);
	        centerPaint.setColor(colour);
	    }
    }

    @Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        setMeasuredDimension(centerX * 2, centerY * 2);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
	    float dx = event.getX() - centerX;
	    float dy = event.getY() - centerY;
	    // At centerX 150 and ringRadius 50, a touch at (180, 190) is 50 away and counts as inside.
	    boolean insideCenter = Math.sqrt(dx * dx + dy * dy) <= ringRadius;
	    switch (event.getAction())
	    {
	    	case 0:
		        if (insideCenter)
		        {
		            centerHeld = true;
		            centerInside = true;
		            invalidate();
		            LineToolDialog.color = centerPaint.getColor();
		            break;
		        }
		        // a press outside the centre picks a colour from the ring straight away
	    	case 2:
		        // Runs for ACTION_MOVE and for a press outside the disc. While held, it only
		        // redraws when the finger crosses the disc edge.
		        if(centerHeld)
		        {
		            if(centerInside != insideCenter)
		            {
		                centerInside = insideCenter;
		                invalidate();
		            }
		        } 
		        else
		        {
			        // Turns the radians from atan2 into a clockwise fraction of a turn, matching
			        // the gradient's direction on a y-down screen.
			        float angle = (float)Math.atan2(dy, dx) / 6.283185F;
			        if (angle < 0.0F)
			            angle++;
			        int col;
			        if(angle <= 0.0F)
			        	col = gradientColors[0];
			        else if (angle >= 1.0F)
			        	col = gradientColors[gradientColors.length - 1];
			        else
			        {
				        // A quarter turn gives position 2.0, index 2 and fraction 0, which is
				        // exactly gradientColors[2]; an angle below 1 keeps index + 1 in range.
				        float position = angle * (gradientColors.length - 1);
				        int index = (int)position;
				        float fraction = position - index;
				        int c0 = gradientColors[index];
				        int c1 = gradientColors[index + 1];
				        col = Color.argb(interpolateChannel(Color.alpha(c0), Color.alpha(c1), fraction), interpolateChannel(Color.red(c0), Color.red(c1), fraction), interpolateChannel(Color.green(c0), Color.green(c1), fraction), interpolateChannel(Color.blue(c0), Color.blue(c1), fraction));
			        }
			        centerPaint.setColor(col);
			        invalidate();
		        }
		        LineToolDialog.color = centerPaint.getColor();
		        break;
	    	case 1:
		        if(centerHeld)
		        {
		            if (insideCenter)
		            	centerPaint.getColor();
		            centerHeld = false;
		            invalidate();
		        }
		        break;
	    	default:
	    		break;
	    }
		return true;
    }
}
