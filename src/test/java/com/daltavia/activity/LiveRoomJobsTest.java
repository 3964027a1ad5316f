package com.daltavia.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomJobsTest {
    private LiveRoomFixture room;

    @Before
    public void setUp() throws Exception {
        room = new LiveRoomFixture("audio");
    }

    @After
    public void tearDown() {
        room.close();
    }

    @Test
    public void opensTheRoom() {
        LiveActivity activity = room.open(room.audience);
        assertEquals(View.VISIBLE, activity.self.stage.getRoot().getVisibility());
        System.out.println("header: " + activity.self.header.txtAudienceNum.getText());
    }
}
