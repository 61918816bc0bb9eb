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
 * bitmap drawing over background (the starting picture, which the eraser uncovers).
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
	static Paint bitmapPaint;
	/** The drawable the icon tool stamps. */
	static int iconResource;

	/** The screen size, the undo steps kept in snapshots and the current snapshot's index. */
	int screenWidth, screenHeight, undoSteps, snapshotIndex;
	BitmapDrawable[] snapshots;
	/** The drawing, the picture under it, the crop copy and the icon. */
	Bitmap drawing, background, cropCopy, icon;
	/** The eraser paint. */
	Paint eraserPaint;
	Path path;
	/** Told when undo is refused right after a crop. */
	Toast cropUndoToast;
	Bundle extras;
	/** A new drawing; a crop was just made. */
	boolean newPaint, justCropped;
	/** The screen to return to; the last tool used. */
	String source, lastTool;
	NoteDatabase noteDb;
	int lang;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.painter);
		extras = getIntent().getExtras();
		newPaint = extras.getBoolean("newPaint");
		source = extras.getString("source");
		noteDb = new NoteDatabase(this);
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		undoSteps = 10;
		lang = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? 1 : 0;
		bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
		iconResource = R.drawable.icon_note;
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setColor(AppState.brushColor);
		linePaint.setAlpha(AppState.defaultAlpha);
		linePaint.setStrokeWidth(AppState.strokeWidth);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(TextToolDialog.textColor);
		eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		eraserPaint.setStyle(Paint.Style.STROKE);
		eraserPaint.setStrokeWidth(20);
		eraserPaint.setStrokeCap(Paint.Cap.ROUND);
		cropUndoToast = Toast.makeText(this, R.string.nocropundo, Toast.LENGTH_SHORT);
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

	/** Writes background with drawing over it to the picture's file, or into the safe's note, and leaves. */
	final void save() {
		Bitmap picture = Bitmap.createBitmap(drawing.getWidth(), drawing.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(picture);
		canvas.drawBitmap(background, 0, 0, bitmapPaint);
		canvas.drawBitmap(drawing, 0, 0, bitmapPaint);
		try {
			if (source.equals("SafeContent")) {
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				picture.compress(Bitmap.CompressFormat.JPEG, 90, stream);
				noteDb.open();
				noteDb.updateImage(extras.getLong("rowid"), stream.toByteArray());
				noteDb.close();
			} else {
				String name = newPaint ? "paint" + System.currentTimeMillis() + ".jpg" : AppState.selectedFileName;
				FileOutputStream out = new FileOutputStream(new File(AppState.currentDir, name));
				picture.compress(name.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
			}
		} catch (IOException e) {
			AppState.showToast(this, e.getMessage());
			return;
		}
		openSource();
		finish();
	}

	/** Starts the screen named by source. */
	final void openSource() {
		Intent intent = new Intent(this, DirContent.class);
		if (source.equals("SafeContent")) {
			AppState.safeUnlocked = true;
			intent = new Intent(this, SafeContent.class);
		}
		startActivityForResult(intent, 1);
	}

	@Override
	public void onBackPressed() {
		openSource();
		finish();
	}

	/** A new touch on the drawing takes away the crop message. */
	final void onCanvasTouched() {
		cropUndoToast.cancel();
	}
}
