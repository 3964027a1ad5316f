// Stands in for the chat-room SDK: its services, all over the in-process ChatRoomCloud.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    static {
        services.put(AuthService.class, new AuthService());
        services.put(ChatRoomService.class, new ChatRoomService());
        services.put(ChatRoomServiceObserver.class, new ChatRoomServiceObserver());
        services.put(UserService.class, new UserService());
    }

    /**
     * Only the four classes above are served; others give null, unlike the SDK.
     */
    public static <T> T getService(Class<T> service) {
        return service.cast(services.get(service));
    }
}
