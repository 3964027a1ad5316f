/*
 * A FrameLayout subclass that can be used from XML layouts and has no behaviour beyond
 * FrameLayout's.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FlowerEffectView extends FrameLayout {
    public FlowerEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
