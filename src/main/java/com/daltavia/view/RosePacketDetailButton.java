/*
 * Makes itself visible and turns a tap into opening the activity's RosePacketView with the packet
 * detail given to initView.
 */
package com.daltavia.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.daltavia.model.RosePacketDetail;

import me.daltavia.R;

/** The room's rose packet (shown to its sender): a tap shows its content. */
public class RosePacketDetailButton extends TextView {
    public RosePacketDetailButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * context must be an Activity whose layout holds a RosePacketView with id rosePacketView, as
     * the tap casts and looks it up; each call replaces the previous tap handler.
     */
    public void initView(Context context, RosePacketDetail detail) {
        setVisibility(VISIBLE);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RosePacketView) ((Activity) context).findViewById(R.id.rosePacketView)).showView(context, detail);
            }
        });
    }
}
