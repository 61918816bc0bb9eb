/*
 * Robolectric tests for the password-guarded safe: unlocking, importing a folder or note from the
 * folder list, and opening items from the safe's list. unlock clears the unlocked flag, mounts
 * storage, opens the folder list, picks menu item 3 to reach the safe, and submits a password.
 * Import runs from the safe's import button to a folder list, where a long press on an entry is
 * expected to send it into the safe and return. Stored images are checked by reading the note's
 * blob from NoteDatabase and decoding it.
 */
package com.obrovel.scribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The safe: password, import from the folder list, the safe's list. */
@RunWith(RobolectricTestRunner.class)
public class SafeContentTest {
    /**
     * Returns a plain Activity, so callers cast to the screen they expect.
     */
    static Activity next(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Clearing safeUnlocked makes each call go through the password dialog. wrongPasswordIsRefused
     * relies on the first password given in a test being accepted and a different one being
     * refused later.
     */
    static SafeContent unlock(String password) {
        AppState.safeUnlocked = false;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DirContent dir = Robolectric.buildActivity(DirContent.class).setup().get();
        shadowOf(dir).clickMenuItem(3);
        SafeContent safe = (SafeContent) next(dir, SafeContent.class);
        ((EditText) safe.passwordDialog.findViewById(R.id.txt)).setText(password);
        safe.passwordDialog.findViewById(R.id.ok).performClick();
        return safe;
    }

    @Test
    public void importedFolderIsListedAndOpens() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File trip = new File(Environment.getExternalStorageDirectory(), "Notes/Trip");
        trip.mkdirs();
        try (FileWriter w = new FileWriter(new File(trip, "day.txt"))) { w.write("sunny"); }
        try (FileOutputStream out = new FileOutputStream(new File(trip, "view.png"))) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // notesFolder is the safe's current folder path, starting at the root "/" here.
        AppState.notesFolder = "/";
        SafeContent safe = unlock("k");
        safe.findViewById(R.id.importnote).performClick();
        DirContent dir = (DirContent) next(safe, DirContent.class);
        ListView files = dir.getListView();
        // A long press on the first entry, the Trip folder, is expected to import it into the safe
        // and reopen the safe.
        files.showContextMenuForChild(files.getChildAt(0));

        safe = (SafeContent) next(dir, SafeContent.class);
        // No password dialog is built, because the safe is still unlocked from the earlier unlock.
        assertNull(safe.passwordDialog);
        // Item 0 is the imported folder, and opening it sets the path to "/Trip/".
        shadowOf(safe.getListView()).performItemClick(0);
        assertEquals("/Trip/", AppState.notesFolder);
        // Inside, item 0 is day.txt, whose text is shown in a dialog with a newline added after
        // "sunny".
        shadowOf(safe.getListView()).performItemClick(0);
        assertEquals("sunny\n", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Item 1 is the image, which starts painting with a source extra and the note's row id.
        shadowOf(safe.getListView()).performItemClick(1);
        Intent paint = shadowOf(safe).getNextStartedActivity();
        assertEquals("SafeContent", paint.getStringExtra("source"));

        NoteDatabase db = new NoteDatabase(safe);
        db.open();
        Cursor c = db.fetchNote(paint.getLongExtra("rowid", -1));
        c.moveToFirst();
        byte[] image = c.getBlob(c.getColumnIndex("image"));
        c.close();
        db.close();
        // The stored blob decodes back to the 30-pixel-wide bitmap written above, so the image
        // went into the database intact.
        assertEquals(30, BitmapFactory.decodeByteArray(image, 0, image.length).getWidth());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void importOfOneNoteEndsImportMode() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new File(Environment.getExternalStorageDirectory(), "Notes").mkdirs();
        // An empty, zero-byte file with a .png name is expected to fail the import with a toast.
        new File(Environment.getExternalStorageDirectory(), "Notes/a.png").createNewFile();
        SafeContent safe = unlock("k");
        safe.findViewById(R.id.importnote).performClick();
        DirContent dir = (DirContent) next(safe, DirContent.class);
        dir.getListView().showContextMenuForChild(dir.getListView().getChildAt(0));
        next(dir, SafeContent.class);
        assertEquals("Cannot save the note", ShadowToast.getTextOfLatestToast());
        // A fresh folder list must not start anything on a long press, which shows that the failed
        // import still left import mode.
        dir = DirContentTest.start();
        dir.getListView().showContextMenuForChild(dir.getListView().getChildAt(0));
        assertNull(shadowOf(dir).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordIsRefused() {
        // Sets the safe's password to "secret", so the next, different attempt is refused.
        unlock("secret");
        SafeContent safe = unlock("guess");
        assertEquals(safe.getString(R.string.safewrongpassword), ShadowToast.getTextOfLatestToast());
        assertTrue(safe.passwordDialog.isShowing());
        // A refused password leaves the dialog up and fills no list.
        assertNull(safe.getListAdapter());
        ((EditText) safe.passwordDialog.findViewById(R.id.txt)).setText("secret");
        safe.passwordDialog.findViewById(R.id.ok).performClick();
        assertFalse(safe.passwordDialog.isShowing());
    }
}
