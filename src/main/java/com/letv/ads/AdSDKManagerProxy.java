/*
 * Forwards ad calls from the app to an ad SDK object loaded from a plugin, reaching it only
 * through reflection. getInstance must run first: it loads the plugin's AdSDKManager class, asks
 * that class for its own singleton and keeps the result in the static realSubject. Each instance
 * method then checks realSubject and, when it is set, invokes the same-named plugin method with a
 * parameter-type array that must match that method's signature exactly. When realSubject is null,
 * void methods do nothing, isShowAd returns false and the other getters return null.
 */
package com.letv.ads;

import android.content.Context;

import com.letv.ads.bean.AdInfo;
import com.letv.ads.client.ADClickListener;
import com.letv.ads.client.ADEventListener;
import com.letv.ads.client.IAdServiceListener;
import com.letv.ads.utils.LogInfo;
import com.letv.ads.utils.ReflectionUtils;
import com.letv.plugin.pluginloader.constant.CommonConstant;
import com.letv.plugin.pluginloader.loader.JarLoader;
import com.letv.plugin.pluginloader.loader.JarResources;
import com.letv.plugin.pluginloader.util.JarUtil;

import java.util.HashMap;
import java.util.Map;

public class AdSDKManagerProxy {

    private static final String TAG = "AdSDKManagerProxy";

    public static final String P1 = "0";
    public static final String P2 = "00";
    public static final String P3 = "01";

    /**
     * Created on the first getInstance call and returned unchanged by every later call.
     */
    private static AdSDKManagerProxy instance;

    /**
     * The plugin-side SDK object that every forwarding method targets; it stays null if
     * getInstance never ran or the plugin lookup produced nothing.
     */
    private static Object realSubject;

    public static synchronized AdSDKManagerProxy getInstance(Context context) {

        if (instance == null) {

            // The proxy is assigned before the plugin is loaded, so later calls skip this block
            // and the plugin load is attempted only once, even if realSubject ends up null.
            instance = new AdSDKManagerProxy();

            Class realClass = JarLoader.loadClass(context, CommonConstant.ADS_APK_NAME, CommonConstant.ADS_PLUGIN_PACKAGENAME, "AdSDKManager");

            // The null receiver makes this a static call to the plugin's getInstance(Context), and
            // the object it returns becomes the delegate for all proxy methods.
            realSubject = ReflectionUtils.callADObjectMethod(null, realClass, "getInstance",
                    new Class<?>[]{Context.class}, context);

            ClassLoader cl = JarLoader.getJarClassLoader(context, CommonConstant.ADS_APK_NAME, CommonConstant.ADS_PLUGIN_PACKAGENAME);
			JarResources jres = JarResources.getResourceByCl(cl, context);

            LogInfo.log(TAG, "getInstance realClass=" + realClass + "  realSubject=" + realSubject + "  jres=" + jres);
        }

        return instance;
    }

    public void initAd(Context context, HashMap<String, String> params) {

        // Runs before the delegated initAd on every call, so the plugin's jars are prepared before
        // the SDK initialises.
        JarUtil.initJars(context, "libtvLeGameAdSDK.so");

        if (realSubject != null) {
            ReflectionUtils.callADVoidMethod(realSubject, realSubject.getClass(), "initAd",
                    new Class<?>[]{Context.class, HashMap.class}, context, params);
        }
    }

    /**
     * Synchronized on the proxy instance, so a getAD call cannot overlap a playStartAndGetData
     * call made through the same proxy.
     */
    public synchronized AdInfo getAD(Context context, HashMap<String, String> params) {

        if (realSubject != null) {
            return (AdInfo) ReflectionUtils.callADObjectMethod(realSubject, realSubject.getClass(), "getAD",
                    new Class<?>[]{Context.class, HashMap.class}, context, params);
        }
        return null;
    }

    public boolean isShowAd() {
        LogInfo.log(TAG, "isShowAd");
        if (realSubject != null) {
            // A null parameter-type array selects the plugin method with no arguments; the result
            // is unboxed into the returned boolean.
            return (Boolean) ReflectionUtils.callADObjectMethod(realSubject, realSubject.getClass(), "isShowAd", null);
        }
        return false;
    }

    public void setShowAd(boolean showAd) {
        LogInfo.log(TAG, "setShowAd showAd=" + showAd);
        if (realSubject != null) {
            ReflectionUtils.callADVoidMethod(realSubject, realSubject.getClass(), "setShowAd",
                    new Class<?>[]{boolean.class}, showAd);
        }
    }

    public void setIsVip(boolean isVip) {
        LogInfo.log(TAG, "setIsVip isVip=" + isVip);
        if (realSubject != null) {
            ReflectionUtils.callADVoidMethod(realSubject, realSubject.getClass(), "setIsVip",
                    new Class<?>[]{boolean.class}, isVip);
        }
    }

    public void setShowOfflineAd(boolean showOfflineAd) {
        LogInfo.log(TAG, "setShowOfflineAd showOfflineAd=" + showOfflineAd);
        if (realSubject != null) {
            ReflectionUtils.callADVoidMethod(realSubject, realSubject.getClass(), "setShowOfflineAd",
                    new Class<?>[]{boolean.class}, showOfflineAd);
        }

    }

    public void setADClickListener(ADClickListener adClickListener) {
        LogInfo.log(TAG, "setADClickListener adClickListener=" + adClickListener);
        if (realSubject != null) {
            ReflectionUtils.callADVoidMethod(realSubject, realSubject.getClass(), "setADClickListener",
                    new Class<?>[]{ADClickListener.class}, adClickListener);
        }
    }

    public void downLoadOfflineAdMaterial(Context context, HashMap<String, String> params) {
        LogInfo.log(TAG, "getOfflineCachedVideoAd ");
        if (realSubject != null) {
            ReflectionUtils.callADVoidMethod(realSubject, realSubject.getClass(), "downLoadOfflineAdMaterial",
                    new Class<?>[]{Context.class, HashMap.class}, context, params);
        }
    }

    public void setAdTipsMessage(Map<String, String> tips, Map<String, String> messages) {
        LogInfo.log(TAG, "setAdTipsMessage ");
        if (realSubject != null) {
            ReflectionUtils.callADVoidMethod(realSubject, realSubject.getClass(), "setAdTipsMessage",
                    new Class<?>[]{Map.class, Map.class}, tips, messages);
        }
    }

    public ADEventListener getAdEventListener() {
        LogInfo.log(TAG, "getAdEventListener ");
        if (realSubject != null) {
            return (ADEventListener) ReflectionUtils.callADObjectMethod(realSubject, realSubject.getClass(), "getAdEventListener", null);
        }
        return null;
    }

    public void setIAdServiceListener(IAdServiceListener globalListener) {
        LogInfo.log(TAG, "setIAdServiceListener ");
        if (realSubject != null) {
            ReflectionUtils.callADVoidMethod(realSubject, realSubject.getClass(), "setIAdServiceListener",
                    new Class<?>[]{IAdServiceListener.class}, globalListener);
        }
    }

    /**
     * Shares the proxy's lock with getAD; the params map is passed to the plugin unchanged and
     * without a Context.
     */
    public synchronized AdInfo playStartAndGetData(HashMap<String, String> params) {

        if (realSubject != null) {
            return (AdInfo) ReflectionUtils.callADObjectMethod(realSubject, realSubject.getClass(), "playStartAndGetData",
                    new Class<?>[]{HashMap.class}, params);
        }
        return null;
    }

    public void msgNotification(int msg, String playtime) {
        LogInfo.log(TAG, "msgNotification type:" + msg + ",value:" + playtime);
        if (realSubject != null) {
            // int.class is used instead of Integer.class so the lookup matches a plugin method
            // declared with a primitive int parameter; msg is auto-boxed for the call.
            ReflectionUtils.callADVoidMethod(realSubject, realSubject.getClass(), "msgNotification",
                    new Class<?>[]{int.class, String.class}, msg, playtime);
        }
    }

}
