// Stands in for the chat-room SDK.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

/**
 * In the SDK this is an interface.
 */
public class ChatRoomServiceObserver {
    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        ChatRoomCloud.observers.remove(observer);
        if (register) {
            ChatRoomCloud.observers.add(observer);
        }
    }
}
