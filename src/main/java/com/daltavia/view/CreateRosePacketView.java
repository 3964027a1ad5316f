package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CreateRosePacketView extends RelativeLayout {
    public CreateRosePacketView(Context context) {
        super(context);
    }

    public CreateRosePacketView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
