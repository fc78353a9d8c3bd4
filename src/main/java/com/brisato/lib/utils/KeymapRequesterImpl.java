/*
 * Runs the two keymap requests on their own worker threads and reports back to registered
 * listeners. checkServerKeymap and downloadKeymapFile each start a thread that calls open, which
 * joins the system-property base URL with a path. Results go through serverTime or download, which
 * wrap the listener loop in a Runnable and pass it to post. KeymapRequester.getInstance keeps one
 * instance and replaces its handler on every call, so callbacks land on the thread of the most
 * recently given handler.
 */
package com.brisato.lib.utils;

import android.content.Context;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The gamepad SDK's keymap requester: GET {server}/keymap/time for the server's
 * keymap time ({"controllerKeyMapTime": ms}) and GET {server}/keymap/file for the keymap, which
 * it writes to a file of its own; each listener hears the answer on the handler's thread.
 */
public class KeymapRequesterImpl extends KeymapRequester {
	private final Context context;
	/**
	 * Null means post runs callbacks directly on whichever thread reports the event.
	 */
	private Handler handler;
	/**
	 * Copy-on-write lists let the posted loops iterate a snapshot, so a listener can remove itself
	 * inside its callback without breaking the loop.
	 */
	private final List<DownloadEventListener> downloadListeners = new CopyOnWriteArrayList<DownloadEventListener>();
	private final List<ServerTimeListener> timeListeners = new CopyOnWriteArrayList<ServerTimeListener>();

	KeymapRequesterImpl(Context context) {
		this.context = context;
	}

	void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Both addListener overloads are declared only here, not on KeymapRequester, so callers need
	 * this type to register; a duplicate add is ignored, so a listener hears each event once.
	 */
	public void addListener(DownloadEventListener listener) {
		if (!downloadListeners.contains(listener)) downloadListeners.add(listener);
	}

	public void addListener(ServerTimeListener listener) {
		if (!timeListeners.contains(listener)) timeListeners.add(listener);
	}

	@Override
	public void removeListener(DownloadEventListener listener) {
		downloadListeners.remove(listener);
	}

	@Override
	public void removeListener(ServerTimeListener listener) {
		timeListeners.remove(listener);
	}

	/**
	 * Without a handler the runnable runs at once on the caller's thread: the worker thread for
	 * results, and the caller of downloadKeymapFile for the 101 event.
	 */
	private void post(Runnable r) {
		if (handler != null) handler.post(r);
		else r.run();
	}

	/**
	 * A missing property, a connect or read timeout (10 s each), or any status other than 200 all
	 * surface as IOException, so callers treat them alike as failures.
	 */
	private static InputStream open(String path) throws IOException {
		String server = System.getProperty("brisato.keymap.server");
		if (server == null) throw new IOException("no keymap server set");
		HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		if (connection.getResponseCode() != 200) throw new IOException("HTTP " + connection.getResponseCode());
		return connection.getInputStream();
	}

	private void serverTime(final int status, final ServerTimeInfo info) {
		post(new Runnable() {
			@Override
			public void run() {
				// Type is 11 and the version argument is "" on every call from this class.
				for (ServerTimeListener l : timeListeners) l.onServerTime(11, "", status, info);
			}
		});
	}

	private void download(final int type, final DownloadInfo info) {
		post(new Runnable() {
			@Override
			public void run() {
				// Every event from this class carries download id 10.
				for (DownloadEventListener l : downloadListeners) l.onDownloadEvent(10, type, info);
			}
		});
	}

	@Override
	public void checkServerKeymap() {
		new Thread("keymap-time") {
			@Override
			public void run() {
				try {
					InputStream in = open("/keymap/time");
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[1024];
					int n;
					while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
					in.close();
					// The body is passed through unparsed, so reading controllerKeyMapTime out of
					// it is left to the listener.
					serverTime(0, new ServerTimeInfo(out.toString("UTF-8")));
				} catch (IOException e) {
					// Any IOException, from a missing server property to a bad status, gives
					// status -1 with null info.
					serverTime(-1, null);
				}
			}
		}.start();
	}

	@Override
	public boolean downloadKeymapFile() {
		// With no connected network nothing is posted, so listeners hear no event at all; only the
		// false return tells the caller.
		if (!isNetworkAvailable(context)) {
			return false;
		}
		// One fixed name in the cache dir, so each download overwrites the last; the same
		// DownloadInfo object goes with every event of this download.
		final DownloadInfo info = new DownloadInfo(new File(context.getCacheDir(), "keymap.download").getPath());
		// Posted before the thread starts, so through a shared handler the 101 event is queued
		// ahead of 103, -2 or -3.
		download(101, info);
		new Thread("keymap-file") {
			@Override
			public void run() {
				InputStream in;
				try {
					in = open("/keymap/file");
				} catch (IOException e) {
					// Connection failures give -2 and nothing is written to the file.
					download(-2, info);
					return;
				}
				try {
					// Opening the FileOutputStream truncates any earlier file at this path.
					FileOutputStream out = new FileOutputStream(info.filePath);
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
					out.close();
					in.close();
					download(103, info);
				} catch (IOException e) {
					// A read or write failure gives -3; the file may then hold part of the body.
					download(-3, info);
				}
			}
		}.start();
		// True only means the download thread was started, not that it succeeded.
		return true;
	}
}
