package com.tordedex.game.garfield;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pc.android.core.url.TokenCache;
import com.pc.android.stub.AdServer;
import com.sj.callJava.Call;
import com.sj.callJava.JavaHelper;
import com.tordedex.stub.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Host;

/**
 * The start command (README): launches AppActivity in Robolectric, its host here, with the
 * stand-in servers on loopback, then plays the native game's part: each call of -Dcalls
 * (';' between them) goes to the activity as the native game makes it, "showAds" or a
 * "type#..." for Call.callJava; the host plays the videos they open. What comes back through
 * JavaHelper.doAction is printed as "doAction: action = value".
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost {

	@Test
	public void run() throws Exception {
		GameServer gameServer = new GameServer("YOUR_GAME_PRIVATE_KEY").start(GameServer.DEFAULT_PORT);
		AdServer adServer = new AdServer("YOUR_PINGCOO_APP_KEY", "YOUR_PINGCOO_APP_SECRET").start().useAsProxy();
		adServer.setVideo(new byte[20000], 10, new byte[100]);
		try {
			AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
			// Calls are made only once a token is cached; waitFor fails the run after 15 s without
			// one.
			Host.waitFor(() -> !TokenCache.getInstance().getToken().isEmpty());
			// With -Dcalls unset the five default calls run; an empty value gives one empty call,
			// which goes to Call.callJava.
			for (String call : System.getProperty("calls", "0#;2#3;-1#;10#getGameData#1;showAds").split(";")) {
				System.out.println("native: " + call);
				// Counted before the call, so the wait below ends on the first new action.
				int before = JavaHelper.actions().size();
				if (call.equals("showAds")) {
					activity.showAds();
					Host.finishPingcooPlayer(Host.openPingcooPlayer(activity));
				} else {
					Call.callJava(call);
					// Runs the main-thread work the call posted, so the video view it adds can be
					// found.
					shadowOf(Looper.getMainLooper()).idle();
					FullScreenVideoView video = (FullScreenVideoView) activity.findViewById(R.id.myvideoView1);
					// A "1#" call's video is ended at once through its completion listener; with
					// no view there is nothing to end.
					if (call.startsWith("1#") && video != null) {
						shadowOf(video).getOnCompletionListener().onCompletion(null);
					}
				}
				// Waits at most 3 s for a new action; a call that answers nothing costs the wait
				// and does not fail.
				long end = System.currentTimeMillis() + 3000;
				while (JavaHelper.actions().size() == before && System.currentTimeMillis() < end) {
					shadowOf(Looper.getMainLooper()).idle();
					Thread.sleep(10);
				}
			}
		} finally {
			// Both servers stop even when a call throws.
			gameServer.stop();
			adServer.stop();
		}
	}
}
