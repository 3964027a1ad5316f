// Stands in for the chat-room SDK.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomService {
    public InvocationFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
        return ChatRoomCloud.request(() -> {
            String account = ChatRoomCloud.getAccount();
            ChatRoomCloud.enter(data.getRoomId(), account, data.getNick(), data.getAvatar());
            return new EnterChatRoomResultData();
        });
    }

    public void exitChatRoom(String roomId) {
        if (ChatRoomCloud.getAccount() != null) {
            ChatRoomCloud.leave(roomId, ChatRoomCloud.getAccount());
        }
    }

    /**
     * A message goes to the room only from an account that is in it (13002 and no delivery otherwise);
     * messages from another account reach this client's observers, its own are not echoed.
     */
    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        ChatRoomMember from = ChatRoomCloud.room(message.getSessionId()).get(message.getFromAccount());
        if (ChatRoomCloud.getAccount() != null && (from == null || !from.isOnline())) {
            return new InvocationFuture<>(null, 13002);
        }
        // resend is ignored here; in the SDK it marks a resend of a message that failed.
        return ChatRoomCloud.request(() -> {
            ChatRoomCloud.deliver(message);
            return null;
        });
    }

    public InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId) {
        return ChatRoomCloud.request(() -> new ChatRoomInfo(online(roomId, Integer.MAX_VALUE).size()));
    }

    /** The room's online members, at most limit of them. */
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type, long time, int limit) {
        // type and time are ignored here; the SDK uses them to pick the kind of member and as the
        // paging point.
        return ChatRoomCloud.request(() -> online(roomId, limit));
    }

    /** Those of the accounts that entered the room, online or not. */
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> accounts) {
        return ChatRoomCloud.request(() -> {
            List<ChatRoomMember> members = new ArrayList<>();
            for (String account : accounts) {
                ChatRoomMember member = ChatRoomCloud.room(roomId).get(account);
                if (member != null) {
                    members.add(member);
                }
            }
            return members;
        });
    }

    private static List<ChatRoomMember> online(String roomId, int limit) {
        List<ChatRoomMember> members = new ArrayList<>();
        for (ChatRoomMember member : ChatRoomCloud.room(roomId).values()) {
            if (member.isOnline() && members.size() < limit) {
                members.add(member);
            }
        }
        return members;
    }
}
