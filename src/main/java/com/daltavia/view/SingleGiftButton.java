/*
 * A TextView subclass that adds nothing; its constructor only forwards the inflation arguments.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SingleGiftButton extends TextView {
    public SingleGiftButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
