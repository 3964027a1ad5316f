package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class LaughterView extends RelativeLayout {
    public LaughterView(Context context) {
        super(context);
    }

    public LaughterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
