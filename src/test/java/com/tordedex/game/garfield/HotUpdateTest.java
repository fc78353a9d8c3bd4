package com.tordedex.game.garfield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.ViewGroup;

import com.pc.android.stub.AdServer;
import com.sj.update.util.Globe;
import com.sj.update.util.Graphics;
import com.sj.update.util.HotUpdate;
import com.tordedex.Update.UI.GameCanvas;
import com.tordedex.stub.GameServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Host;

@RunWith(RobolectricTestRunner.class)
public class HotUpdateTest {
	/**
	 * Gives each test a fresh folder for the C source and the built library.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private GameServer server;
	private AdServer adServer;
	private AppActivity activity;

	@Before
	public void setUp() throws Exception {
		// Runs before the activity is built, so the SDK singletons it creates are bound to this
		// test's context and not the previous one's.
		Host.resetPingcoo();
		// Both servers start before the activity is set up, so any request made during setup finds
		// them.
		server = new GameServer("YOUR_GAME_PRIVATE_KEY").start(GameServer.DEFAULT_PORT);
		adServer = new AdServer("YOUR_PINGCOO_APP_KEY", "YOUR_PINGCOO_APP_SECRET").start().useAsProxy();
		// no surface yet: the host drives the update screen's frames itself
		Globe.isPause = true;
		// These statics keep their values across tests in one JVM, so they are put back before the
		// activity reads them.
		Globe.isExit = false;
		HotUpdate.g_nNaticeSoVersion = 0;
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// Zeroed after setup, so whatever setup itself counted does not reach the asserts; only
		// what checkUpdate causes is counted.
		Cocos2dxActivity.builtInLibraryLoads = 0;
		Cocos2dxActivity.engineStarts = 0;
	}

	@After
	public void tearDown() {
		Globe.isExit = true;
		server.stop();
		adServer.stop();
	}

	/** A game library built on this machine, so that System.load takes it on Arm and x86 alike. */
	private byte[] library() throws Exception {
		File src = tmp.newFile("game.c");
		new FileWriter(src).append("int game_version(void) { return 2; }\n").close();
		File lib = new File(tmp.getRoot(), "libTest.so");
		// Needs a C compiler named cc on the PATH; a non-zero exit fails the assert below instead
		// of leaving a missing file.
		Process cc = new ProcessBuilder("cc", "-shared", "-fPIC", "-o", lib.getPath(), src.getPath()).inheritIO().start();
		assertEquals(0, cc.waitFor());
		return Files.readAllBytes(lib.toPath());
	}

	private static byte[] zip(String name, byte[] data) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry(name));
		zip.write(data);
		// Closing the stream writes the zip's central directory; toByteArray before close would
		// return an archive no reader can open.
		zip.close();
		return bytes.toByteArray();
	}

	private void checkUpdate() {
		AppActivity.messageHandler.sendEmptyMessage(AppActivity.STAGE_CHECKUPDATE);
		// Running the main looper's queue here makes the check happen on the test thread before
		// this method returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** One frame of the update screen, as its surface would run it. */
	private static void frame(GameCanvas canvas, Graphics g) {
		// update comes before draw, as in a running frame, so each drawn frame shows the state
		// that update just advanced.
		canvas.update();
		canvas.draw(g);
	}

	private File updateDir() {
		return new File(activity.getFilesDir(), "HotUpdate");
	}

	@Test
	public void newerVersionIsDownloadedUnpackedStoredAndStarted() throws Exception {
		byte[] lib = library();
		// The server offers version 3, which is newer than the stored "0", so a download is
		// expected.
		server.setVersion(3, server.putFile("update.zip", zip("libTest.so", lib)));
		checkUpdate();
		// The update screen is the first child of the content view.
		GameCanvas canvas = (GameCanvas) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		Bitmap screen = Bitmap.createBitmap(Globe.factSW, Globe.factSH, Bitmap.Config.ARGB_8888);
		Graphics g = new Graphics(new Canvas(screen));
		// Each poll runs one frame, because the update advances only while frames run.
		Host.waitFor(() -> {
			frame(canvas, g);
			return Cocos2dxActivity.engineStarts == 1;
		});
		assertEquals(lib.length, new File(updateDir(), "libTest.so").length());
		assertEquals("3", HotUpdate.rmsUpdate.getString("Version", 0));
		// Zero built-in loads shows that the engine started from the downloaded library and not
		// from the packaged one.
		assertEquals(0, Cocos2dxActivity.builtInLibraryLoads);
		assertTrue(Globe.isExit);
	}

	@Test
	public void aDownloadThatFailsIsTriedAgain() throws Exception {
		byte[] lib = library();
		// The URL names a file that is not there yet, so the first download attempt fails.
		server.setVersion(3, "http://127.0.0.1:" + server.getPort() + "/files/update.zip");
		checkUpdate();
		GameCanvas canvas = (GameCanvas) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		Graphics g = new Graphics(new Canvas(Bitmap.createBitmap(Globe.factSW, Globe.factSH, Bitmap.Config.ARGB_8888)));
		// Twenty frames let the first attempt start and fail before the file exists.
		for (int i = 0; i < 20; i++) frame(canvas, g);
		Thread.sleep(500); // the first download finds no file
		server.putFile("update.zip", zip("libTest.so", lib));
		Host.waitFor(() -> {
			frame(canvas, g);
			return Cocos2dxActivity.engineStarts == 1;
		});
		assertEquals("3", HotUpdate.rmsUpdate.getString("Version", 0));
	}

	@Test
	public void notNewerStartsTheStoredLibraryOrTheBuiltInOne() throws Exception {
		// Version 0 is not newer than the stored "0", so the built-in library is loaded once and
		// the engine starts once.
		server.setVersion(0, "");
		checkUpdate();
		assertEquals(1, Cocos2dxActivity.builtInLibraryLoads);
		assertEquals(1, Cocos2dxActivity.engineStarts);

		updateDir().mkdirs();
		Files.write(new File(updateDir(), "libTest.so").toPath(), library());
		// The stored version equals the server's 4, so no download happens. The stored libTest.so
		// starts the engine: the load count stays at 1 and the start count goes to 2.
		HotUpdate.rmsUpdate.put("Version", "4", 0);
		server.setVersion(4, "");
		checkUpdate();
		assertEquals(1, Cocos2dxActivity.builtInLibraryLoads);
		assertEquals(2, Cocos2dxActivity.engineStarts);
	}

	@Test
	public void brokenZipStoresNoVersionAndStartsNothing() throws Exception {
		// 3000 zero bytes have no zip header, so unpacking must fail.
		byte[] junk = new byte[3000];
		server.setVersion(2, server.putFile("update.zip", junk));
		checkUpdate();
		GameCanvas canvas = (GameCanvas) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		Graphics g = new Graphics(new Canvas(Bitmap.createBitmap(Globe.factSW, Globe.factSH, Bitmap.Config.ARGB_8888)));
		File zip = new File(updateDir(), "HotUpdate.zip");
		Host.waitFor(() -> {
			frame(canvas, g);
			// The file reaching 3000 bytes marks the download as complete. The twenty frames after
			// it give the unpack attempt time to run and fail.
			return zip.length() == junk.length;
		});
		for (int i = 0; i < 20; i++) frame(canvas, g);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("0", HotUpdate.rmsUpdate.getString("Version", 0));
		assertEquals(0, Cocos2dxActivity.engineStarts);
		assertFalse(Globe.isExit);
	}

	@Test
	public void serverThatDoesNotAnswerLeavesTheGameWaiting() throws Exception {
		server.stop();
		checkUpdate();
		// Asserted right after checkUpdate: with no answer nothing has started and no version was
		// stored.
		assertEquals(0, Cocos2dxActivity.engineStarts);
		assertEquals("0", HotUpdate.rmsUpdate.getString("Version", 0));
	}
}
