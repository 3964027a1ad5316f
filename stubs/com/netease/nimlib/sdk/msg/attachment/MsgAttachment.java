// Stands in for the chat-room SDK.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
}
