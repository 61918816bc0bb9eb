/*
 * Dialog for the line tool. It loads one of two layouts, fills the tool spinner, and binds the
 * alpha and stroke sliders, the effect checkboxes and the save and cancel buttons. The sliders and
 * the colour wheel write straight into the static color and alpha and the strokeWidth field, which
 * LineSaveListener reads on save. Cancelling only dismisses the dialog, and the statics already
 * written keep their values until the next dialog is built.
 */
package com.obrovel.scribe;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

//====line tool
public final class LineToolDialog extends Dialog
{
	TextView progressLabel;
	
	/**
	 * Static, so the colour picked in one dialog carries over; each constructor resets it from
	 * Painter.linePaint when that exists.
	 */
	static int color = Color.RED;
	static int alpha = 255;
    int strokeWidth;
	CheckBox blurCheck, embossCheck, fillCheck;
	
    MaskFilter embossFilter, blurFilter;
    Paint paint;
	
    private Button saveButton, cancelButton;
	private RelativeLayout colorLayout;
	Spinner toolSpinner;
	private SeekBarBinder alphaBinder, strokeBinder;
	Context context;

	public LineToolDialog(final Context context,final int lang)
	{
		super(context);
		this.context = context;
		
		if(lang==0){
			setContentView(R.layout.paint_line_diag);	
		}
		else{
			setContentView(R.layout.paint_line_diag_la);
		}
		
		toolSpinner = (Spinner) findViewById(R.id.spinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), R.array.tools, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        toolSpinner.setAdapter(adapter);
        
    	colorLayout = (RelativeLayout) findViewById(R.id.laycolor);
    	fillCheck = (CheckBox)findViewById(R.id.fillcheck);
		
		SeekBar alphaBar = (SeekBar) findViewById(R.id.seekAlpha);
		alphaBar.setMax(255);
		// Progress is set before the binder attaches its listener, so this first value never
		// reaches the listener; alpha and strokeWidth are copied directly instead.
		alphaBar.setProgress(AppState.defaultAlpha);
		alphaBinder = new SeekBarBinder(this, alphaBar, "alpha");
		alpha = AppState.defaultAlpha;
		
		SeekBar strokeBar = (SeekBar) findViewById(R.id.seekStroke);
		strokeBar.setMax(50);
		strokeBar.setProgress((int)AppState.strokeWidth);
		strokeWidth = (int)AppState.strokeWidth;
		strokeBinder = new SeekBarBinder(this, strokeBar, "stroke");
		
		embossFilter = new EmbossMaskFilter(new float[] {
			1F, 1F, 1F
		}, 0.4F, 6F, 3.5F);
		embossCheck = (CheckBox) findViewById(R.id.embosscheck);
		
		blurFilter = new BlurMaskFilter(8F, android.graphics.BlurMaskFilter.Blur.NORMAL);
		blurCheck = (CheckBox) findViewById(R.id.blurcheck);
		
		if (Painter.linePaint != null)
			color = Painter.linePaint.getColor();
		
		saveButton = (Button) findViewById(R.id.btnsave);
		saveButton.setOnClickListener(new LineSaveListener(this));
		
		cancelButton = (Button) findViewById(R.id.btncancel);
		cancelButton.setOnClickListener(new LineCancelListener(this));
        
    }

	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		ColorPickListener colorPickListener = new LineColorPickListener(this);
        // Built in onCreate, so its centre takes linePaint's colour as it is when the dialog is
        // first shown.
        ColorWheelView colorWheel = new ColorWheelView(getContext(), colorPickListener);
		colorLayout.addView(colorWheel);
		
	}
}
