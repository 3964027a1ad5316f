package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.model.RosePacketDetail;
import com.tanliani.model.CurrentMember;
import com.tanliani.network.MiApi;

import me.daltavia.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Someone else's rose packet: "试试手气" grabs a share through the API. */
public class LuckAtRosePacketView extends RelativeLayout {
    private final TextView title;
    private final TextView info;
    private final TextView grab;
    private RosePacketDetail detail;

    public LuckAtRosePacketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.daltavia_view_rose_packet, this);
        title = findViewById(R.id.packetTitle);
        info = findViewById(R.id.packetInfo);
        grab = findViewById(R.id.packetAction);
        grab.setText("试试手气");
        grab.setOnClickListener(v -> grab());
    }

    public void showView(Context context, RosePacketDetail detail) {
        this.detail = detail;
        title.setText(detail.member.nickname + "的玫瑰红包");
        info.setText("");
        grab.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    /** False when it was showing and hid. */
    public boolean hideView() {
        if (getVisibility() != VISIBLE) {
            return true;
        }
        setVisibility(GONE);
        return false;
    }

    private void grab() {
        MiApi.getInstance().grabRosePacket(detail.getId()).enqueue(new Callback<RosePacketDetail>() {
            @Override
            public void onResponse(Call<RosePacketDetail> call, Response<RosePacketDetail> response) {
                if (response.isSuccessful()) {
                    RosePacketDetail packet = response.body();
                    boolean got = packet.grabbed_member_ids.contains(CurrentMember.mine(getContext()).member_id);
                    info.setText((got ? "抢到玫瑰了" : "手慢了，红包已抢完") + "\n剩余" + packet.remaining_roses + "朵");
                    grab.setVisibility(GONE);
                } else {
                    MiApi.makeErrorText(getContext(), response);
                }
            }

            @Override
            public void onFailure(Call<RosePacketDetail> call, Throwable t) {
                MiApi.makeExceptionText(getContext(), "请求失败：", t);
            }
        });
    }
}
