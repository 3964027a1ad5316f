/*
 * Drives the live room activity under Robolectric to check what tapping members does. It covers
 * which member dialog opens for the viewer's role, and what each dialog action sends to the fake
 * server and to the room. It also covers mic applications, the full audience list and when the SOS
 * button shows. Each test builds a fresh audio-mode LiveRoomFixture and opens the activity as one
 * of the fixture's members. It taps views through the helpers below, then polls with await until
 * the fake server and the screen agree.
 */
package com.daltavia.activity;

import static com.daltavia.activity.LiveRoomFixture.await;
import static com.daltavia.activity.LiveRoomFixture.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daltavia.interfaces.ActionType;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.daltavia.view.GagDialog;
import com.daltavia.view.LiveApplyListDialog;
import com.daltavia.view.LiveAudienceListDialog;
import com.daltavia.view.LiveAvatarView;
import com.daltavia.view.LiveDetailDialog;
import com.daltavia.view.LiveManageDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.tanliani.network.MiApi;
import com.tanliani.view.CustomDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.LiveServer;
import me.daltavia.R;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomMembersTest {
    /**
     * Fresh per test; holds the fake server, the fixture members and the message injection that
     * makeAdmin and the kick test use.
     */
    private LiveRoomFixture f;
    /**
     * Reassigned when a test reopens the room as another member, so helpers such as started and
     * head always read the activity opened last.
     */
    private LiveActivity a;

    @Before
    public void setUp() throws Exception {
        // Audio mode gives the three-avatar stage that seat() indexes.
        f = new LiveRoomFixture("audio");
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, failed ones included, so no fixture outlives its test.
        f.close();
    }

    private View head(int i) {
        // Asks the adapter for a fresh row with no recycled view, so a click runs whatever
        // listener getView attaches to that row.
        return a.audienceHorAdapter.getView(i, null, a.self.header.audienceList);
    }

    /** The avatar of seat "1" + i. */
    private View seat(int i) {
        // With the fixture's room, index 0 shows guest1, 1 shows guest2 and 2 starts empty, which
        // is why tapping seat(2) opens no dialog.
        return new LiveAvatarView[]{a.self.stage.mainGuest, a.self.stage.guest1, a.self.stage.guest2}[i].layout.getRoot();
    }

    private static String text(Object v) {
        return ((TextView) v).getText().toString();
    }

    private static Dialog latest() {
        // Robolectric's most recently created dialog; it stays the same object when a tap opens
        // nothing new, which lets tests check that no second dialog appeared.
        return ShadowDialog.getLatestDialog();
    }

    private static String name(Dialog d) {
        // The nickname fills in only after the member loads, so callers poll it with await rather
        // than reading it once.
        return text(d.findViewById(R.id.txtName));
    }

    /** Taps v, then the button of type on the member dialog it opened; gives that dialog. */
    private Dialog act(View v, ActionType type) {
        // Idles for 1100 before every tap made through act, so consecutive actions are never back
        // to back.
        idle(1100);
        v.performClick();
        Dialog d = latest();
        // Action buttons are found by their tag, which holds the ActionType, and only exist once
        // the dialog has filled in, so this waits rather than clicking a null.
        await(() -> d.isShowing() && d.getWindow().getDecorView().findViewWithTag(type) != null);
        d.getWindow().getDecorView().findViewWithTag(type).performClick();
        // Returns the member dialog that was tapped, not a dialog the action opened; callers use
        // latest() for that follow-up dialog.
        return d;
    }

    /**
     * performItemClick runs the list's item listener for position i with no row view, using the
     * position as the id too.
     */
    private void pick(Dialog d, int i) {
        ((ListView) d.findViewById(R.id.listView)).performItemClick(null, i, i);
    }

    private void toast(String s) {
        // Waits for an exact match, so an older toast with other text keeps it polling.
        await(() -> s.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void started(Class<?> c, String key, String value) {
        // the latest first; the permission request has no component
        await(() -> shadowOf(a).peekNextStartedActivity() != null && shadowOf(a).peekNextStartedActivity().getComponent() != null);
        // Pops the intent just peeked, then checks its target class and the single extra stored
        // under key.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        assertEquals(value, i.getStringExtra(key));
    }

    private void makeAdmin(V2Member m) {
        // The fake server is updated before the client hears of it, so anything the client fetches
        // in reaction to SET_ADMIN already finds m as admin.
        f.server.setAdmin("r1", m.id, true);
        CustomMsg msg = new CustomMsg(CustomMsgType.SET_ADMIN);
        msg.toAccount = m.id;
        f.receive(f.presenter.id, msg);
    }

    @Test
    public void tapsOpenOneMemberDialogOfTheViewersKind() {
        a = f.open(f.audience);
        seat(2).performClick();
        // An empty seat opens no dialog at all.
        assertNull(latest());
        seat(0).performClick();
        Dialog d = latest();
        assertTrue(d instanceof LiveDetailDialog);
        await(() -> name(d).equals("嘉宾甲"));
        head(0).performClick();
        // A tap while one member dialog shows yields no second dialog.
        assertSame(d, latest());
        d.dismiss();
        ChatRoomMessage m = ChatRoomMessageBuilder.createChatRoomTextMessage("c1", "hi");
        m.setFromAccount(f.other.id);
        // A plain text message from the other audience member, sent through the NIM chat room
        // service; idle lets it reach the message list before its row is built.
        NIMClient.getService(ChatRoomService.class).sendMessage(m, false);
        idle(300);
        // The last row is the message just sent; tapping its sender name opens that sender's
        // detail dialog.
        a.dynamicMsgAdapter.getView(a.msgList.size() - 1, null, a.self.dynamic.msgList).findViewById(R.id.txtName).performClick();
        Dialog d2 = latest();
        assertTrue(d2 != d && d2 instanceof LiveDetailDialog);
        await(() -> name(d2).equals("观众丁"));
        d2.dismiss();
        makeAdmin(f.audience);
        // The same head(0) tap as earlier, now made as an admin, so the viewer's role is what
        // picks the dialog type.
        head(0).performClick();
        assertTrue(latest() instanceof LiveManageDialog);
    }

    @Test
    public void presenterActionsReachTheServerAndTheRoom() {
        a = f.open(f.presenter);
        // As presenter, tapping the ban button on guest2's manage dialog opens a GagDialog on top;
        // picking its first choice applies the gag.
        assertTrue(act(seat(1), ActionType.BANNED) instanceof LiveManageDialog);
        assertTrue(latest() instanceof GagDialog);
        pick(latest(), 0);
        toast("禁言成功");
        assertTrue(f.server.roomRole("r1", f.guest2.id).is_gag);
        // The same button on a member who is already gagged lifts the gag instead.
        act(seat(1), ActionType.BANNED);
        toast("取消禁言成功");
        assertFalse(f.server.roomRole("r1", f.guest2.id).is_gag);
        act(seat(1), ActionType.ROOM_SYNC);
        toast("已同步给所有观众");
        // Making an audience member admin also posts a custom message to the room, so the last
        // list item must carry that text.
        act(head(0), ActionType.ADMIN_SETTING);
        await(() -> a.msgList.get(a.msgList.size() - 1).getAttachment() instanceof CustomMsg
                && "将观众丙设为管理员".equals(((CustomMsg) a.msgList.get(a.msgList.size() - 1).getAttachment()).content));
        assertTrue(f.server.roomRole("r1", f.audience.id).is_admin);
        // END first asks for confirmation; only the positive button takes guest1 off the stage,
        // both on the server and in the activity's room.
        act(seat(0), ActionType.END);
        ((CustomDialog) latest()).btnPositive.performClick();
        await(() -> f.server.room("r1").getLivingMemberById(f.guest1.id) == null && a.room.getLivingMemberById(f.guest1.id) == null);
        // The stage redraws after a delay, hence the idle before the empty main seat name is read.
        idle(1200);
        assertEquals("", text(a.self.stage.mainGuest.layout.txtName));
    }

    @Test
    public void audienceActionsOpenScreensAndReachTheServer() {
        a = f.open(f.audience);
        act(seat(0), ActionType.REPORT);
        pick(latest(), 0);
        // The first report reason reaches the fake server, with the viewer as reporter and guest1
        // as target.
        await(() -> f.server.reports().contains(new LiveServer.Report(f.audience.id, f.guest1.id, "色情低俗", 2)));
        act(seat(0), ActionType.CHAT);
        // Chat opens a ConversationActivity whose "id" extra is guest1's id.
        started(ConversationActivity.class, "id", f.guest1.id);
        // Gift opens no activity; it shows the in-room send panel, aimed at guest1.
        act(seat(0), ActionType.GIVE_GIFT);
        View gifts = a.self.giftSendAndEffectView.binding.sendGiftsView;
        assertEquals(View.VISIBLE, gifts.getVisibility());
        assertEquals("送给 嘉宾甲", text(gifts.findViewById(R.id.giftTarget)));
        act(seat(0), ActionType.GUARD);
        started(GiftListActivity.class, "member_id", f.guest1.id);
        act(seat(0), ActionType.REQUEST_FRIEND);
        // A friend request first creates one invite on the server, then opens the conversation
        // that invite names.
        await(() -> f.server.invites().size() == 1);
        started(ConversationActivity.class, "id", f.server.invites().get(0).conversationId());
        act(seat(0), ActionType.GUARDIAN_ANGEL);
        await(() -> f.server.guards().contains(new LiveServer.Guard("r1", f.audience.id, f.guest1.id)));
        // Reopened as the other member, the same request ends in the no-roses toast from the
        // string resources instead of an invite.
        a = f.open(f.other);
        act(seat(0), ActionType.REQUEST_FRIEND);
        toast(a.getString(R.string.video_call_send_invite_no_roses));
    }

    @Test
    public void micApplyFromTheAudienceThenOnStageByThePresenter() throws Exception {
        a = f.open(f.audience);
        TextView num = a.self.miApply.txtApplyNum, state = a.self.miApply.txtApplyState;
        // Before any application, the count text and state text are shown side by side.
        assertEquals("上台发言申请连麦", text(num) + text(state));
        a.self.miApply.getRoot().performClick();
        assertTrue(latest() instanceof LiveApplyListDialog);
        TextView apply = latest().findViewById(R.id.btnAction);
        await(() -> apply.getVisibility() == View.VISIBLE);
        assertEquals("申请连麦", text(apply));
        // Applying updates both the state and the count, and the server's apply list, fetched
        // synchronously with execute, then holds the viewer.
        apply.performClick();
        await(() -> text(state).equals("已申请"));
        assertEquals("1人", text(num));
        assertEquals(f.audience.id, MiApi.getInstance().getApplyList("r1").execute().body().get(0).member.id);
        // As presenter, the same strip shows the count with the presenter's label, and its dialog
        // lists the one applicant.
        a = f.open(f.presenter);
        assertEquals("1人连麦列表", text(a.self.miApply.txtApplyNum) + text(a.self.miApply.txtApplyState));
        a.self.miApply.getRoot().performClick();
        Dialog d = latest();
        assertTrue(d instanceof LiveApplyListDialog);
        ListView list = d.findViewById(R.id.listView);
        await(() -> list.getCount() == 1);
        // Selecting the row and pressing the dialog's action button puts the applicant on stage,
        // in seat "3", which the guest2 avatar draws.
        pick(d, 0);
        d.findViewById(R.id.btnAction).performClick();
        await(() -> f.server.room("r1").getLivingMemberById(f.audience.id) != null && a.room.getLivingMemberById(f.audience.id) != null);
        assertEquals("3", f.server.room("r1").getLivingMemberById(f.audience.id).seat);
        idle(1200);
        assertEquals("观众丙", text(a.self.stage.guest2.layout.txtName));
    }

    @Test
    public void audienceListOpensAMembersDialog() {
        a = f.open(f.audience);
        // The last position of the horizontal strip is not a member; tapping it opens the full
        // audience list.
        head(a.audienceHorAdapter.getCount() - 1).performClick();
        Dialog d = latest();
        assertTrue(d instanceof LiveAudienceListDialog);
        ListView list = d.findViewById(R.id.listView);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            names.append(((V2Member) list.getAdapter().getItem(i)).nickname).append(',');
        }
        // The list runs presenter, both stage guests, then the audience; row 3 is the other
        // member, whose detail dialog the pick opens.
        assertEquals("主持人,嘉宾甲,嘉宾乙,观众丁,观众丙,", names.toString());
        pick(d, 3);
        Dialog member = latest();
        assertTrue(member instanceof LiveDetailDialog);
        await(() -> name(member).equals("观众丁"));
    }

    @Test
    public void sosPutsAStageMemberOut() {
        a = f.open(f.presenter);
        // The presenter sees SOS; its first option kicks guest1 from the stage on the server and
        // in the activity's room.
        assertEquals(View.VISIBLE, a.self.sosView.getVisibility());
        a.self.sosView.performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        await(() -> f.server.kicked("r1").contains(f.guest1.id) && a.room.getLivingMemberById(f.guest1.id) == null);
        idle(1200);
        assertEquals("", text(a.self.stage.mainGuest.layout.txtName));
    }

    @Test
    public void sosShowsToManagersOnlyAndAKickOutMakesTheMemberLeave() {
        a = f.open(f.audience);
        // A plain viewer gets no SOS button.
        assertEquals(View.GONE, a.self.sosView.getVisibility());
        makeAdmin(f.audience);
        // SOS is checked on a second activity built from the same intent after the admin change;
        // the first activity stays open to receive the kick.
        LiveActivity admin = Robolectric.buildActivity(LiveActivity.class, a.getIntent()).setup().get();
        assertEquals(View.VISIBLE, admin.self.sosView.getVisibility());
        CustomMsg kick = new CustomMsg(CustomMsgType.KICK_OUT);
        kick.account = f.audience.id;
        // A KICK_OUT naming the viewer finishes that viewer's activity.
        f.receive(f.presenter.id, kick);
        assertTrue(a.isFinishing());
    }
}
