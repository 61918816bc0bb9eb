/*
 * Tests creating and opening notes from the folder list: text notes, checklists, pdf files, audio
 * recordings and alarms. Each test starts a DirContent, picks an entry from its menu dialog or
 * context menu, and follows each started intent with next, which checks the target class before
 * building that activity. helpAndBack sends a screen through the help page and back, so tests
 * check that it returns as the same kind of screen with its content restored. Results are checked
 * on disk under Notes and in the views.
 */
package com.obrovel.scribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.GregorianCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Text notes, checklists, the .pdf tap, audio notes and alarms, from the folder list. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {
    File root;

    @Before
    public void mount() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        root = new File(Environment.getExternalStorageDirectory(), "Notes");
        root.mkdirs();
    }

    /**
     * Takes the next started intent, checks its component is the expected class, and builds that
     * activity from it, so screens are chained as in the running app.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void tap(DirContent list, String name) {
        // Clicks the row at the name's index in the shown list.
        shadowOf(list.getListView()).performItemClick(Arrays.asList(DirContentTest.shown(list)).indexOf(name));
    }

    static String read(File file) throws IOException {
        // Reads the whole file with the platform's default charset.
        return new String(Files.readAllBytes(file.toPath()));
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * HelpPage is opened from the screen's help button; a back key on it must start the given
     * screen type, which is returned for further checks.
     */
    static <T extends Activity> T helpAndBack(Activity screen, Class<T> type) {
        screen.findViewById(R.id.help).performClick();
        HelpPage help = next(screen, HelpPage.class);
        help.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        return next(help, type);
    }

    @Test
    public void textNoteWrittenAndShown() throws IOException {
        DirContent list = DirContentTest.start();
        list.menuDialog.findViewById(R.id.text).performClick();
        NoteWriter writer = next(list, NoteWriter.class);
        // A title of only a space and a newline is refused with notitle.
        type(writer, R.id.title, " \n");
        writer.findViewById(R.id.save).performClick();
        assertEquals(writer.getString(R.string.notitle), ShadowToast.getTextOfLatestToast());
        type(writer, R.id.title, "Shop");
        type(writer, R.id.txt, "milk\neggs");
        // The note is saved as the title plus ".txt", holding the body exactly as typed with no
        // added newline.
        writer.findViewById(R.id.save).performClick();
        assertEquals("milk\neggs", read(new File(root, "Shop.txt")));
        list = next(writer, DirContent.class);
        tap(list, "Shop.txt");
        NoteViewer viewer = helpAndBack(next(list, NoteViewer.class), NoteViewer.class);
        // The viewer shows the body with a trailing newline the file lacks.
        assertEquals("milk\neggs\n", ((TextView) viewer.findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void checklistWrittenTickedAndReopened() throws IOException {
        DirContent list = DirContentTest.start();
        list.menuDialog.findViewById(R.id.checklist).performClick();
        CheckList check = next(list, CheckList.class);
        type(check, R.id.title, "Trip");
        type(check, R.id.txt, "tent\n\nmap");
        // "tent\n\nmap" yields two items: the empty line is dropped and each line is written as "[
        // ] " plus the text and a newline.
        check.findViewById(R.id.save).performClick();
        File file = new File(root, "Trip.chk.txt");
        assertEquals("[ ] tent\n[ ] map\n", read(file));
        list = next(check, DirContent.class);
        tap(list, "Trip.chk.txt");
        // Tapping a .chk.txt file reopens it in CheckList.
        check = next(list, CheckList.class);
        // Clicking item 1 ticks map, and the file is rewritten with "[x]" at once.
        shadowOf(check.getListView()).performItemClick(1);
        assertEquals("[ ] tent\n[x] map\n", read(file));
        check = helpAndBack(check, CheckList.class);
        // After help and back, item 1 is still shown checked, read again from the file.
        assertTrue(check.getListView().isItemChecked(1));
    }

    @Test
    public void pdfGoesToTheViewerOrSaysCannot() throws IOException {
        File pdf = new File(root, "a.pdf");
        pdf.createNewFile();
        DirContent list = DirContentTest.start();
        tap(list, "a.pdf");
        // With no app for application/pdf the tap only toasts cannotpdf.
        assertEquals(list.getString(R.string.cannotpdf), ShadowToast.getTextOfLatestToast());
        shadowOf(list.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW).setType("application/pdf"), new ResolveInfo());
        // Once a handler is registered, the tap starts a view intent with the file's URI and the
        // pdf type.
        tap(list, "a.pdf");
        Intent shown = shadowOf(list).getNextStartedActivity();
        assertEquals(Uri.fromFile(pdf), shown.getData());
        assertEquals("application/pdf", shown.getType());
    }

    @Test
    public void recordingMadeThenPlayedAndStopped() {
        DirContent list = DirContentTest.start();
        list.menuDialog.findViewById(R.id.audio).performClick();
        RecordNote recorder = next(list, RecordNote.class);
        // Stop is pressed once before any start; the test then records with start and stop.
        recorder.findViewById(R.id.stop).performClick();
        recorder.findViewById(R.id.start).performClick();
        recorder.findViewById(R.id.stop).performClick();
        list = next(recorder, DirContent.class);
        // The recording is the only entry, named with a .3gp ending.
        String name = DirContentTest.shown(list)[0];
        assertTrue(name.endsWith(".3gp"));
        tap(list, name);
        RecordPlay play = next(list, RecordPlay.class);
        play.findViewById(R.id.start).performClick();
        // With no media info for the file the shadow player cannot prepare, so start toasts
        // cannotplay.
        assertEquals(play.getString(R.string.cannotplay), ShadowToast.getTextOfLatestToast());
        // Registering 5000 ms of media for the file's path lets a fresh player, reached after help
        // and back, play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(root, name).getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        play = helpAndBack(play, RecordPlay.class);
        play.findViewById(R.id.start).performClick();
        MediaPlayer player = play.player;
        assertTrue(player.isPlaying());
        play.findViewById(R.id.stop).performClick();
        // After stop the player is in END, the state the shadow reaches after release.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    /**
     * month is zero-based as DatePicker takes it, the hour is on a 24-hour clock and the minute is
     * always 30.
     */
    static void set(Alarm alarm, int month, int day, int hour, String comment) {
        ((DatePicker) alarm.findViewById(R.id.date)).updateDate(2030, month, day);
        TimePicker time = alarm.findViewById(R.id.time);
        time.setHour(hour);
        time.setMinute(30);
        type(alarm, R.id.txt, comment);
        alarm.findViewById(R.id.save).performClick();
    }

    @Test
    public void alarmsSetFiredAndOpened() throws IOException {
        File memo = new File(root, "memo.txt");
        memo.createNewFile();
        DirContent list = DirContentTest.start();
        ContextMenuBuilder menu = new ContextMenuBuilder(list);
        list.onCreateContextMenu(menu, list.getListView(), new AdapterView.AdapterContextMenuInfo(null, 0, 0));
        // Row 0 is memo.txt, the only file; item 14 opens Alarm linked to it.
        list.onContextItemSelected(menu.findItem(14));
        Alarm alarm = next(list, Alarm.class);
        set(alarm, 0, 15, 8, "call Ann");
        // The file is named from the alarm's date and time as year-month-day_hour.minute.alr; its
        // text holds a Date line in month/day/year order, the Comment and a Link line with the
        // linked file's path.
        File first = new File(root, "2030-01-15_08.30.alr");
        assertEquals("Date: 01/15/2030 08:30\nComment: call Ann\nLink: " + memo.getPath() + "\n", read(first));

        list = next(alarm, DirContent.class);
        // An alarm started from the menu has no linked file, so its text has no Link line.
        list.menuDialog.findViewById(R.id.alarm).performClick();
        alarm = next(list, Alarm.class);
        set(alarm, 1, 1, 9, "dentist");
        assertEquals("Date: 02/01/2030 09:30\nComment: dentist\n", read(new File(root, "2030-02-01_09.30.alr")));

        ShadowAlarmManager alarms = shadowOf(alarm.getSystemService(AlarmManager.class));
        // Both alarms are scheduled, and the soonest triggers at the first alarm's local date and
        // time.
        assertEquals(2, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm soonest = alarms.peekNextScheduledAlarm();
        assertEquals(new GregorianCalendar(2030, 0, 15, 8, 30).getTimeInMillis(), soonest.getTriggerAtMs());
        // Firing it and idling posts a notification with the comment as title and the linked path
        // as text.
        alarms.fireAlarm(soonest);
        shadowOf(Looper.getMainLooper()).idle();
        Notification shown = shadowOf(alarm.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("call Ann", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(memo.getPath(), shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        list = next(alarm, DirContent.class);
        tap(list, first.getName());
        AlarmViewer viewer = next(list, AlarmViewer.class);
        // AlarmViewer shows the file's text followed by one space.
        assertEquals(read(first) + " ", ((TextView) viewer.findViewById(R.id.content)).getText().toString());
    }
}
