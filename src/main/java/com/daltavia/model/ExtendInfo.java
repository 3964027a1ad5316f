package com.daltavia.model;

import java.io.Serializable;

/** What a chat message carries about its sender. */
public class ExtendInfo implements Serializable {
    public String member_id;
    public String nickname;
    public String avatar_url;
    public boolean vip;
    public boolean is_room_admin;
}
