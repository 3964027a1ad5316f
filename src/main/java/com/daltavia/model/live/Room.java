package com.daltavia.model.live;

import com.daltavia.model.RosePacketDetail;
import com.daltavia.model.V2Member;
import com.daltavia.utils.AESUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A live room: the presenter and the guests on stage in seats "1" to "4". mode "video" is the
 * seven-tile video stage, "ktv" an audio room with accompaniment, anything else an audio room.
 */
public class Room implements Serializable {
    public String room_id;
    public String chat_room_id;
    public String bg;
    public String mode;
    // Where the presenter's RTC stream is pushed for viewers outside the channel
    public String push_url;
    public V2Member presenter;
    public RosePacketDetail red_packet;
    public List<String> stage_offline_members = new ArrayList<>();
    public List<LivingMember> living_members = new ArrayList<>();

    public static class LivingMember implements Serializable {
        public String seat;
        public V2Member member;
        public boolean can_speak;
    }

    public V2Member getCurrentBlindGuest(String seat) {
        for (LivingMember living : living_members) {
            if (living.seat != null && living.seat.equals(seat)) {
                return living.member;
            }
        }
        return null;
    }

    /** The presenter always may speak; a guest when their mic is on. */
    public boolean memberCanSpeak(String id) {
        if (id == null) {
            return false;
        }
        if (presenter != null && id.equals(presenter.id)) {
            return true;
        }
        LivingMember living = getLivingMemberById(id);
        return living != null && living.can_speak;
    }

    public boolean isMemberOffLine(String id) {
        return stage_offline_members.contains(id);
    }

    /** The presenter first, then the guests on stage. */
    public List<String> getStageAllMemberIds() {
        List<String> ids = new ArrayList<>();
        if (presenter != null) {
            ids.add(presenter.id);
        }
        for (LivingMember living : living_members) {
            if (living.member != null) {
                ids.add(living.member.id);
            }
        }
        return ids;
    }

    /** The RTC uids of getStageAllMemberIds, in the same order. */
    public int[] getStageAllUids() {
        List<String> ids = getStageAllMemberIds();
        int[] uids = new int[ids.size()];
        for (int i = 0; i < uids.length; i++) {
            uids[i] = AESUtil.decryptInt(ids.get(i), AESUtil.KeyIv.MEMBER);
        }
        return uids;
    }

    public LivingMember getLivingMemberById(String id) {
        for (LivingMember living : living_members) {
            if (living.member != null && living.member.id.equals(id)) {
                return living;
            }
        }
        return null;
    }
}
