// Stands in for the chat-room SDK.
package com.netease.nimlib.sdk.chatroom.model;

public class EnterChatRoomResultData {
}
