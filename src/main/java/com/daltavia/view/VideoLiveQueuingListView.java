/*
 * A LinearLayout subclass whose only code forwards the XML context and attributes to LinearLayout.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class VideoLiveQueuingListView extends LinearLayout {
    public VideoLiveQueuingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
