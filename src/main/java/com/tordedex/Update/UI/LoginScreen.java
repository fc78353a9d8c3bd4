/*
 * Shows an update image, a message and a progress bar while a zip is downloaded on its own thread.
 * When the download ends, the game thread unzips the file, stores the server version and starts
 * the game. Fields marked volatile carry the download thread's state to the game thread. frm
 * counts drawn frames; update starts the download once frm reaches 10. On a failed download or
 * unzip, frm and progress go back to 0, so a new download starts after ten more drawn frames.
 */
package com.tordedex.Update.UI;

import com.tordedex.game.garfield.AppActivity;
import com.sj.update.util.Globe;
import com.sj.update.util.Graphics;
import com.sj.update.util.HotUpdate;
import com.sj.update.util.Image;
import com.sj.update.util.ZIP;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class LoginScreen extends Screen{

	public LoginScreen(int screenId) {
		super(screenId);
	}

	Image img;
	Image imgJindu;
	Image imgJinduBg;
	// 下载线程写、游戏线程读的字段
	volatile boolean isDownloadEnd = false;
	boolean hasUpzip = false;
	volatile int frm = 0;
	volatile String saveName = "";
	public volatile int progress = 0;
	
	@Override
	public void clear() {
		img = null;
		imgJinduBg = null;
		imgJindu = null;
	}

	@Override
	public void draw(Graphics g) {
		
		// frm advances only in draw, up to 20, so the download waits until ten frames have
		// actually been drawn.
		if(frm<20){
			frm++;
		}
		g.drawImage(img, Globe.SW/2, Globe.SH/2, 3);

		g.setColor(0x000000);
		g.drawString("正在更新资源，请稍候！", Globe.SW>>1, Globe.SH/2+150, 17);
		
		g.drawImage(imgJinduBg, Globe.SW/2 - imgJinduBg.getWidth()/2, Globe.SH / 2 + 200, 6);
		
		if(isDownloadEnd){
			progress = 100;
		}
		 
		// Draws the left part of the bar: with a 400 px bar and progress 37, the width is 148 px.
		int w = imgJindu.getWidth() * progress / 100; 
		g.drawRegion(imgJindu, 0, 0, w, imgJindu.getHeight(), 0, Globe.SW / 2 - imgJindu.getWidth()/2, Globe.SH / 2 + 200, 6);
	}

	@Override
	public void init() {
		// Resets all state, because init runs both when the screen is added and again on its
		// fourth load frame.
		frm = 0;
		progress = 0;
		isDownloadEnd = false;
		hasUpzip = false;
		saveName = "";
		try {
			img = Image.createImage("/screens/public/update.png");
			imgJinduBg = Image.createImage("/screens/public/jinduBg.png");
			imgJindu = Image.createImage("/screens/public/jindu.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void startDownload(){
		new Thread(){
			public void run() {
				   try {  
				       URL url = new URL(HotUpdate.g_szUpdateSoUrl);  
				       
				       HttpURLConnection conn = (HttpURLConnection)url.openConnection();  
				       conn.connect();  
				       // getContentLength is -1 when the server sends no length; progress then
				       // stays where it was until the end sets it to 100.
				       int length = conn.getContentLength();  
				       InputStream ins = conn.getInputStream();  
				       saveName = HotUpdate.apkSoPath + "/HotUpdate.zip";
				       File file = new File(HotUpdate.apkSoPath);
				       if(!file.exists()) file.mkdirs();
				       file = new File(saveName);
				       try {
						file.createNewFile();
					} catch (Exception e) {
					}
				       FileOutputStream fos = new FileOutputStream(saveName);
				       int count = 0;  
				       byte buf[] = new byte[1024];  
				       do{     
				           int numread = ins.read(buf);  
				           count += numread;  
				           if (length > 0) // 服务器没给长度时不算进度
				               progress = (int) (((float) count / length) * 100);  
				           // A read of 0 or less ends the download, so the last read is never
				           // written to the file.
				           if(numread <= 0){     
				               System.out.println("download so end");  
				               isDownloadEnd = true;
				               hasUpzip = false;
				               break;
				           }  
				           fos.write(buf,0,numread);      
				       }while(true);  
				       fos.close();  
				       ins.close();  
				       
				   } catch(MalformedURLException e) {  
				       e.printStackTrace();  
				   } catch(IOException e) {  
				       e.printStackTrace();  
				       // 下载失败：进度清零，frm回到0后重新下载
				       progress = 0;
				       frm = 0;
				   } 
			};
		}.start();
	}
	
	@Override
	public void update() {
		if(frm==10){
			// frm moves past 10 at once, so later updates do not start a second thread.
			frm++; // 画面没画出来时update会连着跑，只开一个下载线程
			startDownload();
		}
		if(isDownloadEnd && !hasUpzip){
			// Set before unzipping, so each finished download is unpacked only once.
			hasUpzip = true;
			boolean upzipSuccess = false;
			try {
				ZIP.UnZipFolder(saveName, HotUpdate.apkSoPath);
				upzipSuccess = true;
			} catch (Exception e) {
				e.printStackTrace();
				upzipSuccess = false;
			}
			if(upzipSuccess){
				HotUpdate.g_nNaticeSoVersion = HotUpdate.g_nServerSoVersion;
				// Saves the new version under "Version".
				HotUpdate.rmsUpdate.put("Version", "" + HotUpdate.g_nNaticeSoVersion, 0);
				// the update screen is done: its frame loop ends as the game starts
				Globe.isExit = true;
				AppActivity.startGame();
			}else{
				// 解压失败：重新下载
				isDownloadEnd = false;
				progress = 0;
				frm = 0;
			}
		}
	}

}
