/*
 * A serializable friend request that holds its conversation id. Its nested Source enum gives each
 * invite origin's text through getType, which is "room" for ROOM.
 */
package com.daltavia.model;

import java.io.Serializable;

public class FriendRequest implements Serializable {
    public String conversation_id;

    public String getConversation_id() {
        return conversation_id;
    }

    /** Where an invite was made. */
    public enum Source {
        ROOM("room");

        private final String type;

        Source(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
