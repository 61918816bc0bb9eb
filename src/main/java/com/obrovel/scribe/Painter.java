package com.obrovel.scribe;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.Button;

public class Painter extends Activity {
	static String currentTool = " ";
	static Paint linePaint;
	static TextPaint textPaint;
	static StaticLayout textLayout;
	static DrawingView paintView;
	static Button lineButton, textButton, shapeButton, eraserButton;
	static Paint f;
	static int a;

	int s, r, q, p;
	BitmapDrawable[] F;
	Bitmap B, C, D, E;
	Paint G;
	Path U;
	Dialog K;
	Bundle u;
	boolean d, x;
	String A, y;
	NoteDatabase X;

	void b() {
	}

	void onCanvasTouched() {
	}
}
