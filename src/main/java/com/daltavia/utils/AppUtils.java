package com.daltavia.utils;

import android.app.Activity;
import android.content.Context;

public class AppUtils {
    /** False for no context, or for an Activity that is finishing or destroyed. */
    public static boolean contextExist(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
