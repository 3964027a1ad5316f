package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RosePacketDetailButton extends RelativeLayout {
    public RosePacketDetailButton(Context context) {
        super(context);
    }

    public RosePacketDetailButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
