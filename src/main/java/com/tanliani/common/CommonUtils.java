package com.tanliani.common;

import android.content.Context;
import android.content.Intent;

import com.daltavia.activity.ConversationActivity;
import com.daltavia.activity.GiftListActivity;

public class CommonUtils {
    /** The image at url sized w x h, asked for through query parameters; null or empty stays. */
    public static String resizeUrl(String url, int w, int h) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "w=" + w + "&h=" + h;
    }

    /** Opens the conversation keyed by id (a conversation id or a member id). */
    public static void gotoConversation(Context context, String id, String page) {
        context.startActivity(new Intent(context, ConversationActivity.class).putExtra("id", id));
    }

    /** Opens the list of the gifts the member received. */
    public static void gotoGiftList(Context context, String memberId) {
        context.startActivity(new Intent(context, GiftListActivity.class).putExtra("member_id", memberId));
    }
}
