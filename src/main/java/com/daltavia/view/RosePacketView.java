package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RosePacketView extends RelativeLayout {
    public RosePacketView(Context context) {
        super(context);
    }

    public RosePacketView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
