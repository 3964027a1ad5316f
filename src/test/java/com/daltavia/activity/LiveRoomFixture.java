package com.daltavia.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.daltavia.model.V2Member;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.custom.CustomMsg;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomCloud;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.tanliani.model.CurrentMember;
import com.tanliani.network.MiApi;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.LiveServer;

/**
 * A seeded room on the backend stand-in (presenter, two guests on stage, two audience members, all
 * but the signed-in one already in the chat room), and the host's part: sign-in, then the screen.
 */
public class LiveRoomFixture {
    public final LiveServer server = new LiveServer();
    public V2Member presenter, guest1, guest2, audience, other;
    public ActivityController<LiveActivity> controller;

    public LiveRoomFixture(String mode) throws Exception {
        ChatRoomCloud.reset();
        MiApi.setBaseUrl(server.start());
        presenter = server.addMember(1001, "主持人", 100, false);
        guest1 = server.addMember(1002, "嘉宾甲", 100, false);
        guest2 = server.addMember(1003, "嘉宾乙", 100, false);
        audience = server.addMember(1004, "观众丙", 100, true);
        other = server.addMember(1005, "观众丁", 0, false);
        server.addRoom("r1", "c1", presenter.id, mode);
        server.putOnStage("r1", guest1.id, "1", true);
        server.putOnStage("r1", guest2.id, "2", false);
        server.addRose("");
        server.addGift("天使", "", 10, "guardian_angel");
    }

    /** Signs in as the member (prefs and the chat SDK, as sign-in does) and opens the room. */
    public LiveActivity open(V2Member member) {
        for (V2Member m : new V2Member[]{presenter, guest1, guest2, audience, other}) {
            if (m != member) {
                ChatRoomCloud.enter("c1", m.id, m.nickname, m.avatar_url);
            }
        }
        CurrentMember me = new CurrentMember();
        me.id = me.member_id = member.id;
        me.nickname = member.nickname;
        CurrentMember.saveMemberToPref(RuntimeEnvironment.getApplication(), me);
        NIMClient.getService(AuthService.class).login(new LoginInfo(member.id, ""));
        Room room = new Gson().fromJson(new Gson().toJson(server.room("r1")), Room.class);
        controller = Robolectric.buildActivity(LiveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class).putExtra("room", room)).setup();
        LiveActivity activity = controller.get();
        // In, and its own entry tip sent (which refreshes the stage again for a stage member)
        await(() -> activity.isLiveInited && !activity.msgList.isEmpty());
        idle(1500);
        return activity;
    }

    /** Runs the main looper until the condition holds (at most 5 s), as callbacks arrive from other threads. */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Lets the screen's clock run for ms, answering the calls it makes meanwhile. */
    public static void idle(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A room event from another account's client, then the screen's time to handle it. */
    public void receive(String from, CustomMsg msg) {
        send(from, msg);
        idle(300);
    }

    /** A room event sent by another account's client, not yet handled by the screen. */
    public void send(String from, CustomMsg msg) {
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage("c1", msg);
        message.setFromAccount(from);
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false);
    }

    public void close() {
        server.stop();
    }
}
