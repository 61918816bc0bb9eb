/*
 * Robolectric tests that reach the gallery, picture viewer, camera and card import screens from
 * the folder list's menu, then check what ends up on the emulated external storage. Before each
 * test, mount builds a Notes folder holding a subfolder, three small images and an empty text
 * file. The helpers work as a chain. menu opens the folder list and presses a button, and next
 * takes the activity that screen started and brings it up with the same intent. loaded also waits
 * for the gallery's background load. Tests read gallery files through its positions table, so item
 * index and file index may differ.
 */
package com.obrovel.scribe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SearchRecentSuggestionsProvider;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Gallery, PaintViewer, Cam and the card import, from the folder list's buttons. */
@RunWith(RobolectricTestRunner.class)
public class PicturesTest {
    /**
     * The Notes folder under the shadow external storage directory, rebuilt by mount for each
     * test; screens' current directories and new files' parents are compared against it.
     */
    File root;
    /**
     * A single key-down back event passed to each onKeyDown call; it is only passed along and
     * never changed.
     */
    static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    @Before
    public void mount() throws IOException {
        // Storage is marked mounted before any Environment path is taken, so the folders below are
        // created on storage reported as available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        root = new File(Environment.getExternalStorageDirectory(), "Notes");
        new File(root, "Sub").mkdirs();
        // All three files are PNG-encoded, whatever their extension, which gives the gallery a
        // count of 3; Sub and memo.txt are not images and are expected to be all that remains once
        // every image is deleted.
        for (String n : new String[] {"a.png", "b.png", "c.jpg"}) png(new File(root, n));
        new File(root, "memo.txt").createNewFile();
    }

    /**
     * Writes a real 64x48 PNG so image decoding has valid data; try-with-resources closes the
     * stream even when compress throws.
     */
    static void png(File f) throws IOException {
        try (FileOutputStream o = new FileOutputStream(f)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    /**
     * Takes the next intent the given activity started, asserts that it targets class c, then
     * builds and sets up that class with the same intent so its extras reach the new screen. A
     * NullPointerException means nothing was started.
     */
    static <T extends Activity> T next(Activity from, Class<T> c) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * The returned folder list is the activity that started whatever screen the button opens, so
     * callers hand it to next or loaded.
     */
    static DirContent menu(int button) {
        DirContent list = DirContentTest.start();
        list.findViewById(R.id.menu).performClick();
        list.menuDialog.findViewById(button).performClick();
        return list;
    }

    /**
     * Joining loadThread waits for the images to load, and idling the main looper then runs work
     * posted back to the UI thread; only after both should the progress dialog be closed.
     */
    static GalleryView loaded(Activity from) throws InterruptedException {
        GalleryView g = next(from, GalleryView.class);
        g.loadThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(g.progressDialog.isShowing());
        return g;
    }

    @Test
    public void galleryEditsShowsAndDeletes() throws Exception {
        GalleryView g = loaded(menu(R.id.gallery));
        assertEquals(3, g.gallery.getAdapter().getCount());
        // Selecting item 2 and pressing edit is expected to start painting with newPaint false and
        // to record that item's file through positions, which maps gallery index to imageFiles
        // index.
        g.gallery.performItemClick(null, 2, 2);
        g.editButton.performClick();
        assertFalse(shadowOf(g).getNextStartedActivity().getBooleanExtra("newPaint", true));
        assertEquals(g.imageFiles[g.positions[2]].getName(), AppState.selectedFileName);
        // A new gallery is opened because the edit click already left the previous one.
        g = loaded(menu(R.id.gallery));
        g.gallery.performItemClick(null, 1, 1);
        File shown = g.imageFiles[g.positions[1]];
        assertNotNull(g.previewImage.getDrawable());
        assertEquals(View.VISIBLE, g.deleteButton.getVisibility());
        // Deletes all three images; left counts those remaining after each delete, going 2, 1, 0.
        // While any remain, the gallery shrinks to that count, still previews a bitmap, and item 0
        // is selected next.
        for (int left = 2; left >= 0; left--) {
            g.deleteButton.performClick();
            g.deleteDialog.findViewById(R.id.delete).performClick();
            assertFalse(shown.exists());
            if (left > 0) {
                assertEquals(left, g.gallery.getAdapter().getCount());
                assertNotNull(((BitmapDrawable) g.previewImage.getDrawable()).getBitmap());
                g.gallery.performItemClick(null, 0, 0);
                shown = g.imageFiles[g.positions[0]];
            }
        }
        // Deleting the last image is expected to return to the folder list on root, leaving only
        // the subfolder and the text file.
        assertEquals(root, next(g, DirContent.class).currentDir);
        assertEquals("[Sub, memo.txt]", sorted(root));
    }

    /**
     * The TreeSet sorts the names, so the result is an ordered string such as "[Sub, memo.txt]".
     * If dir is not a directory, list returns null and Arrays.asList throws.
     */
    static String sorted(File dir) {
        return new java.util.TreeSet<>(java.util.Arrays.asList(dir.list())).toString();
    }

    @Test
    public void pictureFromListAndItsHelp() {
        DirContent list = DirContentTest.start();
        // The test relies on list item 1 being a picture, since a PaintViewer must open with a
        // drawable.
        shadowOf(list.getListView()).performItemClick(1);
        PaintViewer v = next(list, PaintViewer.class);
        assertNotNull(v.picture.getDrawable());
        // Menu item 1 of the viewer opens help. Back from help must reopen the viewer with the
        // picture drawn again, and back from the viewer returns to the folder list.
        shadowOf(v).clickMenuItem(1);
        HelpPage help = next(v, HelpPage.class);
        help.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        v = next(help, PaintViewer.class);
        assertNotNull(v.picture.getDrawable());
        v.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        next(v, DirContent.class);
    }

    /** Stands in for the media store, which the file:// camera output goes through. */
    public static class Media extends SearchRecentSuggestionsProvider {
        /**
         * Returning true reports the provider as loaded when it is registered under the "media"
         * authority.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Answers every call, whatever the method or extras, by returning the given path as a file
         * Uri under EXTRA_STREAM.
         */
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }
    }

    @Test
    public void photoFromTheCameraApp() throws IOException {
        // No activity handles image capture yet, so opening the camera screen is expected to show
        // only the no-camera toast.
        Cam cam = next(menu(R.id.photo), Cam.class);
        assertEquals(cam.getString(R.string.nocamera), ShadowToast.getTextOfLatestToast());
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new android.content.pm.ActivityInfo();
        app.activityInfo.packageName = app.activityInfo.name = "camera";
        // Registers a fake camera app for ACTION_IMAGE_CAPTURE so later camera screens find a
        // handler and start it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), app);
        Robolectric.setupContentProvider(Media.class, "media");
        File photo = null;
        // Cancel runs first, then OK. Both times the test writes an image to the requested
        // EXTRA_OUTPUT path, so the file is expected to be removed on cancel and kept on OK.
        for (int result : new int[] {Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            cam = next(menu(R.id.photo), Cam.class);
            Intent capture = shadowOf(cam).getNextStartedActivity();
            photo = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
            png(photo);
            shadowOf(cam).receiveResult(capture, result, null);
            assertEquals(result == Activity.RESULT_OK, photo.exists());
        }
        // photo holds the OK round's file, which must sit directly in Notes.
        assertEquals(root, photo.getParentFile());
        DirContent list = next(cam, DirContent.class);
        // Returning from the camera opens the folder list with the new photo as its first shown
        // entry.
        assertEquals(photo.getName(), DirContentTest.shown(list)[0]);
    }

    @Test
    public void cardImportCopiesMovesAndDeletes() throws Exception {
        // Pics sits beside Notes at the card root and holds two images and a one-byte text file.
        File card = Environment.getExternalStorageDirectory(), pics = new File(card, "Pics");
        pics.mkdir();
        png(new File(pics, "p1.png"));
        png(new File(pics, "p2.png"));
        try (FileWriter w = new FileWriter(new File(pics, "t.txt"))) { w.write("x"); }
        SDcardList sd = next(menu(R.id.importnote), SDcardList.class);
        // The two clicks rely on list order, picking Pics first and then an entry inside it, after
        // which t.txt must exist in Notes.
        shadowOf(sd.getListView()).performItemClick(1);
        shadowOf(sd.getListView()).performItemClick(2);
        assertTrue(new File(root, "t.txt").exists());
        // Menu item 1 of the card list opens a gallery of the current card folder.
        shadowOf(sd).clickMenuItem(1);
        GalleryView g = loaded(sd);
        String kept = g.imageFiles[g.positions[0]].getName(), moved = g.imageFiles[g.positions[1]].getName();
        // Item 0 is copied under "keep", so it stays in Pics, and item 1 under "move", so it
        // leaves Pics; both must then be in Notes.
        AppState.copyMode = "keep";
        g.gallery.performItemClick(null, 0, 0);
        g.copyButton.performClick();
        AppState.copyMode = "move";
        g.gallery.performItemClick(null, 1, 1);
        g.copyButton.performClick();
        assertEquals("[" + kept + ", t.txt]", sorted(pics));
        assertTrue(new File(root, kept).exists() && new File(root, moved).exists());
        // After the move, item 0 is the kept image, and deleting it empties Pics of images.
        g.gallery.performItemClick(null, 0, 0);
        g.deleteButton.performClick();
        g.deleteDialog.findViewById(R.id.delete).performClick();
        assertEquals("[t.txt]", sorted(pics));
        g.helpButton.performClick();
        assertEquals(g.getString(R.string.sdgalleryhelp), g.helpText.getText().toString());
        g.helpDialog.findViewById(R.id.close).performClick();
        assertFalse(g.helpDialog.isShowing());
        // Back from the gallery reopens the card list. One back there climbs to the card root, so
        // Notes is then found by its File in sd.files.
        g.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        sd = next(g, SDcardList.class);
        sd.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        shadowOf(sd.getListView()).performItemClick(Arrays.asList(sd.files).indexOf(root));
        // Picking Notes' own t.txt imports it onto itself, and its length must stay 1, the single
        // byte written earlier.
        shadowOf(sd.getListView()).performItemClick(Arrays.asList(sd.files).indexOf(new File(root, "t.txt")));
        assertEquals(1, new File(root, "t.txt").length());
        // Two more back presses leave the card list for the folder list on Notes.
        sd.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        sd.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertEquals(root, next(sd, DirContent.class).currentDir);
    }
}
