/*
 * Hosts the gift panel and plays one gift effect at a time in binding.giftEffectLayout.
 * setViewTypeWithInitData stores the room id that sendGift later passes to the panel, so it needs
 * to run first. showGiftEffect clears any running effect, inflates the layout the gift's effect
 * names and schedules stopEffect on a main-thread handler. Sender and receiver details come later
 * from the API and fill views that are already on screen. stopGiftEffect cancels the pending
 * removal and empties the effect layer.
 */
package com.daltavia.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.model.V2Member;
import com.daltavia.model.live.custom.CustomMsg;
import com.tanliani.network.MiApi;
import com.tanliani.utils.ImageDownloader;

import java.util.function.Consumer;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewGiftSendAndEffectBinding;
import me.daltavia.databinding.ViewGuardianAngelSuperEffectBinding;
import me.daltavia.databinding.ViewSuperGift999StarBinding;
import me.daltavia.databinding.ViewSweetheartsEffectBinding;
import me.daltavia.databinding.ViewSweetheartsSuperEffectBinding;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The gift panel (binding.sendGiftsView) and the gift effects played over the room. */
public class GiftSendAndEffectView extends RelativeLayout {
    public final DaltaviaViewGiftSendAndEffectBinding binding;
    /**
     * The handler uses the main looper, so the delayed removal runs on the UI thread that owns the
     * views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single shared Runnable lets removeCallbacks cancel exactly the pending stop of the
     * previous effect.
     */
    private final Runnable stopEffect = new Runnable() {
        @Override
        public void run() {
            stopGiftEffect();
        }
    };
    private String roomId;

    public GiftSendAndEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = DaltaviaViewGiftSendAndEffectBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setViewTypeWithInitData(SendGiftsView.ViewType viewType, SendGiftsView.GiftSceneType sceneType, String roomId) {
        this.roomId = roomId;
    }

    /** Opens the gift panel for target. */
    public void sendGift(V2Member target, SendGiftsView.GiftSceneType sceneType, boolean fromLiveRoom, SendGiftsView.SendGiftListener listener) {
        binding.sendGiftsView.show(roomId, target, sceneType, listener);
    }

    /** Plays the effect the gift names, else a plain gift line; it ends by itself after 5 s. */
    public void showGiftEffect(CustomMsg msg, boolean fromLiveRoom) {
        // Clearing first means a new gift cuts the previous effect short and restarts the 5 s
        // timer, so effects never stack.
        stopGiftEffect();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        ViewGroup parent = binding.giftEffectLayout;
        // String.valueOf turns a null effect into the text "null". That matches no case, so it
        // falls to the plain line instead of throwing in the switch.
        switch (String.valueOf(msg.gift.effect)) {
            case "guardian_angel":
                ViewGuardianAngelSuperEffectBinding angel = ViewGuardianAngelSuperEffectBinding.inflate(inflater, parent, true);
                showMembers(msg, angel.imageLeftAvatar, angel.imageRightAvatar, null);
                break;
            case "star_999":
                // This effect shows no members, so no detail requests are made for it.
                ViewSuperGift999StarBinding.inflate(inflater, parent, true);
                break;
            case "sweethearts":
                ViewSweetheartsEffectBinding hearts = ViewSweetheartsEffectBinding.inflate(inflater, parent, true);
                showMembers(msg, hearts.leftAvatar, hearts.rightAvatar, hearts.nameText);
                break;
            case "sweethearts_super":
                ViewSweetheartsSuperEffectBinding superHearts = ViewSweetheartsSuperEffectBinding.inflate(inflater, parent, true);
                showMembers(msg, superHearts.leftAvatar, superHearts.rightAvatar, superHearts.nameText);
                break;
            default:
                // attachToRoot is false so the line can be filled in first and then added at the
                // end of this case.
                View line = inflater.inflate(R.layout.daltavia_item_gift, parent, false);
                // The line gets a semi-transparent black background (alpha 0x99).
                line.setBackgroundColor(0x99000000);
                ImageDownloader.getInstance().load(getContext(), line.findViewById(R.id.giftIcon), msg.gift.icon_url, R.drawable.daltavia_placeholder);
                TextView text = line.findViewById(R.id.giftName);
                // This text shows at once without the sender, and the nickname is added when the
                // sender's details arrive.
                text.setText("送出 " + msg.gift.name);
                member(msg.account, new Consumer<V2Member>() {
                    @Override
                    public void accept(V2Member from) {
                        text.setText(from.nickname + " 送出 " + msg.gift.name);
                    }
                });
                parent.addView(line);
        }
        // The timer is posted after the views are added, and it is posted for every effect type,
        // the plain line included.
        handler.postDelayed(stopEffect, 5000);
    }

    public void stopGiftEffect() {
        // The pending callback is removed first, so an old timer cannot clear a newer effect.
        handler.removeCallbacks(stopEffect);
        binding.giftEffectLayout.removeAllViews();
    }

    /**
     * names is null for effects that have no name text. The two requests run one after the other,
     * sender first, and nothing is drawn until both have answered successfully.
     */
    private void showMembers(CustomMsg msg, ImageView fromAvatar, ImageView toAvatar, TextView names) {
        member(msg.account, new Consumer<V2Member>() {
            @Override
            public void accept(V2Member from) {
                member(msg.toAccount, new Consumer<V2Member>() {
                    @Override
                    public void accept(V2Member to) {
                        ImageDownloader.getInstance().load(getContext(), fromAvatar, from.avatar_url, R.drawable.daltavia_placeholder);
                        ImageDownloader.getInstance().load(getContext(), toAvatar, to.avatar_url, R.drawable.daltavia_placeholder);
                        if (names != null) {
                            names.setText(from.nickname + " 送给 " + to.nickname);
                        }
                    }
                });
            }
        });
    }

    /**
     * then runs only on a successful reply; failures are dropped, so the affected views stay as
     * they were inflated.
     */
    private void member(String id, Consumer<V2Member> then) {
        MiApi.getInstance().getMemberDetail(id).enqueue(new Callback<V2Member>() {
            @Override
            public void onResponse(Call<V2Member> call, Response<V2Member> response) {
                if (response.isSuccessful()) {
                    then.accept(response.body());
                }
            }

            @Override
            public void onFailure(Call<V2Member> call, Throwable t) {
            }
        });
    }
}
