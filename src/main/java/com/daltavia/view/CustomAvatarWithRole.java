/*
 * An ImageView subclass that can be used from layouts and adds nothing to ImageView's behaviour.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomAvatarWithRole extends ImageView {
    public CustomAvatarWithRole(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
