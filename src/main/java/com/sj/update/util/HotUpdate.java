/*
 * Holds static fields shared by the update code: the so version numbers, the update so URL,
 * apkSoPath, the game Activity and the shared RmsAdapter. RecordStore calls getDir on
 * g_actGameActvity, so it must be set before any store is opened or deleted.
 */
package com.sj.update.util;

import android.app.Activity;

public class HotUpdate {

    //----------------------------
	//GET UPDATE CONFIGURATION
	//----------------------------
	public static int g_nNaticeSoVersion = 0;
	public static int g_nServerSoVersion = 0;
	
	
	//----------------------------
	//ANDROID ACTIVITY
	//----------------------------
	public static Activity g_actGameActvity = null;
	
	//----------------------------
	//RMS TOOL
	//----------------------------
	public static RmsAdapter rmsUpdate = RmsAdapter.getInstance();
	
	//----------------------------
	//SO UPDATE URL
	//----------------------------
	public static String g_szUpdateSoUrl = "";
	
	
	public static String apkSoPath = "";
	
}
