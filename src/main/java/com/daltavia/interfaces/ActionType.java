package com.daltavia.interfaces;

/** The actions that stage buttons and member dialogs report. */
public enum ActionType {
    OPEN_MICROPHONE, CLOSE_MICROPHONE, APPLY_MIC, END, BANNED, REPORT, CHAT, GIVE_GIFT, AT, ROOM_SYNC,
    ADMIN_SETTING, GUARD, REQUEST_FRIEND, GUARDIAN_ANGEL
}
