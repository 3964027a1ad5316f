/*
 * Drives the live room screen under Robolectric. Each test opens LiveActivity through a fresh
 * LiveRoomFixture, signed in as one seeded member, then acts on the real views. It checks views,
 * toasts, dialogs, the RTC engine and the chat room as seen through the chat SDK. setUp builds an
 * audio-mode fixture and tearDown closes whichever fixture f holds, so a test that switches mode
 * closes the old fixture itself. await and idle run the main looper so callbacks arriving from
 * other threads get handled before the assertions.
 */
package com.daltavia.activity;

import static com.daltavia.activity.LiveRoomFixture.await;
import static com.daltavia.activity.LiveRoomFixture.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.daltavia.interfaces.ActionType;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.daltavia.view.VideoItemView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.chatroom.ChatRoomCloud;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.sun.net.httpserver.HttpServer;
import com.tanliani.model.CurrentMember;
import com.tanliani.view.CustomDialog;

import io.agora.rtc.RtcEngine;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Vector;

import me.daltavia.R;
import me.daltavia.databinding.ActivityLiveBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomBasicsTest {
    /**
     * This is ten characters repeated four times, 40 in all, which is exactly the input limit.
     * FORTY + "!" has 41 characters and is rejected.
     */
    private static final String FORTY = "一二三四五六七八九十".repeat(4);
    private LiveRoomFixture f;

    @Before
    public void setUp() throws Exception {
        f = new LiveRoomFixture("audio");
    }

    @After
    public void tearDown() {
        f.close();
    }

    @Test
    public void audienceOpensTheAudioRoom() throws Exception {
        // Port 0 lets the system pick a free port. The handler records every requested path, which
        // proves the screen fetched the rose icon at the URL the backend returns.
        HttpServer icons = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        List<String> asked = new Vector<>();
        icons.createContext("/", x -> {
            asked.add(x.getRequestURI().getPath());
            x.close();
        });
        icons.start();
        f.server.addRose("http://127.0.0.1:" + icons.getAddress().getPort() + "/rose.png");
        LiveActivity a = f.open(f.audience);
        ActivityLiveBinding s = a.self;
        // isShown is true only when the view and all of its ancestors are visible.
        for (View v : new View[]{s.bg, s.header.getRoot(), s.stage.getRoot(), s.dynamic.msgList, s.miApply.getRoot(),
                s.roomMsgInputView, s.header.txtAudienceNum}) {
            assertTrue(v.isShown());
        }
        assertFalse(s.moreGuestVideoView.isShown());
        assertFalse(s.laughterView.isShown());
        assertEquals("主持人", t(s.stage.presenter.layout.txtName));
        assertEquals("嘉宾甲", t(s.stage.mainGuest.layout.txtName));
        assertEquals("嘉宾乙", t(s.stage.guest1.layout.txtName));
        assertTrue(member(f.audience.id).isOnline());
        // The audience member gets client role 2 and joins channel r1. The presenter and the video
        // guest below get role 1.
        assertEquals(2, a.agoraManager.getRtcEngine().getClientRole());
        assertEquals("r1", a.agoraManager.getRtcEngine().getChannel());
        assertEquals("上台发言", t(s.miApply.txtApplyNum));
        assertEquals("申请连麦", t(s.miApply.txtApplyState));
        // Five members are online: the four others the fixture enters into c1, plus the signed-in
        // member.
        assertEquals("5人", t(s.header.txtAudienceNum));
        // The icon request is handled on the HTTP server's own thread, so the test polls for it
        // instead of asserting at once.
        await(() -> asked.contains("/rose.png"));
        icons.stop(0);
    }

    @Test
    public void roleAndStageFollowTheMemberAndMode() throws Exception {
        RtcEngine e = f.open(f.presenter).agoraManager.getRtcEngine();
        assertEquals(1, e.getClientRole());
        assertNotNull(e.getLiveTranscoding());
        assertEquals(List.of("rtmp://127.0.0.1/live/r1"), e.getPublishUrls());
        // This destroys the first screen and stops its server before a video-mode fixture replaces
        // f. tearDown then closes only the second one.
        f.controller.pause().stop().destroy();
        f.close();
        f = new LiveRoomFixture("video");
        LiveActivity a = f.open(f.guest1);
        e = a.agoraManager.getRtcEngine();
        assertEquals(1, e.getClientRole());
        assertNull(e.getLiveTranscoding());
        assertTrue(a.self.moreGuestVideoView.isShown());
        assertFalse(a.self.stage.getRoot().isShown());
        // count walks the whole tree, so VideoItemViews nested at any depth are included in the 7.
        assertEquals(7, count(a.self.moreGuestVideoView));
    }

    @Test
    public void chatFromTheInputBar() {
        LiveActivity a = f.open(f.audience);
        // Empty text and 41 characters are each rejected with a toast before anything is sent.
        send(a, "");
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        send(a, FORTY + "!");
        assertEquals("最多输入40个字", ShadowToast.getTextOfLatestToast());
        send(a, FORTY);
        // The message comes back asynchronously through the chat room. The extra idle(500) lets
        // any later text land, so the equality check proves exactly one text message was listed.
        await(() -> !texts(a).isEmpty());
        idle(500);
        assertEquals(List.of(FORTY), texts(a));
        // The sender's nickname travels in the remote extension of the last listed message.
        assertEquals("观众丙", a.msgList.get(a.msgList.size() - 1).getRemoteExtension().get("nickname"));
        assertEquals("", t(a.self.roomMsgInputView.getEditText()));
        assertTrue(t((TextView) a.self.vipChat.getChildAt(0)).endsWith(FORTY));
    }

    @Test
    public void guestChatShowsInItsSeatBubble() {
        LiveActivity a = f.open(f.guest2);
        send(a, "你好");
        // Text from this guest appears in stage bubble 1, and the VIP chat row stays empty.
        await(() -> a.self.stage.layoutBubble1.isShown());
        assertEquals("你好", t(a.self.stage.textBubble1));
        assertEquals(0, a.self.vipChat.getChildCount());
    }

    @Test
    public void fullScreenEditorKeepsTheDraftAndSends() {
        LiveActivity a = f.open(f.audience);
        // Tapping the field starts EditTextActivity for a result, and edit() plays that editor.
        // First, backing out after typing the draft returns null as the old message. Next, the
        // reopened editor receives that draft, and sending 41 characters is refused but kept.
        // After the @ action, the third editor starts with the 41 characters plus the main guest's
        // mention, and sending FORTY succeeds.
        View input = a.self.roomMsgInputView.findViewById(R.id.layout_editText);
        input.performClick();
        assertNull(edit(a, "草稿", false));
        input.performClick();
        assertEquals("草稿", edit(a, FORTY + "!", true));
        assertEquals("最多输入40个字", ShadowToast.getTextOfLatestToast());
        // Tapping the main guest's avatar opens a dialog, and the action button only exists once
        // that dialog has built its views.
        a.self.stage.mainGuest.layout.getRoot().performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && atButton() != null);
        atButton().performClick();
        assertEquals(FORTY + "! @ 嘉宾甲 ", edit(a, FORTY, true));
        await(() -> !texts(a).isEmpty());
        assertEquals(List.of(FORTY), texts(a));
    }

    @Test
    public void backClosesLayersInTurnThenAsksAndLeaves() {
        LiveActivity a = f.open(f.audience);
        // A SET_ADMIN event addressed to this account marks it as room admin in CurrentMember. The
        // final assertion checks that leaving resets the flag.
        CustomMsg admin = new CustomMsg(CustomMsgType.SET_ADMIN);
        admin.toAccount = f.audience.id;
        f.receive(f.presenter.id, admin);
        assertTrue(CurrentMember.mine(a).is_room_admin);
        ActivityLiveBinding s = a.self;
        s.roomMsgInputView.findViewById(R.id.btnGift).performClick();
        s.roomMsgInputView.findViewById(R.id.rosePacketBtn).performClick();
        // Back must close these layers in this order, one per press. Each iteration asserts that
        // the next layer is still visible after the previous press.
        View[] layers = {s.roomMsgInputView.getEditTextView(), s.giftSendAndEffectView.binding.sendGiftsView,
                s.createRosePacketView, s.luckAtRosePacketView};
        layers[0].setVisibility(View.VISIBLE);
        layers[3].setVisibility(View.VISIBLE);
        for (View layer : layers) {
            assertTrue(layer.getVisibility() == View.VISIBLE);
            a.onBackPressed();
            assertFalse(layer.getVisibility() == View.VISIBLE);
        }
        // The exit confirmation appears only after every layer is closed.
        assertNull(ShadowDialog.getLatestDialog());
        a.onBackPressed();
        CustomDialog d = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认要退出直播吗？", t(d.textContent));
        // The engine is taken before the click, so the same instance can be checked after the
        // activity finishes.
        RtcEngine e = a.agoraManager.getRtcEngine();
        d.btnPositive.performClick();
        assertTrue(a.isFinishing());
        assertNull(e.getChannel());
        assertTrue(e.isDestroyed());
        // its exit tip reached the room (sent while still in it), then it left
        await(() -> ChatRoomCloud.messages("c1").stream().anyMatch(m -> f.audience.id.equals(m.getFromAccount())
                && m.getAttachment() instanceof CustomMsg c && c.msgType == CustomMsgType.EXIT_CHAT_ROOM));
        // Leaving takes this member offline in the chat room.
        assertFalse(member(f.audience.id).isOnline());
        // Destroying the controller runs the rest of the lifecycle. After that, the admin flag
        // stored for this member must be false.
        f.controller.pause().stop().destroy();
        assertFalse(CurrentMember.mine(a).is_room_admin);
    }

    @Test
    public void presenterGoneEndsTheLive() {
        LiveActivity a = f.open(f.audience);
        // The presenter's helper idles 300 ms, so the screen is still live at about 19.3 s after
        // the exit tip and shows the end text by about 20.8 s.
        presenter(CustomMsgType.EXIT_CHAT_ROOM);
        idle(19000);
        assertFalse(a.self.layoutLoading.isShown());
        idle(1500);
        assertTrue(a.self.layoutLoading.isShown());
        assertEquals("直播结束，点击退出", t(a.self.txtLoading));
        a.self.layoutLoading.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void presenterBackKeepsTheLiveAndOfflineShows() {
        LiveActivity a = f.open(f.audience);
        presenter(CustomMsgType.EXIT_CHAT_ROOM);
        // The presenter comes back after 5 s. Twenty more seconds then pass without the live
        // ending.
        idle(5000);
        presenter(CustomMsgType.ENTER_CHAT_ROOM);
        idle(20000);
        assertFalse(a.self.layoutLoading.isShown());
        // Once the chat SDK is signed out, the next send makes the screen show the offline notice.
        NIMClient.getService(AuthService.class).logout();
        send(a, "你好");
        await(() -> a.self.layoutLoading.isShown());
        assertTrue(t(a.self.txtLoading).startsWith("您可能已离线"));
    }

    @Test
    public void presenterLaughterPlaysThePrefSound() {
        String path = "/sdcard/laughter.mp3";
        // The path is stored under the pref key "/laughter.mp3". The presenter's laughter button
        // plays the effect found at that path.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("/laughter.mp3", path).commit();
        LiveActivity a = f.open(f.presenter);
        assertTrue(a.self.laughterView.isShown());
        a.self.laughterView.performClick();
        assertEquals(path, a.agoraManager.getRtcEngine().getPlayingEffect());
    }

    /** The presenter comes back (enters, then tells) or leaves (tells, then leaves before the tip arrives). */
    private void presenter(CustomMsgType type) {
        CustomMsg m = new CustomMsg(type);
        m.account = f.presenter.id;
        if (type == CustomMsgType.ENTER_CHAT_ROOM) {
            ChatRoomCloud.enter("c1", f.presenter.id, f.presenter.nickname, null);
            f.receive(f.presenter.id, m);
        } else {
            f.send(f.presenter.id, m);
            ChatRoomCloud.leave("c1", f.presenter.id);
            // This gives the screen time to handle both the tip and the departure.
            idle(300);
        }
    }

    private static void send(LiveActivity a, String text) {
        a.self.roomMsgInputView.getEditText().setText(text);
        a.self.roomMsgInputView.findViewById(R.id.btn_send).performClick();
    }

    private static List<String> texts(LiveActivity a) {
        // Only text messages count, so custom events in the list are skipped.
        return a.msgList.stream().filter(m -> m.getMsgType() == MsgTypeEnum.text).map(m -> m.getContent()).toList();
    }

    /** Runs the started editor (types text, sends or backs out); gives the draft it got. */
    private static String edit(LiveActivity a, String text, boolean send) {
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        // The room screen must start the editor with request code 208 and hide its own input bar
        // while the editor is open.
        assertEquals(208, r.requestCode);
        assertEquals(EditTextActivity.class.getName(), r.intent.getComponent().getClassName());
        assertFalse(a.self.roomMsgInputView.isShown());
        EditTextActivity e = Robolectric.buildActivity(EditTextActivity.class, r.intent).setup().get();
        ((EditText) e.findViewById(R.id.editText)).setText(text);
        if (send) {
            e.findViewById(R.id.btn_send).performClick();
        } else {
            e.onBackPressed();
        }
        // The editor's result code and intent are handed back to the room screen, as the system
        // would do.
        shadowOf(a).receiveResult(r.intent, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
        assertTrue(a.self.roomMsgInputView.isShown());
        // oldMsg is the draft the room passed when it started the editor.
        return r.intent.getStringExtra("oldMsg");
    }

    private static String t(TextView v) {
        return v.getText().toString();
    }

    private static View atButton() {
        // This searches the whole dialog view tree and returns null until a view tagged
        // ActionType.AT exists.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(ActionType.AT);
    }

    private static ChatRoomMember member(String id) {
        // A one-element array lets the anonymous callback store the member. If the callback never
        // succeeds, await gives up after its 500 rounds of 10 ms.
        ChatRoomMember[] m = new ChatRoomMember[1];
        NIMClient.getService(ChatRoomService.class).fetchRoomMembersByIds("c1", List.of(id)).setCallback(new RequestCallback<>() {
            // Only one id was asked for, so the first entry is that member.
            public void onSuccess(List<ChatRoomMember> list) { m[0] = list.get(0); }
            public void onFailed(int code) { }
            public void onException(Throwable t) { }
        });
        await(() -> m[0] != null);
        return m[0];
    }

    private static int count(View v) {
        // A group holding two VideoItemViews and a TextView counts 2, or 3 if the group is itself
        // a VideoItemView. Views that are not groups end the recursion.
        int n = v instanceof VideoItemView ? 1 : 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            n += count(((ViewGroup) v).getChildAt(i));
        }
        return n;
    }
}
