package com.tanliani.common;

public class CommonUtils {
    /** The image at url sized w x h, asked for through query parameters; null or empty stays. */
    public static String resizeUrl(String url, int w, int h) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "w=" + w + "&h=" + h;
    }
}
