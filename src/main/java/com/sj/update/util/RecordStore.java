/*
 * Keeps numbered records as files in an app directory named "rms_" plus the store name, obtained
 * through HotUpdate.g_actGameActvity.getDir. Record n lives in a file named "r" plus n. A "config"
 * file holds the last-modified time as a long, the record count as an int, and one int size per
 * record. openRecordStore creates that directory state or loads config into memory. The record
 * methods change the files along with the in-memory count and sizes, and after opening, config is
 * rewritten only by closeRecordStore.
 */
package com.sj.update.util;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

public class RecordStore {
	private String  recordName;
	private File    mFile;
	/**
	 * Byte length of each record in the order added; getRecordSize and setRecord index it with the
	 * id minus one.
	 */
	private Vector<Integer> size; 
	private int     recordNum   = 0;
	/**
	 * Set to -1 for a new store and 0 for a loaded one; only getNextRecordID reads it.
	 */
	private int     curId;
	private long    lastModifiedTime = 0;
	
	private RecordStore() {
		recordName = "";
		mFile      = null;
		size       = new Vector<Integer>();
		recordNum  = 0;
	}
	public String getName() {
		return recordName;
	}
	
	public static void deleteRecordStore(String recordStoreName) {
		// Each file is deleted first, because a directory must be empty before File.delete can
		// remove it.
		File file =	HotUpdate.g_actGameActvity.getDir("rms_"+recordStoreName,0);
		if(file.exists())
		{
			String[] recordName = file.list();
			for(int i=0;i<recordName.length;i++)
			{
				File tempFile = new File(file, recordName[i]);
				tempFile.delete();
			}
			file.delete();
		}

     }

	/**
	 * A new store has curId -1, giving 0; a loaded store of three records gives (0 + 1) % 3 = 1.
	 */
	public int getNextRecordID() {
		// Wraps to 0 past the last id; an empty store has no ids to wrap, so it gives curId + 1.
		if (recordNum == 0)
			return curId + 1;
		return (curId + 1) % recordNum;
	}
	
	
	
	
	public int getNumRecords() {

		return recordNum;
	}
	
	public void closeRecordStore() {
		File f_config = new File(mFile,"config");
		FileOutputStream fos;
		try {
			// Config is rewritten only if it already exists, so nothing is written after
			// deleteRecordStore has removed it.
			if(f_config.exists()){
				fos = new FileOutputStream(f_config);
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(bos);
				dos.writeLong(lastModifiedTime);
				dos.writeInt(recordNum);
				// Same layout openRecordStore reads: time, count, then the sizes.
				for(int i=0;i<size.size();i++)
					dos.writeInt(size.elementAt(i));
			
				fos.write(bos.toByteArray());
				fos.close();
				bos.close();
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void deleteRecord(int recordId) {
		
		File tempFile = new File(mFile,"r"+Integer.toString(recordId));
		tempFile.delete();
		File newFile;
		// Later files move down one id to close the gap: with three records, deleting 1 renames r2
		// to r1 and r3 to r2.
		for(int i=recordId+1;i<=recordNum;i++)
		{	
			newFile = new File(mFile,"r"+Integer.toString(i-1));
			tempFile = new File(mFile,"r"+Integer.toString(i));
			tempFile.renameTo(newFile);
			
		}
		// The deleted record's size entry goes once, whether or not later records moved down.
		if (recordId < size.size())
			size.remove(recordId);
		lastModifiedTime = System.currentTimeMillis();
		recordNum--;
		
	}
	
	public int addRecord(byte[] data,int offset,int numBytes,int recordId) {
		if (offset < 0 || offset > data.length || numBytes < 0 
				|| numBytes > data.length)
					throw new IndexOutOfBoundsException();		
		// The count rises before the write and drops again if the write fails.
		recordNum++;
		// The file is named by the caller's id, while the size is appended at the end of the
		// vector whatever the id.
		File tempFile = new File(mFile,"r"+Integer.toString(recordId));
		try {
				tempFile.createNewFile();		
				FileOutputStream os;
				
				os = new FileOutputStream(tempFile);
				os.write(data, offset, numBytes);
				
				os.close();
				size.add(numBytes);
				lastModifiedTime = System.currentTimeMillis();
			
		} catch (IOException e) {
			Log.e("addRecord",e.toString());
			recordNum--;
		}
		
		
		// Returns the count after the add, which equals the earlier count when the write failed.
		return recordNum;
		
	}
	/**
	 * Returns the whole file, sized by available(), or null when no file has this id.
	 */
	public byte[] getRecord(int recordId) {
		
		byte[] data = null;
		File tempFile = new File(mFile,"r"+Integer.toString(recordId));
		if(tempFile.exists())
		{
			try {
				
				FileInputStream is = new FileInputStream(tempFile);
				int len = is.available();
				data = new byte[len];
				is.read(data);
				is.close();
			} catch (FileNotFoundException e) {
				Log.e("getRecord",e.toString());
			} catch (IOException e) {
				Log.e("getRecord",e.toString());
			}
		}
		return data;
	}
	public int getRecord(int recordId,byte[] buffer,int offset) {
		int len = 0;
		// Only ids from 1 to the record count are read; any other id returns 0.
		if(recordId<1 || recordId>recordNum)
			return len;
		
		File tempFile = new File(mFile,"r"+Integer.toString(recordId));
		if(tempFile.exists())
		{
			try {
				FileInputStream is = new FileInputStream(tempFile);
				// Reads at most buffer.length - offset bytes in one call and returns what read
				// reports.
				int count = buffer.length - offset;
				len = is.read(buffer,offset,count);
				is.close();
			} catch (FileNotFoundException e) {
				Log.e("getRecord",e.toString());
			} catch (IOException e) {
				Log.e("getRecord",e.toString());
			}
		}
		
		return len;
	}
	public int getRecordSize(int recordId) {
		int Size = 0;
		int len = size.size();
		// Sizes are 1-based here: id 1 is vector element 0, and ids outside 1 to the vector length
		// give 0.
		if(recordId<1 || recordId>len)
			return Size;
	
		return size.elementAt(recordId-1);
	}
	/**
	 * Sums the tracked sizes, so records of 10 and 24 bytes give 34.
	 */
	public int getSize() {
		if(size==null)
			throw new NullPointerException();
		int Size = 0;
		int len = size.size();
		for(int i=0;i<len;i++)
			Size = Size + size.elementAt(i);
 
		return Size;
	}
	public void setRecord(int recordId,byte[] newData,int offset,int numBytes) {
		if (offset < 0 || offset > newData.length || numBytes < 0 
				|| numBytes > newData.length)
					throw new IndexOutOfBoundsException();	
		File tempFile = new File(mFile,"r"+Integer.toString(recordId));
		
		try {
				// A missing file raises FileNotFoundException, which the catch below prints,
				// leaving file and sizes unchanged.
				if(!tempFile.exists())
					throw new FileNotFoundException();
				
				FileOutputStream os;
				
				os = new FileOutputStream(tempFile);
				os.write(newData, offset, numBytes);
				os.close();
			 	System.out.println("numBytes:"+numBytes+"|"+recordId);
				if(recordId>0)
					size.set(recordId-1, numBytes);
				lastModifiedTime = System.currentTimeMillis();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	public static String[] listRecordStores() {
		return null;
	}
	/**
	 * flg allows creation: with an empty directory and flg false, the directory is removed and a
	 * NullPointerException is thrown.
	 */
	public static RecordStore openRecordStore(String recordStoreName,boolean flg) {
		RecordStore record = new RecordStore();
		record.mFile = HotUpdate.g_actGameActvity.getDir("rms_"+recordStoreName,0);
		String[] str = record.mFile.list();
		int len = str.length;

		// An empty directory holds no config either, so the store is treated as new.
		if(len==0 ){
			if(!flg)
			{
				record.mFile.delete();
				Log.w("openRecordStore","the RecordStore named"+recordStoreName+"doesn't exist");
				throw new NullPointerException();
			}
			File config = new File(record.mFile,"config");
			record.recordName = recordStoreName;
			record.recordNum  = 0;
			record.curId      = -1; 
			record.lastModifiedTime = System.currentTimeMillis();
			try {
				config.createNewFile();
				FileOutputStream os = new FileOutputStream(config);
				ByteArrayOutputStream bout = new ByteArrayOutputStream();
				DataOutputStream dout = new DataOutputStream(bout);
				dout.writeLong(record.lastModifiedTime);
				dout.writeInt(record.recordNum);
				// An extra zero int follows the count, and with a count of 0 it is never read
				// back.
				dout.writeInt(0);
				os.write(bout.toByteArray());
				os.close();
				bout.close();
			} catch (IOException e) {
				e.printStackTrace();
			}	
			
		}else {	
			record.recordName = recordStoreName;
			record.curId = 0;
			File f_config = new File(record.mFile,"config");
			// Without config the store opens with no records and no sizes.
			if(f_config.exists()){
				try {
					FileInputStream fis = new FileInputStream(f_config);
					byte[] data = new byte[fis.available()];
					fis.read(data);
					ByteArrayInputStream bout = new ByteArrayInputStream(data);
					DataInputStream dis = new DataInputStream(bout);
					record.lastModifiedTime = dis.readLong();
					record.recordNum = dis.readInt();
					// Reads exactly one size per counted record, so a count of 2 reads two ints
					// after the count.
					for(int i=0;i<record.recordNum;i++)
					{
						int rsize = dis.readInt();
						record.size.addElement(rsize);
					}
					bout.close();
					
					fis.close();
					
				} catch (FileNotFoundException e) {
					Log.e("OpenRecordStore",e.toString());
				} catch (IOException e) {
					Log.e("OpenRecordStore",e.toString());
				}
				
				
			}
		
		}
		
		
		return record;
	}

}
