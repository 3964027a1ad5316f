package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ContributionPersonView extends LinearLayout {
    public ContributionPersonView(Context context) {
        super(context);
    }

    public ContributionPersonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
