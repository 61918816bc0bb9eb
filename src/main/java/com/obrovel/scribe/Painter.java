package com.obrovel.scribe;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The drawing screen: a DrawingView with the tool buttons, undo, redo and save. The drawing is
 * bitmap B over C (the starting picture, which the eraser uncovers).
 */
public class Painter extends Activity {
	static final String[] shapeModes = {"Crop Image", "MoveCanvas", "ZoomCanvas", "MoveIcon"};
	static String currentTool = " ";
	static Paint linePaint;
	static TextPaint textPaint;
	static StaticLayout textLayout;
	static DrawingView paintView;
	static Button lineButton, textButton, shapeButton, eraserButton;
	/** The paint bitmaps are drawn with. */
	static Paint f;
	/** The drawable the icon tool stamps. */
	static int a;

	/** s x r: the screen size; q: the undo steps kept in F; p: the current snapshot in F. */
	int s, r, q, p;
	BitmapDrawable[] F;
	/** B: the drawing, C: under it, D: crop copy, E: the icon. */
	Bitmap B, C, D, E;
	/** The eraser paint. */
	Paint G;
	Path U;
	/** Told when undo is refused right after a crop. */
	Toast K;
	Bundle u;
	/** d: a new drawing; x: a crop was just made. */
	boolean d, x;
	/** A: the screen to return to; y: the last tool used. */
	String A, y;
	NoteDatabase X;
	int lang;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.painter);
		u = getIntent().getExtras();
		d = u.getBoolean("newPaint");
		A = u.getString("source");
		X = new NoteDatabase(this);
		Display display = getWindowManager().getDefaultDisplay();
		s = display.getWidth();
		r = display.getHeight();
		q = 10;
		lang = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? 1 : 0;
		f = new Paint(Paint.FILTER_BITMAP_FLAG);
		a = R.drawable.icon_note;
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setColor(AppState.brushColor);
		linePaint.setAlpha(AppState.defaultAlpha);
		linePaint.setStrokeWidth(AppState.strokeWidth);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(TextToolDialog.textColor);
		G = new Paint(Paint.ANTI_ALIAS_FLAG);
		G.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		G.setStyle(Paint.Style.STROKE);
		G.setStrokeWidth(20);
		G.setStrokeCap(Paint.Cap.ROUND);
		K = Toast.makeText(this, R.string.nocropundo, Toast.LENGTH_SHORT);
		currentTool = getString(R.string.brush);
		paintView = new DrawingView(this, this);
		((FrameLayout) findViewById(R.id.paintframe)).addView(paintView);
		paintView.loadImage();
		lineButton = button(R.id.btnline, new LineButtonClickListener(this));
		textButton = button(R.id.btntext, new TextButtonClickListener(this));
		shapeButton = button(R.id.btnshape, new ShapeButtonClickListener(this));
		eraserButton = button(R.id.btneraser, new EraserClickListener(this));
		button(R.id.btnundo, new UndoClickListener(this));
		button(R.id.btnredo, new RedoClickListener(this));
		button(R.id.btnsave, new SavePaintClickListener(this));
		highlight(lineButton);
	}

	private Button button(int id, View.OnClickListener listener) {
		Button button = (Button) findViewById(id);
		button.setOnClickListener(listener);
		return button;
	}

	final void highlight(Button chosen) {
		lineButton.setBackgroundColor(Color.TRANSPARENT);
		textButton.setBackgroundColor(Color.TRANSPARENT);
		shapeButton.setBackgroundColor(Color.TRANSPARENT);
		eraserButton.setBackgroundColor(Color.TRANSPARENT);
		chosen.setBackgroundResource(R.drawable.highlight);
	}

	/** Writes C with B over it to the picture's file, or into the safe's note, and leaves. */
	final void save() {
		Bitmap picture = Bitmap.createBitmap(B.getWidth(), B.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(picture);
		canvas.drawBitmap(C, 0, 0, f);
		canvas.drawBitmap(B, 0, 0, f);
		try {
			if (A.equals("SafeContent")) {
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				picture.compress(Bitmap.CompressFormat.JPEG, 90, stream);
				X.open();
				X.updateImage(u.getLong("rowid"), stream.toByteArray());
				X.close();
			} else {
				String name = d ? "paint" + System.currentTimeMillis() + ".jpg" : AppState.selectedFileName;
				FileOutputStream out = new FileOutputStream(new File(AppState.currentDir, name));
				picture.compress(name.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
			}
		} catch (IOException e) {
			AppState.showToast(this, e.getMessage());
			return;
		}
		b();
		finish();
	}

	/** Starts the screen named by source. */
	final void b() {
		Intent intent = new Intent(this, DirContent.class);
		if (A.equals("SafeContent")) {
			AppState.safeUnlocked = true;
			intent = new Intent(this, SafeContent.class);
		}
		startActivityForResult(intent, 1);
	}

	@Override
	public void onBackPressed() {
		b();
		finish();
	}

	/** A new touch on the drawing takes away the crop message. */
	final void onCanvasTouched() {
		K.cancel();
	}
}
