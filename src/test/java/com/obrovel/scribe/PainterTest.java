/*
 * Tests the Painter drawing screen with native graphics, so pixels are really drawn and can be
 * read back. Tests open Painter from the folder list, for an existing gallery picture, or for a
 * drawing stored in NoteDatabase, then draw with drag, pick tools through dialogs, and check
 * pixels of the live drawing bitmap and of what save writes. drag sends a down, two moves and an
 * up; near accepts a pixel whose summed RGB distance to a colour is under 60. State read by
 * Painter through static fields (paintView, currentTool, LineToolDialog.color,
 * AppState.brushColor, AppState.selectedFileName) is read or set directly by the tests.
 */
package com.obrovel.scribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The drawing screen: tools, undo/redo, crop and save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PainterTest {
    File root;

    @Before
    public void mount() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        root = new File(Environment.getExternalStorageDirectory(), "Notes");
        root.mkdirs();
    }

    /**
     * All events carry time 0; the first move goes to the midpoint, e.g. a drag from 20,40 to
     * 200,40 passes through 110,40.
     */
    static void drag(View v, float x0, float y0, float x1, float y1) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x1, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    static Painter open(Intent intent) {
        return Robolectric.buildActivity(Painter.class, intent).setup().get();
    }

    /**
     * Alpha is ignored; e.g. a pixel of 255,40,0 against pure red sums to 40 and counts as near.
     */
    static boolean near(int pixel, int color) {
        return Math.abs(Color.red(pixel) - Color.red(color)) + Math.abs(Color.green(pixel) - Color.green(color))
                + Math.abs(Color.blue(pixel) - Color.blue(color)) < 60;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    @Test
    public void newDrawingFromMenuIsSavedAsPictureInFolder() {
        DirContent list = DirContentTest.start();
        click(list, R.id.menu);
        ShadowDialog.getLatestDialog().findViewById(R.id.drawing).performClick();
        Painter p = open(shadowOf(list).getNextStartedActivity());
        View v = Painter.paintView;
        // The default brush paints red, and 60,40 lies on the horizontal stroke.
        drag(v, 20, 40, 200, 40);
        assertTrue(near(p.drawing.getPixel(60, 40), Color.RED));

        click(p, R.id.btnline);
        LineToolDialog line = (LineToolDialog) ShadowDialog.getLatestDialog();
        // Tool position 5 with fill checked draws a filled shape.
        line.toolSpinner.setSelection(5);
        line.fillCheck.setChecked(true);
        View wheel = ((ViewGroup) line.findViewById(R.id.laycolor)).getChildAt(0);
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 150, 0));
        int held = LineToolDialog.color;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 152, 152, 0));
        // A 2-pixel move on the colour wheel leaves the chosen colour unchanged.
        assertEquals(held, LineToolDialog.color);
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 152, 152, 0));
        // A new touch at 150,250 picks the colour that the next shape shows as blue.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 250, 0));
        line.findViewById(R.id.btnsave).performClick();
        drag(v, 40, 100, 120, 180);
        // The filled shape dragged from 40,100 to 120,180 covers its centre 80,140; undo clears it
        // and redo brings it back.
        assertTrue(near(p.drawing.getPixel(80, 140), Color.BLUE));
        click(p, R.id.btnundo);
        assertTrue(near(p.drawing.getPixel(80, 140), Color.WHITE));
        click(p, R.id.btnredo);
        assertTrue(near(p.drawing.getPixel(80, 140), Color.BLUE));
        drag(v, 140, 100, 220, 180);
        click(p, R.id.btnundo);
        click(p, R.id.btnundo);
        // After two undos a new drag is made, so the following redo has nothing to restore and the
        // second shape's spot 180,140 stays white.
        drag(v, 40, 100, 120, 180);
        click(p, R.id.btnredo);
        assertTrue(near(p.drawing.getPixel(180, 140), Color.WHITE));

        click(p, R.id.btntext);
        TextToolDialog text = (TextToolDialog) ShadowDialog.getLatestDialog();
        text.textInput.setText("Hi");
        ((SeekBar) text.findViewById(R.id.seekStroke)).setProgress(1800);
        // Stroke progress 1800 is shown as "70".
        assertEquals("70", ((TextView) text.findViewById(R.id.progstroke)).getText().toString());
        text.findViewById(R.id.btnsave).performClick();
        // A drag that does not move places the text at 220,220.
        drag(v, 220, 220, 220, 220);

        click(p, R.id.btneraser);
        drag(v, 20, 40, 200, 40);
        // The eraser over the first red stroke leaves white.
        assertTrue(near(p.drawing.getPixel(60, 40), Color.WHITE));

        click(p, R.id.btnshape);
        // Shape item 0 crops to the dragged square from 30,30 to 230,230; undo is then refused
        // with the nocropundo toast.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        drag(v, 30, 30, 230, 230);
        click(p, R.id.btnundo);
        assertEquals(p.getString(R.string.nocropundo), ShadowToast.getTextOfLatestToast());

        click(p, R.id.btnsave);
        // Saving finishes the painter and returns to the list.
        assertTrue(p.isFinishing());
        assertEquals(DirContent.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        File[] saved = root.listFiles((d, n) -> n.endsWith(".jpg"));
        Bitmap pic = BitmapFactory.decodeFile(saved[0].getPath());
        // The saved width is 200, the crop's 230 minus 30; crop pixel 50,110 was 80,140 (the blue
        // shape) and 30,10 was 60,40 (erased).
        assertEquals(200, pic.getWidth());
        assertTrue(near(pic.getPixel(50, 110), Color.BLUE));
        assertTrue(near(pic.getPixel(30, 10), Color.WHITE));
        int inked = 0;
        // The square 120..200 in the crop was 150..230 before it, where the text was placed; more
        // than 100 non-white pixels show the text was kept.
        for (int x = 120; x < 200; x++) for (int y = 120; y < 200; y++) if (!near(pic.getPixel(x, y), Color.WHITE)) inked++;
        assertTrue(inked > 100);
    }

    @Test
    public void backReturnsToTheListAndMovedIconIsSavedAtItsNewPlaceOnly() {
        DirContent list = DirContentTest.start();
        list.openPainter();
        Intent start = shadowOf(list).getNextStartedActivity();
        Painter p = open(start);
        // Back finishes the painter and starts DirContent.
        p.onBackPressed();
        assertTrue(p.isFinishing());
        assertEquals(DirContent.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());

        p = open(start);
        // With the icon tool, a tap at 100,100 places an icon that covers 66,66.
        Painter.currentTool = p.getString(R.string.icon);
        drag(Painter.paintView, 100, 100, 100, 100);
        assertFalse(near(p.drawing.getPixel(66, 66), Color.WHITE));
        click(p, R.id.btnshape);
        // Shape item 3 moves the icon: dragging from 90,90 to 250,250 leaves its old spot white.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(3);
        drag(Painter.paintView, 90, 90, 250, 250);
        assertTrue(near(p.drawing.getPixel(66, 66), Color.WHITE));
        click(p, R.id.btnundo);
        // Undo returns the icon to its old spot, leaving 216,216 white; redo moves it again.
        assertTrue(near(p.drawing.getPixel(216, 216), Color.WHITE));
        click(p, R.id.btnredo);
        click(p, R.id.btnsave);
        Bitmap pic = BitmapFactory.decodeFile(root.listFiles((d, n) -> n.endsWith(".jpg"))[0].getPath());
        // The saved picture holds the icon only at its new place.
        assertTrue(near(pic.getPixel(66, 66), Color.WHITE));
        assertFalse(near(pic.getPixel(216, 216), Color.WHITE));
    }

    @Test
    public void everyToolOfTheSpinnerDraws() {
        // A blue brush is set before opening, so Painter starts with it.
        AppState.brushColor = Color.BLUE;
        DirContent list = DirContentTest.start();
        list.openPainter();
        Painter p = open(shadowOf(list).getNextStartedActivity());
        String[] tools = p.getResources().getStringArray(R.array.tools);
        for (int i = 0; i < tools.length; i++) {
            // A copy of the drawing before each tool, compared with sameAs after the drag.
            Bitmap before = p.drawing.copy(Bitmap.Config.ARGB_8888, false);
            click(p, R.id.btnline);
            LineToolDialog line = (LineToolDialog) ShadowDialog.getLatestDialog();
            line.toolSpinner.setSelection(i);
            line.findViewById(R.id.btnsave).performClick();
            // Each tool's drag starts 10 pixels further right than the last, always ending at
            // 120,140.
            drag(Painter.paintView, 40 + 10 * i, 60, 120, 140);
            assertFalse(tools[i], before.sameAs(p.drawing));
            // After the glare the picture holds every colour: each later tool is undone, so the next
            // one works on that picture too.
            if (i > 6) click(p, R.id.btnundo);
        }
    }

    @Test
    public void galleryPictureIsChangedInPlaceAndMissingOneReturns() throws Exception {
        // A 100 by 80 green PNG is written as pic.png and chosen through
        // AppState.selectedFileName; newPaint false makes Painter edit that file.
        Bitmap green = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        FileOutputStream out = new FileOutputStream(new File(root, "pic.png"));
        green.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Intent intent = new Intent().putExtra("newPaint", false).putExtra("source", "DirContent");
        AppState.selectedFileName = "pic.png";
        AppState.brushColor = Color.RED;
        // Copying the intent keeps its extras while a target class is set; both opens use the same
        // extras.
        Painter p = open(new Intent(intent).setClass(RuntimeEnvironment.getApplication(), Painter.class));
        drag(Painter.paintView, 10, 40, 90, 40);
        click(p, R.id.btnsave);
        Bitmap pic = BitmapFactory.decodeFile(new File(root, "pic.png").getPath());
        assertEquals(100, pic.getWidth());
        // The picture is saved in place at its own width; PNG keeps the stroke exactly RED at y
        // 40, and y 70 stays GREEN.
        assertEquals(Color.RED, pic.getPixel(40, 40));
        assertEquals(Color.GREEN, pic.getPixel(40, 70));

        AppState.selectedFileName = "gone.png";
        // When the chosen file is missing, Painter finishes at once and starts DirContent.
        p = open(new Intent(intent).setClass(RuntimeEnvironment.getApplication(), Painter.class));
        assertTrue(p.isFinishing());
        assertEquals(DirContent.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void safeDrawingIsSavedBackIntoItsNote() {
        Bitmap white = Bitmap.createBitmap(60, 50, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 60 by 50 white JPEG is stored as a note row of type "drawing"; Painter is opened for
        // that row with source SafeContent.
        white.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        NoteDatabase db = new NoteDatabase(RuntimeEnvironment.getApplication());
        db.open();
        long row = db.insertNote("sketch", "/", jpeg.toByteArray(), "drawing");
        AppState.brushColor = Color.RED;
        Painter p = open(new Intent(RuntimeEnvironment.getApplication(), Painter.class).putExtra("newPaint", false)
                .putExtra("source", "SafeContent").putExtra("rowid", row));
        drag(Painter.paintView, 5, 20, 55, 20);
        click(p, R.id.btnsave);
        // Saving returns to SafeContent and writes the image back into the row's "image" column.
        assertEquals(SafeContent.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        Cursor c = db.fetchNote(row);
        c.moveToFirst();
        byte[] saved = c.getBlob(c.getColumnIndex("image"));
        db.close();
        // The red stroke drawn along y 20 is found at 30,20 in the stored image.
        assertTrue(near(BitmapFactory.decodeByteArray(saved, 0, saved.length).getPixel(30, 20), Color.RED));
    }
}
