/*
 * Robolectric tests that reach settings, pinned shortcuts, the calendar and help from the folder
 * list, and check each one's way back. mount builds a Notes folder holding a Work subfolder and a
 * two-line alarm note. next and back move between screens by building the activity the last one
 * started or by sending a back key. The settings test clears AppState and reruns
 * Application.onCreate to show that the choices were kept. The shortcut test resets state before
 * using the pinned intent, so only that intent can restore the folder and content.
 */
package com.obrovel.scribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutManager;
import android.os.Environment;
import android.preference.ListPreference;
import android.view.KeyEvent;
import android.widget.AdapterView;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Settings, shortcuts, calendar and help, from the folder list. */
@RunWith(RobolectricTestRunner.class)
public class SettingsShortcutHelpTest {
    /**
     * Notes under the shadow external storage directory; the shortcut test expects the current
     * directory to return to it.
     */
    File root;

    @Before
    public void mount() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        root = new File(Environment.getExternalStorageDirectory(), "Notes");
        new File(root, "Work").mkdirs();
        FileWriter w = new FileWriter(new File(root, "meet.alr"));
        // Two lines of text; the shortcut test expects this content with one space appended.
        w.write("9:00\nroom 4\n");
        w.close();
    }

    /**
     * Fails unless the last started intent names the expected screen, then sets up that screen
     * with the intent's extras.
     */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void back(Activity a) {
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void settingsShowInTheListAndSurviveARestart() {
        DirContent list = DirContentTest.start();
        list.menuDialog.findViewById(R.id.settings).performClick();
        SettingsPref settings = next(list, SettingsPref.class);
        for (String key : new String[] {"titleMode", "sortOrder", "listTheme", "dateFormat", "copyMode"})
            ((ListPreference) settings.findPreference(key)).setValueIndex(1);
        assertEquals("day/month/year", AppState.dateFormat);
        assertEquals("move", AppState.copyMode);
        back(settings);
        // Round 0 follows back from settings. Round 1 follows clearing three AppState values and
        // rerunning Application.onCreate. Both must show the themed adapter, the order
        // "meet.alr,Work" and a Work folder that opens.
        for (int restart = 0; restart < 2; restart++) {
            list = next(settings, DirContent.class);
            assertTrue(list.getListAdapter() instanceof ThemeListAdapter);
            assertEquals("meet.alr,Work", String.join(",", DirContentTest.shown(list)));
            shadowOf(list.getListView()).performItemClick(1);
            assertEquals("Work", list.getTitle().toString());
            AppState.titleMode = AppState.sortOrder = AppState.listTheme = "";
            RuntimeEnvironment.getApplication().onCreate();
            // Started from settings so the next round's next call finds this intent on that
            // activity.
            settings.startActivity(new Intent(settings, DirContent.class));
        }
    }

    @Test
    public void shortcutPinnedForANoteOpensIt() {
        DirContent list = DirContentTest.start();
        // Builds the context menu for list position 1, then item 12 is expected to pin a shortcut
        // and start ShortcutApp.
        list.onCreateContextMenu(new ContextMenuBuilder(list), list.getListView(),
                new AdapterView.AdapterContextMenuInfo(null, 1, 1));
        list.onContextItemSelected(new RoboMenuItem(12));
        ShortcutApp app = next(list, ShortcutApp.class);
        next(app, DirContent.class);
        // Resets directory and content so the asserts below can pass only through what the pinned
        // intent restores.
        AppState.currentDir = AppState.rootDir;
        AppState.fileContent = "";
        Intent used = app.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0).getIntent();
        // The first pinned shortcut's own intent must open the alarm viewer on the note.
        next(Robolectric.buildActivity(ShortcutApp.class, used).setup().get(), AlarmViewer.class);
        assertEquals(root, AppState.currentDir);
        assertEquals("9:00\nroom 4\n ", AppState.fileContent);
    }

    @Test
    public void calendarOpensTheCalendarAppOrSaysThereIsNone() {
        DirContent list = DirContentTest.start();
        list.menuDialog.findViewById(R.id.calendar).performClick();
        // With no calendar app registered, only the no-calendar toast is expected.
        assertEquals(list.getString(R.string.nocalendar), ShadowToast.getTextOfLatestToast());
        Intent calendar = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_CALENDAR);
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new android.content.pm.ActivityInfo();
        app.activityInfo.packageName = app.activityInfo.name = "cal";
        // Registers a fake app for the main calendar intent, so the second click starts it.
        shadowOf(list.getPackageManager()).addResolveInfoForIntent(calendar, app);
        list.menuDialog.findViewById(R.id.calendar).performClick();
        assertTrue(shadowOf(list).getNextStartedActivity().hasCategory(Intent.CATEGORY_APP_CALENDAR));
    }

    @Test
    public void helpExitEntryAndBackKeyReturnToTheFolderList() {
        DirContent list = DirContentTest.start();
        list.menuDialog.findViewById(R.id.help).performClick();
        HelpPage help = next(list, HelpPage.class);
        // Expanding group 13 is expected to finish help and open the folder list.
        help.getExpandableListView().expandGroup(13);
        assertTrue(help.isFinishing());
        list = next(help, DirContent.class);
        // Menu item 1 opens help again, and back returns to the folder list.
        list.onMenuItemSelected(0, new RoboMenuItem(1));
        help = next(list, HelpPage.class);
        back(help);
        next(help, DirContent.class);
    }
}
