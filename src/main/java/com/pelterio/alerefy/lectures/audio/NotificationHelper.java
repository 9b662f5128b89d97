/*
 * Shows one download notification. createNotification builds an ongoing one at 0%, progressUpdate
 * reposts it with a new percent, and completed or cancel ends it. All of these share one builder
 * and one id, so each post replaces the one before.
 */
package com.pelterio.alerefy.lectures.audio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.pelterio.alerefy.lectures.audio.free.R;

/**
 * The download's notification: ongoing while it shows the progress in percent, then finished with
 * the last percent still shown, or cancelled when the download fails.
 */
public class NotificationHelper {

	private static final String CHANNEL_ID = "download";
	private static final int NOTIFICATION_ID = 1;

	private final Context context;
	private final NotificationManager manager;
	private Notification.Builder builder;

	public NotificationHelper(Context context) {
		this.context = context;
		manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
				context.getString(R.string.download), NotificationManager.IMPORTANCE_LOW));
	}

	/**
	 * Must run before progressUpdate or completed, because both use the builder set here.
	 */
	public void createNotification() {
		builder = new Notification.Builder(context, CHANNEL_ID)
				.setSmallIcon(R.drawable.ic_notify)
				.setContentTitle(context.getString(R.string.startDownload))
				.setOngoing(true);
		progressUpdate(0);
	}

	public void progressUpdate(int percent) {
		// The bar's maximum is 100, so percent is used as it is: 42 draws the bar at 42 of 100
		// with the text "42%".
		builder.setProgress(100, percent, false).setContentText(percent + "%");
		manager.notify(NOTIFICATION_ID, builder.build());
	}

	public void completed() {
		// A zero maximum and progress remove the bar, while the content text keeps the last
		// percent.
		builder.setContentTitle(context.getString(R.string.downloadCompleted))
				.setProgress(0, 0, false)
				.setOngoing(false);
		manager.notify(NOTIFICATION_ID, builder.build());
	}

	public void cancel() {
		manager.cancel(NOTIFICATION_ID);
	}
}
