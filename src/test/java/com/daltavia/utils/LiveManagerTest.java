/*
 * Checks through Robolectric that LiveManager's broadcast calls leave guest1 on the stage when the
 * caller may not manage the room or when the caller declines the confirm dialog. The caller is
 * chosen by saving a CurrentMember to preferences. One shared callback records every outcome in
 * order, and each step waits on the recorded count before going on, so every assertion sees the
 * results of the calls made before it. At the end the room is read from the fixture's server to
 * show that no stage change reached it.
 */
package com.daltavia.utils;

import static com.daltavia.activity.LiveRoomFixture.await;
import static org.junit.Assert.*;

import android.app.Activity;

import com.daltavia.activity.LiveRoomFixture;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.tanliani.model.CurrentMember;
import com.tanliani.view.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveManagerTest {
    @Test
    public void refusedOrDeclinedChangesNothing() throws Exception {
        // The fixture is built in audio mode and supplies the server and the audience, guest1 and
        // presenter members used below.
        LiveRoomFixture f = new LiveRoomFixture("audio");
        Activity a = Robolectric.setupActivity(Activity.class);
        CurrentMember me = new CurrentMember();
        me.id = me.member_id = f.audience.id;
        CurrentMember.saveMemberToPref(a, me);
        Room room = f.server.room("r1");
        String guest = f.guest1.id;
        List<String> calls = new ArrayList<>();
        // Each outcome appends one word, so the list both counts finished calls for await and
        // keeps their order for the final assertion.
        LiveManager.CallBack<Room> callBack = new LiveManager.CallBack<Room>() {
            public void onSuccess(Room r) {
                calls.add("success");
            }

            public boolean onError() {
                // ArrayList.add always returns true, so onError returns true here.
                return calls.add("error");
            }

            public void onCancel() {
                calls.add("cancel");
            }
        };
        CustomMsg msg = new CustomMsg(CustomMsgType.NEW_MIC_OFF);
        msg.account = guest;
        // Signed in as the audience member, this mic switch is expected to end in onError, the
        // first entry of the final list.
        LiveManager.getInstance().broadCastMicSwitch(a, room, msg, 0, callBack);
        await(() -> calls.size() == 1);
        // Stage off asks for confirmation first; for the audience caller, confirming the dialog is
        // still expected to end in onError.
        LiveManager.getInstance().broadCastStageOff(a, room, guest, callBack);
        ((CustomDialog) ShadowDialog.getLatestDialog()).btnPositive.performClick();
        await(() -> calls.size() == 2);
        // the chat client is signed out: a message sent would fail with a toast
        assertNull(ShadowToast.getTextOfLatestToast());
        // Only id is switched to the presenter's, and member_id still holds the audience's id.
        me.id = f.presenter.id;
        CurrentMember.saveMemberToPref(a, me);
        // Declining this dialog is expected to give onCancel, the third entry.
        LiveManager.getInstance().broadCastStageOff(a, room, guest, callBack);
        ((CustomDialog) ShadowDialog.getLatestDialog()).btnNegative.performClick();
        // a call the presenter may make, answered after any earlier one
        LiveManager.getInstance().broadCastMicSwitch(a, room, msg, 0, callBack);
        // Four entries means both the cancel and the presenter's mic switch have been answered.
        await(() -> calls.size() == 4);
        // The two audience calls were refused, the presenter declined the stage off, and then the
        // presenter's mic switch succeeded.
        assertEquals(List.of("error", "error", "cancel", "success"), calls);
        // Re-read from the server: the refused and declined stage offs removed nothing, and a
        // successful mic switch only changes can_speak, so the guest is still seated.
        assertNotNull(f.server.room("r1").getLivingMemberById(guest));
        f.close();
    }
}
