// Stands in for the chat-room SDK.
package com.netease.nimlib.sdk.auth;

public class LoginInfo {
    private final String account;

    /** The stand-in checks no token. */
    public LoginInfo(String account, String token) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
