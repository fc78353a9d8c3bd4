/*
 * Robolectric tests that drive the video ad SDK against a local stub ad server through the whole
 * show path: the availability check with its background preload, showPop into the player activity,
 * a full play, an early quit, the end-page app download and a refused pop. A last test covers
 * error logs kept while the server is down. setUp resets the SDK singleton, mounts external
 * storage and starts a stub that serves a 30000-byte video. It then calls init with the same key
 * and secret and waits for a token, so every test begins authenticated. Listener callbacks collect
 * in events, and play statistics are read straight from the SDK's "videoplay" SQLite database.
 */
package com.pc.android.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.VideoView;

import com.pc.android.core.api.Pingcoo;
import com.pc.android.core.download.DownloadInfo;
import com.pc.android.core.download.DownloadManager;
import com.pc.android.core.util.Digest;
import com.pc.android.core.storage.StoragePaths;
import com.pc.android.core.request.ErrorCollectRequest;
import com.pc.android.core.service.PingCooService;
import com.pc.android.core.url.TokenCache;
import com.pc.android.stub.AdServer;
import com.pc.android.video.activity.VideoPlayActivity;
import com.pc.android.video.api.PingcooVideo;
import com.pc.android.video.api.VideoIsAvailableCallback;
import com.pc.android.video.api.VideoPlayListener;
import com.pc.android.video.bean.ErrorRecord;
import com.pc.android.video.cache.PlayStateCache;
import com.pc.android.video.db.ErrorStore;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import testsupport.Host;

@RunWith(RobolectricTestRunner.class)
public class PingcooVideoTest {
	/**
	 * Reassigned by the error-log test after it stops the first server, so tearDown stops
	 * whichever instance is current.
	 */
	private AdServer server;
	private Activity activity;
	/**
	 * Holds the listener callbacks in the order they fire; tests compare its toString, for example
	 * "[success]".
	 */
	private final List<String> events = new ArrayList<String>();

	private final VideoPlayListener playListener = new VideoPlayListener() {
		public void onVideoShowSuccess() { events.add("success"); }
		public void onVideoShowFail() { events.add("fail"); }
		public void onVideoRequestFail() { events.add("requestFail"); }
	};

	@Before
	public void setUp() throws Exception {
		Host.resetPingcoo();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The stub records every request path it gets; the request-chain test reads this list
		// through server.requests().
		server = new AdServer("key1", "secret1").start().useAsProxy();
		// The 30000-byte video is the length the preload test expects on disk. The 5000-byte body
		// is the length the end-page download test expects for the app file.
		server.setVideo(new byte[30000], 10, new byte[5000]);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		Pingcoo.getInstance().init(activity, "key1", "secret1", "channel", "user1");
		// init authenticates in the background. Waiting here for a non-empty token means the
		// start-up requests have finished before any test runs. That is why the request chain
		// checked later always begins with the start-up's ip and auth calls.
		Host.waitFor(() -> !TokenCache.getInstance().getToken().isEmpty());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void availabilityIsReportedAndTheFirstVideoPreloaded() throws Exception {
		// Each entry is either the string "disabled" or the boolean cached flag passed to
		// onAvailable.
		final List<Object> answers = new ArrayList<Object>();
		VideoIsAvailableCallback callback = new VideoIsAvailableCallback() {
			public void onDisabled() { answers.add("disabled"); }
			public void onAvailable(boolean cached) { answers.add(cached); }
		};
		// a part left from an earlier run; this server ignores the range and sends the whole file
		File cached = new File(StoragePaths.getVideoDir(activity), Digest.hash("MD5", server.videoUrl()));
		// If the 1000 leftover bytes were kept in front of the full 30000-byte body, the file
		// would be 31000 bytes. The length check below rules that out.
		Files.write(new File(cached.getPath() + ".cache").toPath(), new byte[1000]);
		PingcooVideo.getInstance().isAvailable(activity, callback);
		Host.waitFor(() -> answers.size() == 1);
		// The callback fires before the preload ends, so the first answer is onAvailable(false).
		assertEquals(false, answers.get(0));
		// The preload goes on after the answer. The finished file is named by the MD5 of the video
		// URL and has no ".cache" suffix.
		Host.waitFor(() -> cached.exists());
		assertEquals(30000, cached.length());

		// With no plays left, the next check answers onDisabled instead of onAvailable.
		server.setPlaysLeft(0);
		PingcooVideo.getInstance().isAvailable(activity, callback);
		Host.waitFor(() -> answers.size() == 2);
		assertEquals("disabled", answers.get(1));
	}

	/** showPop up to the player; returns the player with the video downloaded and prepared. */
	private ActivityController<VideoPlayActivity> showAndPrepare() throws Exception {
		PingcooVideo.getInstance().showPop(activity, playListener);
		return Host.openPingcooPlayer(activity);
	}

	@Test
	public void fullPlayReportsSuccessAndUploadsItsStats() throws Exception {
		ActivityController<VideoPlayActivity> player = showAndPrepare();
		List<String> chain = new ArrayList<String>();
		// Each path is cut to its first two segments after the leading slash. For example
		// "/auth/2/x" becomes "auth/2", and "/ip" stays "ip". Video file fetches are dropped so
		// the chain lists only API calls.
		for (String path : server.requests()) {
			String[] part = path.substring(1).split("/");
			String name = part.length > 1 ? part[0] + "/" + part[1] : part[0];
			if (!name.equals("video/files")) chain.add(name);
		}
		// after the start-up's ip and auth, showPop runs ip, auth, video init and video pop
		assertEquals("[ip, ip/info, auth/2, ip, ip/info, auth/2, video/init, video/pop]", chain.toString());

		VideoView video = Host.find(player.get().getWindow().getDecorView(), VideoView.class).get(0);
		// Runs pending main-thread work so the countdown text is drawn before the TextViews are
		// searched.
		shadowOf(Looper.getMainLooper()).idle();
		boolean countdown = false;
		for (android.widget.TextView t : Host.find(player.get().getWindow().getDecorView(), android.widget.TextView.class)) {
			countdown |= "11".contentEquals(t.getText());
		}
		assertTrue(countdown);
		// Calling the shadow's completion listener stands in for the video reaching its end, which
		// loads the end page into the last WebView.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		List<WebView> webs = Host.find(player.get().getWindow().getDecorView(), WebView.class);
		assertEquals(server.endPageUrl(), shadowOf(webs.get(webs.size() - 1)).getLastLoadedUrl());
		// A back key on the end page is consumed (returns true), finishes the player and reports
		// success exactly once.
		assertTrue(player.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("[success]", events.toString());
		assertTrue(player.get().isFinishing());

		// playRow reads the newest PLAY_COUNT row, which here belongs to this play.
		assertEquals("1", playRow("CALLBACK"));
		PlayStateCache.clearState(); // with no sync limit cached, the rows are still sent
		// The upload is awaited only after the player is destroyed.
		player.pause().stop().destroy();
		Host.waitFor(() -> server.countUploads.size() == 1);
		// Each upload is a JSON object keyed by row; the test takes the first key and checks that
		// row's fields.
		String row = server.countUploads.get(0).keys().next();
		assertEquals(1, server.countUploads.get(0).getJSONObject(row).getInt("callback"));
		assertEquals(7, server.countUploads.get(0).getJSONObject(row).getInt("w_video_id"));
		// Rows are deleted from PLAY_COUNT once the server has them.
		Host.waitFor(() -> playRowCount() == 0);
	}

	@Test
	public void quittingBeforeTheEndAsksThenReportsFailure() throws Exception {
		ActivityController<VideoPlayActivity> player = showAndPrepare();
		// This first back, during playback, brings up the end page.
		player.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// the end page comes first; a back there asks before quitting
		player.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		VideoView video = Host.find(player.get().getWindow().getDecorView(), VideoView.class).get(0);
		// The video is paused while the quit dialog is open.
		assertFalse(video.isPlaying());
		// 继续观看 closes the dialog and plays on
		dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		// The button click posts its work to the main looper; idling runs it before the dialog and
		// video states are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertTrue(video.isPlaying());

		// the end page again, then the dialog
		player.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		player.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// No callback is reported while the question is still open.
		assertTrue(events.isEmpty());
		// The negative button quits, which reports onVideoShowFail and records a non-zero quit
		// time stamp.
		dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[fail]", events.toString());
		assertFalse("0".equals(playRow("QUIT_PLAY_TIME_STAMP")));
	}

	@Test
	public void endPageDownloadLinkIsDownloadedByThePingCooService() throws Exception {
		ActivityController<VideoPlayActivity> player = showAndPrepare();
		VideoView video = Host.find(player.get().getWindow().getDecorView(), VideoView.class).get(0);
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		List<WebView> webs = Host.find(player.get().getWindow().getDecorView(), WebView.class);
		WebView endPage = webs.get(webs.size() - 1);
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).checkActivities(true); // a TV with no browser for the link
		shadowOf(endPage).getDownloadListener().onDownloadStart(server.appUrl(), "", "", "application/vnd.android.package-archive", 5000);
		// With checkActivities on, Robolectric throws when no activity resolves an intent, so the
		// link cannot open in a browser and the download falls back to the service. Turning it off
		// again lets the later install intent through.
		shadowOf(app).checkActivities(false);
		// The download start is counted in the newest play row.
		assertEquals("1", playRow("DOWNLOAD_START_FREQUENCY"));

		// Robolectric only records started services, so the test takes the intent and runs the
		// service itself on the next line.
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(PingCooService.ACTION, service.getAction());
		DownloadInfo info = (DownloadInfo) service.getSerializableExtra("info");
		Robolectric.buildService(PingCooService.class, service).create().startCommand(0, 1);
		DownloadManager.getInstance().release(); // while the download runs
		// The install activity starts only once the download has ended, so its appearance marks
		// the end of the download.
		Host.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file named in the service's DownloadInfo holds the stub's full 5000-byte app body.
		assertEquals(5000, info.getFile().length());
		Thread.sleep(200); // the task's end, after the released manager
		// Drains main-thread work posted at the end of the task before tearDown stops the server.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void popRefusedByTheServerReportsRequestFailure() throws Exception {
		// With no plays left, the server refuses the pop, so showPop reports onVideoRequestFail.
		server.setPlaysLeft(0);
		PingcooVideo.getInstance().showPop(activity, playListener);
		Host.waitFor(() -> !events.isEmpty());
		assertEquals("[requestFail]", events.toString());
		// No activity was started, so the player never opened.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void errorsAreKeptWhileTheServerFailsAndClearedOnceSent() throws Exception {
		// With the server stopped, this first report cannot be sent, so the record stays in
		// ErrorStore.
		server.stop();
		new ErrorCollectRequest(activity, new ErrorRecord("video_play", "", "broken", 20302003, 100, "u")).execute();
		Host.waitFor(() -> ErrorStore.getInstance(activity).getAll().size() == 1);

		// Once a server is back, the next report carries the stored record as well, so the log
		// holds 2 entries.
		server = new AdServer("key1", "secret1").start().useAsProxy();
		new ErrorCollectRequest(activity, new ErrorRecord("video_down", "", "cut", 20302002, 200, "u")).execute();
		Host.waitFor(() -> server.errorLogs.size() == 1);
		assertEquals(2, server.errorLogs.get(0).length());
		// Entries are keyed by the record's fifth constructor argument: the first record's 100
		// becomes key "100".
		assertEquals("video_play", server.errorLogs.get(0).getJSONObject("100").getString("interface"));
		// The store is emptied only after a successful send.
		Host.waitFor(() -> ErrorStore.getInstance(activity).getAll().isEmpty());
	}

	/**
	 * Opens read-only the database the SDK writes its play counts to; each helper opens and closes
	 * its own handle.
	 */
	private SQLiteDatabase playDb() {
		File db = activity.getDatabasePath("videoplay");
		return SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
	}

	private String playRow(String column) {
		SQLiteDatabase db = playDb();
		// The column name is joined into the SQL as given; callers pass only fixed column names.
		// Ordering by _ID descending picks the newest row.
		Cursor c = db.rawQuery("select " + column + " from PLAY_COUNT order by _ID desc limit 1", null);
		// Fails the test when PLAY_COUNT has no row.
		assertTrue(c.moveToFirst());
		String value = c.getString(0);
		c.close();
		db.close();
		return value;
	}

	private int playRowCount() {
		SQLiteDatabase db = playDb();
		Cursor c = db.rawQuery("select count(*) from PLAY_COUNT", null);
		// count(*) always yields exactly one row, so moveToFirst needs no check.
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		db.close();
		return n;
	}
}
