/*
 * A TextView usable from layout XML through the inflation constructor, adding no behaviour of its
 * own.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class JoinTeamButton extends TextView {
    public JoinTeamButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
