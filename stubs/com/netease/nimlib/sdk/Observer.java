// Stands in for the chat-room SDK.
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T t);
}
