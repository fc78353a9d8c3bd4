package com.letv.ads.utils;

import java.lang.reflect.Method;

/**
 * Calls the ad plugin's methods by name. A null target calls a static method; null paramTypes
 * mean no arguments. A failed call is logged and gives null.
 */
public class ReflectionUtils {
    private static final String TAG = "ReflectionUtils";

    public static Object callADObjectMethod(Object target, Class<?> cls, String name, Class<?>[] paramTypes,
            Object... args) {
        // A null class gives null without logging.
        if (cls == null) {
            return null;
        }
        try {
            // getMethod finds only public methods, inherited ones included.
            Method method = cls.getMethod(name, paramTypes == null ? new Class<?>[0] : paramTypes);
            // With null paramTypes, any args passed are ignored.
            return method.invoke(target, paramTypes == null ? new Object[0] : args);
        } catch (Exception e) {
            LogInfo.log(TAG, "call " + cls.getName() + "." + name + " failed: " + e);
            return null;
        }
    }

    public static void callADVoidMethod(Object target, Class<?> cls, String name, Class<?>[] paramTypes,
            Object... args) {
        callADObjectMethod(target, cls, name, paramTypes, args);
    }
}
