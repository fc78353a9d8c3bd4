/*
 * Receives command strings from native code and dispatches on the integer before the first '#'.
 * Most cases store parsed fields in static members of AppActivity and post a Message to
 * AppActivity.messageHandler, whose what is a stage constant. Case 100 only prints the time, and
 * unknown codes do nothing. The return value is always an empty string.
 */
package com.sj.callJava;

import android.os.Message;

import com.tordedex.game.garfield.AppActivity;

public class Call {
	//c++调用java层的接口
	public static String callJava(String str) 
	{
		System.out.println("call:" + str);
		// Without a '#' the substring call throws, and a non-numeric prefix makes parseInt throw.
		int nType = Integer.parseInt(str.substring(0, str.indexOf("#")));
		
		switch (nType) {
		case -1:
			Message msgUnfinishedOrder = Message.obtain();
			msgUnfinishedOrder.what = AppActivity.STAGE_GET_UNFINISHED_ORDER;
			AppActivity.messageHandler.sendMessage(msgUnfinishedOrder);
			break;
		case 0:
			Message msgLogin = Message.obtain();
			msgLogin.what = AppActivity.STAGE_LOGIN;
			AppActivity.messageHandler.sendMessage(msgLogin);
			break;
		case 1: // 播放视频 url#index
			Message msgVideoUrl = Message.obtain();
			msgVideoUrl.what = AppActivity.STAGE_GET_PLAY_VIDEO;
			// For "1#clip#2" the URL is the text between the first and last '#', here "clip", and
			// the index is 2.
			AppActivity.VideoUrl = str.substring(str.indexOf("#") + 1,str.lastIndexOf("#"));
			String strIndex = str.substring(str.lastIndexOf("#") + 1,str.length());
			AppActivity.videoIndex = Integer.parseInt(strIndex);
			AppActivity.messageHandler.sendMessage(msgVideoUrl);
			break;
		case 2: // 购买某个 index 对应的礼包
			System.out.println("buy");
			Message msgBuyWake = Message.obtain();
			msgBuyWake.what = AppActivity.STAGE_BUY;
			AppActivity.messageHandler.sendMessage(msgBuyWake);

			String strBuyIndex = str.substring(str.indexOf("#") + 1, str.length());
		    int nBuyIndex =  Integer.parseInt(strBuyIndex);
		    // Small indexes are scaled: "2#3" sets buyIndex to 300, while "2#150" keeps 150.
		    if (nBuyIndex > 100)
		    	AppActivity.buyIndex = nBuyIndex;
		    else 
		    	AppActivity.buyIndex = nBuyIndex*100 ;
			break;
		case 10:// http 访问服务器接口 // 判断网络是否已经建立
			// Spins until isConnectionOver is true before it queues the request.
			while (!AppActivity.isConnectionOver) {

			}
			Message msgHttpRequest = Message.obtain();
			msgHttpRequest.what = AppActivity.STAGE_HTTP_CONNECTION;
			String tag = str.substring(str.indexOf("#") + 1, str.length());
			// For "10#login#a=1" the tag is "login", the text up to the second '#', and param is
			// the text after the last '#', "a=1".
			tag = tag.substring(0, tag.indexOf("#"));
			String param = str.substring(str.lastIndexOf("#") + 1,str.length());
			System.out.println("tag:" + tag);
			System.out.println("param:" + param);
			AppActivity.httpTag   = tag;
		    AppActivity.httpParam = param;
			AppActivity.messageHandler.sendMessage(msgHttpRequest);
			break;
		case 100: // 输出当前系统时间
			long n = System.currentTimeMillis();
			System.out.println("system time:"+n);
			break;
		default:
			break;
		}

		return "";
	}
}
