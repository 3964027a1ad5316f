/*
 * Checks the live room stage under Robolectric: mic switching and the connect hint, the gift panel
 * and gift effects, and single roses and rose packets. It also checks karaoke music, the reactions
 * to custom room messages, and the seat tiles of video mode. Each test builds a LiveRoomFixture in
 * the mode it needs through f(mode) and opens the activity as one member. It then feeds in server
 * changes, custom messages, or callbacks raised on the handler the activity gave its RTC engine.
 * Room edits are made on the fake server or on a copy from room() and delivered as events. idle
 * and await give delayed redraws time to run.
 */
package com.daltavia.activity;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.daltavia.activity.LiveRoomFixture.await;
import static com.daltavia.activity.LiveRoomFixture.idle;
import static com.daltavia.model.live.custom.CustomMsgType.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.databinding.DataBindingUtil;
import android.preference.PreferenceManager;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltavia.model.V2Member;
import com.daltavia.model.live.Gift;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.daltavia.utils.AESUtil;
import com.daltavia.utils.AgoraManager.AgoraRole;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.LiveServer;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.IRtcEngineEventHandler.AudioVolumeInfo;
import io.agora.rtc.RtcEngine;
import me.daltavia.R;
import me.daltavia.databinding.ViewGuardianAngelSuperEffectBinding;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomStageTest {
    /**
     * Assigned by f(mode), since each test picks its own mode; tearDown closes it.
     */
    private LiveRoomFixture f;
    private LiveActivity a;

    @After
    public void tearDown() {
        f.close();
    }

    private LiveRoomFixture f(String mode) {
        try {
            // Stores the fixture in the field for tearDown and wraps the constructor's checked
            // exception, so it can be called inline, as in f("audio").open(...).
            return f = new LiveRoomFixture(mode);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private <T extends View> T v(View in, int id) {
        // Generic so callers get the view type they assign to without a cast.
        return in.findViewById(id);
    }

    private String text(View in, int id) {
        // Casts to TextView, so pointing it at a non-text view fails the test.
        return "" + ((TextView) v(in, id)).getText();
    }

    private void click(int id) {
        // Finds the first view with this id anywhere in the activity and taps it.
        a.findViewById(id).performClick();
    }

    private Room room() {
        // The Gson round trip yields a detached copy that tests can edit and send as an event
        // without changing the server's own room.
        return new Gson().fromJson(new Gson().toJson(f.server.room("r1")), Room.class);
    }

    private IRtcEngineEventHandler rtc() {
        // The handler the activity passed to the engine; calling it raises engine callbacks such
        // as first audio frames or volume reports.
        return a.agoraManager.getRtcEngine().getHandler();
    }

    private static int uid(V2Member m) {
        // Member ids are encrypted uids; decrypting with the MEMBER key gives the numeric uid that
        // engine callbacks carry.
        return AESUtil.decryptInt(m.id, AESUtil.KeyIv.MEMBER);
    }

    private void event(CustomMsgType type, String account, Room room) {
        CustomMsg m = new CustomMsg(type);
        // Sets account and toAccount alike so one helper serves every message type used below; the
        // presenter is always the sender.
        m.account = m.toAccount = account;
        m.room = room;
        f.receive(f.presenter.id, m);
    }

    private void gift(String to) {
        // A rose from the other audience member to the given account, delivered as a room message,
        // so no API call or balance change is involved.
        CustomMsg m = new CustomMsg(SEND_GIFT_ROSE);
        m.account = f.other.id;
        m.toAccount = to;
        m.gift = new Gift();
        m.gift.name = "玫瑰";
        f.receive(f.other.id, m);
    }

    private ViewGroup effects() {
        // Gift animations are added to this container, so its child count is the number of effects
        // on screen.
        return a.self.giftSendAndEffectView.binding.giftEffectLayout;
    }

    /** The room the API returned, as on the server; then the stage redraws. */
    private void awaitMic(V2Member m, boolean on) {
        // Waits on the activity's room, then requires the server to agree, then idles so the stage
        // redraw that follows has run.
        await(() -> a.getRoom().memberCanSpeak(m.id) == on);
        assertEquals(on, f.server.room("r1").memberCanSpeak(m.id));
        idle(1100);
    }

    @Test
    public void presenterSwitchesMicsAndWaitsForAudio() {
        a = f("audio").open(f.presenter);
        TextView hint = a.self.stage.txtMicConnect;
        // The main guest avatar is seat 1 with guest1, whose mic starts on, so the first tap turns
        // it off.
        View mic = a.self.stage.mainGuest.layout.imgMic;
        mic.performClick();
        awaitMic(f.guest1, false);
        // While the only guest's mic is off, the connect hint is not shown.
        assertNotEquals(VISIBLE, hint.getVisibility());
        mic.performClick();
        awaitMic(f.guest1, true);
        assertEquals("与嘉宾甲连麦中", "" + hint.getText());
        assertEquals(VISIBLE, hint.getVisibility());
        // First remote audio from guest1's uid hides the hint.
        rtc().onFirstRemoteAudioFrame(uid(f.guest1), 0);
        idle(100);
        assertEquals(GONE, hint.getVisibility());
        // guest2 (seat "2"): no audio comes
        a.self.stage.guest1.layout.imgMic.performClick();
        // Tapping the guest1 avatar's mic targets guest2.
        awaitMic(f.guest2, true);
        assertEquals("与嘉宾乙连麦中", "" + hint.getText());
        // No audio ever arrives from guest2; after 15000 the wait ends with a timeout toast and
        // the hint hides.
        idle(15000);
        assertEquals("连麦超时", getTextOfLatestToast());
        assertEquals(GONE, hint.getVisibility());
    }

    @Test
    public void giftPanelSendsAndGiftsPlay() {
        a = f("audio").open(f.audience);
        click(R.id.btnGift);
        View panel = a.self.giftSendAndEffectView.binding.sendGiftsView;
        // With seat 1 taken, the panel targets guest1 by default.
        assertEquals("送给 嘉宾甲", text(panel, R.id.giftTarget));
        ViewGroup list = v(panel, R.id.giftList);
        // The gift list loads two gifts; the second, picked here, is sent to guest1.
        await(() -> list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        click(R.id.giftSend);
        await(() -> effects().getChildCount() > 0);
        LiveServer.Sent sent = f.server.sent().get(0);
        assertEquals(List.of(f.guest1.id, "天使"), List.of(sent.to(), sent.gift().name));
        // The balance starts at 100, as the single rose test leaves 99, so this gift cost 10.
        assertEquals(90, f.server.roses(f.audience.id));
        // The first effect view is bound to the guardian angel super effect layout.
        assertTrue(DataBindingUtil.getBinding(effects().getChildAt(0)) instanceof ViewGuardianAngelSuperEffectBinding);
        gift(f.presenter.id);
        // After the rose to the presenter, one effect view remains, and its gift name text ends
        // with the rose line.
        assertEquals(1, effects().getChildCount());
        assertTrue(text(effects(), R.id.giftName).endsWith("送出 玫瑰"));
        // seat "1" empty: the presenter
        Room r = room();
        r.living_members.remove(r.getLivingMemberById(f.guest1.id));
        // ROOM_SYNC with the edited copy removes guest1 only in the activity; the server still
        // seats guest1.
        event(ROOM_SYNC, null, r);
        click(R.id.btnGift);
        assertEquals("送给 主持人", text(panel, R.id.giftTarget));
        // Pausing and stopping the activity removes every effect view.
        f.controller.pause().stop();
        assertEquals(0, effects().getChildCount());
    }

    @Test
    public void singleRoseSendsOneWhileLoading() {
        a = f("audio").open(f.audience);
        click(R.id.btnSingleRose);
        // Loading shows at once and hides when the send completes, by which time one rose has left
        // the balance at 99.
        assertEquals(VISIBLE, a.self.layoutLoading.getVisibility());
        await(() -> a.self.layoutLoading.getVisibility() == GONE);
        LiveServer.Sent sent = f.server.sent().get(0);
        assertEquals(List.of(f.guest1.id, "玫瑰", 1), List.of(sent.to(), sent.gift().name, sent.count()));
        assertEquals(99, f.server.roses(f.audience.id));
        assertEquals(1, effects().getChildCount());
    }

    @Test
    public void singleRoseWaitsForGiftList() {
        f("audio").server.stop(); // the gift list never loads
        a = f.open(f.audience);
        click(R.id.btnSingleRose);
        // The tap is refused with a toast; after idling, nothing has been sent and the loading
        // layer never showed.
        assertEquals("礼物加载中，请稍后再试", getTextOfLatestToast());
        idle(500);
        assertTrue(f.server.sent().isEmpty());
        assertEquals(GONE, a.self.layoutLoading.getVisibility());
    }

    @Test
    public void rosePacketIsMadeAndShown() {
        a = f("audio").open(f.audience);
        click(R.id.rosePacketBtn);
        assertEquals(VISIBLE, a.self.createRosePacketView.getVisibility());
        ((TextView) a.findViewById(R.id.packetRoses)).setText("10");
        ((TextView) a.findViewById(R.id.packetCount)).setText("2");
        // A packet of 10 roses split into 2; the server stores 10 and the sender's balance drops
        // by the same amount.
        click(R.id.packetSend);
        await(() -> a.self.rosePacketView.getVisibility() == VISIBLE);
        assertEquals(VISIBLE, a.self.rosePacketDetailButton.getVisibility());
        assertEquals(10, f.server.room("r1").red_packet.rose_count);
        assertEquals(90, f.server.roses(f.audience.id));
    }

    @Test
    public void musicPlaysAndStops() {
        a = f("ktv").open(f.presenter);
        // Maps the accompaniment key to a file path in preferences, so the toggle plays that file.
        PreferenceManager.getDefaultSharedPreferences(a).edit().putString("/accompaniment.mp3", "/sdcard/a.mp3").commit();
        TextView music = a.self.textMusic;
        // In ktv mode the presenter sees the music button.
        assertEquals(VISIBLE, music.getVisibility());
        music.performClick();
        View toggle = ShadowDialog.getLatestDialog().findViewById(R.id.musicToggle);
        toggle.performClick();
        RtcEngine engine = a.agoraManager.getRtcEngine();
        assertTrue(engine.isMixing());
        assertEquals("/sdcard/a.mp3", engine.getMixingFile());
        // The button text follows the mixing state, both on and off.
        assertEquals("播放中", "" + music.getText());
        toggle.performClick();
        assertFalse(engine.isMixing());
        assertEquals("伴奏", "" + music.getText());
    }

    // ktv: the music button follows who may speak
    @Test
    public void eventsForMe() {
        a = f("ktv").open(f.audience);
        String me = f.audience.id;
        RtcEngine engine = a.agoraManager.getRtcEngine();
        assertEquals(GONE, a.self.textMusic.getVisibility());
        // The server learns of the stage change directly, and the client through NEW_STAGE_ON
        // carrying a fresh copy.
        f.server.putOnStage("r1", me, "3", true);
        event(NEW_STAGE_ON, me, room());
        // On stage, the engine role becomes mic speaker and the apply strip hides.
        assertEquals(AgoraRole.MIC_SPEAKER.value, engine.getClientRole());
        assertEquals(GONE, a.self.miApply.getRoot().getVisibility());
        assertEquals(VISIBLE, a.self.textMusic.getVisibility());
        Room r = room();
        r.getLivingMemberById(me).can_speak = false;
        // The copy with can_speak false mutes local audio and hides music, while the server's room
        // is left as it was.
        event(NEW_MIC_OFF, me, r);
        assertTrue(engine.isLocalAudioMuted());
        assertEquals(GONE, a.self.textMusic.getVisibility());
        event(NEW_MIC_ON, me, room());
        assertFalse(engine.isLocalAudioMuted());
        // NO_SPEAKING carries no room, only the account.
        event(NO_SPEAKING, me, null);
        assertEquals("您已被管理员禁言15分钟", getTextOfLatestToast());
        // The count goes in through the CustomMsg constructor and the type is set afterwards; the
        // strip shows it with its suffix.
        CustomMsg count = new CustomMsg("3");
        count.msgType = MIC_APPLY_COUNT;
        f.receive(f.presenter.id, count);
        assertEquals("3人", "" + a.self.miApply.txtApplyNum.getText());
        r = room();
        r.living_members.remove(r.getLivingMemberById(me));
        // Leaving the stage returns the engine to the audience role and shows the apply strip
        // again.
        event(NEW_STAGE_OFF, me, r);
        assertEquals(AgoraRole.AUDIENCE.value, engine.getClientRole());
        assertEquals(VISIBLE, a.self.miApply.getRoot().getVisibility());
    }

    @Test
    public void eventsFromOthers() {
        a = f("audio").open(f.audience);
        for (CustomMsgType type : new CustomMsgType[]{ENTER_CHAT_ROOM, EXIT_CHAT_ROOM}) {
            CustomMsg m = new CustomMsg(type);
            m.account = f.other.id;
            m.content = type.description;
            // Each enter and exit message from the other member becomes the last list row, showing
            // its content text.
            f.receive(f.other.id, m);
            assertEquals(m.content, text(a.dynamicMsgAdapter.getView(a.msgList.size() - 1, null, a.self.dynamic.msgList), R.id.txtContent));
        }
        // Seat "4" is drawn by the guest3 avatar once ROOM_SYNC arrives and the stage redraws.
        f.server.putOnStage("r1", f.other.id, "4", true);
        event(ROOM_SYNC, null, room());
        idle(1100);
        assertEquals("观众丁", "" + a.self.stage.guest3.layout.txtName.getText());
        AudioVolumeInfo info = new AudioVolumeInfo();
        info.uid = uid(f.guest1);
        info.volume = 50;
        // A volume report of 50 for guest1 lights the main guest's speaking icon and leaves the
        // presenter's off.
        rtc().onAudioVolumeIndication(new AudioVolumeInfo[]{info}, 50);
        idle(100);
        assertEquals(VISIBLE, a.self.stage.mainGuest.layout.iconSpeaking.getVisibility());
        assertEquals(GONE, a.self.stage.presenter.layout.iconSpeaking.getVisibility());
    }

    @Test
    public void videoTilesBySeat() {
        f("video");
        // An extra member seated on "6" before the room opens; tile 6 shows its line state text
        // while guest1's tile does not.
        V2Member absent = f.server.addMember(1006, "嘉宾戊", 0, false);
        f.server.putOnStage("r1", absent.id, "6", true);
        a = f.open(f.presenter);
        idle(1100);
        assertEquals(List.of("主持人", "嘉宾甲", "嘉宾乙"), List.of(name(0), name(1), name(2)));
        // A filled video tile holds a SurfaceView; the avatar image covers it until the first
        // remote video frame for that uid.
        assertTrue(((ViewGroup) v(tile(1), R.id.videoLayout)).getChildAt(0) instanceof SurfaceView);
        assertEquals(VISIBLE, v(tile(1), R.id.avatarImg).getVisibility());
        rtc().onFirstRemoteVideoFrame(uid(f.guest1), 1, 1, 0);
        idle(100);
        assertEquals(GONE, v(tile(1), R.id.avatarImg).getVisibility());
        // The empty seat 3 shows only its serial number, with the content layout hidden.
        assertEquals("3", text(tile(3), R.id.middleSerialNumberText));
        assertEquals(GONE, v(tile(3), R.id.contentLayout).getVisibility());
        assertEquals(VISIBLE, v(tile(6), R.id.lineStateText).getVisibility());
        assertEquals(GONE, v(tile(1), R.id.lineStateText).getVisibility());
        // Mic drawables follow each guest's can_speak: on for guest1, off for guest2, and the
        // presenter's tap turns guest2's on.
        assertEquals(R.drawable.daltavia_icon_audio_on_white, micRes(1));
        assertEquals(R.drawable.daltavia_icon_audio_off_white, micRes(2));
        assertTrue(v(tile(2), R.id.micImg).isClickable());
        v(tile(2), R.id.micImg).performClick();
        awaitMic(f.guest2, true);
        // A rose to guest1 adds 1 to that tile's rose count and one contribution view.
        gift(f.guest1.id);
        assertEquals("1", text(tile(1), R.id.rosesCountText));
        assertEquals(1, ((ViewGroup) v(tile(1), R.id.contributionView)).getChildCount());
    }

    @Test
    public void videoMicTappableByPresenterOnly() {
        // Opened as guest2, the mic icon on another guest's tile is not clickable.
        a = f("video").open(f.guest2);
        assertEquals("嘉宾甲", name(1));
        assertFalse(v(tile(1), R.id.micImg).isClickable());
    }

    /**
     * Indexed by seat number: 0 is the presenter's tile, 1 to 6 the guest seats.
     */
    private static final int[] TILES = {R.id.cupidVideoView, R.id.guestVideoView_1, R.id.guestVideoView_2,
            R.id.guestVideoView_3, R.id.guestVideoView_4, R.id.guestVideoView_5, R.id.guestVideoView_6};

    private View tile(int seat) {
        return v(a.self.moreGuestVideoView, TILES[seat]);
    }

    private String name(int seat) {
        return text(tile(seat), R.id.nicknameText);
    }

    private int micRes(int seat) {
        // The resource id the mic drawable was created from, read through Robolectric's drawable
        // shadow.
        return shadowOf(((ImageView) v(tile(seat), R.id.micImg)).getDrawable()).getCreatedFromResId();
    }
}
