package com.daltavia.utils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Collections;
import java.util.List;

public class NimLiveUtils {
    /**
     * The account's known user info is returned at once (and given to the callback too when
     * callbackWhenKnown); else null is returned and the info is fetched for the callback.
     */
    public static NimUserInfo fetchUserInfo(String account, boolean callbackWhenKnown, RequestCallback<List<NimUserInfo>> callback) {
        UserService service = NIMClient.getService(UserService.class);
        NimUserInfo info = service.getUserInfo(account);
        if (info == null) {
            service.fetchUserInfo(Collections.singletonList(account)).setCallback(callback);
        } else if (callbackWhenKnown && callback != null) {
            callback.onSuccess(Collections.singletonList(info));
        }
        return info;
    }

    public static String getErrorMessage(int code) {
        switch (code) {
            case 408:
                return "请求超时";
            case 415:
                return "网络连接出现错误";
            case 13002:
                return "你不在聊天室中";
            case 13003:
                return "你已被拉黑";
            case 13004:
                return "你已被禁言";
            default:
                return "未知错误:" + code;
        }
    }
}
