package com.pc.android.video.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide static holder for the last play state; nothing here is synchronized, so it assumes
 * use from one thread.
 */
public class PlayStateCache {

	public static boolean active  = false;
	
	private static Map<Integer, String> stateMap = null;
	public static void saveState(int logSyncNum, long serverTime) {
		if(stateMap == null) {
			stateMap = new HashMap<Integer,String>();
		}
		// Keys 1, 2 and 3 hold the log sync number, server time and save time as strings; getLogSyncNum
		// relies on key 1.
		stateMap.put(1, logSyncNum+"");
		stateMap.put(2, serverTime+"");
		stateMap.put(3, System.currentTimeMillis()+"");
	}
	
	public static boolean hasState() {
		return stateMap != null && stateMap.size() > 0;
	}
	
	public static int getLogSyncNum() {
		// Returns -1 when no state has been saved or the state was cleared.
		int logSyncNum = -1;
		if(stateMap != null && stateMap.containsKey(1)) {
			logSyncNum = Integer.parseInt(stateMap.get(1));
		}
		return logSyncNum;
	}
	//记录播放时间戳
	public static long timeStamp;
	public static void clearState() {
		if(stateMap != null) {
			stateMap.clear();
			stateMap = null;
		}
	}
}
