/*
 * Stores keyed values in the single RecordStore named "HotUpdate", one value per record id. Each
 * record begins with the key written by writeUTF. What follows depends on the put overload: a UTF
 * string, an int length and that many bytes, or one int. Every data method opens the store first
 * and closes it at the end, and closing writes the count and sizes back to config. Readers skip
 * the stored key rather than compare it; the key is only remembered in searchKey, which matches
 * uses.
 */
package com.sj.update.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class RmsAdapter {

	/**
	 * Shared instance, returned by getInstance and held by HotUpdate.rmsUpdate.
	 */
	private static RmsAdapter rms = new RmsAdapter("HotUpdate");
	private String dbName;
	private String searchKey = null;
	private RecordStore db;
	/**
	 * Lets openDb and closeDb skip a second open or close.
	 */
	private boolean stateOpen = false;

	public RmsAdapter(String dbName){
		this.dbName = dbName;
	}
	public static RmsAdapter getInstance(){
		return rms;
	}

	/*----------------------------------------------------------------*/
	/** 初始化，打开数据库 **/
	
	private void openDb(){
		if (dbName != null && (stateOpen == false)) {
			openDB();
		}
	}
	private void closeDb(){
		if (stateOpen == true) {
			closeDB();
		}
	}
	
	/**
	 * Failures are swallowed, leaving db as it was and stateOpen false. The data methods below
	 * then throw NullPointerException while db is still null.
	 */
	public void openDB(){
		try{
			db = RecordStore.openRecordStore(dbName,true);
			stateOpen = true;
		}catch(Exception e){}
	}
	
	/*  关闭数据库 **/  
	public void closeDB(){
		try{
			db.closeRecordStore();
			stateOpen = false;
		}catch (Exception e){}
	}
	
	public int getNumRecords(){
		openDb();
		// Stays -1 when the store could not be read.
		int records = -1;
		try{
			records = db.getNumRecords();
		}catch(Exception e){}
		closeDb();
		return records;
	}
	
	public int getUsedSize(){
		openDb();
		int size = -1;
		try{
			size = db.getSize();
		}catch(Exception e){}
		closeDb();
		return size;
	}

	/**
	 * Opens and closes the store but always returns -1.
	 */
	public int getSizeAvailable(){
		openDb();
		int size = -1;
		closeDb();
		return size;
	}
	
	public String getDbName(){
		// The store is not opened here, so the result is null until some other call has opened it.
		String dbName = null;
		try{
			dbName = db.getName();
		}catch(Exception e){}
		return dbName;
	}
	
	public static String[] getAllDbNames(){
		return RecordStore.listRecordStores();
	}
	
	public static void deleteDB(String dbName){
		try{
			RecordStore.deleteRecordStore(dbName);
		}catch(Exception e){}
	}
	
	
	/*  增加数据  **/
	public void put(String key,String value,int recordId) {
		openDb();
		searchKey = key;
		byte[] data = null;
		if (value == null || db == null) {
			throw new NullPointerException();
		}
		try {
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			DataOutputStream dout =  new DataOutputStream(bout);
			dout.writeUTF(key);
			dout.writeUTF(value);
			data = bout.toByteArray();
			// An absent or empty record is added; otherwise its file is overwritten in place.
			if(db.getRecord(recordId) == null || db.getRecord(recordId).length == 0){
				db.addRecord(data,0,data.length,recordId);
			}else{
				db.setRecord(recordId,data,0, data.length);
			}
			dout.close();
		} catch (Exception e) {e.printStackTrace();}
		closeDb();
	}

	/* rms put 数组 **/
	public void put(String key, byte[] value,int recordId) {
		openDb();
		searchKey = key;
		byte[] data = null;

		if (value == null || db == null) {
			throw new NullPointerException();
		}
		try {
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			DataOutputStream dout =  new DataOutputStream(bout);
			dout.writeUTF(key);
			// getByteArray reads this length to size its result.
			dout.writeInt(value.length);
			dout.write(value, 0,value.length);
			data = bout.toByteArray();
			//保存修改后的数据
			if(db.getRecord(recordId) == null || db.getRecord(recordId).length == 0){
				db.addRecord(data,0,data.length,recordId);
			}else{
				db.setRecord(recordId,data,0, data.length);
			}
			dout.close();
		}
		catch (Exception e) {e.printStackTrace();}
		closeDb();
	}

	public void put(String key, int value,int recordId) {
		openDb();
		searchKey = key;
		byte[] data = null;

		if (db == null) {
			throw new NullPointerException();
		}
		try {
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			DataOutputStream dout =  new DataOutputStream(bout);
			dout.writeUTF(key);
			dout.writeInt(value);
			data = bout.toByteArray();
			//保存修改后的数据
			if(db.getRecord(recordId) == null || db.getRecord(recordId).length == 0){
				db.addRecord(data,0,data.length,recordId);
			}else{
				db.setRecord(recordId,data,0, data.length);
			}
			dout.close();
		}
		catch (Exception e) {e.printStackTrace();}
		closeDb();
	}

	/**  rms get 字符串 **/
	public String getString(String key,int recordId) {
		openDb();
		searchKey = key;
		byte[] data = null;
		String value = null;
		if (db == null) {
			throw new NullPointerException();
		}
		try {
			// An empty store or any read failure leaves the result null.
			if (db.getNumRecords() > 0) {
				data = db.getRecord(recordId);
				DataInputStream din = new DataInputStream(new ByteArrayInputStream(data));
				// Skips the stored key without comparing it to key.
				din.readUTF();
				value = din.readUTF();
				din.close();
			}
		}
		catch (Exception e) {e.printStackTrace();}
		closeDb();
		return value;
	}

	/**  rms get 数组 **/
	public byte[] getByteArray(String key,int recordId) {
		openDb();
		searchKey = key;
		byte[] data = null;

		if (db == null) {
			throw new NullPointerException();
		}
		try {

			if (db.getNumRecords() > 0) {
			       data = db.getRecord(recordId);
				DataInputStream din = new DataInputStream(new ByteArrayInputStream(data));
				din.readUTF();
				int dataLength = din.readInt();
				data = new byte[dataLength];
				int bytesRead = 0;
				// Loops because read may return fewer bytes than asked; if the record ends early,
				// the rest of the array stays zero.
				while (bytesRead < data.length) {
					int count = din.read(data, bytesRead, data.length - bytesRead);
					if (count == -1) {
						break;
					}
					bytesRead += count;
				}
				din.close();
			}
		}
		catch (Exception e) {e.printStackTrace(); data = null;}
		closeDb();
		return data;
	}

	/**
	 *  rms get 数组（offset,len）
	 *  注:	若rms中存的数据大于byfer则只取了前段部分，len保持一致。
	 *  		若rms中存的数据小于byfer则存入的部分为：rms存的数据-offset
	 */
	public byte[] getByteArray(String key, int offset, int len,int recordId) {
		openDb();
		searchKey = key;
		byte[] data = null;

		if (db == null) {
			throw new NullPointerException();
		}
		try {
			if (db.getNumRecords() > 0) {
				data = db.getRecord(recordId);
				DataInputStream din = new DataInputStream(new ByteArrayInputStream(data));
				din.readUTF();
				// Skips the stored length, then offset payload bytes. With 10 stored bytes, offset
				// 4 and len 8 give bytes 4 to 9 followed by two zeros.
				din.readInt();
				din.skip(offset);
				data = new byte[len];
				int bytesRead = 0;
				while (bytesRead < data.length) {
					int count = din.read(data, bytesRead, data.length - bytesRead);
					if (count == -1) {
						break;
					}
					bytesRead += count;
				}
				din.close();
			}
		}
		catch (Exception e) {e.printStackTrace(); data = null;}
		closeDb();
		return data;
	}

	public int getDefaultInt(String key, int defaultValue,int recordId) {
		openDb();
		searchKey = key;
		byte[] data = null;
		// The default is kept for an empty store or a failed read, such as a record that does not
		// exist.
		int value = defaultValue;
		if (db == null) {
			throw new NullPointerException();
		}
		try {
			if (db.getNumRecords() > 0) {
				data = db.getRecord(recordId);
				DataInputStream din = new DataInputStream(new ByteArrayInputStream(data));
				din.readUTF();
				value = din.readInt();
				din.close();
			}
		}
		catch (Exception e) {e.printStackTrace();}
		closeDb();
		return value;
	}
	
	public int getInt(String key,int recordId) {
		return getDefaultInt(key,0,recordId);
	}
	
	public void remove(int recordId) {
		openDb();
		if (db == null) {
			throw new NullPointerException();
		}
		try {
			// Deleting shifts later records down one id, so ids that callers hold above recordId
			// change.
			if (db.getNumRecords() > 0) {
				db.deleteRecord(recordId);
			}
		}
		catch (Exception e) {e.printStackTrace();}
		closeDb();
	}

	public void removeAll(){
		openDb();
		if (db == null) {
			throw new NullPointerException();
		}
		try {
			// Removes the store's files and directory. The closeDb that follows writes nothing,
			// since closeRecordStore only rewrites a config that still exists.
			RecordStore.deleteRecordStore(dbName);
		}
		catch (Exception e) {e.printStackTrace();}
		closeDb();
	}

	/**
	 * True only when an earlier call has set searchKey and the record's leading key equals it.
	 */
	public boolean matches(byte[] data) {
		boolean isMatched = false;

		if (searchKey != null) {
			try {
				DataInputStream din = new DataInputStream(new ByteArrayInputStream(data));
				String str      = din.readUTF();
				// Does this record have the correct name?
				isMatched = searchKey.equals(str);
				din.close();
			} catch (Exception ex) {System.err.println(ex);
			}
		}

		return isMatched;
	}
}
