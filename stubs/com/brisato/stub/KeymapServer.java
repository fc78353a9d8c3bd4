package com.brisato.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * STAND-IN for the gamepad SDK maker's keymap server: on loopback it answers GET /keymap/time with
 * {"controllerKeyMapTime": ms} and GET /keymap/file with the keymap it is given. useAsKeymapServer
 * points the SDK's requester at it (system property brisato.keymap.server).
 */
public class KeymapServer {
	private HttpServer server;
	private long time;
	private byte[] keymap;

	public KeymapServer start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/keymap/", this::handle);
		server.start();
		return this;
	}

	public KeymapServer useAsKeymapServer() {
		System.setProperty("brisato.keymap.server", "http://127.0.0.1:" + server.getAddress().getPort());
		return this;
	}

	public void stop() {
		System.clearProperty("brisato.keymap.server");
		server.stop(0);
	}

	public synchronized void setKeymap(long time, byte[] keymap) {
		this.time = time;
		this.keymap = keymap;
	}

	private void handle(HttpExchange ex) throws IOException {
		byte[] body;
		synchronized (this) {
			String path = ex.getRequestURI().getPath();
			body = path.equals("/keymap/time") ? ("{\"controllerKeyMapTime\":" + time + "}").getBytes("UTF-8")
					: path.equals("/keymap/file") ? keymap : null;
		}
		if (body == null) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		ex.sendResponseHeaders(200, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}
}
