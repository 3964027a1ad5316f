/*
 * Shows a gift panel aimed at one member. show stores the room, target and listener, clears the
 * previous rows and fetches that member's gifts for a scene, adding one selectable row per gift. A
 * row tap records the chosen gift and highlights only that row; the send button posts one of that
 * gift to the room and, on success, hides the panel and tells the listener the target and gift.
 * Failures of either request are toasted. show must run before send, which reads the member and
 * room stored by show.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavia.model.ApiResult;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.Gift;
import com.tanliani.network.MiApi;
import com.tanliani.network.response.GiftResponse;
import com.tanliani.utils.ImageDownloader;

import me.daltavia.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The gift panel: the gifts for a target; the chosen one is sent through the API. */
public class SendGiftsView extends LinearLayout {
    public enum ViewType { LIVE_ROOM }

    /**
     * Each scene carries the string sent as the scene parameter of the gifts request.
     */
    public enum GiftSceneType {
        AUDIO("audio");

        public final String scene;

        GiftSceneType(String scene) {
            this.scene = scene;
        }
    }

    public interface SendGiftListener {
        void onViewOpened();

        void onSuccess(String memberId, Gift gift);
    }

    private final TextView target;
    private final LinearLayout list;
    private String roomId;
    private V2Member member;
    private SendGiftListener listener;
    /**
     * The gift picked by the last row tap; null until a tap, reset by each show, and send does
     * nothing while it is null.
     */
    private Gift chosen;

    public SendGiftsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.daltavia_view_send_gifts, this);
        target = findViewById(R.id.giftTarget);
        list = findViewById(R.id.giftList);
        findViewById(R.id.giftSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    /**
     * Package-private, so it is called from within this package; listener must be non-null, as it
     * is called before the request even starts.
     */
    void show(String roomId, V2Member member, GiftSceneType sceneType, SendGiftListener listener) {
        this.roomId = roomId;
        this.member = member;
        this.listener = listener;
        // Clearing the choice and the old rows keeps a gift picked for an earlier target from
        // being sent to the new one.
        chosen = null;
        list.removeAllViews();
        target.setText("送给 " + member.nickname);
        setVisibility(VISIBLE);
        listener.onViewOpened();
        // The request's callbacks arrive on the main thread through the executor MiApi installs,
        // so rows can be added to the view directly.
        MiApi.getInstance().getGifts(member.id, sceneType.scene).enqueue(new Callback<GiftResponse>() {
            @Override
            public void onResponse(Call<GiftResponse> call, Response<GiftResponse> response) {
                if (response.isSuccessful()) {
                    // A successful response must carry a gifts list; each gift becomes one row, in
                    // the order the server gives.
                    for (Gift gift : response.body().gifts) {
                        addGift(gift);
                    }
                } else {
                    MiApi.makeErrorText(getContext(), response);
                }
            }

            @Override
            public void onFailure(Call<GiftResponse> call, Throwable t) {
                MiApi.makeExceptionText(getContext(), "请求失败：", t);
            }
        });
    }

    public void hide() {
        setVisibility(GONE);
    }

    private void addGift(Gift gift) {
        // Inflated against list without attaching, so the row gets list's layout params before
        // addView attaches it.
        View item = LayoutInflater.from(getContext()).inflate(R.layout.daltavia_item_gift, list, false);
        ImageDownloader.getInstance().load(getContext(), item.findViewById(R.id.giftIcon), gift.icon_url, R.drawable.daltavia_placeholder);
        ((TextView) item.findViewById(R.id.giftName)).setText(gift.name + "\n" + gift.price + "玫瑰");
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chosen = gift;
                for (int i = 0; i < list.getChildCount(); i++) {
                    // The tapped row gets a translucent white background and every other row a
                    // transparent one, so only one row looks chosen.
                    list.getChildAt(i).setBackgroundColor(list.getChildAt(i) == v ? 0x66FFFFFF : 0);
                }
            }
        });
        list.addView(item);
    }

    private void send() {
        if (chosen == null) {
            return;
        }
        // The gift, target and listener are captured now, so a later show for another member can't
        // change what this request reports on success.
        final Gift gift = chosen;
        final String targetId = member.id;
        final SendGiftListener sendListener = listener;
        // Sends a count of one of the chosen gift to the room stored by show.
        MiApi.getInstance().sendGift(roomId, targetId, gift.id, 1).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                if (response.isSuccessful()) {
                    // The panel is hidden before the listener hears of the success with the
                    // captured target id and gift.
                    hide();
                    sendListener.onSuccess(targetId, gift);
                } else {
                    MiApi.makeErrorText(getContext(), response);
                }
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                MiApi.makeExceptionText(getContext(), "请求失败：", t);
            }
        });
    }
}
