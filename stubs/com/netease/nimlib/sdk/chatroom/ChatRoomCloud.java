// Stands in for the chat-room SDK's cloud (stand-in only): rooms by id with the members that
// entered, the user info learnt when they entered, the messages each room was given, this client's
// account and its message observers.
package com.netease.nimlib.sdk.chatroom;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public class ChatRoomCloud {
    private static String account;
    private static final Map<String, Map<String, ChatRoomMember>> rooms = new HashMap<>();
    private static final Map<String, NimUserInfo> users = new HashMap<>();
    private static final Map<String, List<ChatRoomMessage>> messages = new HashMap<>();
    static final List<Observer<List<ChatRoomMessage>>> observers = new ArrayList<>();

    /** Puts an account into a room, online, and learns its user info. */
    public static void enter(String roomId, String account, String nick, String avatar) {
        room(roomId).put(account, new ChatRoomMember(account, nick, avatar, true));
        users.put(account, new NimUserInfo(nick, avatar));
    }

    /** Marks an account that entered a room offline there. */
    public static void leave(String roomId, String account) {
        ChatRoomMember member = room(roomId).get(account);
        if (member != null) {
            room(roomId).put(account, new ChatRoomMember(account, member.getNick(), member.getAvatar(), false));
        }
    }

    /** Empties the cloud and logs this client out. */
    public static void reset() {
        account = null;
        rooms.clear();
        users.clear();
        messages.clear();
        observers.clear();
    }

    /** This client's account, or null while logged out. */
    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        ChatRoomCloud.account = account;
    }

    public static NimUserInfo getUserInfo(String account) {
        return users.get(account);
    }

    /** A request: it fails with 408 (timeout) while logged out, else gives the work's result. */
    public static <T> InvocationFuture<T> request(Supplier<T> work) {
        return account == null ? new InvocationFuture<>(null, 408) : new InvocationFuture<>(work.get(), 200);
    }

    /** The messages that the room was given, in order. */
    public static synchronized List<ChatRoomMessage> messages(String roomId) {
        return new ArrayList<>(messages.getOrDefault(roomId, Collections.emptyList()));
    }

    /** Keeps the message in its room and gives it to this client's observers, unless this client sent it. */
    public static synchronized void deliver(ChatRoomMessage message) {
        messages.computeIfAbsent(message.getSessionId(), id -> new ArrayList<>()).add(message);
        if (!message.getFromAccount().equals(account)) {
            new Handler(Looper.getMainLooper()).post(() -> {
                for (Observer<List<ChatRoomMessage>> observer : new ArrayList<>(observers)) {
                    observer.onEvent(Collections.singletonList(message));
                }
            });
        }
    }

    static Map<String, ChatRoomMember> room(String roomId) {
        return rooms.computeIfAbsent(roomId, id -> new LinkedHashMap<>());
    }
}
