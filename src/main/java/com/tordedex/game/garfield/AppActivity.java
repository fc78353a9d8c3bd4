/*
 * Runs a TV game built on Cocos2d-x and connects it to a TV platform SDK, one of two video-ad
 * SDKs, game-data server calls and a hot-update check. In onCreate it picks an ad SDK by
 * ID_VedioAds and initialises the TV SDK client, reading platform and account ids from its JSON
 * reply. It then loads the bundled native libraries and starts the game. Most requests go through
 * the static MessageHandler, keyed by the STAGE_* codes. Login, buying and exit start a new thread
 * that posts a follow-up message, and results reach the game as tag/string pairs through
 * JavaHelper.doAction. The handler reads static fields such as httpTag, httpParam, buyIndex and
 * videoIndex, so these must be set before the matching message is sent.
 */
package com.tordedex.game.garfield;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.tordedex.Update.UI.GameCanvas;
import com.tordedex.connectserver.CDkeyGift;
import com.tordedex.connectserver.TordedexInterface;
import com.tordedex.tv.sdk.TVSDKClient;
import com.tordedex.tv.sdk.utils.TVSDKView;
import com.letv.tvos.sdk.ad.LeAdAgent;
import com.letv.tvos.sdk.ad.OnAdStateListener;
import com.pc.android.core.api.Pingcoo;
import com.pc.android.video.api.PingcooVideo;
import com.pc.android.video.api.VideoIsAvailableCallback;
import com.pc.android.video.api.VideoPlayListener;
import com.sj.callJava.JavaHelper;
import com.sj.update.util.Font;
import com.sj.update.util.Globe;
import com.sj.update.util.Graphics;
import com.sj.update.util.HotUpdate;
import com.sj.update.util.Image;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Random;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity{
	/**
	 * onCreate, showAds and onDestroy check this value, and pay checks it too. Any value other
	 * than 1 or 2 initialises no ad SDK and makes showAds do nothing, and pay uses product row 0
	 * for every value except 2.
	 */
	static int ID_VedioAds = 1;   //广告sdk开关 1:Pingcoo  2:letv
	/**
	 * Set in onCreate so that static methods (pay) and the ad callbacks can reach the running
	 * activity.
	 */
	public static AppActivity activity;
	public static boolean m_bHasStartAds = false; // 是否开始播放广告
	public static boolean m_bHasBackPress = false; // call BackPress
	static TVSDKClient tvsdk;
	TVSDKView TVSDKView;
	/**
	 * Created in onCreate, so the static startGame and pay methods must only run after onCreate.
	 */
	public static Handler messageHandler;
	static String key = "YOUR_TVSDK_KEY";
	static String cpId = "YOUR_CP_ID";
	static String gameId = "YOUR_GAME_ID";
	static String deviceId = "";
	static String userId = "";
	static String platformId = "";
	static String account = "";
	/**
	 * pay uses buyIndex / 100 as the product column and appends buyIndex zero-padded to four
	 * digits to the order code; with 17 columns per row it must stay below 1700.
	 */
	public static int buyIndex = 0;
	/**
	 * Reported to the game with "endVideo" when a video ends or is skipped.
	 */
	public static int videoIndex = -1;
	/**
	 * While a video plays, a key press posts STAGE_SKIP_VIDEO only when this is true.
	 */
	public static boolean isSkipVideo = false;
	public static String VideoUrl = "http://192.168.1.18:8080/videotest/qqvideo.mp4";
	/**
	 * When true, key events are not forwarded to the Cocos view.
	 */
	public static boolean isPlayVideo = false;
	public static Random random = new Random();
	/**
	 * One row per ad-SDK setting (row 1 when ID_VedioAds is 2, row 0 otherwise), each with 17
	 * product ids indexed by buyIndex / 100.
	 */
	public static String[][] productId = {
		{"tvp100022001", "tvp100022002", "tvp100022003", "tvp100022004", "tvp100022005", 
	    "tvp100022006", "tvp100022007", "tvp100022008", "tvp100022009", "tvp100022010", 
	    "tvp100022011", "tvp100022012", "tvp100022013", "tvp100022014", "tvp100022015", 
	    "tvp100022016", "tvp100022017"},
	    {"tvp100022101", "tvp100022102", "tvp100022103", "tvp100022104", "tvp100022105", 
	    "tvp100022106", "tvp100022107", "tvp100022108", "tvp100022109", "tvp100022110", 
	    "tvp100022111", "tvp100022112", "tvp100022113", "tvp100022114", "tvp100022115", 
	    "tvp100022116", "tvp100022117"}};
	public static String testId = "tvp100009001";
	public static int videoStage = 0;
	private FullScreenVideoView videoView;
	public static ImageView skipTipImageView;
	public static int showVideoTipsFrame = 0;
	public static int videoTipAlpha = 0;
	public static boolean isEndVideoTipUpdate = false;
	public static int sendNum = 0;
	//广告使用
	private OnAdStateListener mListener;
	
	/**
	 * False while STAGE_HTTP_CONNECTION is being handled and true again after its reply is sent.
	 */
	public static boolean isConnectionOver = true;
	Thread httpThread;
	/**
	 * httpTag selects the branch in STAGE_HTTP_CONNECTION, and httpParam's format depends on that
	 * tag.
	 */
	public static String httpTag;
	public static String httpParam;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        // The static handler is created before the TV SDK and native startup, because later
        // callbacks post to it.
        super.onCreate(savedInstanceState);
        activity = this;
        
        if(ID_VedioAds == 1)
        {
			// 初始化
			String APP_CHANNEL = "公司名称"; // 广告投放的渠道id
			String USER_ID = "用户ID";
			String APP_KEY = "YOUR_PINGCOO_APP_KEY";
			String APP_SECRET = "YOUR_PINGCOO_APP_SECRET";
			Pingcoo.getInstance().init(this,APP_KEY,APP_SECRET,APP_CHANNEL,USER_ID);
        }
        else if(ID_VedioAds == 2)
        {
        	// 初始化广告
    		LeAdAgent.getInstance().init(this.getApplicationContext(), true); 
        }
        
        System.out.println("create!");
		messageHandler = new MessageHandler();
		tvsdk = new TVSDKClient();
		HashMap<String, String> info = new HashMap<String, String>();
		info.put("key", key);
		info.put("cpId", cpId);
		info.put("gameId", gameId);
		info.put("isNetGame", "false");
		info.put("deviceId", deviceId);
		info.put("userId", userId);
		// tvsdk.init returns a JSON string. If parsing fails part-way, fields read before the
		// failure keep their new values and the rest stay "", and initSDK still receives them.
		String userInfo = tvsdk.init(info, this);
		System.out.println("userInfo::::" + userInfo);
		try {
			JSONObject jo = new JSONObject(userInfo);
			platformId = jo.getString("bossId");
			account = jo.getString("userId");
			jo.getString("maxPrice");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		System.out.println("platformId:" + platformId);
		System.out.println("account:" + account);

		// 初始化结束
		boolean ret = TordedexInterface.initSDK(this, platformId, gameId,
				account);
		httpThread = new Thread();
		System.out.println("ret:" + ret);
		// The bundled native libraries must load before startSo asks for the GL context
		// attributes.
		onLoadNativeLibraries();
		startSo();
    }

	@Override
	public void showAds(){//请求广告
		if(ID_VedioAds == 1)
		{
			System.out.println("showAds1");
			PingcooVideo.getInstance().isAvailable(activity, new VideoIsAvailableCallback() {
				@Override
				public void onDisabled() {
				// 视频广告不可用 （后台设置的广告播放次数已用完）
				System.out.println("onDisabled");
				// Only a toast is shown here; nothing is reported to the game when the ads are
				// disabled.
				Toast.makeText(activity, "广告播放次数已用完，暂时无法使用", Toast.LENGTH_SHORT).show();
				}
				 
				@Override
				public void onAvailable(boolean cached) {
				// 视频广告可用，展示video
					System.out.println("onAvailable");
					PingcooVideo.getInstance().showPop(activity, new VideoPlayListener() {
					@Override
					public void onVideoShowSuccess() {
					// 展示成功
						Toast.makeText(activity, "恭喜您获得奖励", Toast.LENGTH_SHORT).show();
						onRequestAdsSucess(1);
					}
					@Override
					public void onVideoShowFail() {
					// 展示失败
						Toast.makeText(activity, "视频播放失败", Toast.LENGTH_SHORT).show();
						onRequestAdsFailed();
					}
					@Override
					public void onVideoRequestFail() {
					// 视频请求失败
						Toast.makeText(activity, "获取资源失败，请重试", Toast.LENGTH_SHORT).show();
						onRequestAdsFailed();
					}
					});
				}
			});
		}
		else if(ID_VedioAds == 2)
		{
			System.out.println("show ads");
			// 初始化一个监听类
			mListener = new OnAdStateListener() {

				@Override
				public void onAdPlayStarted() {
					// 在广告开始播放时被调用
					System.out.println("show ads success");
					m_bHasStartAds = true;
				}

				@Override
				public void onAdPlayCompleted() {
					// 广告正常播放完成后被调用
					if (m_bHasStartAds && !m_bHasBackPress)
						onRequestAdsSucess(2); // 完成
					else
						onRequestAdsFailed(); // 失败

					m_bHasStartAds = false;
					m_bHasBackPress = false;
				}
			};

			// 在广告未播放的时候设置false即可;
			m_bHasStartAds = false;
			m_bHasBackPress = false;

			LetvAdDialog.show(this, LetvAdDialog.LeAdType.Normal, false, null, mListener);
		}	
	}

	void onRequestAdsSucess(int type){
		// The tag carries the SDK number, e.g. "requestVedioAds1" for the first SDK, while
		// failures use the plain tag "requestVedioAds" with "request failed".
		JavaHelper.doAction("requestVedioAds" + type, "reward");
	}
	
	void onRequestAdsFailed(){
		JavaHelper.doAction("requestVedioAds", "request failed");
	}
	
	@Override
	protected void onDestroy() {
		if(ID_VedioAds == 1)
        {
			// Only the first SDK is released, and this happens before the activity's own teardown.
			Pingcoo.getInstance().destory();
        }
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		System.out.println("keyCodeDown:" + keyCode);
		if (!isPlayVideo) {
			// Gamepad buttons X (99) and A (96) are sent as DPAD_CENTER and Y (100) and B (97) as
			// BACK. Other codes pass through unchanged, and the event object is passed as null.
			if(keyCode == 99 || keyCode == 96)
				Cocos2dxGLSurfaceView.getInstance().onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, null);
			else if(keyCode == 100 || keyCode == 97)		
				Cocos2dxGLSurfaceView.getInstance().onKeyDown(KeyEvent.KEYCODE_BACK, null);
			else{
				Cocos2dxGLSurfaceView.getInstance().onKeyDown(keyCode, null);
			}
		}
		else if(isSkipVideo)
		{
			Message message = Message.obtain();
			message.what = STAGE_SKIP_VIDEO;
			messageHandler.sendMessage(message);
		}
		// super.onKeyDown is called for every key, and its result is returned whatever was
		// forwarded.
		return super.onKeyDown(keyCode, event);  
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		System.out.println("keyCodeUp:" + keyCode);
		// Same button mapping as onKeyDown, but during video playback key-ups do nothing beyond
		// the default handling.
		if(!isPlayVideo)
		{
			if(keyCode == 99 || keyCode == 96)
				Cocos2dxGLSurfaceView.getInstance().onKeyUp(KeyEvent.KEYCODE_DPAD_CENTER, null);
			else if(keyCode == 100 || keyCode == 97)
				Cocos2dxGLSurfaceView.getInstance().onKeyUp(KeyEvent.KEYCODE_BACK, null);
			else{
				Cocos2dxGLSurfaceView.getInstance().onKeyUp(keyCode, null);
			}
		}
		return super.onKeyUp(keyCode, event);  
	}
	
	public static final int STAGE_LOGIN = 0; // 登陆
    public static final int STAGE_GAME = 1; // 游戏中
    public static final int STAGE_BUY = 2; // 购买
    public static final int STAGE_BUY_RESULT = 3; // 购买结果
    public static final int STAGE_GET_UNFINISHED_ORDER = 4;
    public static final int STAGE_GET_PLAY_VIDEO = 5;
    public static final int STAGE_OPEN_VIDEO_TIP = 6;
    public static final int STAGE_CLOSE_VIDEO_TIP = 7;
    public static final int STAGE_SKIP_VIDEO = 8;
    public static final int STAGE_UPDATE_VIDEO_TIP = 9;
    public static final int STAGE_EXIT = 10;
    public static final int STAGE_HTTP_CONNECTION = 11;
    public static final int STAGE_HANDLE_HTTP_CONNECTION = 12;
    public static final int START_GAME = 13;
    public static final int STAGE_CHECKUPDATE = 14;
    
    /**
     * The view given by _VideoUrl is played, while the log prints the static VideoUrl. The
     * activity's content is replaced by the video layout until STAGE_SKIP_VIDEO restores the Cocos
     * frame layout.
     */
    public void playVideo(String _VideoUrl)
    {	
    	System.out.println("VideoUrl:" + VideoUrl);
    	setContentView(R.layout.myvideoview);
    	 videoView = (FullScreenVideoView) findViewById(R.id.myvideoView1);
         // 设置播放的视频源
    	 videoView.setVideoURI(Uri.parse(_VideoUrl));
         // 开始播放视频
    	 videoView.start();
    	 
         //准备完成时被回调
    	 videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
             @Override
             public void onPrepared(MediaPlayer mp) {
            	 System.out.println("onPrepared!");
             }
         });
    	 
    	 //监听播放完毕事件
    	 videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
             @Override
             public void onCompletion(MediaPlayer mp) {
            	 System.out.println("onCompletion!");
            	 // Natural completion takes the same path as a skipping key press, so the game
            	 // always gets "endVideo".
            	 Message message = Message.obtain();
            	 message.what = STAGE_SKIP_VIDEO;
            	 messageHandler.sendMessage(message);
             }
         });
    }
    
    /**
     * Created on the main thread in onCreate, so handleMessage runs on that thread. HTTP,
     * unfinished-order and update-check work run directly in it, while login, buy and exit start
     * their own threads.
     */
    class MessageHandler extends Handler{
        
        @Override
        public void handleMessage(Message msg){
            switch (msg.what){
		        case STAGE_HTTP_CONNECTION: // 正在连接
		        {
		        	isConnectionOver = false;
		        	String returnString = "";
		        	String gameDataResult = "";
		        	if(httpTag.equals("getGameData"))
		        	{
		        		// httpParam is just the type number. The reply becomes
		        		// "getGameData#<data>|<result>|<type>", e.g. type 2 gives
		        		// "...|<g_bServerReturnResult>|2".
		        		int type = Integer.parseInt(httpParam);
		        		TordedexInterface tordedexInterface = new TordedexInterface();
		        		returnString = tordedexInterface.LoadGameData(type);
		        		gameDataResult = "|" + TordedexInterface.g_bServerReturnResult + "|" + type;
		        	}
		        	else if(httpTag.equals("saveGameData"))
		        	{
		        		// httpParam is "type|data" and the last character of the data is dropped,
		        		// e.g. "3|abc;" gives type 3 and data "abc". Without a '|' the substring
		        		// call throws.
		        		int type = Integer.parseInt(httpParam.substring(0, httpParam.indexOf("|")));
		        		String gameData = httpParam.substring(httpParam.indexOf("|") + 1, httpParam.length() - 1);
		        		TordedexInterface tordedexInterface = new TordedexInterface();
		        		tordedexInterface.SaveGameData("", type, gameData, "");
		        	}
		        	else if(httpTag.equals("getCDKeyReward"))
		        	{
		        		String cdKey = httpParam;
		        		TordedexInterface tordedexInterface = new TordedexInterface();
		        		CDkeyGift gift = tordedexInterface.GetDataByCDKey(cdKey);
		        		System.out.println("gift:" + gift);
		        		if(gift != null)
		        		{
		        			// The reply lists the count, then an id,count pair for each prop, e.g.
		        			// two props give "2|101,1|205,3|"; with no gift the reply is "noGift".
		        			returnString += (gift.listPropID.length + "|");
		        			for(int i = 0; i < gift.listPropID.length; i++)
			        		{
			        			returnString += gift.listPropID[i].toString();
			        			returnString += ",";
			        			returnString += gift.listCount[i].toString();
			        			returnString += "|";
			        		}
		        		}
		        		else
		        		{
		        			returnString = "noGift";
		        		}
		        		
		        	}
		        	else if(httpTag.equals("saveGameCount"))
		        	{
		        		// httpParam is "type|count" with the whole remainder as the count, e.g.
		        		// "4|10" gives type 4 and count 10.
		        		int type = Integer.parseInt(httpParam.substring(0, httpParam.indexOf("|")));
		        		int count = Integer.parseInt(httpParam.substring(httpParam.indexOf("|") + 1, httpParam.length()));
		        		TordedexInterface tordedexInterface = new TordedexInterface();
		        		tordedexInterface.SaveOperation(type, count);
		        	}
		        	
		        	System.out.println("httpTag:" + httpTag);
					System.out.println("returnString:" + returnString);
					System.out.println("gameDataResult:" + gameDataResult);
		        	// Sent for every tag, including unknown ones, as "<tag>#" plus any reply text,
		        	// which is empty for the save branches.
		        	JavaHelper.doAction("httpConnection", httpTag + "#" + returnString + gameDataResult);
		        	isConnectionOver = true;
		        	break;
		        }
		        case STAGE_HANDLE_HTTP_CONNECTION: // 连接结束
		        {
		        	break;
		        }
                case STAGE_LOGIN:// 处理登陆
                    System.out.println("handle login");
                    // Login runs off the handler thread. STAGE_GAME then sends the game the
                    // account read in onCreate.
                    new Thread() {
            			public void run() {
            				tvsdk.login();
            				Message message = Message.obtain();
         					message.what = STAGE_GAME;
         					messageHandler.sendMessage(message);
            			}
                    }.start();
                    break;
                case STAGE_GAME:// 处理登陆结束
                	JavaHelper.doAction("login", account);
                	System.out.println("account");
					break;
                case STAGE_BUY:// 处理购买
                	// pay reads buyIndex when the thread runs, not when the message was sent.
                	new Thread() {
            			public void run() {
            				pay();
            			}
            		}.start();
					break;
		        case STAGE_SKIP_VIDEO: {
		        	// The Cocos frame layout is restored before the game is told the video ended.
		        	setContentView(Cocos2dxActivity.mFrameLayout);
		        	JavaHelper.doAction("endVideo", String.valueOf(videoIndex));
		        	break;
		        }
		        case STAGE_EXIT:
		        {
		        	// After tvsdk.close returns, code 111 (not a STAGE_* constant) tells the game
		        	// to end.
		        	new Thread() {
            			public void run() {
            				tvsdk.close();
            				Message message = Message.obtain();
            				message.what = 111;
            				messageHandler.sendMessage(message);
            			}
		        	}.start();
		        	break;
		        }
                case STAGE_GET_UNFINISHED_ORDER:
                {
                	String get = tvsdk.getUnfinshOrders();
                	System.out.println("getUnfinshOrders:" + get);
                	// A null or empty reply sends nothing. Each element is parsed in its own try,
                	// so a bad element is skipped without dropping the rest.
                	if(get != null && !get.equals(""))
                	{
	                	try {
		                    JSONArray ja = new JSONArray(get);
		                    for(int i = 0; i < ja.length(); i++)
		    				{
		                    	try {
		                    		String hasPayOrder = ja.getString(i);
		                    		// The last four characters match the width of the zero-padded
		                    		// buyIndex suffix that pay appends to order codes.
		                    		String index = hasPayOrder.substring(hasPayOrder.length() - 4, hasPayOrder.length());
		                    		System.out.println("hasPayOrder:" + hasPayOrder);
		                    		System.out.println("index:" + index);
		        					JavaHelper.doAction("getUnfinishedOrderId", index);
		        				} catch (JSONException e) {
		        					e.printStackTrace();
		        				}
		    				}
		                } catch (JSONException e) {
		    				e.printStackTrace();
		    			}
                	}
                	break;
                }
                case STAGE_GET_PLAY_VIDEO:
                {
                	playVideo(VideoUrl);
                	break;
                }
                case START_GAME:
                {
                	startGameFromTheSo();
                	break;
                }
                case STAGE_CHECKUPDATE:
                {
                	CheckUpdate();
                	break;
                }
                case 111: // 退出结束
                {
                	JavaHelper.doAction("end", "");
                	break;
                }
            }
        }
    }
    
    public static int getRandom(int max)
    {
    	// nextInt can be negative and % keeps the sign, so max is added and the modulus taken
    	// again. E.g. -2503 with max 1000 gives -503, then 497. max must be positive, since 0
    	// throws.
    	return ((random.nextInt() % max) + max) % max;
    }
    
    public static void startGame()
    {
    	// Posting makes the library load on the handler's thread instead of the caller's.
    	Message message = Message.obtain();
      	message.what = START_GAME;
      	messageHandler.sendMessage(message);	
    }
    
    public void startGameFromTheSo()
    {
    	// apkSoPath is set by CheckUpdate, so that must run first.
    	System.load(HotUpdate.apkSoPath + "/libTest.so");
    	startSo();
    }
    
    public void startSo() {
    	toGetGLContextAttrs();
    }
    
    public static String getOnlyID()
    {
    	long time = System.currentTimeMillis();
    	SimpleDateFormat format =  new SimpleDateFormat("yyyy-MM-ddHH:mm:ss"); 
    	Date d1 = new Date(time);
    	String t1 = format.format(d1);
    	// The result is the account, then the time formatted without a gap between date and hour,
    	// then 0–999 unpadded, e.g. "u1" + time + "57".
    	return account + t1 + getRandom(1000);
    }
    
    public static void pay()
    {
    	System.out.println("handle buy");
        System.out.println("AppActivity.buyIndex:" + buyIndex);
		// E.g. buyIndex 1203 selects column 12 and ends the order code with "1203".
		HashMap<String, String> pay = new HashMap<String, String>();
		if(ID_VedioAds==2){
			pay.put("productId", productId[1][ buyIndex / 100]);// 商品id必填
		}else{
			pay.put("productId", productId[0][ buyIndex / 100]);// 商品id必填
		}
		// 可选参数
		pay.put("notifyUrl", "");// 支付结果通知地址
		pay.put("gameExtend", "");// 游戏扩展信息
		String orderCode = getOnlyID() + String.format("%04d", buyIndex);
		pay.put("orderCode", orderCode);  //订单号格式 用户id+购买时间+随机数+购买序号
		pay.put("userId", account);// 用户Id
		String tempResultString = "";
		String result = tvsdk.pay(pay);
		
		// A payResult of "true" reports "success" and any other value reports payResultInfo, while
		// a null reply reports "error". A JSON failure reports an empty string.
		if (result != null) {
			try {

				JSONObject jo = new JSONObject(result);
				System.out.println("jo:" + jo.toString());
				if (jo.getString("payResult").equals("true")) {
					System.out.println("pay result:" + "success");
					tempResultString = "success";
				} else {
					tempResultString = jo.getString("payResultInfo");
					System.out.println("pay result:" + "fail:" + tempResultString);
					System.out.println(tempResultString);
					if(tempResultString.equals("toupOrder false"))
						activity.showDialog("支付失败", "请稍后再试");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			System.out.println("pay result:" + "error");
			tempResultString = "error";
		}
		// Reported before STAGE_BUY_RESULT is posted, so the game has the result first.
		JavaHelper.doAction("buy", tempResultString);
		Message message = Message.obtain();
	    message.what = STAGE_BUY_RESULT;
	    messageHandler.sendMessage(message);
    }
   
       public void CheckUpdate(){
   
           // These HotUpdate globals must be set before the update screen or the external library
           // are used.
           HotUpdate.g_actGameActvity=activity;//主act对象传给热更新模块
           HotUpdate.apkSoPath=this.getFilesDir().getAbsolutePath()+"/HotUpdate";//主act中这个路径是/data/data/PACKAGE_NAME/files/HotUpdate
   
           //取出本地游戏的资源版本号
           String szCurrentVersion = HotUpdate.rmsUpdate.getString("Version", 0);
           // A missing version stores "0" and leaves g_nNaticeSoVersion at its current value. A
           // non-numeric stored value makes parseInt throw.
           if (szCurrentVersion != null && !szCurrentVersion.equals(""))
           {
               HotUpdate.g_nNaticeSoVersion=Integer.parseInt(szCurrentVersion);
           }
           else//如果是空的话，可能是第一次运行游戏，也可能是数据库数据被删除了
           {	//给一个初始值
               HotUpdate.rmsUpdate.put("Version", "0", 0);//将版本号存入数据库
           }
           //本地版本号读好了就可以去服务器请求服务器有没有更新文件了
           TordedexInterface tordedexInterface = new TordedexInterface();
           String[] szArrayGetVersionReturn=tordedexInterface.GetVersion();
           // The server reply holds the version at [0] and the download address at [1]. A null
           // reply starts neither the update screen nor the game here.
           if(szArrayGetVersionReturn!=null)//服务器有回应
           {
                HotUpdate.g_nServerSoVersion=Integer.parseInt(szArrayGetVersionReturn[0]);//请求服务器获得的最新版本号
                // E.g. local 3 and server 5 opens the update screen. Local 3 and server 3 loads
                // libTest.so from the HotUpdate directory, and local 0 uses the bundled libraries.
                if(HotUpdate.g_nServerSoVersion>HotUpdate.g_nNaticeSoVersion){
                    HotUpdate.g_szUpdateSoUrl=szArrayGetVersionReturn[1];//发现有更新的话 更新下载地址
                    System.out.println("update url:"+HotUpdate.g_szUpdateSoUrl);
                       showUpdateLayer();
                }
                else{//请求的最新版本号码<=本地版本号码,就进入游戏吧         
                    if(HotUpdate.g_nNaticeSoVersion>0)  //使用外部SO库
                    {
                    	System.out.println("Version new");
                    	startGameFromTheSo();
                    }
                    else     //使用内部SO库
                    {
                    	onLoadNativeLibraries();
                    	startSo();
                    }
               }
           }
    }
   
    public void showUpdateLayer()
    {
       // Full screen and keep-screen-on are set before the update canvas replaces the content.
       getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
             WindowManager.LayoutParams.FLAG_FULLSCREEN);
       getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
               WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
       DisplayMetrics dm = new DisplayMetrics();
       getWindowManager().getDefaultDisplay().getMetrics(dm);
       Globe.factSW = dm.widthPixels;
       Globe.factSH = dm.heightPixels;
       Globe.context=this;
       // Zoom is chosen by width alone, but both scales are computed, e.g. a 1920-pixel width
       // against an SW of 1280 gives scaleWidht 1.5.
       if(Globe.factSW != Globe.SW){
           Globe.isZoom = true;
           Globe.scaleWidht = (float)Globe.factSW/Globe.SW;
           Globe.scaleHeight = (float)Globe.factSH/Globe.SH;
           Image.setConfig(Globe.isZoom, Globe.scaleWidht, Globe.scaleHeight,Globe.context);
           Graphics.setConfig(Globe.isZoom, Globe.scaleWidht, Globe.scaleHeight);
           Globe.correctFont = Font.getFont(0, 0, 12);
       }else{
           Globe.isZoom = false;
           Globe.scaleWidht=1;
           Globe.scaleHeight=1;
           Image.setConfig(Globe.isZoom, Globe.scaleWidht, Globe.scaleHeight,Globe.context);
           Graphics.setConfig(Globe.isZoom, Globe.scaleWidht, Globe.scaleHeight);
       }
       System.out.println("Globe.scaleWidht:"+Globe.scaleWidht+"|"+Globe.scaleHeight);
       Globe.correctFont = Font.getFont(0, 0, 25);
       GameCanvas GC = new GameCanvas(activity);
       // The update canvas replaces the Cocos view as the activity's content.
       setContentView(GC);
    }
    
}
