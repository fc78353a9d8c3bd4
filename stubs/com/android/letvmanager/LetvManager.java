package com.android.letvmanager;

import android.os.Build;

/**
 * STAND-IN for the Letv TV's system API (the device): no carrier (0) and the build's model.
 */
public class LetvManager {

    public static int getLetvCarrier() {
        return 0;
    }

    public static String getLetvModel() {
        return Build.MODEL;
    }
}
