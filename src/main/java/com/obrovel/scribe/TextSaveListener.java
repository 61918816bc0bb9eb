/*
 * Applies the text tool dialog to Painter.textPaint when save is clicked. It highlights the text
 * button, selects the text tool, resets the paint to plain filled text at the chosen colour, size
 * and alpha, and lays the typed text out in a StaticLayout as wide as the paint view. The shadow,
 * glow, stencil and blur boxes are then checked in a fixed order, and later checks override
 * earlier ones. Each pair of boxes therefore gets its own replacement effect.
 */
package com.obrovel.scribe;

import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.StaticLayout;
import android.view.View;

final class TextSaveListener
	implements android.view.View.OnClickListener
{

	final TextToolDialog dialog;

	TextSaveListener(TextToolDialog textToolDialog)
	{
		dialog = textToolDialog;
	}

	@Override
	public final void onClick(View view)
	{
		// Without a text paint nothing is applied, but the dialog is still dismissed below.
		if (Painter.textPaint != null)
		{
			Painter.textButton.setBackgroundResource(R.drawable.highlight);
			Painter.lineButton.setBackgroundColor(Color.TRANSPARENT);
			Painter.shapeButton.setBackgroundColor(Color.TRANSPARENT);
			Painter.eraserButton.setBackgroundColor(Color.TRANSPARENT);
			
			Painter.currentTool = "text";
			Painter.textPaint.setColor(TextToolDialog.textColor);
			Painter.textPaint.setTextSize(dialog.textSize);
			// setColor also sets alpha, so the slider's alpha has to be applied after it.
			Painter.textPaint.setAlpha(dialog.textAlpha);
			// Clearing the filter and shadow first keeps effects from a previous save off this
			// text.
			Painter.textPaint.setMaskFilter(null);
			Painter.textPaint.clearShadowLayer();
			Painter.textPaint.setAntiAlias(true);
			Painter.textPaint.setDither(true);
			Painter.textPaint.setStrokeJoin(Paint.Join.ROUND);
			Painter.textPaint.setStrokeCap(Paint.Cap.ROUND);
			Painter.textPaint.setStrokeWidth(dialog.textSize);
			Painter.textPaint.setStyle(Paint.Style.FILL);
			Painter.textPaint.setTextAlign(Paint.Align.LEFT);
            
			Painter.textLayout = new StaticLayout(dialog.textInput.getText().toString(), Painter.textPaint, Painter.paintView.getWidth(), android.text.Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
			
            // Glow is checked after shadow, so with both boxes checked only the glow shadow
            // remains.
            if(dialog.shadowCheck.isChecked())
            	Painter.textPaint.setShadowLayer(2, 2, 2, Color.BLACK);
            
            if(dialog.glowCheck.isChecked())
            	Painter.textPaint.setShadowLayer(7, 1, 1, Color.YELLOW);
            
            if(dialog.stencilCheck.isChecked()){
	            dialog.blurFilter = new BlurMaskFilter(2, android.graphics.BlurMaskFilter.Blur.OUTER);
	            Painter.textPaint.setMaskFilter(dialog.blurFilter);
            }
            
            if(dialog.blurCheck.isChecked()){
	            dialog.blurFilter = new BlurMaskFilter(3, android.graphics.BlurMaskFilter.Blur.NORMAL);
	            Painter.textPaint.setMaskFilter(dialog.blurFilter);
            }
            
            // With blur and glow checked, the yellow glow and the 3-pixel blur from the single
            // checks are both replaced here by a wider shadow and a 1-pixel blur.
            if(dialog.blurCheck.isChecked() && dialog.glowCheck.isChecked())
            {
	            Painter.textPaint.setMaskFilter(null);
            	Painter.textPaint.clearShadowLayer();
	            Painter.textPaint.setShadowLayer(10, 2, 1, 0xFF00FF66);
	            dialog.blurFilter = new BlurMaskFilter(1, android.graphics.BlurMaskFilter.Blur.NORMAL);
	            Painter.textPaint.setMaskFilter(dialog.blurFilter);
           }
            
            if(dialog.shadowCheck.isChecked() && dialog.stencilCheck.isChecked())
            {
	            Painter.textPaint.setMaskFilter(null);
            	Painter.textPaint.clearShadowLayer();
	            Painter.textPaint.setShadowLayer(5, 2, 5, 0xFFFF00FF);
           }
            
            if(dialog.shadowCheck.isChecked() && dialog.blurCheck.isChecked())
            {
	            Painter.textPaint.setMaskFilter(null);
            	Painter.textPaint.clearShadowLayer();
	            // With shadow and blur checked, one wide shadow replaces both effects, and alpha
	            // drops to 100 regardless of the slider.
	            Painter.textPaint.setShadowLayer(20, 2, 2, 0xFF336633);
	            Painter.textPaint.setAlpha(100);
           }
            
            // Checked last, so when shadow, glow and stencil are all checked, this shadow is the
            // one kept.
            if(dialog.glowCheck.isChecked() && dialog.stencilCheck.isChecked())
            {
	            Painter.textPaint.setMaskFilter(null);
            	Painter.textPaint.clearShadowLayer();
	            Painter.textPaint.setShadowLayer(20, 2, 2, 0xFFFFFF00);
           }
		}
		dialog.dismiss();
	}
}
