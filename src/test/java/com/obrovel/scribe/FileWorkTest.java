/*
 * Robolectric tests of the folder list's file operations (new folder, rename, delete, move, copy,
 * search, send) and of the per-file priority rows kept in recordDb. Each test starts from the same
 * fixture: mounted storage with a Notes folder holding memo.txt, pic.png and Work/Deep/old.txt,
 * then a started DirContent. press drives the long-press context menu, names reads the visible
 * listing, enter fills and confirms a dialog, and toasted checks the latest toast. levels seeds
 * priority rows and records counts them, so tests can check that rows follow or vanish with their
 * files.
 */
package com.obrovel.scribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The folder list's file work and the priorities. */
@RunWith(RobolectricTestRunner.class)
public class FileWorkTest {
    /**
     * The Notes folder on the shadow external storage; every path the tests build or compare
     * starts here.
     */
    File root;
    DirContent list;

    @Before
    public void mount() throws IOException {
        // Storage must count as mounted before folders are made and before the list starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        root = new File(Environment.getExternalStorageDirectory(), "Notes");
        // One mkdirs call creates both Work and Work/Deep, giving the two-level tree the delete,
        // rename and move tests rely on.
        new File(root, "Work/Deep").mkdirs();
        // memo.txt gets a body so the send tests can check the text it produces; the writer is
        // closed before the list reads the folder.
        try (FileWriter w = new FileWriter(new File(root, "memo.txt"))) { w.write("buy milk"); }
        new File(root, "Work/Deep/old.txt").createNewFile();
        new File(root, "pic.png").createNewFile();
        // Started last so its first listing already holds every fixture file.
        list = DirContentTest.start();
    }

    /** Long-presses the entry and picks the context menu item (0: none). */
    void press(String name, int item) {
        // The position is the name's index in the shown order; a name not shown gives -1, which is
        // passed on unchanged.
        int pos = Arrays.asList(DirContentTest.shown(list)).indexOf(name);
        ContextMenuBuilder menu = new ContextMenuBuilder(list);
        // Builds the menu as a long-press would, using the position as both row position and id.
        list.onCreateContextMenu(menu, list.getListView(), new AdapterView.AdapterContextMenuInfo(null, pos, pos));
        // Item 0 builds the menu without picking anything; the move test uses such a bare
        // long-press on a folder while a move is pending.
        if (item > 0) list.onContextItemSelected(menu.findItem(item));
    }

    String names() {
        // Joins the shown entries with commas, e.g. "Plans,Work,memo.txt,pic.png", so a whole
        // listing is checked in one comparison.
        return String.join(",", DirContentTest.shown(list));
    }

    /**
     * Works for any dialog whose text field has id R.id.txt; here that is the folder, rename, copy
     * and search dialogs.
     */
    static void enter(Dialog d, String text, int button) {
        ((EditText) d.findViewById(R.id.txt)).setText(text);
        d.findViewById(button).performClick();
    }

    void toasted(int text) {
        // Only the most recent toast is checked, so each call must come right after the step that
        // should toast.
        assertEquals(list.getString(text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newFolderRefusesEmptyAndTakenNames() {
        list.findViewById(R.id.addFolder).performClick();
        // An empty name is refused with noname, and the taken name "Work" with othernote; the
        // dialog stays open through both.
        enter(list.folderDialog, "", R.id.btnadd);
        toasted(R.string.noname);
        enter(list.folderDialog, "Work", R.id.btnadd);
        toasted(R.string.othernote);
        enter(list.folderDialog, "Plans", R.id.btnadd);
        // Only the valid name "Plans" closes the dialog and adds the folder.
        assertFalse(list.folderDialog.isShowing());
        assertEquals("Plans,Work,memo.txt,pic.png", names());
    }

    /**
     * Seeds two rows keyed by name and folder path: old.txt in root/Work/Deep with "High",
     * memo.txt in root with "xlow".
     */
    void levels() {
        list.recordDb.open();
        list.recordDb.setLevel("old.txt", root + "/Work/Deep", "High");
        list.recordDb.setLevel("memo.txt", root.getPath(), "xlow");
        list.recordDb.close();
    }

    /**
     * Counts rows for one name and folder; 1 means the row followed its file, 0 that it was
     * removed.
     */
    int records(String name, String folder) {
        list.recordDb.open();
        int n = list.recordDb.findRecord(name, folder).getCount();
        list.recordDb.close();
        return n;
    }

    @Test
    public void renameShowsTheNameAndRenamesWithPriorityRows() {
        levels();
        // Item 6 opens renameDialog with the entry's current name filled in.
        press("memo.txt", 6);
        assertEquals("memo.txt", list.renameInput.getText().toString());
        // Renaming onto the existing pic.png is refused with othernote, and the same dialog
        // accepts the next try.
        enter(list.renameDialog, "pic.png", R.id.btnsave);
        toasted(R.string.othernote);
        enter(list.renameDialog, "list.txt", R.id.btnsave);
        // Renaming the folder Work to Jobs must also rewrite the folder part of old.txt's row,
        // from root/Work/Deep to root/Jobs/Deep.
        press("Work", 6);
        enter(list.renameDialog, "Jobs", R.id.btnsave);
        assertEquals("Jobs,list.txt,pic.png", names());
        // memo.txt's row moved with the file rename to list.txt.
        assertEquals(1, records("list.txt", root.getPath()));
        assertEquals(1, records("old.txt", root + "/Jobs/Deep"));
    }

    @Test
    public void deleteRemovesFolderWithContentsAndItsPriorityRows() {
        levels();
        // Item 5 opens deleteDialog; confirming removes Work even though it still holds Deep and
        // old.txt.
        press("Work", 5);
        list.deleteDialog.findViewById(R.id.delete).performClick();
        assertFalse(new File(root, "Work").exists());
        assertEquals("memo.txt,pic.png", names());
        list.recordDb.open();
        // Only memo.txt's seeded row remains, so deleting a folder also drops rows for files
        // anywhere beneath it.
        assertEquals(1, list.recordDb.listRecords().getCount());
        list.recordDb.close();
    }

    @Test
    public void moveAndMoveToRootCarryFilesAndPriorityRows() throws IOException {
        levels();
        // A name with an apostrophe is added and the listing refreshed so press can find it.
        new File(root, "it's.txt").createNewFile();
        list.showDirectory(root);
        // Item 7 marks the file for moving; the bare long-press on Work then drops it there.
        press("it's.txt", 7);
        press("Work", 0);
        // memo.txt is marked next; a long-press on the file pic.png does not take it, and it ends
        // up in Work only after Work is long-pressed.
        press("memo.txt", 7);
        press("pic.png", 0);
        press("Work", 0);
        assertTrue(new File(root, "Work/memo.txt").isFile());
        assertTrue(new File(root, "Work/it's.txt").isFile());
        assertEquals("Work,pic.png", names());
        // Row 0 is Work; clicking it opens that folder so Deep can be pressed.
        shadowOf(list.getListView()).performItemClick(0);
        // Item 8 moves Deep up into the root, toasts foldermoved and shows the root listing again.
        press("Deep", 8);
        toasted(R.string.foldermoved);
        assertEquals("Deep,Work,pic.png", names());
        assertTrue(new File(root, "Deep/old.txt").isFile());
        // Both seeded rows followed their files: memo.txt's to root/Work, and old.txt's from
        // root/Work/Deep to root/Deep.
        assertEquals(1, records("memo.txt", root + "/Work"));
        assertEquals(1, records("old.txt", root + "/Deep"));
    }

    @Test
    public void copyMakesAFolderCopyUnderTheGivenName() {
        // Item 11 opens the copy dialog together with a help dialog whose text is checked for one
        // phrase.
        press("Work", 11);
        assertTrue(list.helpDialog.isShowing() && list.copyDialog.isShowing());
        assertTrue(list.helpText.getText().toString().contains("holds. Questions"));
        // An empty copy name toasts othernote, where the new-folder dialog toasted noname.
        enter(list.copyDialog, "", R.id.ok);
        toasted(R.string.othernote);
        enter(list.copyDialog, "Copy", R.id.ok);
        // The copy is deep: old.txt two levels down exists under Copy, while Work stays listed.
        assertTrue(new File(root, "Copy/Deep/old.txt").isFile());
        assertEquals("Copy,Work,memo.txt,pic.png", names());
    }

    @Test
    public void searchListsMatchesFromTheRoot() {
        // The search is started from inside Work, yet finds memo.txt in the root.
        shadowOf(list.getListView()).performItemClick(0);
        list.findViewById(R.id.menu).performClick();
        list.menuDialog.findViewById(R.id.search).performClick();
        enter(list.searchDialog, "", R.id.ok);
        // An empty term is refused with noterm.
        toasted(R.string.noterm);
        // "M" finds memo.txt, whose name and body hold only a lower-case m, so the match ignores
        // case; the result list holds only that entry.
        enter(list.searchDialog, "M", R.id.ok);
        assertEquals("memo.txt", names());
        // Send still works on an entry shown as a search result.
        press("memo.txt", 15);
        assertEquals("buy milk\n", sent().getStringExtra(Intent.EXTRA_TEXT));
        // Saving level 1 twice leaves the dialog showing 1 the second time and only one row, so
        // saving again updates the row rather than adding one.
        setLevel("memo.txt", 1);
        assertEquals(1, setLevel("memo.txt", 1));
        assertEquals(1, records("memo.txt", root.getPath()));
    }

    @Test
    public void sendHandsTextAndPictureToTheChooser() {
        // Item 15 sends a text file; the body ends with a newline the file does not have.
        press("memo.txt", 15);
        assertEquals("buy milk\n", sent().getStringExtra(Intent.EXTRA_TEXT));
        // After renaming to upper-case NOTES.TXT the file is still sent as text, with the name
        // minus its extension as subject.
        new File(root, "memo.txt").renameTo(new File(root, "NOTES.TXT"));
        list.showDirectory(root);
        press("NOTES.TXT", 15);
        Intent notes = sent();
        assertEquals("NOTES", notes.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("buy milk\n", notes.getStringExtra(Intent.EXTRA_TEXT));
        // Item 16 sends the picture as EXTRA_STREAM, whose URI ends with the file's path.
        press("pic.png", 16);
        assertTrue(sent().getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/Notes/pic.png"));
    }

    Intent sent() {
        // Unwraps the intent placed in EXTRA_INTENT of the last started activity, the chooser.
        return shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Context menu 10: returns the level the dialog showed, then saves the given one. */
    int setLevel(String name, int level) {
        // Item 10 opens the level dialog; it is the latest dialog, found through ShadowDialog.
        press(name, 10);
        Dialog d = ShadowDialog.getLatestDialog();
        Spinner spinner = (Spinner) d.findViewById(R.id.spinner);
        // The spinner position is the level: 0 when the file has no row, otherwise the saved
        // position.
        int shown = spinner.getSelectedItemPosition();
        // Selects without animation, so the position is set at once before saving.
        spinner.setSelection(level, false);
        d.findViewById(R.id.btnsave).performClick();
        return shown;
    }

    @Test
    public void prioritiesAreStoredClearedAndListedHighestFirst() {
        // memo.txt has no row at first, so the dialog shows 0; level 3 is then saved.
        assertEquals(0, setLevel("memo.txt", 3));
        setLevel("pic.png", 1);
        // Two clicks on row 0 open Work and then Deep, where old.txt gets level 2; two backs
        // return to the root.
        shadowOf(list.getListView()).performItemClick(0);
        shadowOf(list.getListView()).performItemClick(0);
        setLevel("old.txt", 2);
        list.findViewById(R.id.back).performClick();
        list.findViewById(R.id.back).performClick();
        // pic.png showed its saved 1, and saving 0 removes its row.
        assertEquals(1, setLevel("pic.png", 0));

        list.findViewById(R.id.menu).performClick();
        list.menuDialog.findViewById(R.id.priority).performClick();
        PriorityList prio = Robolectric.buildActivity(PriorityList.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ListView rows = (ListView) prio.findViewById(R.id.list);
        // Two rows remain because level 0 cleared pic.png; old.txt at position 2 shows "Medium"
        // and lists before memo.txt at position 3 shown as "xlow". Each row is the label, two
        // spaces, the name, a newline and the folder.
        assertEquals(2, rows.getCount());
        assertEquals("Medium  old.txt\n" + root + "/Work/Deep", rows.getItemAtPosition(0));
        assertEquals("xlow  memo.txt\n" + root, rows.getItemAtPosition(1));

        prio.findViewById(R.id.menu).performClick();
        // Cancel in the list's menu closes that dialog without leaving the screen.
        prio.menuDialog.findViewById(R.id.cancel).performClick();
        assertFalse(prio.menuDialog.isShowing());
        prio.findViewById(R.id.back).performClick();
        // Back finishes the priority list and starts DirContent.
        assertTrue(prio.isFinishing());
        assertEquals(DirContent.class.getName(), shadowOf(prio).getNextStartedActivity().getComponent().getClassName());
        prio.findViewById(R.id.menu).performClick();
        prio.menuDialog.findViewById(R.id.help).performClick();
        Intent help = shadowOf(prio).getNextStartedActivity();
        assertEquals(HelpPage.class.getName(), help.getComponent().getClassName());
        // Help starts HelpPage with source "PriorityList".
        assertEquals("PriorityList", help.getStringExtra("source"));
    }
}
