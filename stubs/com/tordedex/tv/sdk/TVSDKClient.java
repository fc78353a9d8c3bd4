package com.tordedex.tv.sdk;

import android.app.Activity;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * STAND-IN for the TV platform SDK (sign-in and billing services, not rebuilt here). init answers
 * the user: the developer id (cpId) as bossId, the given userId or one made from the device id,
 * and a price limit. pay answers unpaid ("toupOrder false"): only a test's own call of
 * setPaidForTest makes it answer paid. getUnfinshOrders hands over the order codes of paid orders
 * the game has not had yet, which only a test's own addUnfinishedOrderForTest puts there.
 */
public class TVSDKClient {
	private static boolean paidForTest = false;
	private static final List<String> unfinishedOrders = new ArrayList<String>();
	/** The last order pay was asked for. */
	public static HashMap<String, String> lastOrder;

	private String userInfo;
	private boolean open;

	public String init(HashMap<String, String> info, Activity activity) {
		String userId = info.get("userId");
		if (userId == null || userId.isEmpty()) {
			String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
			userId = "tv_" + (device == null ? "guest" : device);
		}
		try {
			userInfo = new JSONObject().put("bossId", info.get("cpId")).put("userId", userId).put("maxPrice", "500")
					.toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		open = true;
		return userInfo;
	}

	public String login() {
		return userInfo;
	}

	public String pay(HashMap<String, String> order) {
		lastOrder = order;
		if (!open || order.get("productId") == null || order.get("orderCode") == null) {
			return null;
		}
		try {
			return new JSONObject().put("payResult", String.valueOf(paidForTest))
					.put("payResultInfo", paidForTest ? "paid " + order.get("orderCode") : "toupOrder false").toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public String getUnfinshOrders() {
		synchronized (unfinishedOrders) {
			String orders = new JSONArray(unfinishedOrders).toString();
			unfinishedOrders.clear();
			return orders;
		}
	}

	public void close() {
		open = false;
	}

	/** Test use only: whether pay answers paid. */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	/** Test use only: a paid order the game has not had yet. */
	public static void addUnfinishedOrderForTest(String orderCode) {
		synchronized (unfinishedOrders) {
			unfinishedOrders.add(orderCode);
		}
	}
}
