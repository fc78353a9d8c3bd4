/*
 * Runs the game's frame loop on a SurfaceView, drawing a stack of Screen objects kept in a static
 * Vector shared by all callers. The constructor pushes a LoginScreen and then starts a thread
 * whose loop calls update, locks the canvas, draws every loaded screen from bottom to top, and
 * sleeps out the rest of Globe.SLEEP_TIME. The static add, delete and switch methods change the
 * stack, mark one screen active and reset isPaintAll and paintAllFrm. Surface callbacks toggle
 * Globe.isPause, which gates both update and drawing. Globe.isExit ends the loop and clears the
 * stack.
 */
package com.tordedex.Update.UI;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.sj.update.util.Globe;
import com.sj.update.util.Graphics;
import com.sj.update.util.Image;

import java.util.Vector;

public class GameCanvas extends SurfaceView implements SurfaceHolder.Callback ,Runnable {
	SurfaceHolder handle;
	Thread th;
	private Graphics myGraphics;
	public static int framePerSecond=0;
	public static Vector<Screen> currentScreenVer = new  Vector<Screen>();
	public static Image imgForm;
	public static Image imgScreenBuf;
	public static Image imgBuff;
	public static Screen buffScreen;
	public static int keyBuff=0; 
	public static int indexFrame = 0;
	public static int toScreenId = 0;
	public static boolean isPaintAll = false;               //界面切换时重绘所有的变量
	public static int paintAllFrm = 0;
	public int indexStage = 0;
	private static Canvas canvas;
	
	Paint tempPaint = new Paint();
	
	public GameCanvas(Activity context){
		
		super(context);
		
		setFocusable(true);
		setFocusableInTouchMode(true);
		handle=getHolder();
		handle.addCallback(this);  

		
		// Integer division, so SLEEP_TIME must be positive; for example, 50 ms gives 20.
		framePerSecond = 1000/Globe.SLEEP_TIME;
		
		// The first screen is added before the thread starts, so the loop's first update already
		// sees it.
		initGame();
		th = new Thread(this);
		th.start();		
	}

	
	public void freeResource(){
		for(int i=0;i<currentScreenVer.size();i++){
			
			currentScreenVer.elementAt(i).clear();
		}
		currentScreenVer.removeAllElements();
		imgForm=null;
	}

	
	/**
	 * Swings indexFrame between 3 and -3: from 0 it climbs to 3, holds there for one call while
	 * the stage flips, then falls to -3 and holds again before climbing.
	 */
	private void updateIndex(){
		switch(indexStage){
			case 0:
				if(indexFrame < 3){
					indexFrame++;
				}else{
					indexStage=1;
				}
				break;
			case 1:
				if(indexFrame > -3){
					indexFrame--;
				}else{
					indexStage=0;
				}
				break;
		}
	}
	
	/**
	 * Only the first screen with a matching id is removed, and removing it reactivates the new top
	 * screen.
	 */
	public static void deleteScreen(int screenId){
		for(int j=0; j<currentScreenVer.size();j++){
			if(currentScreenVer.elementAt(j).screenId == screenId){
				deleteScreen(currentScreenVer.elementAt(j));
				System.out.println("111111111");
				break;
			}
		}
		System.out.println("currScreenVer.size():" + currentScreenVer.size());
	}
	
	public static void addScreen(Screen screen) {
		isPaintAll = true;
		paintAllFrm = 0;
		// init runs here and again on the screen's fourth load frame in update.
		screen.init();
		currentScreenVer.add(screen);
		setActive(screen,true);
	}
	
	public static void delectAllScreen(){
		
		int i=0;
		// Always removes index 0 until the Vector is empty, clearing each screen first.
		while(currentScreenVer.size() > 0){
			currentScreenVer.elementAt(i).clear();
			currentScreenVer.remove(i);
		}
		System.gc();
	}

	public static void deleteScreen(Screen screen){
		screen.clear();
		
		currentScreenVer.remove(screen);
		// 激活剩下的最上层屏幕
		if(currentScreenVer.size() > 0){
			setActive(currentScreenVer.get(currentScreenVer.size()-1),true);
		}
		System.gc();
		isPaintAll = true;      //切换界面时是否需要切换背景标志
		paintAllFrm = 0;
		Log.i("Delete Screen:",""+screen.screenId);
		
	}
	
	/**
	 * Every screen's flag is cleared before the given screen is set, so at most one screen in the
	 * stack stays active.
	 */
	public static void setActive(Screen screen,boolean value){
		for(int i = 0; i < currentScreenVer.size(); i++){
			currentScreenVer.get(i).setActive(false);
		}
		screen.setActive(true);
	}
	
	public static void switchToScreen(Screen toScreen){
		toScreenId = toScreen.screenId;
		isPaintAll = true;					//切换界面时是否需要切换背景标志
		paintAllFrm = 0;
		// The whole stack is cleared before the target is pushed, so it ends up as the only
		// screen.
		delectAllScreen();
		addScreen(toScreen);
	}
	
	public void initGame(){
		addScreen(new LoginScreen(0));
	}
	
	public void run() {
		while(!Globe.isExit){
			if(!Globe.isPause){
				long start = System.currentTimeMillis();
				update();
				 // The holder is fetched again if it was lost, and the callback is added again
				 // with it.
				 if (handle == null) 
		         { 
		            handle = this.getHolder(); 
		            handle.addCallback(this); 

		         } 
				 // lockCanvas returns null while no surface is available; that frame is then
				 // updated but not drawn.
				 canvas=handle.lockCanvas(null);
				
		         if (canvas != null)                               
		         { 
		        	paint(new Graphics(canvas)); 
		            handle.unlockCanvasAndPost(canvas); 
		            long end = System.currentTimeMillis(); 
		             
		            // Keeps a steady frame time: with SLEEP_TIME 50 and a 12 ms frame, it sleeps
		            // 38 ms, and a frame over 50 ms gets no sleep.
		            if (Globe.SLEEP_TIME > (end - start)) 
		            { 
		               try 
		               { 
		                  Thread.sleep(Globe.SLEEP_TIME - (end - start)); 
		               } catch (Exception e) { } 
		            }
		          }
			}
		}
		if(Globe.isExit){
			// Each remove shifts later screens down, so i is stepped back to reach all of them.
			for (int i = 0; i < currentScreenVer.size(); i++) {
				currentScreenVer.get(i).clear();
				currentScreenVer.remove(i);
				i--; // 后面的屏幕前移了一位
			}
			return;
		}
	}
	public void update(){
		
		for (int i = 0; i < currentScreenVer.size(); i++) {
			Screen tempScreen = currentScreenVer.elementAt(i);
			if (tempScreen.getActive()) {
					// 前几帧用于加载，第4帧重新初始化，之后才开始更新
					if (tempScreen.screenLoadIndex < 5) {
						tempScreen.screenLoadIndex++;
						if (tempScreen.screenLoadIndex == 4) {
							tempScreen.init();
						}
					}
					
					if (tempScreen.screenLoadIndex >= 5) {
						tempScreen.update();
					}
			}
		}
		
	}
	public void paint(Graphics g){
		if(!Globe.isPause){
			
			draw(g);
		}
	}
	public void draw(Graphics g) {
	
		g.setFont(Globe.correctFont);

		// Screens later in the Vector paint over earlier ones. Whether a screen is active is not
		// checked here, only whether it has finished loading.
		for (int i = 0; i < currentScreenVer.size(); i++) {
			Screen tempScreen = currentScreenVer.elementAt(i);
				if (tempScreen.screenLoadIndex >= 5) {
					tempScreen.draw(g);
				}
		}
	}
	
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Pausing stops both update and drawing until the surface is created or changed again.
		Globe.isPause=true;
	}
	public void surfaceCreated(SurfaceHolder holder) {
		
		 System.out.println("surfaceCreated"); 
		 Globe.isPause=false;
	}
	public void surfaceChanged(SurfaceHolder holder, int format, int width,	int height) {
		System.out.println("surfaceChanged"); 
		Globe.isPause=false;
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch(keyCode) {
		// Consuming Back on both key down and key up keeps the system from closing the activity.
		case KeyEvent.KEYCODE_BACK:
			return true;
		}
		return super.onKeyUp(keyCode,event);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode) {
		case KeyEvent.KEYCODE_BACK:
			return true;
		}
		return super.onKeyDown(keyCode,event);
	}
}
