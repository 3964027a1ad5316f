/*
 * A ProgressBar whose show and hide switch it between VISIBLE and GONE, so while hidden it takes
 * no layout space.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

public class Loading extends ProgressBar {
    public Loading(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
