/*
 * Helpers shared by the Robolectric tests. waitFor polls a condition while running the main
 * looper, and find walks a view tree. resetPingcoo clears the Pingcoo SDK's statics by reflection
 * before an activity is built. openPingcooPlayer and finishPingcooPlayer are called in that order
 * on the player the activity started, and the controller the first returns is passed to the
 * second.
 */
package testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.pc.android.video.activity.VideoPlayActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * What the host (a TV, here Robolectric) does around the app: runs the main looper while work
 * goes on elsewhere, plays videos, and starts the SDKs afresh for each test.
 */
public class Host {

	/**
	 * Checks the condition before each round, so a condition that already holds returns at once.
	 * Each round runs the main looper's queue, then sleeps 10 ms so other threads can progress.
	 * The round after 15 s have passed fails the test.
	 */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	/**
	 * Depth-first search with the root first; the root itself is included when it matches.
	 */
	public static <T extends View> List<T> find(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root)) found.add(type.cast(root));
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(find(((ViewGroup) root).getChildAt(i), type));
		}
		return found;
	}

	/** The Pingcoo SDK keeps singletons over the app's context; each test starts them afresh. */
	public static void resetPingcoo() throws Exception {
		for (String name : new String[] {"core.api.Pingcoo", "core.url.TokenCache", "core.url.DeviceParams",
				"core.util.ScreenUtils", "core.init.SdkInitializer", "core.download.FileDownloader",
				"core.download.DownloadManager", "video.api.PingcooVideo", "video.db.PlayCountDao", "video.db.ErrorStore"}) {
			// Each named class needs a static field called instance, otherwise the reflection
			// throws and the test fails. Setting it to null makes the next use create a new
			// singleton.
			java.lang.reflect.Field f = Class.forName("com.pc.android." + name).getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		java.lang.reflect.Field click = com.pc.android.core.util.ClickUtil.class.getDeclaredField("lastClick");
		click.setAccessible(true);
		// Puts the last-click time back to a fixed value, so one test's click time does not carry
		// into the next.
		click.set(null, -10000L);
		com.pc.android.video.cache.PlayStateCache.clearState();
	}

	/** Opens the Pingcoo player that activity started, and plays its video once it is downloaded. */
	public static ActivityController<VideoPlayActivity> openPingcooPlayer(Activity activity) throws Exception {
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		// getNextStartedActivity removes the intent that peek only looked at, so a later call
		// waits for a new one.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<VideoPlayActivity> player = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
		VideoView video = find(player.get().getWindow().getDecorView(), VideoView.class).get(0);
		// The path is set only once the player has its video, so this waits for that.
		waitFor(() -> shadowOf(video).getVideoPath() != null);
		String path = shadowOf(video).getVideoPath();
		// Registers a 10000 ms duration with no preparation delay for this path; ShadowMediaPlayer
		// rejects setDataSource for a source it has no info for.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(10000, 0));
		MediaPlayer mp = new MediaPlayer();
		mp.setDataSource(path);
		mp.prepare();
		// The shadow VideoView plays nothing, so the player's prepared listener is called by hand
		// with a player that is already prepared.
		shadowOf(video).getOnPreparedListener().onPrepared(mp);
		return player;
	}

	/** The video's end, then back on its end page. */
	public static void finishPingcooPlayer(ActivityController<VideoPlayActivity> player) {
		VideoView video = find(player.get().getWindow().getDecorView(), VideoView.class).get(0);
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		// Back is pressed after completion, while the player shows its end page.
		player.get().onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
				new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
	}
}
