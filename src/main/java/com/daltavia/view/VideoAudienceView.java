/*
 * A RelativeLayout subclass whose constructor just passes context and attributes to
 * RelativeLayout.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class VideoAudienceView extends RelativeLayout {
    public VideoAudienceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
