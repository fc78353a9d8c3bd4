/*
 * Wraps a game backend's HTTP endpoints as blocking Java calls. initSDK must run first: it stores
 * the developer, game and account identifiers in static fields and builds the server URL prefix
 * from url.properties in the app's assets. Each request method builds a GET query with put, which
 * also appends each raw value to the per-instance sign buffer. The private key is then appended,
 * the whole text is hashed by md5s and sent as the sign parameter. doSend runs connectserver on a
 * background thread and polls for its reply, and the caller parses a JSON reply whose Result is 0
 * on success, recording status and server description in the static g_bServerReturnResult and
 * g_szServerReturnDes fields.
 */
package com.tordedex.connectserver;

import android.app.Activity;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Configuration lives in static fields shared by every instance, while sign and receiveString
 * belong to one instance; calls on one instance must not overlap, because each request clears and
 * then appends to the same sign field.
 */
public class TordedexInterface {

	
	//用于打印日志
	final static String LOGTAG = "SJInterface";

	//用于请求签名的秘钥
	final static String game_PrivateKey = "YOUR_GAME_PRIVATE_KEY";

	//服务器调用时候是否返回成功
	public static boolean g_bServerReturnResult = true;

	//服务器返回的错误描述
	public static String g_szServerReturnDes = "";

	//用于计算md5签名的字符串，每个实例各有一份
	String sign = "";

	//发送尝试次数，最多尝试3次
	static int sendNum = 0;

	//服务器网站域名
	static String yuming = "";

	//服务器请求地址前缀
	static String serverUrl = "";

	//开发商编号
	static String bossId = "";
	
	//游戏编号
	static String gameId = "";

	//用户的唯一标志
	static String account = "";


	/**
	 * Holds the last reply doSend returned, which is empty when no reply arrived within the wait.
	 */
	String receiveString = "";// 接收返回的字符串

	/**
	*	初始化SDK
	*	@param act			Activity
	*	@param szbossId		开发商号
	*	@param szgameId		游戏编号
	*	@param szaccount	用户唯一ID
	*/
	public static boolean initSDK(Activity act, String szbossId, String szgameId, String szaccount) {
		
		// The identifiers are stored before they are checked, so a rejected call still overwrites
		// the previous values.
		bossId = szbossId;
		gameId = szgameId;
		account = szaccount;

		// Only empty strings are rejected here; since "".equals(null) is false, a null argument
		// passes this check.
		if("".equals(bossId)||"".equals(gameId)||"".equals(account)) {
			g_bServerReturnResult = false;
			g_szServerReturnDes = "Contain Null Parma";
			return false;
		}

		//以下是读取assets目录下的url.properties
		Properties props = new Properties();

		try {
			// AssetManager.open throws IOException when the asset is absent, which lands in the
			// catch below and returns false.
			InputStream in = act.getAssets().open("url.properties");

			if (in == null) {
				System.out.println("url.properties can't find!");
				return false;
			}

			props.load(in);
			in.close();

			yuming = props.getProperty("yuming");
			String szPath = props.getProperty("serverUrl");
			serverUrl = "http://" + yuming + "/" + szPath + "/";

			System.out.println("serverUrl:" + serverUrl);
		} catch (IOException e1) {
			e1.printStackTrace();
			return false;
		}

		// Success is flagged only after the URL prefix is built; g_szServerReturnDes keeps
		// whatever an earlier failure left there.
		g_bServerReturnResult = true;

		return true;
	}

	/**
	*	保存游戏进度
	*	@param nickName String
	*	@param type int
	*	@param gameData String
	*	@param extend String
	*	@return boolean
	*/
	public boolean SaveGameData(String nickName, int type, String gameData, String extend) {
		// sign must be cleared before the first put, because put appends every parameter value to
		// it.
		sign = "";
		String str = serverUrl + "CommonService/SaveGameData.ashx";
		// Keys are added in alphabetical order, and the sign is the MD5 of the values concatenated
		// in this same order plus the private key, so reordering these calls changes the sign that
		// is sent.
		str = put(str, "Account", account, false);
		str = put(str, "BossID", bossId, false);
		str = put(str, "Extend", extend, false);
		str = put(str, "GameData", gameData, false);
		str = put(str, "GameID", gameId, false);
		str = put(str, "NickName", nickName, false);
		str = put(str, "Type", type + "", false);
		// The key is appended after all values and only its hash leaves the device; md5s turns the
		// text into 32 lowercase hex characters.
		sign += game_PrivateKey;
		sign = md5s(sign);
		str += "&sign=" + sign;
		Log.d(LOGTAG, "SaveGameDataURL:" + str);
		// doSend blocks for up to about ten seconds; an empty reply makes the JSONObject
		// constructor throw, which is handled as failure below.
		String returnStr = doSend(str);
		Log.d(LOGTAG, "SaveGameDataReturn:" + returnStr);
		try {
			JSONObject obj = new JSONObject(returnStr);
			int result = obj.getInt("Result");
			if (result == 0) {
				g_bServerReturnResult = true;
				return true;
			} else {
				Log.d(LOGTAG, "SaveGameData Description:" + obj.getString("Description"));
				g_szServerReturnDes = obj.getString("Description");
				g_bServerReturnResult = false;
				return false;

			}
		} catch (JSONException e) {
			// On an unparsable reply the method returns false without touching
			// g_bServerReturnResult, so that flag keeps its value from an earlier call.
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Returns the GameData text nested inside the reply, or an empty string on a server error or
	 * an unparsable reply.
	 */
	public String LoadGameData(int type) {
		sign = "";
		String str = serverUrl + "CommonService/LoadGameData.ashx";
		str = put(str, "Account", account, false);
		str = put(str, "BossID", bossId, false);
		str = put(str, "GameID", gameId, false);
		str = put(str, "Type", type + "", false);
		sign += game_PrivateKey;
		sign = md5s(sign);
		str += "&sign=" + sign;

		String returnStr = doSend(str);
		String gameData = returnStr;
		try {
			JSONObject obj = new JSONObject(returnStr);
			int result = obj.getInt("Result");
			if (result == 0) {
				// Description carries a JSON document encoded as a string, so it is parsed a
				// second time to reach GameData.
				JSONObject objDes = new JSONObject(obj.getString("Description"));
				gameData = objDes.getString("GameData");
				g_bServerReturnResult = true;
			} else {
				gameData = "";
				g_szServerReturnDes = obj.getString("Description");
				g_bServerReturnResult = false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			gameData = "";
			g_bServerReturnResult = false;
		}
		return gameData;
	}

	public boolean SavePropConsume(String propId) {
		sign = "";
		String str = serverUrl + "CommonService/SavePropConsume.ashx";
		str = put(str, "Account", account, false);
		str = put(str, "BossID", bossId, false);
		str = put(str, "GameID", gameId, false);
		// The argument is sent under the PropName key and, like every other value, is part of the
		// signed text.
		str = put(str, "PropName", propId, false);
		sign += game_PrivateKey;
		sign = md5s(sign);
		str += "&sign=" + sign;
		String returnStr = doSend(str);
		try {
			JSONObject obj = new JSONObject(returnStr);
			int result = obj.getInt("Result");
			if (result == 0) {
				g_bServerReturnResult = true;
				return true;
			} else {
				Log.d(LOGTAG, "SaveScore Description:" + obj.getString("Description"));
				g_szServerReturnDes = obj.getString("Description");
				g_bServerReturnResult = false;
				return false;

			}
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * eventName travels as Type; because keys are alphabetical, the sign input is account, bossId,
	 * extend info, gameId, nickname, score and eventName in that order, followed by the key.
	 */
	public boolean SaveScore(String nickName, int score, String userExtendInfo, String eventName) {
		sign = "";
		String str = serverUrl + "CommonService/SaveScore.ashx";
		str = put(str, "Account", account, false);
		str = put(str, "BossID", bossId, false);
		str = put(str, "Extend", userExtendInfo, false);
		str = put(str, "GameID", gameId, false);
		str = put(str, "NickName", nickName, false);
		// The int is turned into its decimal text, so a score of 1500 is sent and signed as
		// "1500".
		str = put(str, "Score", score + "", false);
		str = put(str, "Type", eventName, false);
		sign += game_PrivateKey;
		sign = md5s(sign);
		str += "&sign=" + sign;
		String returnStr = doSend(str);
		try {
			JSONObject obj = new JSONObject(returnStr);
			int result = obj.getInt("Result");
			if (result == 0) {
				g_bServerReturnResult = true;
				return true;
			} else {
				Log.d(LOGTAG, "SaveScore Description:" + obj.getString("Description"));
				g_bServerReturnResult = false;
				g_szServerReturnDes = obj.getString("Description");
				return false;

			}
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Returns null on a server error, on an unparsable reply, or when the Account array is empty;
	 * otherwise three parallel arrays of equal length, indexed by position in the list.
	 */
	public Toplist GetToplist(int num, String type) {
		sign = "";
		String str = serverUrl + "CommonService/GetToplist.ashx";
		str = put(str, "BossID", bossId, false);
		str = put(str, "GameID", gameId, false);
		str = put(str, "Num", num + "", false);
		str = put(str, "Type", type, false);
		sign += game_PrivateKey;
		sign = md5s(sign);
		str += "&sign=" + sign;
		String returnStr = doSend(str);
		Toplist toplist = null;
		try {
			JSONObject obj = new JSONObject(returnStr);
			int result = obj.getInt("Result");
			if (result == 0) {
				JSONObject objDes = new JSONObject(obj.getString("Description"));
				// Account, NickName and Score are each JSON arrays encoded as strings; the
				// nickname and score arrays are read by the Account array's indices, so a shorter
				// one makes getString throw and the whole list is discarded.
				JSONArray jsonArray = new JSONArray(objDes.getString("Account"));
				if (jsonArray.length() > 0) {
					toplist = new Toplist();
					JSONArray jsonArrayNickName = new JSONArray(objDes.getString("NickName"));
					JSONArray jsonArrayScore = new JSONArray(objDes.getString("Score"));
					toplist.listAccount = new String[jsonArray.length()];
					toplist.listNickname = new String[jsonArray.length()];
					// For Account ["a","b"], NickName ["x","y"] and Score [90,80] the loop fills
					// listAccount {"a","b"}, listNickname {"x","y"} and listScore {90,80}.
					toplist.listScore = new int[jsonArray.length()];
					for (int i = 0; i < jsonArray.length(); i++) {
						toplist.listAccount[i] = jsonArray.getString(i);
						toplist.listNickname[i] = jsonArrayNickName.getString(i);
						toplist.listScore[i] = jsonArrayScore.getInt(i);
					}
					// An empty list leaves g_bServerReturnResult unchanged from the previous call.
					g_bServerReturnResult = true;
				}
			} else {
				Log.d(LOGTAG, "SaveScore Description:" + obj.getString("Description"));
				g_bServerReturnResult = false;
				g_szServerReturnDes = obj.getString("Description");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			toplist = null;
		}
		return toplist;
	}

	public int GetRank(String type) {
		// -999 is returned whenever no rank could be read: server error or unparsable reply.
		int rank = -999;
		sign = "";
		String str = serverUrl + "CommonService/GetRank.ashx";
		str = put(str, "Account", account, false);
		str = put(str, "BossID", bossId, false);
		str = put(str, "GameID", gameId, false);
		str = put(str, "Type", type, false);
		sign += game_PrivateKey;
		sign = md5s(sign);
		str += "&sign=" + sign;
		String returnStr = doSend(str);
		try {
			JSONObject obj = new JSONObject(returnStr);
			int result = obj.getInt("Result");
			if (result == 0) {
				JSONObject objDes = new JSONObject(obj.getString("Description"));
				rank = objDes.getInt("Rank");
				g_bServerReturnResult = true;
			} else {
				obj.getString("Description");
				Log.d(LOGTAG, "GetRank Description:" + obj.getString("Description"));
				g_szServerReturnDes = obj.getString("Description");
				g_bServerReturnResult = false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rank;
	}

	/**
	 * Returns Description both on success and on a server error, so the caller must check
	 * g_bServerReturnResult to tell a time from an error message; an unparsable reply gives an
	 * empty string.
	 */
	public String GetServerTime() {
		sign = "";
		String str = serverUrl + "CommonService/GetServerTime.ashx";
		// With bossId "9" and gameId "3", sign becomes md5s of "93" followed by the private key.
		str = put(str, "BossID", bossId, false);
		str = put(str, "GameID", gameId, false);
		sign += game_PrivateKey;
		sign = md5s(sign);
		str += "&sign=" + sign;
		String returnStr = doSend(str);
		String serverTime = returnStr;
		try {
			JSONObject obj = new JSONObject(returnStr);
			int result = obj.getInt("Result");
			if (result == 0) {
				serverTime = obj.getString("Description");
				g_bServerReturnResult = true;
			} else {
				serverTime = obj.getString("Description");
				Log.d(LOGTAG, "GetServerTime Description:" + obj.getString("Description"));
				g_szServerReturnDes = obj.getString("Description");
				g_bServerReturnResult = false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			serverTime = "";
			g_bServerReturnResult = false;
		}
		return serverTime;
	}

	/**
	 * Phone, Type and Value come after Extend and GameID in the signed text because the keys are
	 * added alphabetically.
	 */
	public boolean SaveUserAward(String phone, String type,
			String value, String extend) {
		sign = "";
		String str = serverUrl + "CommonService/SaveUserAward.ashx";
		str = put(str, "Account", account, false);
		str = put(str, "BossID", bossId, false);
		str = put(str, "Extend", extend, false);
		str = put(str, "GameID", gameId, false);
		str = put(str, "Phone", phone, false);
		str = put(str, "Type", type, false);
		str = put(str, "Value", value, false);
		sign += game_PrivateKey;
		sign = md5s(sign);
		str += "&sign=" + sign;
		String returnStr = doSend(str);
		try {
			JSONObject obj = new JSONObject(returnStr);
			int result = obj.getInt("Result");
			if (result == 0) {
				g_bServerReturnResult = true;
				return true;
			} else {
				Log.d(LOGTAG, "SaveUserAward Description:" + obj.getString("Description"));
				g_szServerReturnDes = obj.getString("Description");
				g_bServerReturnResult = false;
				return false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Yields {Version, Url} on success, the single element {"-1"} on a server error, and null when
	 * the reply cannot be parsed.
	 */
	public String[] GetVersion() {
		String[] returnValue = null;
		sign = "";
		String str = serverUrl + "CommonService/GetVersion.ashx";
		str = put(str, "BossID", bossId, false);
		str = put(str, "GameID", gameId, false);
		sign += game_PrivateKey;
		sign = md5s(sign);
		str += "&sign=" + sign;
		String returnStr = doSend(str);
		try {
			JSONObject obj = new JSONObject(returnStr);
			int result = obj.getInt("Result");
			if (result == 0) {
				returnValue = new String[2];
				JSONObject objDes = new JSONObject(obj.getString("Description"));
				returnValue[0] = objDes.getString("Version");
				returnValue[1] = objDes.getString("Url");
				g_bServerReturnResult = true;
			} else {
				returnValue = new String[1];
				returnValue[0] = "-1";
				g_bServerReturnResult = false;
				g_szServerReturnDes = obj.getString("Description");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return returnValue;
	}

	/**
	 * Both ints are sent as decimal text; Count precedes GameID and Type follows it, keeping the
	 * alphabetical order the sign depends on.
	 */
	public boolean SaveOperation(int type, int count) {
		sign = "";
		String str = serverUrl + "CommonService/SaveOperation.ashx";
		str = put(str, "Account", account, false);
		str = put(str, "BossID", bossId, false);
		str = put(str, "Count", count + "", false);
		str = put(str, "GameID", gameId, false);
		str = put(str, "Type", type + "", false);
		sign += game_PrivateKey;
		sign = md5s(sign);
		str += "&sign=" + sign;
		String returnStr = doSend(str);
		try {
			JSONObject obj = new JSONObject(returnStr);
			int result = obj.getInt("Result");
			if (result == 0) {
				g_bServerReturnResult = true;
				return true;
			} else {
				Log.d(LOGTAG, "SaveOperation Description:" + obj.getString("Description"));
				g_bServerReturnResult = false;
				g_szServerReturnDes = obj.getString("Description");
				return false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Sends the stored account under the UserID key; on success returns parallel arrays of prop
	 * IDs, names and counts, with counts kept as strings.
	 */
	public CDkeyGift GetDataByCDKey(String cdKey) {
		CDkeyGift cdKeyGift = null;
		sign = "";
		String str = serverUrl + "HttpService/GetDataByCDKey.ashx";
		str = put(str, "BossID", bossId, false);
		str = put(str, "CDKey", cdKey, false);
		str = put(str, "GameID", gameId, false);
		str = put(str, "UserID", account, false);
		sign += game_PrivateKey;
		sign = md5s(sign);
		str += "&sign=" + sign;
		String returnStr = doSend(str);
		System.out.println("GetdataByCDKey"+str);
		try {
			JSONObject obj = new JSONObject(returnStr);
			int result = obj.getInt("Result");
			if (result == 0) {
				JSONObject objDes = new JSONObject(obj.getString("Description"));
				JSONArray jsonArrayPropID = new JSONArray(
						objDes.getString("PropID"));
				// An empty PropID array leaves the result null even though Result was 0.
				if (jsonArrayPropID.length() > 0) {
					cdKeyGift = new CDkeyGift();
					JSONArray jsonArrayPropName = new JSONArray(
							objDes.getString("PropName"));
					JSONArray jsonArrayCount = new JSONArray(
							objDes.getString("Count"));
					cdKeyGift.listPropID = new String[jsonArrayPropID.length()];
					cdKeyGift.listPropName = new String[jsonArrayPropID
							.length()];
					cdKeyGift.listCount = new String[jsonArrayPropID.length()];
					for (int i = 0; i < jsonArrayPropID.length(); i++) {
						cdKeyGift.listPropID[i] = jsonArrayPropID.getString(i);
						cdKeyGift.listPropName[i] = jsonArrayPropName
								.getString(i);
						cdKeyGift.listCount[i] = jsonArrayCount.getString(i);
					}
					g_bServerReturnResult = true;
				}
			} else {
				Log.d(LOGTAG, "GetDataByCDKey Description:" + obj.getString("Description"));
				g_bServerReturnResult = false;
				g_szServerReturnDes = obj.getString("Description");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			cdKeyGift = null;
		}
		return cdKeyGift;
	}

	/**
	 * Only BossID and GameID are sent and signed; the result holds parallel coin ID, name and
	 * ratio arrays, ratios as strings.
	 */
	public CoinRatio GetCoinRatio() {
		CoinRatio returnCoinRatio = null;
		sign = "";
		String str = serverUrl + "HttpService/GetCoinRatio.ashx";
		str = put(str, "BossID", bossId, false);
		str = put(str, "GameID", gameId, false);
		sign += game_PrivateKey;
		sign = md5s(sign);
		str += "&sign=" + sign;
		String returnStr = doSend(str);
		try {
			JSONObject obj = new JSONObject(returnStr);
			int result = obj.getInt("Result");
			if (result == 0) {
				JSONObject objDes = new JSONObject(obj.getString("Description"));
				JSONArray jsonArrayPropID = new JSONArray(
						objDes.getString("CoinID"));
				if (jsonArrayPropID.length() > 0) {
					returnCoinRatio = new CoinRatio();
					JSONArray jsonArrayPropName = new JSONArray(
							objDes.getString("CoinName"));
					JSONArray jsonArrayCount = new JSONArray(
							objDes.getString("Ratio"));
					// Each array is sized from its own JSON array but the loop runs over CoinID's
					// length, so a longer CoinName or Ratio array leaves trailing null entries and
					// a shorter one makes getString throw, yielding null.
					returnCoinRatio.listCoinID = new String[jsonArrayPropID
							.length()];
					returnCoinRatio.listCoinName = new String[jsonArrayPropName
							.length()];
					returnCoinRatio.listRatio = new String[jsonArrayCount
							.length()];
					for (int i = 0; i < jsonArrayPropID.length(); i++) {
						returnCoinRatio.listCoinID[i] = jsonArrayPropID
								.getString(i);
						returnCoinRatio.listCoinName[i] = jsonArrayPropName
								.getString(i);
						returnCoinRatio.listRatio[i] = jsonArrayCount
								.getString(i);
					}
					g_bServerReturnResult = true;
				}
			} else {
				Log.d(LOGTAG, "GetCoinRatio Description:" + obj.getString("Description"));
				g_szServerReturnDes = obj.getString("Description");
				g_bServerReturnResult = false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			returnCoinRatio = null;
		}
		return returnCoinRatio;
	}

	/**
	 * Parses the same PropID, PropName and Count layout as GetDataByCDKey, but only BossID and
	 * GameID are sent, so the reply does not depend on the account.
	 */
	public CDkeyGift GetLoginData() {
		CDkeyGift cdKeyGift = null;
		sign = "";
		String str = serverUrl + "HttpService/GetLoginData.ashx";
		str = put(str, "BossID", bossId, false);
		str = put(str, "GameID", gameId, false);
		sign += game_PrivateKey;
		sign = md5s(sign);
		str += "&sign=" + sign;
		String returnStr = doSend(str);
		try {
			JSONObject obj = new JSONObject(returnStr);
			int result = obj.getInt("Result");
			if (result == 0) {
				JSONObject objDes = new JSONObject(obj.getString("Description"));
				JSONArray jsonArrayPropID = new JSONArray(
						objDes.getString("PropID"));
				if (jsonArrayPropID.length() > 0) {
					cdKeyGift = new CDkeyGift();
					JSONArray jsonArrayPropName = new JSONArray(
							objDes.getString("PropName"));
					JSONArray jsonArrayCount = new JSONArray(
							objDes.getString("Count"));
					cdKeyGift.listPropID = new String[jsonArrayPropID.length()];
					cdKeyGift.listPropName = new String[jsonArrayPropID
							.length()];
					cdKeyGift.listCount = new String[jsonArrayPropID.length()];
					for (int i = 0; i < jsonArrayPropID.length(); i++) {
						cdKeyGift.listPropID[i] = jsonArrayPropID.getString(i);
						cdKeyGift.listPropName[i] = jsonArrayPropName
								.getString(i);
						cdKeyGift.listCount[i] = jsonArrayCount.getString(i);
					}
					g_bServerReturnResult = true;
				}
			} else {
				Log.d(LOGTAG, "GetLoginData Description:" + obj.getString("Description"));
				g_bServerReturnResult = false;
				g_szServerReturnDes = obj.getString("Description");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			cdKeyGift = null;
		}
		return cdKeyGift;
	}

	public int GetAwardProp(String propID) {
		// -999 marks that no value was read, returned on a server error and on an unparsable
		// reply.
		int value = -999;
		sign = "";
		String str = serverUrl + "CommonService/GetAwardProp2.ashx";
		str = put(str, "Account", account, false);
		str = put(str, "BossID", bossId, false);
		str = put(str, "GameID", gameId, false);
		str = put(str, "PropID", propID, false);
		sign += game_PrivateKey;
		sign = md5s(sign);
		str += "&sign=" + sign;
		String returnStr = doSend(str);
		try {
			JSONObject obj = new JSONObject(returnStr);
			int result = obj.getInt("Result");
			if (result == 0) {
				JSONObject objDes = new JSONObject(obj.getString("Description"));
				value = objDes.getInt("Value");
				g_bServerReturnResult = true;
			} else {
				obj.getString("Description");
				Log.d(LOGTAG, "GetRank Description:" + obj.getString("Description"));
				g_bServerReturnResult = false;
				g_szServerReturnDes = obj.getString("Description");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	// 添加参数，同时把参数值追加到签名串；签名用原值，地址里的值按UTF-8做URL编码
	private String put(String url, String key, String v, boolean special) {
		// The first parameter opens the query with "?" and each later one uses "&"; from a base
		// ending in ".ashx", Account "u1" gives "...ashx?Account=u1", then BossID "9" adds
		// "&BossID=9".
		if (url.indexOf("?") == -1) {
			// The sign takes the value before URL encoding, so escaping in the address does not
			// alter the signed text; with special true both use the "|code|" form from encode.
			sign += special ? encode(v) : v;
			return url + "?" + key + "=" + urlEncode(special ? encode(v) : v);
		} else {
			sign += special ? encode(v) : v;
			return url + "&" + key + "=" + urlEncode(special ? encode(v) : v);
		}
	}

	private static String urlEncode(String v) {
		try {
			// Encoding with the "UTF-8" name can raise UnsupportedEncodingException, a subclass of
			// IOException, in which case the raw value is used.
			return URLEncoder.encode(v, "UTF-8");
		} catch (IOException e) {
			return v;
		}
	}

	//把每个字符编码为"|字符码值|"
	public String encode(String text)
	{
		// For "AB" the result is "|65||66|"; chars are UTF-16 units, so a character outside the
		// Basic Multilingual Plane yields two entries.
		String changeString = "";
		char chars[] = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			changeString += "|" + (int) chars[i] + "|";
		}
		return changeString;
	}


	// 在新线程中请求，最多等待约10秒；超时后才返回的线程只写自己的结果，不影响下一次请求
	private String doSend(final String url) {
		System.out.println("send url:" + url);
		receiveString = "";
		// Resetting the attempt counter gives connectserver up to three attempts for this request;
		// the counter is static and shared by all instances.
		sendNum = 0;
		// The reply starts as "" so the loop below can tell when the worker thread has stored its
		// result.
		final AtomicReference<String> reply = new AtomicReference<String>("");
		new Thread() {
			public void run() {
				reply.set(connectserver(url));
			}
		}.start();
		int num = 0;
		// 50 polls of 200 ms give a wait of about ten seconds before giving up with an empty
		// string.
		while (reply.get().equals("") && num < 50) {
			num++;
			try {
				Thread.sleep(200);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// If the worker has not finished yet, this reads "" and the request is treated as
		// unanswered.
		receiveString = reply.get();
		if (receiveString == null || receiveString.equals("")) {
			Log.d(LOGTAG, "无法连接到服务器，稍后再试!");
		}
		System.out.println("return receiveString:" + receiveString);
		return receiveString;
	}

	// 连接ASP.NET
	private String connectserver(String aspurl) {
		// Each call counts one attempt; a first failure leads to attempts 2 and 3, and after the
		// third the check sendNum < 3 fails and "" is returned.
		sendNum++;
		URL qurl;
		String str = "";
		HttpURLConnection httpConn = null;
		InputStream data_In = null;
		ByteArrayOutputStream bytearrayoutputstream = null;
		try {
			try {
				qurl = new URL(aspurl);
				httpConn = (HttpURLConnection) qurl.openConnection();
				// Any status other than 200 leaves str empty, which triggers the retry at the end.
				if (HttpURLConnection.HTTP_OK == httpConn.getResponseCode()) {
					// The marker makes str non-empty once a 200 response arrives, so a failure
					// while reading the body does not cause a retry.
					str = "no null";
					data_In = httpConn.getInputStream();
					bytearrayoutputstream = new ByteArrayOutputStream();
					// 前4个字节是小端序的内容长度
					byte[] header = new byte[4];
					// readFully blocks until all four bytes arrive or throws EOFException, which
					// the outer catch absorbs.
					new DataInputStream(data_In).readFully(header);
					int length = getInt(header);
					// The body is read one byte at a time up to the declared length, stopping
					// early at end of stream; a negative length reads nothing.
					for (int i = 0; i < length; i++) {
						int c = data_In.read();
						if (c == -1) {
							break;
						}
						bytearrayoutputstream.write(c);
					}
					byte[] temp;
					try {
						temp = bytearrayoutputstream.toByteArray();
						// The body bytes are decoded as GB2312; an empty body decodes to "" and
						// therefore triggers a retry.
						str = new String(temp, "GB2312");
					} catch (Exception e) {

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} finally {
			// The buffer, stream and connection are released even when reading fails, before any
			// retry opens a new connection.
			if (bytearrayoutputstream != null) {
				try {
					bytearrayoutputstream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (data_In != null) {
				try {
					data_In.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (httpConn != null)
				httpConn.disconnect();
		}
		if (str == null || str.equals("")) {
			if (sendNum < 3) {
				str = connectserver(aspurl);
			}
		}
		return str;
	}

	/**
	 * Hashes the default-charset bytes of plainText with MD5 and renders the 16 digest bytes as 32
	 * lowercase hex characters.
	 */
	public String md5S(String plainText) {
		String str = "";
		try {
			// 创建具有指定算法名称的信息摘要
			MessageDigest md = MessageDigest.getInstance("MD5");
			// 使用指定的字节数组更新摘要
			md.update(plainText.getBytes());
			// 通过执行诸如填充之类的最终操作完成哈希计算。调用此方法一个摘要后，摘要被重置
			byte b[] = md.digest();

			int i;

			StringBuffer buf = new StringBuffer("");
			for (int offset = 0; offset < b.length; offset++) {
				i = b[offset];
				if (i < 0)
					i += 256;
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}
			str = buf.toString();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return str;
	}

	//把一个byte数组数值转成int数值
	private int getInt(byte[] data) {
		// The bytes are read little-endian: {0x10, 0x01, 0, 0} gives 16 + (1 << 8) = 272; a null
		// array yields -1.
		if (null == data) {
			return -1;
		} else {
			int num = 0;
			for (int i = 0; i < data.length; i++) {
				// Masking with 0xff stops sign extension, so byte -1 contributes 255 instead of
				// turning the sum negative.
				num += (data[i] & 0xff) << i * 8;
			}
			return num;
		}
	}

	/**
	 * Every request method hashes its sign buffer with this; the input is converted with the
	 * platform's default charset.
	 */
	public String md5s(String plainText) {
		String str = "";
		try {
			// 创建具有指定算法名称的信息摘要
			MessageDigest md = MessageDigest.getInstance("MD5");
			// 使用指定的字节数组更新摘要
			md.update(plainText.getBytes());
			// 通过执行诸如填充之类的最终操作完成哈希计算。调用此方法一个摘要后，摘要被重置
			byte b[] = md.digest();

			int i;

			StringBuffer buf = new StringBuffer("");
			for (int offset = 0; offset < b.length; offset++) {
				// Java bytes are signed, so negative values are shifted into 0 to 255; byte -1
				// becomes 255, giving "ff".
				i = b[offset];
				if (i < 0)
					i += 256;
				// Single-digit values get a leading zero, so 0x0a is written as "0a" and every
				// byte takes exactly two characters.
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}
			str = buf.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return str;
	}
}
