/*
 * RelativeLayout subclass adding nothing; the constructor forwards context and XML attributes
 * unchanged.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class VideoCallInView extends RelativeLayout {
    public VideoCallInView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
