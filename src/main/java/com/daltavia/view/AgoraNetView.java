/*
 * A TextView subclass that can be inflated from XML and adds no behaviour of its own.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AgoraNetView extends TextView {
    public AgoraNetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
