package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class GiftSendAndEffectView extends RelativeLayout {
    public GiftSendAndEffectView(Context context) {
        super(context);
    }

    public GiftSendAndEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
