// Stands in for the chat-room SDK: user info is what the accounts gave when they entered a room.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.chatroom.ChatRoomCloud;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserService {
    /** The known info, or null. */
    public NimUserInfo getUserInfo(String account) {
        return ChatRoomCloud.getUserInfo(account);
    }

    /** The info of those accounts that are known. */
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        return ChatRoomCloud.request(() -> {
            List<NimUserInfo> infos = new ArrayList<>();
            for (String account : accounts) {
                NimUserInfo info = ChatRoomCloud.getUserInfo(account);
                if (info != null) {
                    infos.add(info);
                }
            }
            return infos;
        });
    }
}
