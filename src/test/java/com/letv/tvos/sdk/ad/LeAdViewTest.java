/*
 * Drives LeAdView under Robolectric: start sets the media service's start status and runs
 * LeAdAgent init, and show attaches a view and requests a normal ad. The tests then check which
 * player was chosen, the listener's started and completed calls, and the event codes the ad plugin
 * recorded. Time is advanced by idling the main looper; status -1 makes the view fall back to the
 * default VideoView player.
 */
package com.letv.tvos.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Message;
import android.widget.VideoView;

import com.letv.adsdk.AdSDKManager;
import com.letv.ads.bean.AdElementMime;
import com.letv.tvos.sdk.ad.view.LeAdViewDefault;
import com.letv.tvos.sdk.ad.view.LeAdViewWithCDE;
import com.letvcloud.cmf.CmfHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import testsupport.Host;

@RunWith(RobolectricTestRunner.class)
public class LeAdViewTest {
	private Activity activity;
	private AdSDKManager plugin;
	private final List<String> states = new ArrayList<String>();
	private final OnAdStateListener listener = new OnAdStateListener() {
		public void onAdPlayStarted() { states.add("started"); }
		public void onAdPlayCompleted() { states.add("completed"); }
	};

	private void start(int cdeStatus) {
		// Set before init; the tests use 0 for a started service and -1 for a failed one.
		CmfHelper.cdeStartStatus = cdeStatus;
		LeAdAgent.getInstance().init(activity.getApplicationContext(), true);
		// Runs the posted init work so the media-service state is settled before any view is
		// built.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		plugin = AdSDKManager.getInstance(activity);
		// The plugin is a shared instance, so events from an earlier test are cleared, and nextAds
		// is reset so that only tests which queue ads get them.
		plugin.events.clear();
		AdSDKManager.nextAds = null;
	}

	@After
	public void tearDown() {
		AdSDKManager.nextAds = null;
	}

	private List<Integer> eventCodes() {
		List<Integer> codes = new ArrayList<Integer>();
		for (Message m : plugin.events) codes.add(m.what);
		return codes;
	}

	private LeAdView show(LeAdView view) {
		activity.setContentView(view);
		view.showNormalAd(false, "u1", listener);
		return view;
	}

	@Test
	public void initStartsTheAdPluginAndTheMediaService() {
		start(0);
		assertEquals("1", plugin.initParams.get("isDebug"));
		assertEquals("le", plugin.initParams.get("ch"));
		assertTrue(CmfManager.getInstance().isInitComplete());
		assertTrue(CmfManager.getInstance().isCdeReady());
	}

	@Test
	public void normalAdPlaysThroughInTheCdePlayer() throws Exception {
		start(0);
		LeAdView view = show(new LeAdView(activity));
		assertTrue(view.getChildAt(0) instanceof LeAdViewWithCDE);
		Host.waitFor(() -> states.contains("started"));
		assertEquals("5", plugin.lastRequest.get("adZoneType"));
		assertEquals("game_10001", plugin.lastRequest.get("appId"));
		com.letvcloud.cmf.VideoView video = (com.letvcloud.cmf.VideoView) ((LeAdViewWithCDE) view.getChildAt(0)).getChildAt(0);
		assertTrue(video.getVideoSource().getSource().endsWith("?vid=1&custid=10001"));
		// At most four 8-second steps, 32 s in all, enough for two 15-second ads; the loop stops
		// as soon as completed arrives.
		for (int i = 0; i < 4 && !states.contains("completed"); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
		}
		// Started comes once per ad but completed only once, at the end of the whole run.
		assertEquals("[started, started, completed]", states.toString());
		// each ad: started, progress every second (one loop, not one per ad), completed
		assertEquals(2, count(eventCodes(), 201));
		assertEquals(2, count(eventCodes(), 204));
		int progress = count(eventCodes(), 217);
		// About one 217 a second over 30 seconds of play; the range 28 to 32 leaves room for ticks
		// at either edge.
		assertTrue(progress + " progress reports for two 15 s ads", progress >= 28 && progress <= 32);
	}

	@Test
	public void normalAdPlaysThroughInTheDefaultPlayerWhenTheCdeFailed() throws Exception {
		start(-1);
		LeAdView view = show(new LeAdView(activity));
		LeAdViewDefault player = (LeAdViewDefault) view.getChildAt(0);
		VideoView video = (VideoView) player.getChildAt(0);
		Host.waitFor(() -> shadowOf(video).getVideoPath() != null);
		assertTrue(shadowOf(video).getVideoPath().endsWith("letv_ad_1.mp4?vid=1"));
		MediaPlayer mp = new MediaPlayer();
		// The shadow VideoView neither prepares nor finishes on its own, so prepared and
		// completion are fired by hand; completing the first ad moves the path to the second.
		shadowOf(video).getOnPreparedListener().onPrepared(mp);
		shadowOf(video).getOnCompletionListener().onCompletion(mp);
		assertTrue(shadowOf(video).getVideoPath().endsWith("letv_ad_2.mp4?vid=2"));
		shadowOf(video).getOnPreparedListener().onPrepared(mp);
		// paused and resumed, the ad goes on playing; one tick a second reports its progress
		view.pause();
		view.resume();
		assertTrue(video.isPlaying());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		shadowOf(video).getOnCompletionListener().onCompletion(mp);
		assertEquals("[started, started, completed]", states.toString());
		// 201 at each start and 204 at each end, 202 and 203 for the pause and resume, then three
		// 217 progress codes before the final 204.
		assertEquals(Arrays.asList(201, 204, 201, 202, 203, 217, 217, 217, 204), eventCodes());
	}

	@Test
	public void playerFollowsTheMediaServiceStateAtPlayTime() throws Exception {
		start(0);
		LeAdView view = new LeAdView(activity);
		assertTrue(view.getChildAt(0) instanceof LeAdViewWithCDE);
		start(-1);
		show(view);
		Host.waitFor(() -> view.getChildAt(0) instanceof LeAdViewDefault);
	}

	@Test
	public void aNewLoadWhileWaitingForTheMediaServiceEndsTheOldWait() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		CmfManager.getInstance().init(activity);
		CmfHelper.getInstance().setOnStartStatusChangeListener(null); // the service has not answered yet
		AdSDKManager.nextAds = Arrays.asList(new AdElementMime(0, "http://127.0.0.1/a.png"));
		LeAdView view = show(new LeAdView(activity));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		view.showNormalAd(false, "u1", listener);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// Only one completed, with no started: the second showNormalAd ends the first wait instead
		// of adding another run.
		assertEquals("[completed]", states.toString());
	}

	@Test
	public void anItemThatIsNotVideoEndsTheRun() throws Exception {
		start(0);
		// A picture first, then an item that is not a video: the run ends with completed alone,
		// and no event reaches the plugin.
		AdSDKManager.nextAds = Arrays.asList(new AdElementMime(0, "http://127.0.0.1/pic.png"), new AdElementMime(1, "x?a=1"));
		show(new LeAdView(activity));
		Host.waitFor(() -> !states.isEmpty());
		assertEquals("[completed]", states.toString());
		assertTrue(plugin.events.isEmpty());
	}

	@Test
	public void pauseResumeAndBackAreReported() throws Exception {
		start(0);
		LeAdView view = show(new LeAdView(activity));
		Host.waitFor(() -> states.contains("started"));
		view.pause();
		view.resume();
		view.onBackPressed();
		List<Integer> codes = eventCodes();
		// The last three codes are pause 202, resume 203 and back 209, and back also completes the
		// run.
		assertEquals(Arrays.asList(202, 203, 209), codes.subList(codes.size() - 3, codes.size()));
		assertEquals("[started, completed]", states.toString());
	}

	@Test
	public void withoutNetworkTheAdEndsAtOnceWithAToast() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the view reports started then completed at once and shows a
		// toast.
		shadowOf(cm).setActiveNetworkInfo(null);
		show(new LeAdView(activity));
		assertEquals("[started, completed]", states.toString());
		assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
	}

	private static int count(List<Integer> codes, int code) {
		int n = 0;
		for (int c : codes) if (c == code) n++;
		return n;
	}
}
