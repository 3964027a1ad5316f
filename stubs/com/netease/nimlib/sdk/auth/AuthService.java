// Stands in for the chat-room SDK: the logged-in account is this client's.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.chatroom.ChatRoomCloud;

public class AuthService {
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        ChatRoomCloud.setAccount(info.getAccount());
        return new InvocationFuture<>(info, 200);
    }

    public void logout() {
        ChatRoomCloud.setAccount(null);
    }
}
