/*
 * Tests the folder list started with a plain MAIN intent against a Notes folder on shadow storage.
 * mount marks storage mounted and builds Notes with Work/Deep, memo.txt and .hidden before each
 * test; start launches a DirContent and shown reads back the row names in list order. The tests
 * cover browsing into folders and back out, the menu and exit dialogs, and the message when
 * storage is not mounted.
 */
package com.obrovel.scribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Start and browse: the folder list from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class DirContentTest {
    /**
     * The Notes folder on shadow storage, rebuilt in mount before each test.
     */
    File root;

    @Before
    public void mount() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        root = new File(Environment.getExternalStorageDirectory(), "Notes");
        new File(root, "Work/Deep").mkdirs();
        new File(root, "memo.txt").createNewFile();
        // The dot file is there to be hidden: the first test expects only Work and memo.txt.
        new File(root, ".hidden").createNewFile();
    }

    static DirContent start() {
        return Robolectric.buildActivity(DirContent.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    static String[] shown(DirContent list) {
        ListView view = list.getListView();
        String[] names = new String[view.getAdapter().getCount()];
        for (int i = 0; i < names.length; i++) names[i] = ((File) view.getItemAtPosition(i)).getName();
        // Join then split returns a new array; with no rows it gives one empty string, not an
        // empty array.
        return String.join(",", names).split(",");
    }

    @Test
    public void startListsVisibleEntriesAndBrowses() {
        DirContent list = start();
        assertEquals("Work,memo.txt", String.join(",", shown(list)));
        // Tapping the Work row is expected to move AppState.currentDir there.
        shadowOf(list.getListView()).performItemClick(0);
        assertEquals(new File(root, "Work"), AppState.currentDir);
        assertEquals("Deep", shown(list)[0]);
        // Below Notes the title is expected relative to it, while at Notes itself the full path is
        // expected.
        assertEquals("/Work", list.getTitle().toString());
        // Tapping Deep, then one back, is expected to return to /Work.
        shadowOf(list.getListView()).performItemClick(0);
        list.findViewById(R.id.back).performClick();
        assertEquals("/Work", list.getTitle().toString());
        list.findViewById(R.id.back).performClick();
        assertEquals(root, AppState.currentDir);
        assertEquals(root.getPath(), list.getTitle().toString());
        shadowOf(list.getListView()).performItemClick(0);
        // With Work open, the back key is expected to climb to Notes without showing the exit
        // dialog.
        list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(root, AppState.currentDir);
        assertFalse(list.exitDialog.isShowing());
    }

    @Test
    public void menuAndExitDialogs() {
        DirContent list = start();
        list.findViewById(R.id.menu).performClick();
        assertTrue(list.menuDialog.isShowing());
        list.menuDialog.findViewById(R.id.cancel).performClick();
        assertFalse(list.menuDialog.isShowing());
        list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The exit dialog is taken as the latest dialog shown.
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.btncancel).performClick();
        assertFalse(list.isFinishing());
        // A second back shows the exit dialog again; its exit button is expected to finish the
        // list.
        list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        exit.findViewById(R.id.btnexit).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void unmountedStorageSaysNoCard() {
        // Runs after mount, so this replaces the mounted state for this test only.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        DirContent list = start();
        assertTrue(list.isFinishing());
        assertEquals(list.getString(R.string.nocard), ShadowToast.getTextOfLatestToast());
    }
}
