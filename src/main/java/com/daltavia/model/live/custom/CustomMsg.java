package com.daltavia.model.live.custom;

import com.daltavia.model.live.Gift;
import com.daltavia.model.live.Room;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.io.Serializable;
import java.util.List;

/** A room event: from account to toAccount, with what the type needs (gift, room, speakers). */
public class CustomMsg implements Serializable, MsgAttachment {
    public String account;
    public String toAccount;
    public String content;
    public CustomMsgType msgType;
    public Gift gift;
    public boolean isAdmin;
    public Room room;
    public List<String> speakings;

    public CustomMsg(CustomMsgType msgType) {
        this.msgType = msgType;
    }

    public CustomMsg(String content) {
        this.content = content;
    }
}
