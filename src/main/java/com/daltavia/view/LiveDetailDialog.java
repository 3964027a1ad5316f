package com.daltavia.view;

import android.app.Activity;
import android.content.Context;

import com.daltavia.interfaces.ActionType;
import com.daltavia.interfaces.ButtonCallBack;
import com.daltavia.model.live.Room;
import com.tanliani.utils.StatUtil;

/** A member's card for the audience: what one may do with that member. */
public class LiveDetailDialog extends MemberDialog {
    public LiveDetailDialog(Context context, Room room, ButtonCallBack callBack) {
        super(context, room, callBack);
    }

    /** Loads member id; stat ("event%page") is counted as its event on page. */
    public void setData(String id, Activity activity, String page, String stat) {
        StatUtil.count(activity, stat.split("%")[0], page);
        loadMember(id);
    }

    @Override
    void showButtons() {
        addButton("@TA", ActionType.AT, 0);
        addButton("私聊", ActionType.CHAT, 0);
        addButton("送礼物", ActionType.GIVE_GIFT, 0);
        addButton("加好友", ActionType.REQUEST_FRIEND, 0);
        addButton("守护", ActionType.GUARD, 0);
        addButton("守护天使", ActionType.GUARDIAN_ANGEL, 0);
        addButton("举报", ActionType.REPORT, 0);
    }
}
