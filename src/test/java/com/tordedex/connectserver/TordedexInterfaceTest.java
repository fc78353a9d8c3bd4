/*
 * Tests the game-server client against a local stub. Failures come back as null or "" results,
 * with the outcome in the static fields g_bServerReturnResult and g_szServerReturnDes. Because
 * those statics are shared and overwritten by each call, the tests check them right after the call
 * they belong to.
 */
package com.tordedex.connectserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.tordedex.stub.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TordedexInterfaceTest {
	private GameServer server;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		// The stub listens on GameServer.DEFAULT_PORT, the port the client reaches it on.
		server = new GameServer("YOUR_GAME_PRIVATE_KEY").start(GameServer.DEFAULT_PORT);
		activity = Robolectric.buildActivity(Activity.class).create().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void serverRefusalsSetTheResultFlagAndDescription() {
		TordedexInterface.initSDK(activity, "boss1", "game1", "player2");
		TordedexInterface api = new TordedexInterface();

		assertNull(api.GetDataByCDKey("NOPE"));
		assertFalse(TordedexInterface.g_bServerReturnResult);
		assertEquals("no such CD key", TordedexInterface.g_szServerReturnDes);

		// Nothing is saved in this test, so loading slot 9 returns "" and clears the result flag.
		assertEquals("", api.LoadGameData(9));
		assertFalse(TordedexInterface.g_bServerReturnResult);
	}

	@Test
	public void initWithAnEmptyParameterFails() {
		// An empty game id makes initSDK return false with the description "Contain Null Parma".
		assertFalse(TordedexInterface.initSDK(activity, "boss1", "", "player1"));
		assertEquals("Contain Null Parma", TordedexInterface.g_szServerReturnDes);
	}
}
