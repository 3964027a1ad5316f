package com.daltavia.model;

import java.io.Serializable;

/** A member as the API gives it: id and member_id carry the same value. */
public class V2Member implements Serializable {
    public String id;
    public String member_id;
    public String nickname;
    public String avatar_url;
}
