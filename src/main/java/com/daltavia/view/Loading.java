package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class Loading extends ProgressBar {
    public Loading(Context context) {
        super(context);
    }

    public Loading(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
