package com.letv.plugin.pluginloader.loader;

import android.content.Context;
import android.content.res.Resources;

/**
 * STAND-IN for the Letv plugin loader's resources of a plugin: here the app's own.
 */
public class JarResources {
    private final Resources resources;

    private JarResources(Resources resources) {
        this.resources = resources;
    }

    public static JarResources getResourceByCl(ClassLoader classLoader, Context context) {
        return new JarResources(context.getResources());
    }

    @Override
    public String toString() {
        return "JarResources{" + resources + "}";
    }
}
