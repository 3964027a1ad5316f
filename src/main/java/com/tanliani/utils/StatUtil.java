package com.tanliani.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/** Usage statistics: page views and taps, each with the page it happened on. */
public class StatUtil {
    public static void viewPage(Context context, String page) {
        MobclickAgent.onEvent(context, "view_page", page);
    }

    public static void count(Context context, String event, String page) {
        MobclickAgent.onEvent(context, event, page);
    }
}
