/*
 * Keeps an in-memory list of controller Device entries, filled by parsing a keymap file from the
 * app's keymap directory. It keeps that file current by asking a KeymapRequester for the server's
 * keymap time and downloading a newer file when there is one. load() decides whether to check the
 * server, whether the cached list is enough, or whether to start a KeymapLoadThread that hands the
 * file stream and this manager to KeymapIo.parse. When no usable file exists, the thread requests
 * a download instead; once the downloaded file is renamed into place, onDownloadEvent calls
 * load(true) to parse it. The downloading flag and lastRequestTime are shared by the load thread
 * and the server-time Runnable to throttle download requests.
 */
package com.brisato.lib.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.brisato.lib.Device;
import com.brisato.lib.KeymapIo;
import com.brisato.lib.controller.GlobalLog;
import com.brisato.lib.controller.KeymapFiles;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both listener interfaces so that one instance receives the requester's download
 * events and its server keymap time results; it is used as a process-wide singleton.
 */
public final class ControllerKeymapManager  implements DownloadEventListener, 
		ServerTimeListener{

	/**
	 * Set through setVersion and only printed in the completion log, as is time.
	 */
	private int version;
	/**
	 * Doubles as the lock for its own contents; the shown code never reassigns it, only clears and
	 * refills it, so synchronizing on it stays consistent.
	 */
	private List deviceList = new ArrayList();
	private Context mContext;
	private Handler mHandler;
	private long time;
	private KeymapRequester requester;
	private SdkPreferences prefs;
	private static ControllerKeymapManager instance;
	private LoadCallback callback;
	/**
	 * Set by a type 101 download event and cleared by a finish or failure event; it is treated as
	 * stale after 10 minutes in the load thread and after 1 minute in the server-time path, so a
	 * lost event cannot block downloads forever.
	 */
	private boolean downloading = false;
	/**
	 * Time of the last download request from either path, measured against those staleness
	 * windows.
	 */
	private long lastRequestTime = 0;
    public interface LoadCallback{
    	   public void onKeymapLoaded();
    }
    
	private ControllerKeymapManager(Context context,Handler handler){
		init(context, handler);
	}
	
	/**
	 * Runs from the constructor and again on every getInstance call, so the latest non-null
	 * context and handler replace the old ones; a null context leaves all state as it was.
	 */
	private void init(Context context,Handler handler){
		if(context != null){
			mContext = context;
			mHandler = handler;
			requester  = KeymapRequester.getInstance(mHandler, mContext);
			((KeymapRequesterImpl) requester).addListener((DownloadEventListener) this);
			((KeymapRequesterImpl) requester).addListener((ServerTimeListener) this);
			prefs = new SdkPreferences(mContext, "brisato_sdk");
			
		}
	}
	
	/**
	 * Creates the singleton on first use and re-initialises it on every call; synchronized so that
	 * two first calls cannot create two instances.
	 */
	public static synchronized ControllerKeymapManager getInstance(Context context,Handler handler) {	
          if(instance == null){
        	  instance = new ControllerKeymapManager(context,handler);
          }
          instance.init(context, handler);
		return instance;
	
	}
	/**
	 * The current load thread; the thread clears it when it finishes or fails, and a forced load
	 * replaces it.
	 */
	private KeymapLoadThread loadThread = null;
	
   /**
    * Checks existence only; the size and directory checks are done by the load thread.
    */
   public static boolean hasKeymapFile(Context c){
	   File file = new File(KeymapFiles.getKeymapDir(c) + KeymapFiles.KEYMAP_FILE_NAME);
	   return file.exists();
   }
   
   /**
    * With force false, it returns early if a live thread is loading, may ask the server for a
    * newer keymap time, and reuses a non-empty device list by calling the callback directly. With
    * force true, all of that is skipped and a new thread always parses the file.
    */
   public final void load(boolean force) {  
       if (!force) {
           if (loadThread != null && loadThread.loading && loadThread.isAlive()) {
               GlobalLog.d("LOADING CONTROLLER EXIST");
               return;
           }
	   
	       // The server check runs when no keymap file exists or when this stored time is more
	       // than 30*60*1000 = 1,800,000 ms old; a value saved 31 minutes ago triggers it.
	       long lastKeymapModifyTime = prefs.getLong("last_check_keymap_time");
	       if((!hasKeymapFile(mContext)) 
	               || (prefs != null && System.currentTimeMillis() - lastKeymapModifyTime > 30*60*1000)){		   
		       if(mContext != null && KeymapRequester.isNetworkAvailable(mContext)){
			       requester = KeymapRequester.getInstance(mHandler, mContext);	
			       GlobalLog.d("check key map from net");
			       // This local shadows the field: it holds the time of the last server check,
			       // which onServerTime stores, not the time of the last download request.
			       long lastRequestTime = 0;
			       if(prefs != null){
				       lastRequestTime = prefs.getLong("check_keymap_time");
			       }
			       // skip the server check if one was made within the last 3 minutes
				   if(System.currentTimeMillis() - lastRequestTime >= 3*60*1000){
           	    	   if(requester != null){
           			       ((KeymapRequesterImpl) requester).addListener((DownloadEventListener)this);
           			       ((KeymapRequesterImpl) requester).addListener((ServerTimeListener)this);
           			       // The answer arrives later through onServerTime; the rest of load goes
           			       // on without waiting for it.
           			       requester.checkServerKeymap();
           	           }
				   }
		       }
	       }	   
	       // Here the callback runs on the calling thread, while the load thread posts it to the
	       // Handler.
	       if(deviceList != null && deviceList.size() > 0 && !force){
		       GlobalLog.d("DEVICE LIST IS NOT EMPTY, NO NEED LOADING AGAIN");
		       if(callback != null){
			        callback.onKeymapLoaded();
		       }
		       return;
	       }
       }
	   // Clearing the old thread's flag keeps it from posting the callback or clearing loadThread
	   // after the new thread takes over; the old thread itself is not stopped.
	   if(loadThread != null){
		   loadThread.loading = false;
	   }
	   loadThread = new KeymapLoadThread();
	   loadThread.start();
   }
   /**
    * Parses the keymap file off the calling thread or, when there is no usable file, asks the
    * requester to download one.
    */
   final class KeymapLoadThread extends Thread{

    	private ControllerKeymapManager owner;
    	  public boolean loading = false;
    	KeymapLoadThread(){
    		owner = ControllerKeymapManager.this;
    	}
    	@Override
        public void run(){
    		// With no context, the thread ends at once and reports nothing.
    		if(owner.mContext != null){
    			loading = true;
    	    	
    			FileInputStream is = null;
    			try {
    				String target_dir = KeymapFiles.getKeymapDir(owner.mContext);
    				File keyMapFile = null;
    				if(target_dir != null){
    					keyMapFile = new File(target_dir + KeymapFiles.KEYMAP_FILE_NAME);
        				if(keyMapFile.exists()){
        					// A directory at that path, or a file of 20,000 bytes or less, is
        					// deleted and treated as missing, which leads to the download branch
        					// below.
        					if(keyMapFile.isDirectory() || keyMapFile.length() <= 20*1000){    				
        						keyMapFile.delete();
        					}else{
        						   KeymapFiles.preparePath(keyMapFile.getParentFile());
        		            	   KeymapFiles.preparePath(keyMapFile);
        		            	   is = new FileInputStream(keyMapFile);
        					}
        				}
    				}
    				// No stream means no usable file: a download is requested and the thread ends
    				// without a callback; completion comes later through onDownloadEvent and
    				// load(true).
    				if(is == null){
    					if(owner.requester != null){
							  ((KeymapRequesterImpl) owner.requester).addListener((DownloadEventListener)owner);
							  ((KeymapRequesterImpl) owner.requester).addListener((ServerTimeListener)owner);
					    	long currentTime = System.currentTimeMillis();
							// A downloading flag older than 10 minutes is ignored: with a request
							// made 11 minutes ago the flag is reset, while with one made 5 minutes
							// ago and the flag set, the thread returns without a new request.
							if(currentTime - lastRequestTime > 10*60*1000){
								downloading = false;
							}
							if(downloading){
								return;
							}
							// Recorded before the request so that both this path and onServerTime
							// measure from it.
							lastRequestTime = currentTime;
							owner.requester.downloadKeymapFile();
    			        }
    					return;
    				}
    				KeymapIo.parse(is,owner);
    			} catch (IOException e) {
    				e.printStackTrace();
    				// nothing was loaded: no completion is reported, and a later load may run again
    				if(loading){
    					loading = false;
    					owner.loadThread = null;
    				}
    				return;
    			}
    			if(owner.deviceList != null){
    				GlobalLog.d("LOAD CONTROLLER MAP COMPLETE: "+" devicelist: "+owner.deviceList.size() +" time: "+ owner.time+" ver: "+owner.version);
    			}else{
    				GlobalLog.d("LOAD CONTROLLER MAP FAILED");
    			}
    			// Only a thread that still owns the load reports. The callback is posted to the
    			// Handler and so runs on that Handler's thread, and it is skipped when there is no
    			// Handler; loadThread is cleared so that later loads start fresh.
    			if(loading){
						   loading = false;
						   if(owner.mHandler != null){
							   owner.mHandler.post(new Runnable(){   
									 @Override
						                public void run() {
												if(owner.callback != null){
													owner.callback.onKeymapLoaded();
												}
								   }
							   });
							   
						   }
						   owner.loadThread  = null;
    			}
    		}
    	}
    }

	/**
	 * Handles only events for download id 10 that come with info while a context is held. Type 103
	 * moves the downloaded file from info.filePath into the keymap path and forces a reload; types
	 * -2 and -3 clear the flag and log; type 101 sets it.
	 */
	@Override
	public void onDownloadEvent(int downloadId, int type, DownloadInfo info) {
		if(info != null && mContext != null && downloadId == 10){
			if(type == 103){
				downloading = false;
				File oldFile = new File(info.filePath);
				if(oldFile.exists()){
					String target_dir = KeymapFiles.getKeymapDir(mContext);
					File keyMapFile = new File(target_dir + KeymapFiles.KEYMAP_FILE_NAME);
					KeymapFiles.preparePath(keyMapFile.getParentFile());
					KeymapFiles.preparePath(keyMapFile);
					// renameTo can fail, for instance across file systems; the reload then does
					// not happen and the file stays where the download left it.
					if(oldFile.renameTo(keyMapFile)){
						load(true);
					}					
				}
			}else if(type == -2 || type == -3){
				downloading = false;
				GlobalLog.e("DOWNLOAD CONTROLLER KEYMAP FILE FAILED");
			}else if(type == 101){
				downloading = true;
			}
		}
	}

	/**
	 * Copies the given entries into the held list under its lock; null or empty input keeps the
	 * previous entries.
	 */
	public void updateDeviceList(List deviceList) {
		synchronized(this.deviceList){
			if(deviceList != null && deviceList.size() > 0){
				this.deviceList.clear();
				this.deviceList.addAll(deviceList);
			}
		}
	}

	/**
	 * Handles only type 11. With versionStatus 0 and content present, it records the check time
	 * and then, on the Handler thread, downloads when the server's controllerKeyMapTime is newer
	 * than the time read from the local file; versionStatus -1 only records the check time.
	 */
	@Override
	public void onServerTime(int type, String version, int versionStatus,
			ServerTimeInfo info) {

		if(type != 11)
			return;
		if(versionStatus == 0){
			if(info != null){
				if(info.getContent() != null && mContext != null){
					if(prefs != null){
						prefs.putLong("check_keymap_time",System.currentTimeMillis());
					}
					 final  String content = info.getContent();
					if (content != null && mHandler != null) {
						mHandler.post(new Runnable() {
						     // These defaults mean a missing or bad server time (-1) never exceeds
						     // fileTime (at least 0), so no download happens; a missing local file
						     // leaves fileTime at 0, so any positive server time triggers a
						     // download.
						     long fileTime = 0;
					         long serverTime = -1;
							@Override
							public void run() {
							             try {
							                 JSONObject json = new JSONObject(content);
							                 if (!json.isNull("controllerKeyMapTime")) {
							                     serverTime = json.getLong("controllerKeyMapTime");
							                 }
							             } catch (JSONException e1) {
							                 e1.printStackTrace();
							             }
							             try {
							                 String target_dir = KeymapFiles.getKeymapDir(mContext);
							                 if (target_dir != null) {
							                     File file = new File(target_dir + KeymapFiles.KEYMAP_FILE_NAME);
							                     if (file.exists()) {
							                         FileInputStream is = new FileInputStream(file);
							                         fileTime = KeymapIo.readTime(is);
							                     }
							                 }
							             } catch (Exception e) {
							                 e.printStackTrace();
							             }
							             if (serverTime > fileTime && requester != null) {
							                 GlobalLog.d("DOWNLOAD CONTRONLLER KEYMAP FILE: File time: " + fileTime + " Server time: " + serverTime);
							                 long currentTime = System.currentTimeMillis();
							                 // This path treats the flag as stale after 60
							                 // seconds, a shorter window than the load thread's 10
							                 // minutes.
							                 if (currentTime - lastRequestTime > 60 * 1000) {
							                	 downloading = false; //重置downloading，防止状态一直处于downloading中。
							                 }
							                 if (downloading) {
							                     return;
							                 }
                                             lastRequestTime = currentTime;
							                 boolean success = requester.downloadKeymapFile();
							                 if(!success){
							                 	downloading = false;//如果请求失败，则不应该设为downloading
							                 }
							                     
							             } else {
							                 GlobalLog.d("NO UPDATE CONTROLLER KEYMAP TIME: " + serverTime);
							             }							          
								     }
						     
					   });
					}
				}
			}
		} else if (versionStatus == -1) {
            if (prefs != null) {
                prefs.putLong("check_keymap_time", System.currentTimeMillis());
            }
		}
	}
	
	/**
	 * Only one callback is kept: a new one replaces the old, and null turns notification off.
	 */
	public void setCallback(LoadCallback loadCallback) {
		callback = loadCallback;
	}

	public void setTime(long time) {
		this.time = time;
	}

	/**
	 * Drops the context, unregisters both listeners, empties the list and clears the singleton, so
	 * the next getInstance builds a new manager.
	 */
	public void exit() {
		mContext = null;
		requester.removeListener((DownloadEventListener) this);
		requester.removeListener((ServerTimeListener) this);
		requester = null;
		synchronized(deviceList){
			deviceList.clear();
		}
		instance = null;
	}

	public void setVersion(int ver) {
		this.version = ver;
	}
	
	 /**
	  * Copies the list under its lock and scans the copy, so updates made during the scan do not
	  * affect it. Only named devices of type 4 are compared, with both names trimmed, so ' Pad '
	  * matches 'Pad'; it returns the first match or null. deviceName must not be null.
	  */
	 public synchronized  Device findDeviceByName(final String deviceName) {
	    	final List<Device> sList = new ArrayList<Device>();
	    	synchronized(deviceList){
	    		sList.addAll(deviceList);
	    	}
	        
	        for(Device d:sList){
	            if (d.getDeviceName() == null || d.getDeviceType() != 4) {
	                continue;
	            }
	            if (TextUtils.equals(d.getDeviceName().trim(), deviceName.trim())) {
	                return d;
	            }
	        }
	        return null;
	    }
	
	

}
