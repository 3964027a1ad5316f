/*
 * TextView subclass with no behaviour of its own beyond forwarding constructor arguments upward.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextLoadingView extends TextView {
    public TextLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
