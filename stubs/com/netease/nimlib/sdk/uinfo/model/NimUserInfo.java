// Stands in for the chat-room SDK.
package com.netease.nimlib.sdk.uinfo.model;

/**
 * The SDK's NimUserInfo is an interface.
 */
public class NimUserInfo {
    private final String name;
    private final String avatar;

    public NimUserInfo(String name, String avatar) {
        this.name = name;
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
