/*
 * A TextView subclass whose constructor only hands context and XML attributes to TextView.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PromptSendGiftButton extends TextView {
    public PromptSendGiftButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
