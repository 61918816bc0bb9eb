/*
 * Applies the line tool dialog's choices to the shared Painter state when save is clicked, then
 * dismisses the dialog. With Painter.linePaint present, it highlights the line button, stores the
 * chosen tool and sets the mask filter and style. It then runs the whole-bitmap tools with the
 * previous brush colour, and only after that copies the picked colour, alpha and stroke width into
 * AppState and linePaint.
 */
package com.obrovel.scribe;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.view.View;

final class LineSaveListener
	implements android.view.View.OnClickListener
{

	final LineToolDialog dialog;

	LineSaveListener(LineToolDialog lineToolDialog)
	{
		dialog = lineToolDialog;
	}

	@Override
	public final void onClick(View view)
	{
		if (Painter.linePaint != null)
		{
			// A stroke slider left at 0 is saved as width 1.
			if (dialog.strokeWidth == 0)
				dialog.strokeWidth = 1;
			
			// Marks the line button as the active tool in the toolbar.
			Painter.lineButton.setBackgroundResource(R.drawable.highlight);
        	Painter.textButton.setBackgroundColor(Color.TRANSPARENT);
        	Painter.shapeButton.setBackgroundColor(Color.TRANSPARENT);
        	Painter.eraserButton.setBackgroundColor(Color.TRANSPARENT);
        	
        	Painter.currentTool = (String)dialog.toolSpinner.getSelectedItem();
			
			// Blur is set after emboss, so with both boxes checked only the blur filter stays on
			// the paint.
			if (dialog.embossCheck.isChecked())
				Painter.linePaint.setMaskFilter(dialog.embossFilter);
			if (dialog.blurCheck.isChecked())
				Painter.linePaint.setMaskFilter(dialog.blurFilter);
			if (!dialog.blurCheck.isChecked() && !dialog.embossCheck.isChecked())
				Painter.linePaint.setMaskFilter(null);
			
			if(dialog.fillCheck.isChecked())
				Painter.linePaint.setStyle(Paint.Style.FILL);
			else
				Painter.linePaint.setStyle(Paint.Style.STROKE);
			
			// The lighten, darken, overlay and filter tools act on the whole bitmap at once. They
			// use AppState.brushColor before it is replaced below, so they get the previously
			// saved colour, not the one just picked.
			if(Painter.currentTool.equals(dialog.context.getString(R.string.lighten)))
    		{
    			Painter.paintView.canvas.drawColor(AppState.brushColor, PorterDuff.Mode.LIGHTEN);
	    		Painter.paintView.saveSnapshot();
	    		Painter.paintView.invalidate();
    		}
			
			if(Painter.currentTool.equals(dialog.context.getString(R.string.darken)))
    		{
    			Painter.paintView.canvas.drawColor(AppState.brushColor, PorterDuff.Mode.DARKEN);
	    		Painter.paintView.saveSnapshot();
	    		Painter.paintView.invalidate();
    		}
			
			if(Painter.currentTool.equals(dialog.context.getString(R.string.overlay)))
    		{
    			Painter.paintView.canvas.drawColor(AppState.brushColor, PorterDuff.Mode.MULTIPLY);
	    		Painter.paintView.saveSnapshot();
	    		Painter.paintView.invalidate();
    		}
			
			if(Painter.currentTool.equals(dialog.context.getString(R.string.filter)))
    		{
				// Fills the entire canvas through a fresh Paint that carries the previous brush
				// colour and the dialog's alpha, so a low alpha gives a light tint.
				dialog.paint = new Paint();
				dialog.paint.setColor(AppState.brushColor);  
    	        dialog.paint.setAlpha(LineToolDialog.alpha);
                 
    			Painter.paintView.canvas.drawPaint(dialog.paint); 
    			
	    		Painter.paintView.saveSnapshot();
	    		Painter.paintView.invalidate();
    		}
			
			AppState.brushColor = LineToolDialog.color;
			
			if (dialog.strokeWidth == 0)
				dialog.strokeWidth = 5;
			AppState.strokeWidth = dialog.strokeWidth;
			Painter.linePaint.setStrokeWidth(AppState.strokeWidth);
			Painter.linePaint.setAntiAlias(true);
			Painter.linePaint.setDither(true);
			
			// setColor replaces the alpha channel too, so the slider's alpha must follow it; an
			// alpha of 0 is raised to 10 so the line stays visible.
			Painter.linePaint.setColor(LineToolDialog.color);
			if (LineToolDialog.alpha == 0)
				LineToolDialog.alpha = 10;
			Painter.linePaint.setAlpha(LineToolDialog.alpha);
			
			// An empty tool name still saves the paint settings, but also shows the onetool string
			// as a toast.
			if (Painter.currentTool.length() == 0)
				AppState.showToast(Painter.paintView.getContext(), Painter.paintView.getContext().getString(R.string.onetool));
		}
		dialog.dismiss();
	}
}
