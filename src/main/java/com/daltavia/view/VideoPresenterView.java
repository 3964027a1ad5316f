/*
 * RelativeLayout subclass with no added behaviour; the constructor hands its arguments to
 * RelativeLayout.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class VideoPresenterView extends RelativeLayout {
    public VideoPresenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
