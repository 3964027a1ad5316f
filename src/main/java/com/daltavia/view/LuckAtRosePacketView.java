package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class LuckAtRosePacketView extends RelativeLayout {
    public LuckAtRosePacketView(Context context) {
        super(context);
    }

    public LuckAtRosePacketView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
