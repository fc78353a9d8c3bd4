/*
 * Keeps per-play statistics rows in the PLAY_COUNT table, and each row is found by its TIME_STAMP.
 * insertTimeStamp creates a row. updateRecord and updateField fill it in later under the same
 * stamp, loadAllRecords reads every row back as a PlayRecord, and applySyncResults deletes a row
 * or raises its failure count after an upload attempt. getInstance hands out one shared instance.
 * Each method that runs SQL opens the database, runs its statements and closes it again, and the
 * open handle is kept in the database field.
 */
package com.pc.android.video.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pc.android.video.bean.PlayRecord;
import com.pc.android.video.cache.PlayStateCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class PlayCountDao {

	private PlayDatabaseHelper dbHelper;
	protected SQLiteDatabase database;

	private static PlayCountDao instance;

	/**
	 * The helper is built from the context of the first getInstance call; later contexts are not
	 * used.
	 */
	private PlayCountDao(Context context) {
		if (dbHelper == null) {
			dbHelper = new PlayDatabaseHelper(context);
		}
	}

	/**
	 * Copies one cursor row into a PlayRecord by column name; _ID and SYNC_TIMES are not read.
	 */
	private PlayRecord readRecord(Cursor cursor) {
		PlayRecord record = new PlayRecord();
		record.setVideoId(cursor.getInt(cursor.getColumnIndex("VIDEO_ID")));
		record.setUsid(cursor.getString(cursor.getColumnIndex("USID")));
		record.setNetwork(cursor.getInt(cursor
				.getColumnIndex("NETWORK")));
		record.setTimeStamp(cursor.getLong(cursor
				.getColumnIndex("TIME_STAMP")));
		record.setPreparePlayTimeStamp(cursor.getInt(cursor
				.getColumnIndex("PREPARE_PLAY_TIME_STAMP")));
		record.setPlayRunDuration(cursor.getInt(cursor
				.getColumnIndex("PLAY_RUN_DURATION")));
		record.setBufferVideoRate(cursor.getInt(cursor
				.getColumnIndex("BUFFER_VIDEO_RATE")));
		record.setBufferVideoTimeStamp(cursor.getLong(cursor.getColumnIndex("BUFFER_VIDEO_TIME_STAMP")));
		record.setQuitPlayTimeStamp(cursor.getLong(cursor.getColumnIndex("QUIT_PLAY_TIME_STAMP")));
		record.setFullPlayTimeStamp(cursor.getLong(cursor.getColumnIndex("FULL_PLAY_TIME_STAMP")));
		record.setH5LoadTimeStamp(cursor.getLong(cursor.getColumnIndex("H5_LOAD_TIME_STAMP")));
		record.setH5LoadFrequency(cursor.getInt(cursor.getColumnIndex("H5_LOAD_FREQUENCY")));
		record.setCloseButtonH5LoadFrequency(cursor.getInt(cursor.getColumnIndex("CLOSE_BUTTON_H5_LOAD_FREQUENCY")));
		record.setClickVideoH5LoadFrequency(cursor.getInt(cursor.getColumnIndex("CLICK_VIDEO_H5_LOAD_FREQUENCY")));
		record.setReplayFrequency(cursor.getInt(cursor.getColumnIndex("REPLAY_FREQUENCY")));
		record.setDownloadStartTimeStamp(cursor.getLong(cursor.getColumnIndex("DOWNLOAD_START_TIME_STAMP")));
		record.setDownloadStartFrequency(cursor.getInt(cursor.getColumnIndex("DOWNLOAD_START_FREQUENCY")));
		record.setLogType(cursor.getInt(cursor.getColumnIndex("LOG_TYPE")));
		record.setCallback(cursor.getInt(cursor.getColumnIndex("CALLBACK")));
		record.setPlayStatisticsUrlCount(cursor.getInt(cursor.getColumnIndex("PLAY_STATISTICS_URL_COUNT")));
		record.setPlayingStatisticsUrlCount(cursor.getInt(cursor.getColumnIndex("PLAYING_STATISTICS_URL_COUNT")));
		return record;
	}

	public synchronized static PlayCountDao getInstance(Context context) {
		if (instance == null) {
			synchronized (PlayDatabaseHelper.class) {
				if (instance == null) {
					instance = new PlayCountDao(context);
				}
			}
		}
		return instance;
	}

	/**
	 * args[0] names the column and args[1] gives the value. TIME_STAMP deletes the row with that
	 * exact stamp, and SYNC_TIMES deletes every row whose failure count is at least the value. For
	 * example, ("SYNC_TIMES", "3") runs delete from PLAY_COUNT where SYNC_TIMES>=3.
	 */
	private void deleteBy(Object... args) {
		database = dbHelper.getWritableDatabase();
		StringBuffer sb = new StringBuffer("delete from PLAY_COUNT ");
		sb.append(" where ");

		if( "TIME_STAMP".equals(args[0])){
			sb.append("TIME_STAMP="+args[1].toString());
		}else if( "SYNC_TIMES".equals(args[0])){
			sb.append("SYNC_TIMES>="+args[1].toString());
		}
		database.execSQL(sb.toString());
		database.close();
	}

	public List<PlayRecord> loadAllRecords() {
		// 清理无效数据：同步失败次数达到服务器给的同步次数的记录；没有缓存这个次数时不清理
		if (PlayStateCache.hasState())
			deleteBy("SYNC_TIMES",PlayStateCache.getLogSyncNum()+"");
		// deleteBy has already closed its own handle, so a fresh one is opened for the query.
		database = dbHelper.getReadableDatabase();
		Cursor cursor = database.query("PLAY_COUNT", null, null, null, null,
				null, null);
		List<PlayRecord> result = new ArrayList<PlayRecord>();
		while (cursor.moveToNext()) {
			PlayRecord record = readRecord(cursor);
			result.add(record);
		}
		cursor.close();
		database.close();
		return result;
	}

	/**
	 * Only TIME_STAMP is given, so every other column takes its default, such as LOG_TYPE 2 and
	 * SYNC_TIMES 0.
	 */
	public void insertTimeStamp(long timeStamp){
		database = dbHelper.getWritableDatabase();
		StringBuffer sb = new StringBuffer("insert into PLAY_COUNT ");
		sb.append("(TIME_STAMP) values("+timeStamp+")");
		database.execSQL(sb.toString());
		database.close();
	}
	
	public void updateField(String field, String value, long timeStamp) {
		database = dbHelper.getWritableDatabase();
		StringBuffer sb = new StringBuffer("update PLAY_COUNT set ");
		// For SYNC_TIMES the value is added to the current count instead of replacing it.
		// ("SYNC_TIMES", "1", t) runs set SYNC_TIMES=SYNC_TIMES+1 where TIME_STAMP=t.
		if( "SYNC_TIMES".equals(field)){
			sb.append(field+"="+"SYNC_TIMES"+"+"+value);
		}else{
			// The value goes into the SQL text as is, so it must already be a valid SQL literal,
			// such as the numbers the callers pass.
			sb.append(field+"="+value);
		}
		sb.append(" where ");
		sb.append("TIME_STAMP="+timeStamp);
		database.execSQL(sb.toString());
		database.close();
	}
	
	/**
	 * 更新同步后的内存数据至数据库
	 * @param updateFlags 同步列表
	 */
	public void applySyncResults(Map<Long, Integer> updateFlags) {
		// Each key is a row's TIME_STAMP. A value of 1 means the upload succeeded, and any other
		// value counts as a failure.
		Iterator<Entry<Long, Integer>> it = updateFlags.entrySet().iterator();
		while(it.hasNext()) {
			Entry<Long, Integer> entry = it.next();
			long timeStamp = entry.getKey();
			int flag = entry.getValue();
			// 同步成功，直接删除数据
			if(flag == 1) {
				deleteBy("TIME_STAMP", timeStamp+"");
			} else {
				// 同步失败，更新失败次数
				updateField("SYNC_TIMES", "1", timeStamp);
			}
		}
	}
	
	
	/**
	 * {VIDEO_ID=7, USID=u} becomes set VIDEO_ID=?,USID=? where TIME_STAMP=t. Each value is added
	 * in the same loop pass as its column, so placeholders and bound values line up whatever order
	 * the map iterates in.
	 */
	public void updateRecord(Map<String,String> record,long timeStamp){
		database = dbHelper.getWritableDatabase();
		StringBuffer sb = new StringBuffer("update PLAY_COUNT set ");
		// 字段值通过参数绑定传入
		List<Object> values = new ArrayList<Object>();
		Iterator<Entry<String, String>> it = record.entrySet().iterator();
		while(it.hasNext()) {
			Entry<String, String> entry = it.next();
			sb.append(entry.getKey()+"=?,");
			values.add(String.valueOf(entry.getValue()));
		}
		// Removes the trailing comma. The map must not be empty: with no entries this removes the
		// space after set, and execSQL rejects the statement.
		sb.deleteCharAt(sb.length()-1);
		sb.append(" where TIME_STAMP="+timeStamp);
		database.execSQL(sb.toString(), values.toArray());
		database.close();
	}
}
