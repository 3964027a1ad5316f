/*
 * Opens an audio-mode room as the audience member and lets the screen run three seconds. It then
 * prints what the screen shows: the header's online text, the audience grid's size, the name on
 * each of the five seats, every listed message and the mic-apply entry. The finally block stops
 * the backend server even when opening the room throws.
 */
package com.daltavia.activity;

import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.view.LiveAvatarView;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the room screen under Robolectric, its host here, with the backend stand-in on
 * 127.0.0.1. Run by name (not a test): mvn -q test -Dtest=LiveRoomExample
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomExample {
    @Test
    public void start() throws Exception {
        LiveRoomFixture fixture = new LiveRoomFixture("audio");
        try {
            LiveActivity activity = fixture.open(fixture.audience);
            LiveRoomFixture.idle(3000);
            // getCount gives the adapter's item count, so audience members not yet laid out in the
            // grid are still counted.
            System.out.println("Header: online " + activity.self.header.txtAudienceNum.getText()
                    + ", audience shown " + activity.self.header.audienceList.getCount());
            LiveAvatarView[] seats = {activity.self.stage.presenter, activity.self.stage.mainGuest,
                    activity.self.stage.guest1, activity.self.stage.guest2, activity.self.stage.guest3};
            for (int i = 0; i < seats.length; i++) {
                System.out.println((i == 0 ? "Presenter: " : "Seat " + i + ": ") + seats[i].layout.txtName.getText());
            }
            for (ChatRoomMessage message : activity.msgList) {
                // Custom events print their content field, and other messages print their text.
                System.out.println("Message: " + (message.getAttachment() instanceof CustomMsg
                        ? ((CustomMsg) message.getAttachment()).content : message.getContent()));
            }
            System.out.println("Apply entry: " + activity.self.miApply.txtApplyNum.getText()
                    + " / " + activity.self.miApply.txtApplyState.getText());
        } finally {
            fixture.close();
        }
    }
}
