package com.letv.plugin.pluginloader.util;

import android.content.Context;

/**
 * STAND-IN for the Letv plugin loader's preparation of plugin jars and native libraries: there are
 * none here (the plugin's classes are the app's own), so there is nothing to unpack.
 */
public class JarUtil {

    public static void initJars(Context context) {
    }

    public static void initJars(Context context, String soName) {
    }
}
