/*
 * Plays one audio entry at a time from a list read out of the bundled database, either from a
 * saved .mp3 in the LecturesAlarifi folder on external storage or streamed from its URL. It also
 * downloads the current entry to that folder in the background. onCreate builds the screen and
 * calls initAndListeners, which loads the list and reads the starting index and title from the
 * launching Intent's "position" and "Name" extras. Button clicks change track_position and call
 * play_audio, which resets the shared static player and prepares it, synchronously for a local
 * file or asynchronously for a URL. A handler loop copies the player's position into the seek bar
 * and time labels until Stop, completion or leaving the screen removes it.
 */
package com.pelterio.alerefy.lectures.audio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pelterio.alerefy.lectures.audio.free.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ShowActivity extends Activity implements View.OnClickListener,
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener,
		SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener {

	static TextView tv_Duration;
	AudioManager audioManager;
	static TextView start_time;
	/**
	 * Set in play_audio from getDuration on the player before it is reset, so it holds the
	 * previous source's length.
	 */
	long Duration;
	ImageView btnStop, btnDownload, btnhelp, btnHome, btnlist, btninfo,
			btnPrev, btnNext, btnPlayPause;
	String url;
	int surah_position;
	ProgressBar progress_download, progressbar;
	private DownloadFile downloadAsyncTask;
	private static SeekBar seekbar;
	String c_id;
	boolean isConnected;

	int duration, index;
	/**
	 * Index into list of the entry shown and played. It is set from the Intent, and Next and Prev
	 * never move it past either end of the list.
	 */
	static int track_position;
	/**
	 * mUpdateTimeTask is posted here, and every stop path removes that callback again.
	 */
	private static Handler mHandler = new Handler();
	private static Time utils;
	NotificationHelper notification;
	private DatabaseHelper helper;
	private int c_position;
	TextView txt_download, mProgressText;
	static TextView titlle;
	/**
	 * Filled by db.getAudioList(). track_position indexes it for the title, the local file name
	 * (getAudio) and the stream URL (getUrl).
	 */
	static List<Utility> list, list2, list3;
	String Name;
	DatabaseHelper db;

	/**
	 * Static, so the player, handler and these views belong to the class. Each new instance
	 * releases and replaces mPlayer in initAndListeners.
	 */
	static MediaPlayer mPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_plyer);
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		initAndListeners();

	}

	/**
	 * Must run after setContentView, since every view is looked up here. getIntent().getExtras()
	 * must not be null, or reading "position" throws.
	 */
	private void initAndListeners() {

		if (mPlayer != null) {
			mPlayer.release();
		}
		mPlayer = new MediaPlayer();
		btnhelp = (ImageView) findViewById(R.id.btnhelp);
		btnHome = (ImageView) findViewById(R.id.btnHome);
		btnlist = (ImageView) findViewById(R.id.btnlist);
		btnStop = (ImageView) findViewById(R.id.stop);

		txt_download = (TextView) findViewById(R.id.text_download);
		btnDownload = (ImageView) findViewById(R.id.download);

		progressbar = (ProgressBar) findViewById(R.id.progressBar1);
		progress_download = (ProgressBar) findViewById(R.id.progressBar2);

		progressbar.setVisibility(View.GONE);
		progress_download.setVisibility(View.GONE);

		start_time = (TextView) findViewById(R.id.starttime);
		tv_Duration = (TextView) findViewById(R.id.tv_time);
		seekbar = (SeekBar) findViewById(R.id.seekbar);
		btnPlayPause = (ImageView) findViewById(R.id.playpause);
		btnNext = (ImageView) findViewById(R.id.buttonNext);
		btnPrev = (ImageView) findViewById(R.id.buttonPrev);

		titlle = (TextView) findViewById(R.id.title1);
	
		btninfo = (ImageView) findViewById(R.id.btnIfo);

		list = new ArrayList<Utility>();

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		db = new DatabaseHelper(this);
		// An IOException from createDatabase is only printed, and the code goes on to open the
		// database anyway.
		try {
			db.createDatabase();
		} catch (IOException e) {

			e.printStackTrace();
		}
		db.openDataBase();

		// The list is read once and the database closed. Later navigation only indexes this
		// in-memory list.
		list = db.getAudioList();

		Log.d("category list", String.valueOf(list.size()));
		db.close();

		notification = new NotificationHelper(this);
	
		btnPlayPause.setOnClickListener(this);
		btnhelp.setOnClickListener(this);

		btnHome.setOnClickListener(this);
		btnlist.setOnClickListener(this);

		btninfo.setOnClickListener(this);

		btnDownload.setOnClickListener(this);

		utils = new Time();
		btnStop.setOnClickListener(this);
		btnNext.setOnClickListener(this);

		start_time.setText("00:00");
		btnDownload.setVisibility(View.VISIBLE);

		tv_Duration.setText("00:00");
		seekbar.setProgress(0);
		btnPrev.setOnClickListener(this);
		seekbar.setOnSeekBarChangeListener(this);
		mPlayer.setOnBufferingUpdateListener(this);

		// Nothing plays yet. This index is used when Play, Next or Prev is pressed.
		track_position = getIntent().getExtras().getInt("position");
		Name = getIntent().getExtras().getString("Name");

		if (Name != null) {
			titlle.setText(Name);
		}
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.btnHome:
			startActivity(new Intent(ShowActivity.this, MainActivity.class));
			break;

		case R.id.btnIfo:
			startActivity(new Intent(ShowActivity.this, About.class));
			break;

		case R.id.btnhelp:
			startActivity(new Intent(ShowActivity.this, Helpp.class));
			break;

		case R.id.btnlist:
			startActivity(new Intent(this, ListActivity.class));
			break;

		case R.id.playpause:
			// Play restarts the current entry from the beginning even while it is playing. The
			// running player is stopped and replaced, and play_audio sets it up again.
			if (mPlayer != null) {
				if (mPlayer.isPlaying()) {

					mHandler.removeCallbacks(mUpdateTimeTask);
					mPlayer.stop();
					// A stopped MediaPlayer cannot take a new data source without a reset, so it is
					// released and a fresh instance is made here for play_audio to configure.
					mPlayer.release();
					mPlayer = new MediaPlayer();

				}
			}
			play_audio(track_position);

			break;

		case R.id.stop:

			// A playing player is released and replaced by a fresh idle one, and the labels and
			// both seek bar progresses are cleared.
			if (mPlayer != null) {
				if (mPlayer.isPlaying()) {

					mPlayer.stop();
					mPlayer.release();

					mPlayer = new MediaPlayer();
					mHandler.removeCallbacks(mUpdateTimeTask);
					start_time.setText("00:00");
					tv_Duration.setText("00:00");

					seekbar.setProgress(0);
					seekbar.setSecondaryProgress(0);
					btnPlayPause.setVisibility(View.VISIBLE);
					progressbar.setVisibility(View.GONE);

				}
				// A stream that is still preparing is cancelled too, so it does not start after Stop.
				mPlayer.reset();
			}
			// These run whether or not anything was playing, so Stop also hides the progress
			// indicator of a stream that is still preparing.
			btnPlayPause.setVisibility(View.VISIBLE);
			progressbar.setVisibility(View.GONE);

			mHandler.removeCallbacks(mUpdateTimeTask);

			break;

		case R.id.buttonNext:
			// A playing player is replaced even at the last index, so Next on the last entry stops
			// playback without starting another entry.
			if (mPlayer != null) {
				if (mPlayer.isPlaying()) {

					mPlayer.reset();
					txt_download.setText(R.string.download);

					mPlayer.release();
					mPlayer = new MediaPlayer();
				}
			}
			// At the list's last index Next is disabled instead of advancing. Prev enables it
			// again.
			if (track_position == list.size() - 1) {
				btnNext.setEnabled(false);
			} else {
				// Example: with 5 entries and track_position 3, this moves to 4, the last.
				// Pressing Next again then only disables the button.
				track_position++;
				btnPrev.setEnabled(true);
	
				mHandler.removeCallbacks(mUpdateTimeTask);
				start_time.setText("00:00");
				tv_Duration.setText("00:00");

				seekbar.setProgress(0);
				txt_download.setText(R.string.download);

				Log.d("NEXT AUDIO", String.valueOf(track_position));
				play_audio(track_position);
				dismiss(track_position);

			}
			break;

		case R.id.buttonPrev:
			if (mPlayer != null) {
				if (mPlayer.isPlaying()) {
					mPlayer.reset();
					mPlayer.release();
					mPlayer = new MediaPlayer();
					txt_download.setText(R.string.download);

				}
			}
			// At index 0 Prev is disabled instead of moving below the start of the list. Next enables
			// it again.
			if (track_position == 0) {
				btnPrev.setEnabled(false);
				Log.d("TRACK POSITION ", "0");
			} else {

				track_position--;
				btnNext.setEnabled(true);
				Log.d("position is:", String.valueOf(track_position));
				mHandler.removeCallbacks(mUpdateTimeTask);
				start_time.setText("00:00");
				tv_Duration.setText("00:00");
				txt_download.setText(R.string.download);
				seekbar.setProgress(0);
				Log.d("NEXT AUDIO", String.valueOf(track_position));
				play_audio(track_position);

			}
			break;

		case R.id.download:

			// The download button is hidden until onPostExecute shows it again, so a second
			// download cannot be started while one is running.
			String audio_path = list.get(track_position).getUrl();
			String name = list.get(track_position).getAudio();

			progress_download.setVisibility(View.VISIBLE);
			btnDownload.setVisibility(View.GONE);
			downloadAsyncTask = new DownloadFile();
			downloadAsyncTask.execute(audio_path, name);

			break;

		}
	}

	private void dismiss(int position) {

	}

	@Override
	public void onBackPressed() {
		// Stops playback and the update loop and cancels any running download before the screen
		// finishes.
		super.onBackPressed();

		if (mPlayer != null) {
			if (mPlayer.isPlaying()) {
				mPlayer.stop();
				mHandler.removeCallbacks(mUpdateTimeTask);
			}
		}

		if (downloadAsyncTask != null) {
			downloadAsyncTask.cancel(true);

		}
		if (mPlayer != null) {
			mPlayer.stop();

		}
		progressbar.setVisibility(View.GONE);
		progress_download.setVisibility(View.GONE);
		mHandler.removeCallbacks(mUpdateTimeTask);

		finish();
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// percent runs from 0 to 100, the same range as the seek bar's max of 100 set in
		// play_audio, so it maps straight onto the secondary progress.
		seekbar.setSecondaryProgress(percent);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Seeks only while playing, and otherwise ignores the drop. Example: progress 50 on a
		// 200000 ms track gives 50/100 of 200 s = 100 s, so seekTo(100000).
		if (mPlayer.isPlaying()) {
			int totalDuration = mPlayer.getDuration();
			int currentPosition = utils.progressToTimer(seekBar.getProgress(),
					totalDuration);

			// forward or backward to certain seconds
			mPlayer.seekTo(currentPosition);
		}
	}

	/**
	 * Periodically updates the time labels and the seek bar
	 * */
	private Runnable mUpdateTimeTask = new Runnable() {
		@Override
		public void run() {
			// Any exception, such as from a released player, ends the loop silently, because the
			// repost at the end is then skipped.
			try {
				long totalDuration = mPlayer.getDuration();
				long currentDuration = mPlayer.getCurrentPosition();

				// Displaying Total Duration time
				tv_Duration.setText("" + utils.milliSecondsToTimer(totalDuration));
				// Displaying time completed playing
				start_time.setText(""
						+ utils.milliSecondsToTimer(currentDuration));

				// Updating progress bar
				int progress = utils.getProgressPercentage(
						currentDuration, totalDuration);

				// Example: 30000 of 120000 ms gives 30/120 s, which is 25, so the bar shows 25 of
				// its max of 100.
				seekbar.setProgress(progress);

				// Running this again after 40 milliseconds
				mHandler.postDelayed(this, 40);
			} catch (Exception e) {
			}
		}
	};

	/**
	 * Starts the loop 45 ms from now. Each tick then reposts itself every 40 ms.
	 */
	public void updateProgressBar() {
		mHandler.postDelayed(mUpdateTimeTask, 45);
	}

	/**
	 * The duration shown first comes from the player before it is reset for pos. The update loop
	 * overwrites that label once it runs.
	 */
	public void play_audio(int pos) {
		btnPlayPause.setVisibility(View.GONE);
		Duration = mPlayer.getDuration();

		String duration = formatTrackTime(Duration, false);

		if (duration != null) {
			tv_Duration.setText(duration);
		}

		// A player still preparing or played to its end takes no new data source, so it is reset
		// to idle first.
		mPlayer.reset();
		mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mPlayer.setOnCompletionListener(this);
		mPlayer.setOnBufferingUpdateListener(this);
		try {

			String track_name = list.get(pos).getAudio();

			titlle.setText(track_name);

			File sdcard = Environment.getExternalStorageDirectory();
			File audioFile = new File(sdcard.getPath() + "/LecturesAlarifi/"
					+ track_name + ".mp3");

			// A saved file named after the entry's audio field is used before the network. The
			// file is prepared on this thread and starts at once, while a URL is prepared
			// asynchronously and started in onPrepared.
			if (audioFile.exists()) {

				String PATH_TO_FILE = sdcard.toString() + "/LecturesAlarifi/"
						+ track_name + ".mp3";
				Log.d("AUDIO EXIST", track_name);
				Log.d("path from string", PATH_TO_FILE);

				mPlayer.setDataSource(PATH_TO_FILE);

				mPlayer.prepare();
				mPlayer.start();
			} else {
				Log.d("network status connected part",
						String.valueOf(isConnected));

				String audio_url = list.get(pos).getUrl();

				Log.d("Actual url is click:", String.valueOf(audio_url));
				mPlayer.setDataSource(audio_url);
				
				mPlayer.setOnPreparedListener(this);
				mPlayer.prepareAsync();
				progressbar.setVisibility(View.VISIBLE);

			}

			// A max of 100 matches the percentages from getProgressPercentage and
			// onBufferingUpdate.
			seekbar.setProgress(0);
			seekbar.setMax(100);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		updateProgressBar();
	}

	/**
	 * The returned text is always "0" + hours + ":0" + minutes + ":" + seconds. For example,
	 * 125000 ms gives "00:02:5".
	 */
	private String formatTrackTime(long milliseconds, boolean withHours) {
		int hours = (int) (milliseconds / (1000 * 60 * 60));
		int minutes = (int) (milliseconds / (1000 * 60) % 60);
		int seconds = (int) (milliseconds / 1000 % 60);

		String out = null;
		if (hours <= 0
				&& (!withHours || formatTrackTime(Duration, false).length() <= 5)) {
			out = minutes + ":";
		} else if (hours > 9) {
			out = hours + ":";
		}

		String out2 = "0" + hours + ":";
		String out3 = "0" + minutes + ":";
		return out2 + out3 + seconds;
	}

	/**
	 * Ends the streamed path of play_audio. Playback starts here once prepareAsync finishes, and
	 * the progress indicator shown meanwhile is hidden.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {

		mp.start();
		progressbar.setVisibility(View.GONE);

	}

	/**
	 * Stops a playing player and the loop and cancels any download. The static player is left in
	 * place for the next instance's initAndListeners to release.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mHandler.removeCallbacks(mUpdateTimeTask);
		if (mPlayer != null) {
			if (mPlayer.isPlaying()) {
				mHandler.removeCallbacks(mUpdateTimeTask);
				mPlayer.stop();
			}
		}
		if (downloadAsyncTask != null) {
			downloadAsyncTask.cancel(true);

		}
	}

	/**
	 * At the end of a track the loop stops and the display resets. Nothing moves on to the next
	 * entry, so playback ends until Play, Next or Prev is pressed.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		mHandler.removeCallbacks(mUpdateTimeTask);
		start_time.setText("00:00");
		tv_Duration.setText("00:00");
		seekbar.setProgress(0);
		seekbar.setSecondaryProgress(0);
		btnPlayPause.setVisibility(View.VISIBLE);
	}

	/**
	 * Takes the URL as params[0] and the file base name as params[1], and writes the response body
	 * to LecturesAlarifi/<name>.mp3 on external storage. Progress goes to the notification. It
	 * returns null on success, or the IOException text.
	 */
	private class DownloadFile extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			File outputFile = null;
			try {
				URL url_path = new URL(params[0]);
				Log.d("URL IS :", params[0]);
				String track_name = params[1];
				Log.d("MUFTI NAME IS: ", String.valueOf(params[1]));

				HttpURLConnection c = (HttpURLConnection) url_path
						.openConnection();
				c.connect();
				final int responseCode = c.getResponseCode();
				Log.d("Response From Server111111111",
						String.valueOf(responseCode));

				String PATH = Environment.getExternalStorageDirectory()
						+ "/LecturesAlarifi/";

				Log.d("Abhan", "PATH: " + PATH);
				File file = new File(PATH);
				if (!file.exists()) {
					file.mkdirs();

				}
				int totalSize = c.getContentLength();
				Log.d("total size is:", String.valueOf(totalSize));
				outputFile = new File(file, track_name + ".mp3");
				// An existing file with the same name is overwritten.
				FileOutputStream fos = new FileOutputStream(outputFile);
				InputStream is = c.getInputStream();
				byte[] buffer = new byte[1024];
				int len1 = 0;
				int total = 0;
				while ((len1 = is.read(buffer)) != -1) {
					total += len1;
					// Progress is whole percent. For example, 512 of 2048 bytes gives "25". Without a
					// known length none is shown. onProgressUpdate parses it back with
					// Integer.parseInt, so it must stay a plain integer string.
					if (totalSize > 0) {
						publishProgress("" + (total * 100L) / totalSize);
					}
					fos.write(buffer, 0, len1);
				}
				fos.flush();
				fos.close();
				is.close();

				Log.d("Response From Serve222222r", String.valueOf(responseCode));
			} catch (IOException e) {
				Log.e("download", "Error: " + e);
				// No empty or partial file is left for play_audio to prefer over the stream.
				if (outputFile != null) {
					outputFile.delete();
				}
				return e.toString();
			}
			Log.i("Download completed", "Check Your File.");
			return null;

		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the main thread and shows the download button again, which onPreExecute hid.
			super.onPostExecute(result);
			progress_download.setVisibility(View.GONE);
			btnDownload.setVisibility(View.VISIBLE);
			txt_download.setText(R.string.download);

			// result is null once the file is saved, else the error.
			Toast.makeText(ShowActivity.this, result == null ? R.string.downloadCompleted
					: R.string.downloadFailed, Toast.LENGTH_LONG).show();
			if (result == null) {
				notification.completed();
			} else {
				notification.cancel();
			}
			Log.d("Asyntask", "onPost execute call..");

		}

		@Override
		protected void onProgressUpdate(String... values) {
			notification.progressUpdate(Integer.parseInt(values[0]));

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The notification is created before any progressUpdate can reach it. onPostExecute
			// later completes or cancels it.
			notification.createNotification();

			btnDownload.setVisibility(View.GONE);
			progress_download.setVisibility(View.VISIBLE);
			txt_download.setText(R.string.startDownload);

		}

	}

}
