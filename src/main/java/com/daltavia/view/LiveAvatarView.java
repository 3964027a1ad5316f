package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class LiveAvatarView extends RelativeLayout {
    public LiveAvatarView(Context context) {
        super(context);
    }

    public LiveAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
