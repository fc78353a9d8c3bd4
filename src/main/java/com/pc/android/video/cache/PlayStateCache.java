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
	public static void saveState(int videoId, long duration) {
		if(stateMap == null) {
			stateMap = new HashMap<Integer,String>();
		}
		// Keys 1, 2 and 3 hold video id, duration and save time as strings; getStoredVideoId
		// relies on key 1.
		stateMap.put(1, videoId+"");
		stateMap.put(2, duration+"");
		stateMap.put(3, System.currentTimeMillis()+"");
	}
	
	public static boolean hasState() {
		return stateMap != null && stateMap.size() > 0;
	}
	
	public static int getStoredVideoId() {
		// Returns -1 when no state has been saved or the state was cleared.
		int videoId = -1;
		if(stateMap != null && stateMap.containsKey(1)) {
			videoId = Integer.parseInt(stateMap.get(1));
		}
		return videoId;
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
