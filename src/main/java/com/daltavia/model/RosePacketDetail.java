package com.daltavia.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A rose packet: rose_count roses in count shares, sent by member. */
public class RosePacketDetail implements Serializable {
    public int id;
    public V2Member member;
    public int rose_count;
    public int count;
    public List<String> grabbed_member_ids = new ArrayList<>();
    public int remaining_roses;

    public int getId() {
        return id;
    }

    /** The sender and those who grabbed a share see the packet's content. */
    public boolean canShowRosePacketView(String memberId) {
        if (memberId == null) {
            return false;
        }
        return (member != null && memberId.equals(member.member_id)) || grabbed_member_ids.contains(memberId);
    }
}
