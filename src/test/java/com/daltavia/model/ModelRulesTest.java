/*
 * Checks Room's stage rules and RosePacketDetail's visibility rule on plain objects whose ids come
 * from LiveServer.idOf. member builds a V2Member whose id and member_id are the same value, and
 * living seats one on a Room and returns the entry.
 */
package com.daltavia.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.daltavia.model.live.Room;
import com.google.gson.Gson;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.LiveServer;

@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {
    private static V2Member member(int uid) {
        V2Member member = new V2Member();
        member.id = member.member_id = LiveServer.idOf(uid);
        return member;
    }

    private static Room.LivingMember living(Room room, String seat, int uid, boolean canSpeak) {
        Room.LivingMember living = new Room.LivingMember();
        living.seat = seat;
        living.member = member(uid);
        living.can_speak = canSpeak;
        room.living_members.add(living);
        // Returning the entry lets tests check identity with assertSame later.
        return living;
    }

    @Test
    public void roomStageRules() {
        Room room = new Room();
        room.presenter = member(7);
        // Seated out of order, seat 3 first; that member is also marked offline.
        Room.LivingMember first = living(room, "3", 12, false);
        Room.LivingMember second = living(room, "1", 11, true);
        room.stage_offline_members.add(first.member.id);

        assertSame(second.member, room.getCurrentBlindGuest("1"));
        assertNull(room.getCurrentBlindGuest("2"));
        // The presenter counts as able to speak without a living entry; an id not in the room does
        // not.
        assertTrue(room.memberCanSpeak(room.presenter.id));
        assertTrue(room.memberCanSpeak(second.member.id));
        assertFalse(room.memberCanSpeak(first.member.id));
        assertFalse(room.memberCanSpeak(member(99).id));
        assertTrue(room.isMemberOffLine(first.member.id));
        assertFalse(room.isMemberOffLine(room.presenter.id));
        // Stage ids list the presenter first, then living members in insertion order, not seat
        // order, which is why the uids come out 7, 12, 11.
        assertEquals(List.of(room.presenter.id, first.member.id, second.member.id), room.getStageAllMemberIds());
        assertArrayEquals(new int[]{7, 12, 11}, room.getStageAllUids());
        assertSame(first, room.getLivingMemberById(first.member.id));
        assertNull(room.getLivingMemberById(room.presenter.id));
        // A room from JSON without stage lists keeps them empty
        Room fromJson = new Gson().fromJson("{\"room_id\":\"r\"}", Room.class);
        assertNull(fromJson.getCurrentBlindGuest("1"));
        assertFalse(fromJson.isMemberOffLine("x"));
    }

    @Test
    public void rosePacketShowsToSenderAndGrabbers() {
        RosePacketDetail packet = new RosePacketDetail();
        packet.member = member(1);
        packet.grabbed_member_ids.add(member(2).id);
        // The sender and a grabber may both see the packet; anyone else may not.
        assertTrue(packet.canShowRosePacketView(member(1).id));
        assertTrue(packet.canShowRosePacketView(member(2).id));
        assertFalse(packet.canShowRosePacketView(member(3).id));
    }
}
