/*
 * Defines the local SQLite database, version 3, with two tables. PLAY_COUNT holds one row of play
 * statistics per playback, and ERROR_COLLECT holds one row per recorded interface error. Android's
 * open helper calls onCreate when the file is first created and onUpgrade when the stored version
 * is lower, so the full schema is written only in onCreate.
 */
package com.pc.android.video.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PlayDatabaseHelper extends SQLiteOpenHelper {

	public PlayDatabaseHelper(Context context) {
		// The first argument is the database file name. Raising the 3 makes onUpgrade run on
		// existing installs.
		super(context, "videoplay", null, 3);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		// Most statistics columns default to 0, so a row inserted with only TIME_STAMP can be read
		// at once. readRecord in PlayCountDao looks these columns up by these exact names.
		sb.append("CREATE TABLE PLAY_COUNT (" )
		  .append("_ID  INTEGER PRIMARY KEY AUTOINCREMENT, " )
		  .append("VIDEO_ID INTEGER, " )					//videoID
		  .append("TIME_STAMP TEXT, " )					//播放时间戳
		  .append("USID TEXT DEFAULT 0," )				//SDK用户id
		  .append("NETWORK TEXT DEFAULT 1, " )				//当前网络类型
		  .append("PREPARE_PLAY_TIME_STAMP TEXT DEFAULT 0, " )//记录视频播放开始
		  .append("PLAY_RUN_DURATION INTEGER DEFAULT 0, " )//记录app run的时长
		  .append("BUFFER_VIDEO_RATE TEXT DEFAULT 0, " )	//缓冲百分比
		  .append("BUFFER_VIDEO_TIME_STAMP TEXT DEFAULT 0, ")//异常缓冲记录开始时间
		  .append("QUIT_PLAY_TIME_STAMP TEXT DEFAULT 0, ")	//中途退出视频时间
		  .append("FULL_PLAY_TIME_STAMP TEXT DEFAULT 0, ")	//播放完成时间
		  .append(" H5_LOAD_TIME_STAMP TEXT DEFAULT 0, ")	//h5加载时接口返回时间
		  .append("H5_LOAD_FREQUENCY INTEGER DEFAULT 0, ")	//h5加载轮询频率
		  .append("CLOSE_BUTTON_H5_LOAD_FREQUENCY INTEGER DEFAULT 0,")//点击关闭按钮触发轮询频率
		  .append("CLICK_VIDEO_H5_LOAD_FREQUENCY INTEGER DEFAULT 0,")//点击视频触发轮询频率
		  .append("REPLAY_FREQUENCY INTEGER DEFAULT 0, ")	//点击重播轮询频率
		  .append("DOWNLOAD_START_TIME_STAMP TEXT DEFAULT 0, ")//预下载时间戳
		  .append("DOWNLOAD_START_FREQUENCY INTEGER DEFAULT 0, ")//预下载频率
		  .append("LOG_TYPE INTEGER DEFAULT 2,")	//上报日志类型
		  .append("SYNC_TIMES INTEGER DEFAULT 0,")			//同步至服务器的次数
		  .append("CALLBACK INTEGER DEFAULT 0," )
		  .append("PLAY_STATISTICS_URL_COUNT INTEGER DEFAULT 0," )
		  .append("PLAYING_STATISTICS_URL_COUNT INTEGER DEFAULT 0)" );
		
		db.execSQL(sb.toString());
		
		//创建错误收集表
		StringBuilder sf = new StringBuilder();
		// ERROR_TIME is declared LONG, which SQLite accepts and gives numeric affinity.
		sf.append("CREATE TABLE ERROR_COLLECT (" )
		  .append("_ID  INTEGER PRIMARY KEY AUTOINCREMENT, " )
		  .append("INTERFACE_NAME TEXT, " )					//接口名称
		  .append("PARAMS TEXT, " )					//接口请求参数
		  .append("ERROR_MESSAGE TEXT," )					//接口异常信息
		  .append("ERROR_CODE INTEGER DEFAULT 0, " )				//接口错误码
		  .append("ERROR_TIME LONG DEFAULT 0, " )				//错误上报时间
		  .append("INFO TEXT" +
		  ")");				//附加信息
		  
		  db.execSQL(sf.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade keeps no data: both tables and an older table named play are dropped and the
		// schema is rebuilt, so any unsent statistics and errors are lost.
		db.execSQL("DROP TABLE IF EXISTS PLAY_COUNT");
		db.execSQL("DROP TABLE IF EXISTS ERROR_COLLECT");
		db.execSQL("DROP TABLE IF EXISTS play");
		onCreate(db);
	}



}
