// Stands in for the chat-room SDK.
package com.netease.nimlib.sdk.chatroom.model;

public class ChatRoomMember {
    private final String account;
    private final String nick;
    private final String avatar;
    private final boolean online;

    public ChatRoomMember(String account, String nick, String avatar, boolean online) {
        this.account = account;
        this.nick = nick;
        this.avatar = avatar;
        this.online = online;
    }

    public String getAccount() {
        return account;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isOnline() {
        return online;
    }
}
