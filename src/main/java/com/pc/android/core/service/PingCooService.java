/*
 * Started service that runs app downloads for ads. onStartCommand registers the task with
 * DownloadManager and starts it with this service as the callback; the callbacks then update one
 * notification per task id and, on finish, open the package installer. The notification channel is
 * made once in onCreate, before any notify call can use it.
 */
package com.pc.android.core.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import com.pc.android.core.callback.DownloadCallback;
import com.pc.android.core.download.DownloadInfo;
import com.pc.android.core.download.DownloadManager;

import java.io.File;

/**
 * Downloads the app an ad links to (action "pingcoo.service.action", extra "info": a
 * DownloadInfo), shows the progress in a notification and opens the installer for the finished
 * file.
 */
public class PingCooService extends Service implements DownloadCallback {

	public static final String ACTION = "pingcoo.service.action";
	private static final String CHANNEL = "pingcoo_download";

	private NotificationManager notifications;

	@Override
	public void onCreate() {
		super.onCreate();
		notifications = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Channels exist only from API 26, matching the builder choice in notify.
		if (Build.VERSION.SDK_INT >= 26) {
			notifications.createNotificationChannel(
					new NotificationChannel(CHANNEL, "Download", NotificationManager.IMPORTANCE_LOW));
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && ACTION.equals(intent.getAction())) {
			// Intents without this action or without the extra are ignored.
			DownloadInfo info = (DownloadInfo) intent.getSerializableExtra("info");
			// A task already running for the same id is not started twice.
			if (info != null && DownloadManager.getInstance().addTask(info)) {
				// This service receives the start, progress and finish callbacks.
				DownloadManager.getInstance().download(info, this);
			}
		}
		// The system won't recreate the service after killing it, so an interrupted download isn't
		// restarted here.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding isn't supported; the service is only started.
		return null;
	}

	/**
	 * The task id is the notification id, so each download keeps one notification that later calls
	 * replace; ongoing shows a 0 to 100 bar and keeps it from being swiped away, while false
	 * leaves a final entry without a bar.
	 */
	private void notify(DownloadInfo info, String text, int progress, boolean ongoing) {
		Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(this, CHANNEL)
				: new Notification.Builder(this);
		builder.setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle(info.getFile().getName())
				.setContentText(text).setOngoing(ongoing);
		if (ongoing) {
			builder.setProgress(100, progress, false);
		}
		notifications.notify(info.getTaskId(), builder.build());
	}

	@Override
	public void onDownloadStart(DownloadInfo info) {
		notify(info, "正在下载", 0, true);
	}

	@Override
	public void onDownloadProgress(DownloadInfo info, int progress) {
		// A progress of 42 shows "42%" in the text and the bar at 42 of 100.
		notify(info, "正在下载 " + progress + "%", progress, true);
	}

	@Override
	public void onDownloadFinish(DownloadInfo info) {
		File file = info.getFile();
		// An absent or empty file counts as failure and leaves a non-ongoing failure notification.
		if (!file.exists() || file.length() == 0) {
			notify(info, "下载失败", 0, false);
			return;
		}
		// The progress notification is removed before the installer opens.
		notifications.cancel(info.getTaskId());
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// Needed because the activity is started from a Service context, not an Activity.
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(install);
	}
}
