package com.daltavia.view;

/** The room's contribution list; only its room types are used here. */
public class ContributionListDialog {
    public enum RoomType {
        LIVE
    }
}
