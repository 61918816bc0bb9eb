/*
 * Tests the kept mail addresses and sending mail from them and from the gallery. The first test
 * opens MailList from the folder list's menu with msg "listOnly", adds and refuses addresses,
 * removes one through the context menu, then shows in a freshly built MailList that the remaining
 * one persists and that MailViewer sends to it. The second test mails a gallery picture twice:
 * once with no address, straight to the chooser, and once through MailList, where tapping an
 * address sends the picture to it. add types and confirms an address; chosen checks for a chooser
 * and returns the intent it wraps.
 */
package com.obrovel.scribe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Mail: the kept addresses and a picture sent from the gallery. */
@RunWith(RobolectricTestRunner.class)
public class MailListTest {
    /**
     * Types into the list's text field and presses its add button.
     */
    static void add(MailList list, String address) {
        ((EditText) list.findViewById(R.id.txt)).setText(address);
        list.findViewById(R.id.btnadd).performClick();
    }

    static Intent chosen(android.app.Activity from) {
        // The started activity must be a chooser; the mail intent itself travels in EXTRA_INTENT.
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void addressesAreKeptAndOneIsMailed() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DirContent dir = Robolectric.buildActivity(DirContent.class).setup().get();
        dir.findViewById(R.id.menu).performClick();
        // The address button belongs to the menu dialog opened just before, reached as the latest
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.address).performClick();
        Intent open = shadowOf(dir).getNextStartedActivity();
        assertEquals("listOnly", open.getStringExtra("msg"));
        MailList list = Robolectric.buildActivity(MailList.class, open).setup().get();
        add(list, "ann@example.org");
        // A blank address is refused with the mailempty toast.
        add(list, " ");
        assertEquals(list.getString(R.string.mailempty), ShadowToast.getTextOfLatestToast());
        add(list, "bob@example.org");
        // Runs pending main-thread work before the first row's view is read.
        shadowOf(Looper.getMainLooper()).idle();
        list.getListView().showContextMenuForChild(list.getListView().getChildAt(0));
        // Item 0 of the row's context menu removes the first address, leaving only the second.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);

        // A new MailList built without any intent still lists one entry, so the addresses outlive
        // the activity.
        list = Robolectric.buildActivity(MailList.class).setup().get();
        assertEquals(1, list.getListView().getCount());
        shadowOf(list.getListView()).performItemClick(0);
        MailViewer viewer = Robolectric.buildActivity(MailViewer.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("bob@example.org", ((TextView) viewer.findViewById(R.id.address)).getText().toString());
        viewer.findViewById(R.id.send).performClick();
        // The chooser's inner intent carries the address as the scheme-specific part of its data.
        assertEquals("bob@example.org", chosen(viewer).getData().getSchemeSpecificPart());
    }

    @Test
    public void galleryPictureIsSentWithAndWithoutAddress() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The picture is made directly in AppState.rootDir, which is created first.
        File pic = new File(AppState.rootDir, "pic.png");
        AppState.rootDir.mkdirs();
        pic.createNewFile();
        GalleryView gallery = Robolectric.buildActivity(GalleryView.class, new Intent().putExtra("source", "DirContent")).setup().get();
        // fileName and path are set on the gallery directly, as if that picture were being viewed.
        gallery.fileName = "pic.png";
        gallery.path = pic.getPath();
        gallery.mailButton.performClick();
        // btnno sends without an address: no EXTRA_EMAIL, but the picture as EXTRA_STREAM.
        gallery.mailDialog.findViewById(R.id.btnno).performClick();
        Intent send = chosen(gallery);
        assertNull(send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(Uri.fromFile(pic), send.getParcelableExtra(Intent.EXTRA_STREAM));
        gallery.mailButton.performClick();
        // btnok opens MailList instead of sending.
        gallery.mailDialog.findViewById(R.id.btnok).performClick();

        MailList list = Robolectric.buildActivity(MailList.class, shadowOf(gallery).getNextStartedActivity()).setup().get();
        add(list, "ann@example.org");
        // Tapping the newly added address sends the same picture, now with that address as a
        // one-element EXTRA_EMAIL array.
        shadowOf(list.getListView()).performItemClick(0);
        send = chosen(list);
        assertArrayEquals(new String[] {"ann@example.org"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(Uri.fromFile(pic), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
