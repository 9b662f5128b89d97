/*
 * Robolectric tests of the player screen, with MediaPlayer shadowed to act more like a device.
 * They cover play, which streams or uses a downloaded copy; stop and the end of a lecture
 * resetting the labels; next and prev walking the list and disabling at its ends; the seek bar
 * seeking; and back stopping playback. Every lecture url is registered with a 90 s duration and a
 * 100 ms preparation, so the tests move the main looper clock to reach each state.
 */
package com.pelterio.alerefy.lectures.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelterio.alerefy.lectures.audio.free.R;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The shadow applies to every MediaPlayer created during these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerTest.DeviceMediaPlayer.class)
public class PlayerTest {

	/**
	 * A device's MediaPlayer answers 0 for the duration of a player with no data source, and takes a
	 * data source only while idle.
	 */
	@Implements(MediaPlayer.class)
	public static class DeviceMediaPlayer extends ShadowMediaPlayer {
		@Implementation
		@Override
		protected int getDuration() {
			return getMediaInfo() == null ? 0 : super.getDuration();
		}

		@Override
		public void setDataSource(DataSource source) throws IOException {
			// Any setDataSource call outside IDLE fails the test that caused it.
			if (getState() != State.IDLE) {
				throw new IllegalStateException("setDataSource in state " + getState());
			}
			super.setDataSource(source);
		}
	}

	/**
	 * The tests expect the bundled lectures' urls to be this prefix plus 1, 2 or 3 and ".mp3".
	 */
	static final String URL = "http://lectures.example/lecture";

	/** Every lecture lasts 90 s and takes 100 ms to prepare. */
	static void register(String source) {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new MediaInfo(90_000, 100));
	}

	@Before
	public void registerLectures() {
		for (int i = 1; i <= 3; i++) {
			register(URL + i + ".mp3");
		}
	}

	static void idle(long millis) {
		// Advances the main looper's clock by millis and runs every message that falls due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static String text(ShowActivity player, int id) {
		return ((TextView) player.findViewById(id)).getText().toString();
	}

	static void assertSource(String source) {
		// ShowActivity keeps its player in the static mPlayer, which is what each test inspects.
		assertEquals(DataSource.toDataSource(source), shadowOf(ShowActivity.mPlayer).getDataSource());
	}

	static void assertIdle(ShowActivity player) {
		// The reset labels read "00:00", not the "0:00" that Time.milliSecondsToTimer gives for
		// zero.
		assertEquals("00:00", text(player, R.id.starttime));
		assertEquals("00:00", text(player, R.id.tv_time));
		assertEquals(0, ((SeekBar) player.findViewById(R.id.seekbar)).getProgress());
		assertEquals(View.VISIBLE, player.findViewById(R.id.playpause).getVisibility());
	}

	@Test
	public void playStreamsTheLectureAndTheLabelsFollowIt() {
		ShowActivity player = AppTest.openPlayer(1);
		player.findViewById(R.id.playpause).performClick();

		assertSource(URL + "2.mp3");
		// Until preparation ends, the spinner shows and the play button is hidden.
		assertEquals(View.VISIBLE, player.findViewById(R.id.progressBar1).getVisibility());
		assertEquals(View.GONE, player.findViewById(R.id.playpause).getVisibility());

		// 100 ms to prepare, then 45.5 s of play: 45 whole seconds of 90 give the label "0:45" and
		// a bar of 45 * 100 / 90 = 50.
		idle(100 + 45_500);
		assertTrue(ShowActivity.mPlayer.isPlaying());
		assertEquals(View.GONE, player.findViewById(R.id.progressBar1).getVisibility());
		assertEquals("Lecture 2", text(player, R.id.title1));
		assertEquals("0:45", text(player, R.id.starttime));
		assertEquals("1:30", text(player, R.id.tv_time));
		assertEquals(50, ((SeekBar) player.findViewById(R.id.seekbar)).getProgress());
	}

	@Test
	public void playUsesTheDownloadedCopyWhenThereIsOne() throws Exception {
		// The same path that DownloadTest saves to, named after lecture 2's title; registering it
		// lets the shadow prepare the file.
		File copy = new File(Environment.getExternalStorageDirectory(), "LecturesAlarifi/Lecture 2.mp3");
		copy.getParentFile().mkdirs();
		copy.createNewFile();
		register(copy.getPath());
		ShowActivity player = AppTest.openPlayer(1);

		player.findViewById(R.id.playpause).performClick();

		// The local copy is used instead of the url.
		assertSource(copy.getPath());
		assertTrue(ShowActivity.mPlayer.isPlaying());
	}

	@Test
	public void stopEndsPlaybackAndResetsTheScreen() {
		ShowActivity player = AppTest.openPlayer(0);
		player.findViewById(R.id.playpause).performClick();
		idle(5_000);
		MediaPlayer playing = ShowActivity.mPlayer;

		player.findViewById(R.id.stop).performClick();
		idle(1_000);

		assertFalse(playing.isPlaying());
		// END means the stopped player was released, not just paused.
		assertEquals(State.END, shadowOf(playing).getState());
		assertIdle(player);
	}

	@Test
	public void pressesWhileAStreamPreparesOrAfterItsEndPlayTheLectureShown() {
		ShowActivity player = AppTest.openPlayer(0);
		View play = player.findViewById(R.id.playpause);
		play.performClick();
		player.findViewById(R.id.stop).performClick();
		idle(1_000);
		assertFalse(ShowActivity.mPlayer.isPlaying());

		// Next is pressed while lecture 1 is still preparing, and the lecture then shown, lecture
		// 2, is the one that plays.
		play.performClick();
		player.findViewById(R.id.buttonNext).performClick();
		idle(1_000);
		assertSource(URL + "2.mp3");
		assertTrue(ShowActivity.mPlayer.isPlaying());

		// After 90 s lecture 2 has ended, and play must start it again.
		idle(90_000);
		play.performClick();
		idle(1_000);
		assertTrue(ShowActivity.mPlayer.isPlaying());
	}

	@Test
	public void nextAndPrevWalkTheListAndStopAtItsEnds() {
		ShowActivity player = AppTest.openPlayer(1);
		player.findViewById(R.id.playpause).performClick();
		idle(1_000);
		MediaPlayer first = ShowActivity.mPlayer;

		player.findViewById(R.id.buttonNext).performClick();
		// Next releases the old player at once and sets the next url on a new one.
		assertEquals(State.END, shadowOf(first).getState());
		assertSource(URL + "3.mp3");
		assertEquals("Lecture 3", text(player, R.id.title1));
		idle(1_000);
		player.findViewById(R.id.buttonNext).performClick();
		// On the last row next is disabled and the title stays the same.
		assertFalse(player.findViewById(R.id.buttonNext).isEnabled());
		assertEquals("Lecture 3", text(player, R.id.title1));

		player.findViewById(R.id.buttonPrev).performClick();
		assertTrue(player.findViewById(R.id.buttonNext).isEnabled());
		assertSource(URL + "2.mp3");
		idle(1_000);
		player.findViewById(R.id.buttonPrev).performClick();
		assertSource(URL + "1.mp3");
		assertEquals("Lecture 1", text(player, R.id.title1));
		idle(1_000);
		player.findViewById(R.id.buttonPrev).performClick();
		assertFalse(player.findViewById(R.id.buttonPrev).isEnabled());
		assertEquals("Lecture 1", text(player, R.id.title1));
		player.findViewById(R.id.buttonNext).performClick();
		assertTrue(player.findViewById(R.id.buttonPrev).isEnabled());
	}

	@Test
	public void releasingTheSeekBarMovesPlaybackToThatPercentage() {
		ShowActivity player = AppTest.openPlayer(0);
		player.findViewById(R.id.playpause).performClick();
		idle(1_000);
		SeekBar bar = player.findViewById(R.id.seekbar);

		bar.setProgress(50);
		// setProgress alone does not call onStopTrackingTouch, so the test calls it as a released
		// drag would.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		shadowOf(Looper.getMainLooper()).idle();

		// 50% of 90 000 ms is 45 s, and progressToTimer gives whole seconds, so the position is 45
		// 000.
		assertEquals(45_000, ShowActivity.mPlayer.getCurrentPosition());
	}

	@Test
	public void theEndOfALectureResetsTheScreen() {
		ShowActivity player = AppTest.openPlayer(0);
		player.findViewById(R.id.playpause).performClick();

		// 100 ms of preparation, 90 s of play and 1 s more for the completion to be handled.
		idle(100 + 90_000 + 1_000);

		assertFalse(ShowActivity.mPlayer.isPlaying());
		assertIdle(player);
	}

	@Test
	public void backStopsPlaybackCancelsTheDownloadAndCloses() throws Exception {
		// A refused url makes the download fail, and registering it still lets playback prepare.
		String url = AppTest.refusedUrl();
		AppTest.useLectures(url);
		register(url);
		ShowActivity player = AppTest.openPlayer(0);
		player.findViewById(R.id.playpause).performClick();
		idle(1_000);
		player.findViewById(R.id.download).performClick();

		// Back comes while the download is still queued or running.
		player.onBackPressed();
		AppTest.finishDownload();

		assertFalse(ShowActivity.mPlayer.isPlaying());
		assertTrue(player.isFinishing());
		// There is no completion toast, and the test expects the notification posted at the start
		// to be still ongoing.
		assertFalse(ShadowToast.showedToast(player.getString(R.string.downloadCompleted)));
		NotificationManager manager = (NotificationManager) player.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(manager).getAllNotifications().get(0);
		assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		MediaPlayer left = ShowActivity.mPlayer;
		// Opening a new player releases the one left in mPlayer.
		AppTest.openPlayer(0);
		assertEquals(State.END, shadowOf(left).getState());
	}

	@Test
	public void navigationButtonsOpenEachScreen() {
		AppTest.assertNavigation(AppTest.openPlayer(0));
	}
}
