/*
 * Dialog for the text tool. It loads one of two layouts and sets up the text field, the stroke and
 * alpha sliders and four effect checkboxes, and wires save and cancel to TextSaveListener and
 * TextCancelListener. The colour wheel is added in onCreate, so its centre starts from
 * Painter.textPaint's colour when the dialog is first shown. The static textColor carries the
 * picked colour across dialogs.
 */
package com.obrovel.scribe;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.MaskFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

//============= text tool ==================

public final class TextToolDialog extends Dialog
{
	EditText textInput;
	TextView progressLabel;
	
	TextUtils.TruncateAt ellipsize;
	int textSize = 30, textAlpha = 255, strokeScale = 30, strokeMin = 10;
	private int strokeMax = 2000;
	
	static int textColor = Color.RED;
    MaskFilter blurFilter;
    
   	TextSeekBarBinder alphaBinder, strokeBinder;
	CheckBox shadowCheck, glowCheck, stencilCheck, blurCheck;
	
	private Button saveButton, cancelButton;
	private RelativeLayout colorLayout;

	public TextToolDialog(Context context, int lang)
	{
		super(context);
		
		if(lang==0){
			setContentView(R.layout.paint_text_diag);	
		}
		else{
			setContentView(R.layout.paint_text_diag_la);
		}

		textInput = (EditText) findViewById(R.id.writtentxt);
		textInput.setCursorVisible(true);
		textInput.setEllipsize(ellipsize);
		textInput.setHorizontallyScrolling(false);
		textInput.requestFocus();
		textInput.setFocusable(true);
		textInput.setFocusableInTouchMode(true);
		colorLayout = (RelativeLayout) findViewById(R.id.laycolor);
		
		SeekBar strokeBar = (SeekBar) findViewById(R.id.seekStroke);
		strokeBar.setMax(strokeMax);
		// Starts the slider at (30 - 10) * 30 = 600 out of 2000, derived from the default
		// textSize, strokeMin and strokeScale.
		strokeBar.setProgress((textSize - strokeMin) * strokeScale);
		// The stroke binder is made first and the alpha binder second, so after construction
		// progressLabel refers to the alpha label.
		strokeBinder = new TextSeekBarBinder(this, strokeBar, "stroke");
		
		SeekBar alphaBar = (SeekBar) findViewById(R.id.seekAlpha);
		alphaBar.setMax(255);
		alphaBar.setProgress(255);
		alphaBinder = new TextSeekBarBinder(this, alphaBar, "alpha");
		
		shadowCheck = (CheckBox) findViewById(R.id.shadowcheck);
		glowCheck = (CheckBox) findViewById(R.id.glowcheck);
		stencilCheck = (CheckBox) findViewById(R.id.stencilcheck);
		blurCheck = (CheckBox) findViewById(R.id.blurcheck);
		
		// textColor is reset to the paint's colour each time a dialog is built, when a text paint
		// exists.
		if (Painter.textPaint != null)
			textColor = Painter.textPaint.getColor();
		
		saveButton = (Button) findViewById(R.id.btnsave);
		saveButton.setOnClickListener(new TextSaveListener(this));
		
		cancelButton = (Button) findViewById(R.id.btncancel);
		cancelButton.setOnClickListener(new TextCancelListener(this));
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
	    TextColorPickListener colorPickListener = new TextColorPickListener(this);
        TextColorWheelView colorWheel = new TextColorWheelView(getContext(), colorPickListener);
		colorLayout.addView(colorWheel);
	}
}
