package com.letv.plugin.pluginloader.loader;

import android.content.Context;

/**
 * STAND-IN for the Letv plugin loader: there is no plugin APK here, so a plugin's classes are
 * found through the app's own class loader.
 */
public class JarLoader {

    public static Class loadClass(Context context, String apkName, String packageName, String className) {
        try {
            return Class.forName(packageName + "." + className, true, getJarClassLoader(context, apkName, packageName));
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static ClassLoader getJarClassLoader(Context context, String apkName, String packageName) {
        return context.getClassLoader();
    }
}
