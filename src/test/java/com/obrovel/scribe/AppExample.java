/*
 * Launches the app under Robolectric from its launcher intent, prints the first screen's title and
 * list rows, and saves a 480 by 800 picture of it. Before the launch the shadow storage is marked
 * mounted and a Notes folder on it gets two folders and two empty files, so the list has rows to
 * show. The launcher activity is looked up through the package manager rather than named, while
 * the printing casts it to DirContent.
 */
package com.obrovel.scribe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts the app as the launcher does and shows its first screen: `mvn test -Dtest=AppExample`.
 * Robolectric stands in for the device; this example does the device's part, a mounted storage card
 * holding a few notes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppExample {
	@Test
	public void start() throws Exception {
		// Set first: DirContentTest expects the list to finish at once when storage is not
		// mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File root = new File(Environment.getExternalStorageDirectory(), "Notes");
		new File(root, "Work").mkdirs();
		new File(root, "Home").mkdirs();
		// Opening and closing a FileOutputStream leaves an empty file.
		new FileOutputStream(new File(root, "shopping.txt")).close();
		new FileOutputStream(new File(root, "ideas.chk.txt")).close();

		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// setup drives the activity through create, start and resume to a visible screen.
		Activity screen = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

		System.out.println("Title: " + screen.getTitle());
		// The cast fails unless the launcher activity is a DirContent.
		ListView list = ((DirContent) screen).getListView();
		for (int i = 0; i < list.getCount(); i++)
			System.out.println("  " + ((File) list.getItemAtPosition(i)).getName());

		View decor = screen.getWindow().getDecorView();
		// Measured and laid out by hand at exactly 480 by 800, since no window sizes the view tree
		// here.
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
		Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		// The NATIVE graphics mode on the class makes this draw real pixels into the bitmap.
		decor.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
			// PNG is lossless, so the quality of 100 does not change the output.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/app-start.png");
	}
}
