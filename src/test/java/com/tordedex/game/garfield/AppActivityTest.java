/*
 * Robolectric tests of the game's host activity with both a stub game server and a stub ad server.
 * The game talks to Java through Call.callJava with "code#args" strings, and its answers are
 * recorded by JavaHelper as name/value actions that the helpers poll for. The tests cover start-up
 * of the engine view, login, purchases through the TV SDK's test hooks, full-screen video, save,
 * load and CD-key calls, remote key mapping, and two ad paths chosen by the static ID_VedioAds.
 * Much of this state is static, so setUp resets each piece before every test. Tests that need a
 * non-default ID_VedioAds set it before launch.
 */
package com.tordedex.game.garfield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.letv.adsdk.AdSDKManager;
import com.letv.ads.bean.AdElementMime;
import com.letv.tvos.sdk.ad.LeAdView;
import com.letvcloud.cmf.CmfHelper;
import com.letvcloud.cmf.MediaSource;
import com.pc.android.core.url.TokenCache;
import com.pc.android.stub.AdServer;
import com.sj.callJava.Call;
import com.sj.callJava.JavaHelper;
import com.tordedex.stub.GameServer;
import com.tordedex.tv.sdk.TVSDKClient;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import testsupport.Host;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	private GameServer gameServer;
	private AdServer adServer;
	private ActivityController<AppActivity> controller;
	private AppActivity activity;

	@Before
	public void setUp() throws Exception {
		Host.resetPingcoo();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		gameServer = new GameServer("YOUR_GAME_PRIVATE_KEY").start(GameServer.DEFAULT_PORT);
		// The stub accepts the key and secret the activity initialises the ad SDK with, so auth
		// succeeds and a token arrives.
		adServer = new AdServer("YOUR_PINGCOO_APP_KEY", "YOUR_PINGCOO_APP_SECRET").start().useAsProxy();
		adServer.setVideo(new byte[20000], 10, new byte[100]);
		// Empties the recorded actions so each test sees only its own answers.
		JavaHelper.clear();
		TVSDKClient.setPaidForTest(false);
		// These statics outlive a test, so each is reset here to its default.
		AppActivity.isPlayVideo = false;
		AppActivity.isSkipVideo = false;
		AppActivity.ID_VedioAds = 1;
		AdSDKManager.nextAds = null;
		CmfHelper.cdeStartStatus = 0;
	}

	private void launch() throws Exception {
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void tearDown() {
		gameServer.stop();
		adServer.stop();
		AppActivity.ID_VedioAds = 1;
	}

	/** The value of the first action of this name the game is handed, waiting for it. */
	private static String action(String name) throws Exception {
		List<String> values = actions(name, 1);
		return values.get(0);
	}

	/**
	 * Polls until at least count actions of this name exist and returns their values in arrival
	 * order. The list is rebuilt on each poll, so nothing is counted twice.
	 */
	private static List<String> actions(String name, int count) throws Exception {
		List<String> values = new ArrayList<String>();
		Host.waitFor(() -> {
			values.clear();
			for (String[] a : JavaHelper.actions()) if (a[0].equals(name)) values.add(a[1]);
			return values.size() >= count;
		});
		return values;
	}

	private View content() {
		// The first child of android.R.id.content is the view the activity set as its content.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void startUpSetsUpTheSdksAndShowsTheEngine() throws Exception {
		launch();
		Host.waitFor(() -> !TokenCache.getInstance().getToken().isEmpty());
		assertEquals("YOUR_CP_ID", AppActivity.platformId);
		assertTrue(AppActivity.account.startsWith("tv_"));
		// Start-up shows the engine's frame layout as content, with the GL surface as its first
		// child.
		assertSame(Cocos2dxActivity.mFrameLayout, content());
		assertSame(Cocos2dxGLSurfaceView.getInstance(), Cocos2dxActivity.mFrameLayout.getChildAt(0));
	}

	@Test
	public void loginHandsTheAccountToTheGame() throws Exception {
		launch();
		// The number before '#' selects the command; "0#" logs in with no arguments.
		Call.callJava("0#");
		assertEquals(AppActivity.account, action("login"));
	}

	@Test
	public void purchaseIsAnsweredUnpaidWithADialogAndPaidOnlyWhenSet() throws Exception {
		launch();
		// An unpaid purchase answers "toupOrder false". The order code ends in "0300", the same
		// four-character tail the unfinished-order test reads back.
		Call.callJava("2#3");
		assertEquals("toupOrder false", action("buy"));
		assertEquals("tvp100022004", TVSDKClient.lastOrder.get("productId"));
		assertTrue(TVSDKClient.lastOrder.get("orderCode").endsWith("0300"));
		// The failure dialog appears after the answer, so the test waits for it.
		Host.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals("支付失败", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());

		TVSDKClient.setPaidForTest(true);
		Call.callJava("2#150");
		// Actions are not cleared between the two buys, so the paid answer is the second "buy"
		// value.
		assertEquals("success", actions("buy", 2).get(1));
		assertEquals("tvp100022002", TVSDKClient.lastOrder.get("productId"));
	}

	@Test
	public void unfinishedOrdersAreHandedOverByTheirLastFourCharacters() throws Exception {
		launch();
		// Only the last four characters of each order ID, "0300" and "0100", reach the game, in
		// the order they were added.
		TVSDKClient.addUnfinishedOrderForTest("tv_1" + "2026-12-1206:00:00" + "5" + "0300");
		TVSDKClient.addUnfinishedOrderForTest("tv_1" + "2026-12-1206:01:00" + "17" + "0100");
		Call.callJava("-1#");
		assertEquals("[0300, 0100]", actions("getUnfinishedOrderId", 2).toString());
	}

	@Test
	public void exitClosesTheTvSdkThenEndsTheGame() throws Exception {
		launch();
		AppActivity.messageHandler.sendEmptyMessage(AppActivity.STAGE_EXIT);
		// The exit message hands the game an "end" action with an empty value.
		assertEquals("", action("end"));
	}

	@Test
	public void videoPlaysFullScreenAndGivesTheGameBackItsFrame() throws Exception {
		launch();
		// the URL runs up to the last '#'
		Call.callJava("1#http://127.0.0.1/intro.mp4#start#4");
		shadowOf(Looper.getMainLooper()).idle();
		// Only the text after the last '#' is the reply value, so the URI keeps its "#start".
		FullScreenVideoView video = (FullScreenVideoView) activity.findViewById(R.id.myvideoView1);
		assertEquals("http://127.0.0.1/intro.mp4#start", shadowOf(video).getVideoURIString());
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		// On completion the game gets the trailing "4" back as "endVideo" and the engine frame is
		// restored as content.
		assertEquals("4", action("endVideo"));
		assertSame(Cocos2dxActivity.mFrameLayout, content());
	}

	@Test
	public void gameServerCallsSaveLoadAndRedeem() throws Exception {
		launch();
		Call.callJava("10#saveGameData#3|level=4&coins=120 gold|");
		// A save answers with the name and an empty result. The load of slot 3 answers with the
		// data, "true" and the slot, joined by '|'.
		assertEquals("saveGameData#", action("httpConnection"));
		Call.callJava("10#getGameData#3");
		assertEquals("getGameData#level=4&coins=120 gold|true|3", actions("httpConnection", 2).get(1));

		gameServer.addCdKey("GIFT1", "p7", "sword", "2");
		Call.callJava("10#getCDKeyReward#GIFT1");
		// A known CD key answers "1|p7,2|"; an unknown one answers "noGift".
		assertEquals("getCDKeyReward#1|p7,2|", actions("httpConnection", 3).get(2));
		Call.callJava("10#getCDKeyReward#NOPE");
		assertEquals("getCDKeyReward#noGift", actions("httpConnection", 4).get(3));

		Call.callJava("10#saveGameCount#2|5");
		// Waiting for the fifth answer makes sure the count has reached the server before it is
		// read.
		actions("httpConnection", 5);
		assertEquals(Integer.valueOf(5), gameServer.getOperationCount(AppActivity.account, "2"));
	}

	@Test
	public void remoteKeysReachTheEngineOnceEachUnlessAVideoPlays() throws Exception {
		launch();
		// As the expected list shows, 99 and 96 both arrive as 23, 100 and 97 both arrive as 4,
		// and 21 passes through unchanged.
		for (int key : new int[] {99, 96, 100, 97, 21}) {
			activity.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
		}
		activity.onKeyUp(99, new KeyEvent(KeyEvent.ACTION_UP, 99));
		activity.onKeyUp(100, new KeyEvent(KeyEvent.ACTION_UP, 100));
		assertEquals("[down 23, down 23, down 4, down 4, down 21, up 23, up 4]",
				Cocos2dxGLSurfaceView.getInstance().keys().toString());

		// While a video plays, key 21 is kept from the engine, so the list stays at 7 entries.
		AppActivity.isPlayVideo = true;
		activity.onKeyDown(21, new KeyEvent(KeyEvent.ACTION_DOWN, 21));
		activity.onKeyUp(21, new KeyEvent(KeyEvent.ACTION_UP, 21));
		assertEquals(7, Cocos2dxGLSurfaceView.getInstance().keys().size());
		AppActivity.videoIndex = 2;
		AppActivity.isSkipVideo = true;
		// With skipping allowed, key 23 ends the video and hands the game the current videoIndex,
		// "2".
		activity.onKeyDown(23, new KeyEvent(KeyEvent.ACTION_DOWN, 23));
		assertEquals("2", action("endVideo"));
	}

	@Test
	public void showAdsThroughPingcooRewardsAFullPlay() throws Exception {
		launch();
		// ID_VedioAds 1 takes the Pingcoo path; a full play answers "reward" under
		// "requestVedioAds1".
		activity.showAds();
		Host.finishPingcooPlayer(Host.openPingcooPlayer(activity));
		assertEquals("reward", action("requestVedioAds1"));
	}

	@Test
	public void showAdsThroughLetvRewardsAFullPlayAndNotABack() throws Exception {
		AppActivity.ID_VedioAds = 2;
		launch();
		activity.showAds();
		Host.waitFor(() -> {
			// Each poll moves the main looper's clock on by one second, so delayed steps of the ad
			// path run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			return !JavaHelper.actions().isEmpty();
		});
		assertEquals("reward", action("requestVedioAds2"));

		JavaHelper.clear();
		activity.showAds();
		Host.waitFor(() -> AppActivity.m_bHasStartAds);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof LetvAdDialog);
		// Backing out of the ad dialog answers "request failed", under the name without the path
		// number.
		dialog.onBackPressed();
		assertEquals("request failed", action("requestVedioAds"));
	}

	@Test
	public void adDemoButtonsEachPlayTheirAdInTheDemosOwnView() throws Exception {
		AppActivity.ID_VedioAds = 2;
		launch(); // the game starts the Letv SDK
		VedioActivity demo = Robolectric.buildActivity(VedioActivity.class).setup().get();
		LeAdView adView = (LeAdView) demo.findViewById(R.id.adView);
		int[] buttons = {R.id.btn_splash, R.id.btn_dianbo};
		for (int i = 0; i < buttons.length; i++) {
			String ad = "http://127.0.0.1/demo" + i + ".mp4?vid=" + i;
			// Setting nextAds before each click makes the stub hand out that button's own ad URL.
			AdSDKManager.nextAds = Arrays.asList(new AdElementMime(1, ad));
			demo.findViewById(buttons[i]).performClick();
			Host.waitFor(() -> {
				MediaSource source = ((com.letvcloud.cmf.VideoView) ((ViewGroup) adView.getChildAt(0)).getChildAt(0)).getVideoSource();
				// The player is the first child of the ad view's first child. Its source is the ad
				// URL with "&custid=10001" appended.
				return source != null && source.getSource().endsWith(ad + "&custid=10001");
			});
		}
	}
}
