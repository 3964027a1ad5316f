package com.daltavia.model.live;

import java.io.Serializable;

/** A member's role in a room: gagged or not, and an admin role in force (NORMAL) or withdrawn. */
public class RoomRole implements Serializable {
    public boolean is_gag;
    public boolean is_admin;
    public Status status;

    public enum Status {
        NORMAL, CANCELED
    }
}
