package com.letv.adsdk;

import android.content.Context;
import android.os.Message;

import com.letv.ads.bean.AdElementMime;
import com.letv.ads.bean.AdInfo;
import com.letv.ads.client.ADEventListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * STAND-IN for the Letv ad plugin (an ad service, not rebuilt here), the class AdSDKManagerProxy
 * reaches by reflection. initAd keeps the init params; getAD answers with the ads of nextAds, or
 * by default two video ads written as files into the app's cache and pointed at (each with a
 * query, as the CDE player appends to it); getAdEventListener keeps every statistics message.
 * With setShowAd(false) or for a VIP there are no ads.
 */
public class AdSDKManager {
    private static AdSDKManager instance;

    /** The ads getAD answers with; null gives the two default video ads. */
    public static List<AdElementMime> nextAds;

    public final List<Message> events = new ArrayList<Message>();
    public HashMap<String, String> initParams;
    public HashMap<String, String> lastRequest;
    private boolean showAd;
    private boolean vip;

    private final ADEventListener eventListener = new ADEventListener() {
        @Override
        public void onADEvent(Message message) {
            synchronized (events) {
                events.add(Message.obtain(message));
            }
        }
    };

    public static synchronized AdSDKManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdSDKManager();
        }
        return instance;
    }

    public void initAd(Context context, HashMap<String, String> params) {
        initParams = params;
    }

    public AdInfo getAD(Context context, HashMap<String, String> params) {
        lastRequest = params;
        AdInfo info = new AdInfo();
        info.ac = "zone" + params.get("adZoneType");
        info.adLists = new ArrayList<AdElementMime>();
        if (!showAd || vip) {
            return info;
        }
        if (nextAds != null) {
            info.adLists.addAll(nextAds);
            return info;
        }
        for (int i = 1; i <= 2; i++) {
            File file = new File(context.getCacheDir(), "letv_ad_" + i + ".mp4");
            try {
                FileOutputStream out = new FileOutputStream(file);
                out.write(new byte[1024]);
                out.close();
            } catch (IOException e) {
                return null;
            }
            AdElementMime ad = new AdElementMime(1, "file://" + file.getAbsolutePath() + "?vid=" + i);
            ad.adZoneType = Integer.parseInt(params.get("adZoneType"));
            info.adLists.add(ad);
        }
        return info;
    }

    public void setShowAd(boolean showAd) {
        this.showAd = showAd;
    }

    public void setIsVip(boolean isVip) {
        this.vip = isVip;
    }

    public ADEventListener getAdEventListener() {
        return eventListener;
    }
}
