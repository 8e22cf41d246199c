/*
 * Looks up resource ids by name, with one thin method per resource type and aliases (getLayoutRes,
 * getStringRes, getId, getIdRes) returning the same values as their base methods. A name that does
 * not exist yields 0 from Resources.getIdentifier, so callers must treat 0 as not found.
 */
package com.calvalio.base.utils;

import android.content.Context;

/**
 * 按名称取资源id
 */
public class ResourceUtils {

    public static int getIdentifier(Context context, String name, String type) {
        // Resolves against context.getPackageName(), so only resources under the app's own package
        // are found.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getLayoutRes(Context context, String name) {
        return getLayoutId(context, name);
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getStringRes(Context context, String name) {
        return getStringId(context, name);
    }

    public static int getViewId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getId(Context context, String name) {
        return getViewId(context, name);
    }

    public static int getIdRes(Context context, String name) {
        return getViewId(context, name);
    }

    public static int getColorId(Context context, String name) {
        return getIdentifier(context, name, "color");
    }

    public static int getAnimId(Context context, String name) {
        return getIdentifier(context, name, "anim");
    }

    public static int getStyle(Context context, String name) {
        return getIdentifier(context, name, "style");
    }
}
