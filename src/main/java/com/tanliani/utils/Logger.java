package com.tanliani.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class Logger {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /** Lines that matter afterwards (joins, pushes, leaves) go to the log as warnings. */
    public static void writeLog(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
