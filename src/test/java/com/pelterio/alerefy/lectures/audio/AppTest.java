/*
 * Robolectric tests of the launcher, the lecture list and a row tap. They also hold helpers that
 * the other test classes share: tapping navigation buttons, opening the player as a list tap does,
 * replacing the lecture database, making an unreachable url and waiting out a download.
 */
package com.pelterio.alerefy.lectures.audio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.pelterio.alerefy.lectures.audio.free.R;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/** Taps Home, List, About and Help on a screen and checks which activity each one starts. */
	static void assertNavigation(Activity screen) {
		int[] buttons = {R.id.btnHome, R.id.btnlist, R.id.btnIfo, R.id.btnhelp};
		// This array runs parallel to buttons: the button at index i must start the class at index
		// i.
		Class<?>[] opened = {MainActivity.class, ListActivity.class, About.class, Helpp.class};
		for (int i = 0; i < buttons.length; i++) {
			screen.findViewById(buttons[i]).performClick();
			Intent started = shadowOf(screen).getNextStartedActivity();
			// The started intent names its target only by class name, so the names are compared.
			assertEquals(opened[i].getName(), started.getComponent().getClassName());
		}
	}

	/** Opens the player as a tap on a row of the list does. */
	static ShowActivity openPlayer(int row) {
		ListActivity list = Robolectric.buildActivity(ListActivity.class).setup().get();
		shadowOf((ListView) list.findViewById(R.id.listView1)).performItemClick(row);
		Intent intent = shadowOf(list).getNextStartedActivity();
		// Passing the list's intent lets ShowActivity read the row's extras just as it would after
		// a real tap.
		return Robolectric.buildActivity(ShowActivity.class, intent).setup().get();
	}

	/** Puts the app's database in place with one lecture, "Lecture n", for each url. */
	static void useLectures(String... urls) {
		// This is the file that DatabaseHelper opens. Because createDatabase copies the bundled
		// database only when no file exists, these rows replace it for the test, and this must run
		// before a ListActivity is built.
		File file = RuntimeEnvironment.getApplication().getDatabasePath("lectures.db");
		file.getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		// The columns match what getAudioList selects. _id as INTEGER PRIMARY KEY numbers the rows
		// 1, 2, 3 in insert order, so urls "a" and "b" become Lecture 1 with a and Lecture 2 with
		// b, in that order.
		db.execSQL("CREATE TABLE lectures (_id INTEGER PRIMARY KEY, audio TEXT, url TEXT)");
		for (int i = 0; i < urls.length; i++) {
			db.execSQL("INSERT INTO lectures (audio, url) VALUES (?, ?)",
					new Object[] {"Lecture " + (i + 1), urls[i]});
		}
		db.close();
	}

	/** A loopback url on a port that nothing listens on. */
	static String refusedUrl() throws IOException {
		// Port 0 takes a free port. The socket closes when the try block ends, so a connection to
		// the returned url is refused.
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			return "http://" + closed.getInetAddress().getHostAddress() + ":" + closed.getLocalPort() + "/lecture.mp3";
		}
	}

	/** Waits for the started download's background work, then runs what it posted. */
	static void finishDownload() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		// SERIAL_EXECUTOR runs one task at a time in order, so the latch counts down only after a
		// download queued earlier on it has ended. The wait gives up after 10 seconds.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		done.await(10, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launcherOpensHomeWhoseButtonsOpenEachScreen() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity home = Robolectric.buildActivity(launcher, launch).setup().get();

		assertEquals(MainActivity.class, home.getClass());
		System.out.println("Launcher opened " + home.getLocalClassName());
		assertNavigation(home);
	}

	@Test
	public void listShowsTheBundledLectures() {
		ListActivity list = Robolectric.buildActivity(ListActivity.class).setup().get();
		ListView view = list.findViewById(R.id.listView1);

		// There is no useLectures here, so the bundled database is read, and the test expects
		// three lectures in it.
		assertEquals(3, view.getAdapter().getCount());
		for (int i = 0; i < 3; i++) {
			TextView row = view.getAdapter().getView(i, null, view).findViewById(R.id.textView1);
			assertEquals("Lecture " + (i + 1), row.getText().toString());
		}
	}

	@Test
	public void tappingARowOpensThePlayerWithItsTitleAndPosition() {
		ListActivity list = Robolectric.buildActivity(ListActivity.class).setup().get();
		ListView view = list.findViewById(R.id.listView1);

		shadowOf(view).performItemClick(1);

		Intent started = shadowOf(list).getNextStartedActivity();
		assertEquals(ShowActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(1, started.getIntExtra("position", -1));
		assertEquals("Lecture 2", started.getStringExtra("Name"));
	}
}
