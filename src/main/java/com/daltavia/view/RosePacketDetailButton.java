package com.daltavia.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.daltavia.model.RosePacketDetail;
import com.tanliani.model.CurrentMember;

import me.daltavia.R;

/** The room's rose packet: a tap shows its content to those who may see it, else the luck view. */
public class RosePacketDetailButton extends TextView {
    public RosePacketDetailButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initView(Context context, RosePacketDetail detail) {
        setVisibility(VISIBLE);
        setOnClickListener(v -> {
            View content = ((Activity) context).findViewById(android.R.id.content);
            if (detail.canShowRosePacketView(CurrentMember.mine(context).member_id)) {
                ((RosePacketView) content.findViewById(R.id.rosePacketView)).showView(context, detail);
            } else {
                ((LuckAtRosePacketView) content.findViewById(R.id.luckAtRosePacketView)).showView(context, detail);
            }
        });
    }
}
