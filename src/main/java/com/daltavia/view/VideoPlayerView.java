/*
 * A FrameLayout subclass; its constructor only forwards context and attributes to FrameLayout.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VideoPlayerView extends FrameLayout {
    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
