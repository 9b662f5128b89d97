/*
 * Robolectric tests of the player's download button against a local HTTP server or a refused port.
 * A successful download saves the exact bytes and leaves a finished notification at 100% and a
 * toast. A refused connection logs the error, and an error status saves nothing and leaves no
 * notification. Each test ends with the button shown again.
 */
package com.pelterio.alerefy.lectures.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.view.View;

import com.pelterio.alerefy.lectures.audio.free.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	static File saved() {
		// Where the tests expect the first lecture to be saved: a LecturesAlarifi folder in
		// external storage, with the title plus .mp3 as the file name.
		return new File(Environment.getExternalStorageDirectory(), "LecturesAlarifi/Lecture 1.mp3");
	}

	/**
	 * The state that every outcome must return to: button visible, progress bar gone, label back
	 * to the download text.
	 */
	static void assertButtonBack(ShowActivity player) {
		assertEquals(View.VISIBLE, player.findViewById(R.id.download).getVisibility());
		assertEquals(View.GONE, player.findViewById(R.id.progressBar2).getVisibility());
		assertEquals(player.getString(R.string.download), PlayerTest.text(player, R.id.text_download));
	}

	/** Answers the only lecture's url with the status and body given. */
	static HttpServer serve(int status, byte[] body) throws IOException {
		// Port 0 takes any free port on the loopback address, and backlog 0 leaves the queue
		// length to the system.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/lecture.mp3", exchange -> {
			// Passing body.length fixes the response's Content-Length before the body is written;
			// for the 404 case the body is "Not Found".
			exchange.sendResponseHeaders(status, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		InetSocketAddress address = server.getAddress();
		// Makes this server's url the only lecture, so row 0 of the list downloads from it.
		AppTest.useLectures("http://" + address.getHostString() + ":" + address.getPort() + "/lecture.mp3");
		return server;
	}

	@Test
	public void downloadSavesTheLectureAndShowsItsProgress() throws Exception {
		// A lecture's size: past 21,474,836 bytes, bytes times 100 no longer fits an int.
		byte[] audio = new byte[21_500_000];
		// A fixed seed gives the same bytes on every run.
		new Random(1).nextBytes(audio);
		HttpServer server = serve(200, audio);
		try {
			ShowActivity player = AppTest.openPlayer(0);

			player.findViewById(R.id.download).performClick();
			// While the download runs, the bar replaces the button and the label reads
			// startDownload.
			assertEquals(View.VISIBLE, player.findViewById(R.id.progressBar2).getVisibility());
			assertEquals(View.GONE, player.findViewById(R.id.download).getVisibility());
			assertEquals(player.getString(R.string.startDownload), PlayerTest.text(player, R.id.text_download));
			AppTest.finishDownload();

			assertArrayEquals(audio, Files.readAllBytes(saved().toPath()));
			NotificationManager manager = (NotificationManager) player.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification shown = shadowOf(manager).getAllNotifications().get(0);
			// The last progress text, 100%, stays after completion, and the ongoing flag is
			// cleared.
			assertEquals("100%", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
			assertEquals(player.getString(R.string.downloadCompleted),
					shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
			assertEquals(0, shown.flags & Notification.FLAG_ONGOING_EVENT);
			assertEquals(player.getString(R.string.downloadCompleted), ShadowToast.getTextOfLatestToast());
			assertButtonBack(player);
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void aRefusedDownloadIsLoggedAndSavesNothing() throws Exception {
		// Written before openPlayer so that the list reads the refused url.
		AppTest.useLectures(AppTest.refusedUrl());
		ShowActivity player = AppTest.openPlayer(0);

		player.findViewById(R.id.download).performClick();
		AppTest.finishDownload();

		assertFalse(saved().exists());
		// The first entry under the tag "download" holds the connection error.
		assertTrue(ShadowLog.getLogsForTag("download").get(0).msg.startsWith("Error: java.net.ConnectException"));
		assertButtonBack(player);
	}

	@Test
	public void anErrorReplySavesNoFileAndSaysTheDownloadFailed() throws Exception {
		HttpServer server = serve(404, "Not Found".getBytes());
		try {
			ShowActivity player = AppTest.openPlayer(0);

			player.findViewById(R.id.download).performClick();
			AppTest.finishDownload();

			assertFalse(saved().exists());
			assertEquals(player.getString(R.string.downloadFailed), ShadowToast.getTextOfLatestToast());
			NotificationManager manager = (NotificationManager) player.getSystemService(Context.NOTIFICATION_SERVICE);
			// No notification is left, so the failed download's notification was cancelled or
			// never posted.
			assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
			assertButtonBack(player);
		} finally {
			server.stop(0);
		}
	}
}
