/*
 * A RelativeLayout with only the inflation constructor, adding no behaviour of its own.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class LiveTopFloatView extends RelativeLayout {
    public LiveTopFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
