package com.tordedex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * STAND-IN for the game's server (not rebuilt here): a small HTTP server on loopback that answers
 * the CommonService/*.ashx and HttpService/*.ashx calls of TordedexInterface (parameters
 * URL-encoded in UTF-8) in the form it reads (4-byte little-endian length, then GB2312 JSON
 * {"Result":0,"Description":...}). It checks each request's sign (md5 of the decoded parameter
 * values in order plus the game's key), keeps what is saved
 * so that it loads back, answers an unknown CD key with a non-zero Result, and serves the hot
 * update zip under /files/.
 */
public class GameServer {
	public static final int DEFAULT_PORT = 18080;
	private final String privateKey;
	private HttpServer server;
	private final Map<String, String> gameData = new HashMap<String, String>();
	private final Map<String, Integer> operations = new HashMap<String, Integer>();
	private final Map<String, Map<String, Integer>> scores = new HashMap<String, Map<String, Integer>>();
	private final Map<String, JSONObject> cdKeys = new HashMap<String, JSONObject>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final List<String> awards = new ArrayList<String>();
	private int version = 0;
	private String versionUrl = "";

	public GameServer(String privateKey) {
		this.privateKey = privateKey;
	}

	public GameServer start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
		return this;
	}

	public void stop() {
		if (server != null) server.stop(0);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** What GetVersion answers. */
	public synchronized void setVersion(int version, String url) {
		this.version = version;
		this.versionUrl = url;
	}

	/** Serves data at http://127.0.0.1:port/files/name. */
	public synchronized String putFile(String name, byte[] data) {
		files.put(name, data);
		return "http://127.0.0.1:" + getPort() + "/files/" + name;
	}

	public synchronized void addCdKey(String cdKey, String propId, String propName, String count) {
		JSONObject gift = cdKeys.containsKey(cdKey) ? cdKeys.get(cdKey) : new JSONObject();
		try {
			for (String[] kv : new String[][] {{"PropID", propId}, {"PropName", propName}, {"Count", count}}) {
				JSONArray list = gift.optJSONArray(kv[0]);
				if (list == null) gift.put(kv[0], list = new JSONArray());
				list.put(kv[1]);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		cdKeys.put(cdKey, gift);
	}

	public synchronized Integer getOperationCount(String account, String type) {
		return operations.get(account + "/" + type);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] body;
		if (path.startsWith("/files/")) {
			synchronized (this) {
				body = files.get(path.substring("/files/".length()));
			}
			if (body == null) {
				ex.sendResponseHeaders(404, -1);
				ex.close();
				return;
			}
		} else {
			String json = answer(path.substring(path.lastIndexOf('/') + 1), query(ex.getRequestURI().getRawQuery()));
			if (json == null) {
				ex.sendResponseHeaders(404, -1);
				ex.close();
				return;
			}
			byte[] text = json.getBytes(Charset.forName("GB2312"));
			body = new byte[text.length + 4];
			for (int i = 0; i < 4; i++) body[i] = (byte) (text.length >> (8 * i));
			System.arraycopy(text, 0, body, 4, text.length);
		}
		ex.sendResponseHeaders(200, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	private static Map<String, String> query(String raw) throws IOException {
		Map<String, String> q = new LinkedHashMap<String, String>();
		if (raw == null) return q;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return q;
	}

	private static String result(int code, Object description) {
		try {
			return new JSONObject().put("Result", code).put("Description", String.valueOf(description)).toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private synchronized String answer(String service, Map<String, String> q) {
		StringBuilder signed = new StringBuilder();
		for (Map.Entry<String, String> e : q.entrySet()) {
			if (!e.getKey().equals("sign")) signed.append(e.getValue());
		}
		if (!md5(signed + privateKey).equals(q.get("sign"))) return result(-1, "sign error");
		String user = q.get("Account") + "/" + q.get("GameID");
		try {
			switch (service) {
			case "SaveGameData.ashx":
				gameData.put(user + "/" + q.get("Type"), q.get("GameData"));
				return result(0, "ok");
			case "LoadGameData.ashx": {
				String data = gameData.get(user + "/" + q.get("Type"));
				return data == null ? result(1, "no game data") : result(0, new JSONObject().put("GameData", data));
			}
			case "SaveOperation.ashx": {
				String key = q.get("Account") + "/" + q.get("Type");
				Integer old = operations.get(key);
				operations.put(key, (old == null ? 0 : old) + Integer.parseInt(q.get("Count")));
				return result(0, "ok");
			}
			case "SaveScore.ashx": {
				Map<String, Integer> board = scores.get(q.get("Type"));
				if (board == null) scores.put(q.get("Type"), board = new LinkedHashMap<String, Integer>());
				Integer old = board.get(q.get("Account"));
				board.put(q.get("Account"), Math.max(old == null ? Integer.MIN_VALUE : old, Integer.parseInt(q.get("Score"))));
				return result(0, "ok");
			}
			case "GetToplist.ashx": {
				List<Map.Entry<String, Integer>> rows = ranked(q.get("Type"));
				JSONArray acc = new JSONArray(), nick = new JSONArray(), score = new JSONArray();
				for (int i = 0; i < rows.size() && i < Integer.parseInt(q.get("Num")); i++) {
					acc.put(rows.get(i).getKey());
					nick.put(rows.get(i).getKey());
					score.put(rows.get(i).getValue());
				}
				return result(0, new JSONObject().put("Account", acc.toString()).put("NickName", nick.toString())
						.put("Score", score.toString()));
			}
			case "GetRank.ashx": {
				List<Map.Entry<String, Integer>> rows = ranked(q.get("Type"));
				for (int i = 0; i < rows.size(); i++) {
					if (rows.get(i).getKey().equals(q.get("Account"))) return result(0, new JSONObject().put("Rank", i + 1));
				}
				return result(1, "no score");
			}
			case "GetServerTime.ashx":
				return result(0, new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
			case "SavePropConsume.ashx":
			case "SaveUserAward.ashx":
				awards.add(service + ":" + q);
				return result(0, "ok");
			case "GetVersion.ashx":
				return result(0, new JSONObject().put("Version", String.valueOf(version)).put("Url", versionUrl));
			case "GetDataByCDKey.ashx": {
				JSONObject gift = cdKeys.get(q.get("CDKey"));
				return gift == null ? result(2, "no such CD key") : result(0, lists(gift));
			}
			case "GetLoginData.ashx":
				return result(0, new JSONObject().put("PropID", "[]").put("PropName", "[]").put("Count", "[]"));
			case "GetCoinRatio.ashx":
				return result(0, new JSONObject().put("CoinID", "[\"1\"]").put("CoinName", "[\"coin\"]").put("Ratio", "[\"10\"]"));
			case "GetAwardProp2.ashx":
				return result(0, new JSONObject().put("Value", awards.size()));
			default:
				return null;
			}
		} catch (Exception e) {
			return result(-2, e.toString());
		}
	}

	private static JSONObject lists(JSONObject gift) throws Exception {
		JSONObject out = new JSONObject();
		for (String k : new String[] {"PropID", "PropName", "Count"}) out.put(k, gift.getJSONArray(k).toString());
		return out;
	}

	private List<Map.Entry<String, Integer>> ranked(String type) {
		List<Map.Entry<String, Integer>> rows = new ArrayList<Map.Entry<String, Integer>>();
		if (scores.containsKey(type)) rows.addAll(scores.get(type).entrySet());
		rows.sort((a, b) -> b.getValue() - a.getValue());
		return rows;
	}

	static String md5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes())) sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

}
