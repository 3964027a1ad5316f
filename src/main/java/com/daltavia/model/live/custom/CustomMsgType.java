package com.daltavia.model.live.custom;

/** The room events sent through the chat room; description is the phrase its tips use. */
public enum CustomMsgType {
    NEW_STAGE_ON("上台了"),
    NEW_STAGE_OFF("下台了"),
    NEW_MIC_ON("开麦了"),
    NEW_MIC_OFF("闭麦了"),
    NO_SPEAKING("被禁言"),
    SEND_GIFT_ROSE("送出礼物"),
    ROOM_SYNC("同步了直播间"),
    SET_ADMIN("设为管理员"),
    CANCEL_ADMIN("取消了管理员"),
    ENTER_CHAT_ROOM("进入直播间"),
    EXIT_CHAT_ROOM("离开直播间"),
    KICK_OUT("被请出直播间"),
    MIC_APPLY_COUNT("申请连麦");

    public final String description;

    CustomMsgType(String description) {
        this.description = description;
    }
}
