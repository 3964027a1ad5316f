/*
 * Shows a form for a new rose packet and posts it to the API when the send button is tapped.
 * showView stores the room, scene and listener that send reads and clears both fields, so it has
 * to run before a tap can send anything. On a successful reply the form hides and the listener
 * gets the server's packet. On a failure MiApi shows the error text and the form stays open for
 * another try.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.daltavia.model.RosePacketDetail;
import com.tanliani.network.MiApi;

import me.daltavia.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Makes a rose packet of so many roses in so many shares through the API. */
public class CreateRosePacketView extends RelativeLayout {
    public interface SendRosePacketListener {
        void onSuccess(RosePacketDetail packetDetail);
    }

    private final EditText roses;
    private final EditText count;
    /**
     * roomId, scene and listener are set by showView and stay null until it runs.
     */
    private String roomId;
    private String scene;
    private SendRosePacketListener listener;

    public CreateRosePacketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.daltavia_view_create_rose_packet, this);
        roses = findViewById(R.id.packetRoses);
        count = findViewById(R.id.packetCount);
        findViewById(R.id.packetSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    /** packetId is the room's current packet (0: none); a new one needs only the room and scene. */
    public void showView(Context context, String roomId, String scene, int packetId, SendRosePacketListener listener) {
        this.roomId = roomId;
        this.scene = scene;
        this.listener = listener;
        // Both fields are cleared on every show, so numbers from a previous packet are not sent
        // again.
        roses.setText("");
        count.setText("");
        setVisibility(VISIBLE);
    }

    /** False when it was showing and hid. */
    public boolean hideView() {
        // When the form is already hidden, this changes nothing and returns true.
        if (getVisibility() != VISIBLE) {
            return true;
        }
        setVisibility(GONE);
        return false;
    }

    private void send() {
        // Both fields are parsed when the button is tapped.
        MiApi.getInstance().createRosePacket(roomId, scene, number(roses), number(count)).enqueue(new Callback<RosePacketDetail>() {
            @Override
            public void onResponse(Call<RosePacketDetail> call, Response<RosePacketDetail> response) {
                if (response.isSuccessful()) {
                    // The form hides before the listener is told, and response.body() is passed on
                    // as it is.
                    setVisibility(GONE);
                    listener.onSuccess(response.body());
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

    /** An empty field counts 0, which the server refuses with its message. */
    private static int number(EditText field) {
        // Non-numeric or overflowing text also becomes 0: both "12a" and "99999999999" give 0.
        try {
            return Integer.parseInt(field.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
