package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** The layer where someone else's rose packet is opened; the room only hides it. */
public class LuckAtRosePacketView extends RelativeLayout {
    public LuckAtRosePacketView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** False when it was showing and hid. */
    public boolean hideView() {
        if (getVisibility() != VISIBLE) {
            return true;
        }
        setVisibility(GONE);
        return false;
    }
}
