package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class LiveSOSView extends RelativeLayout {
    public LiveSOSView(Context context) {
        super(context);
    }

    public LiveSOSView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
