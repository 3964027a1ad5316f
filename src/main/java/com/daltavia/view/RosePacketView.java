/*
 * Inflates a panel with a title, an info line and a close action. showView fills the title and
 * info from a packet detail and shows the panel, and the close tap hides it again.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.model.RosePacketDetail;

import me.daltavia.R;

/** A rose packet's content: sender, roses, shares and what is left. */
public class RosePacketView extends RelativeLayout {
    private final TextView title;
    private final TextView info;

    public RosePacketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inflated layout must provide packetTitle, packetInfo and packetAction, which the
        // lookups below depend on.
        inflate(context, R.layout.daltavia_view_rose_packet, this);
        title = findViewById(R.id.packetTitle);
        info = findViewById(R.id.packetInfo);
        TextView close = findViewById(R.id.packetAction);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only hides the panel; its texts stay until the next showView overwrites
                // them.
                setVisibility(GONE);
            }
        });
    }

    /**
     * detail.member must be non-null, since its nickname builds the title.
     */
    public void showView(Context context, RosePacketDetail detail) {
        title.setText(detail.member.nickname + "的玫瑰红包");
        // Shares left are count minus the number of members who grabbed one, e.g. 10 shares with 3
        // grabbers show 7 left.
        info.setText(detail.rose_count + "朵玫瑰，共" + detail.count + "份\n剩余"
                + (detail.count - detail.grabbed_member_ids.size()) + "份，" + detail.remaining_roses + "朵");
        setVisibility(VISIBLE);
    }
}
