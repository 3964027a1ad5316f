/*
 * Returns true for null or zero-length text, false for anything else.
 */
package com.tanliani.notification.utils;

public class TextUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
