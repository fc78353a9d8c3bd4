package com.letv.ads.bean;

import java.util.ArrayList;
import java.util.Map;

/**
 * What the ad plugin answers for one request: the ads to play in order (adLists) and the data
 * that came with them.
 */
public class AdInfo {

    public String ac;

    public Map<String, String> additionInfo;

    public String vastPath;

    public Map<String, String> policies;

    /**
     * Ads play in list order; the list is null until set.
     */
    public ArrayList<AdElementMime> adLists;
}
