/*
 * Keeps error records in the ERROR_COLLECT table through one shared instance over one database
 * helper: save adds a row, getAll reads them back as ErrorRecord objects, and clear empties the
 * table. Each method is synchronized on the instance and opens and closes its own database handle.
 */
package com.pc.android.video.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pc.android.video.bean.ErrorRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Errors kept in the ERROR_COLLECT table until they are sent.
 */
public class ErrorStore {
	private static ErrorStore instance;
	private final PlayDatabaseHelper dbHelper;

	private ErrorStore(Context context) {
		dbHelper = new PlayDatabaseHelper(context.getApplicationContext());
	}

	/**
	 * The first caller's application context builds the helper; later contexts are ignored.
	 */
	public static synchronized ErrorStore getInstance(Context context) {
		if (instance == null) {
			instance = new ErrorStore(context);
		}
		return instance;
	}

	/** Every stored error, oldest first, in a list the caller may change. */
	public synchronized List<ErrorRecord> getAll() {
		List<ErrorRecord> records = new ArrayList<ErrorRecord>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Sorted on _ID; with no rows the loop is skipped and an empty list is returned, never
		// null.
		Cursor cursor = db.query("ERROR_COLLECT", null, null, null, null, null, "_ID");
		while (cursor.moveToNext()) {
			records.add(new ErrorRecord(cursor.getString(cursor.getColumnIndex("INTERFACE_NAME")),
					cursor.getString(cursor.getColumnIndex("PARAMS")),
					cursor.getString(cursor.getColumnIndex("ERROR_MESSAGE")),
					cursor.getInt(cursor.getColumnIndex("ERROR_CODE")),
					cursor.getLong(cursor.getColumnIndex("ERROR_TIME")),
					cursor.getString(cursor.getColumnIndex("INFO"))));
		}
		cursor.close();
		db.close();
		return records;
	}

	public synchronized void save(ErrorRecord record) {
		ContentValues values = new ContentValues();
		values.put("INTERFACE_NAME", record.getInterfaceName());
		values.put("PARAMS", record.getParams());
		values.put("ERROR_MESSAGE", record.getMessage());
		values.put("ERROR_CODE", record.getCode());
		values.put("ERROR_TIME", record.getTime());
		values.put("INFO", record.getInfo());
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// The row id that insert returns is not used, so save reports nothing back to its caller.
		db.insert("ERROR_COLLECT", null, values);
		db.close();
	}

	public synchronized void clear() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// A null where clause deletes every row.
		db.delete("ERROR_COLLECT", null, null);
		db.close();
	}
}
