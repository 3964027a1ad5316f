/*
 * Draws one stage seat from a room and a member. refreshView stores both and redraws the avatar,
 * name, mic icon and offline mark. When the viewer is the room's presenter, the mic icon becomes
 * clickable and sends a close or open action for that member to the listener from
 * setOnClickButtonListener. showSpeakingEffect shows the speaking ring and schedules it to hide
 * one second later.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.daltavia.interfaces.ActionType;
import com.daltavia.interfaces.ButtonCallBack;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.Room;
import com.tanliani.common.CommonUtils;
import com.tanliani.model.CurrentMember;
import com.tanliani.utils.ImageDownloader;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewLiveAvatarBinding;

/** A seat of the audio stage: avatar, name, mic state and offline mark of its member. */
public class LiveAvatarView extends RelativeLayout {
    /**
     * Inflated in init and public so that callers can reach the seat's child views.
     */
    public DaltaviaViewLiveAvatarBinding layout;
    private ButtonCallBack<Void, String> buttonListener;
    private Room room;
    private V2Member member;
    /**
     * A single instance, so removeCallbacks can cancel the hide that is pending.
     */
    private final Runnable hideSpeaking = new Runnable() {
        @Override
        public void run() {
            layout.iconSpeaking.setVisibility(View.GONE);
        }
    };
    // The presenter alone switches the guests' mics
    private final OnClickListener micClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks are ignored on an empty seat or before a listener is set.
            if (buttonListener != null && member != null) {
                // The action is the opposite of the current state: a member who can speak gets
                // CLOSE_MICROPHONE.
                buttonListener.onButton(room.memberCanSpeak(member.id) ? ActionType.CLOSE_MICROPHONE : ActionType.OPEN_MICROPHONE,
                        null, member.id, 0);
            }
        }
    };

    public LiveAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Passing true attaches the inflated views to this layout as its children.
        layout = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_view_live_avatar, this, true);
    }

    public void setOnClickButtonListener(ButtonCallBack<Void, String> listener) {
        buttonListener = listener;
    }

    /** A null member shows an empty seat. */
    public void refreshView(Room room, V2Member member) {
        this.room = room;
        this.member = member;
        // An empty seat clears the name and hides the mic and offline mark. micClick also ignores
        // a null member.
        if (member == null) {
            layout.imgAvatar.setImageResource(R.drawable.daltavia_placeholder);
            layout.txtName.setText("");
            layout.imgMic.setVisibility(View.GONE);
            layout.txtOffline.setVisibility(View.GONE);
            return;
        }
        // The avatar is requested square at the ImageView's layout width; a width of 120 asks
        // resizeUrl for 120 by 120.
        int size = layout.imgAvatar.getLayoutParams().width;
        ImageDownloader.getInstance().load(getContext(), layout.imgAvatar,
                CommonUtils.resizeUrl(member.avatar_url, size, size), R.drawable.daltavia_placeholder);
        layout.txtName.setText(member.nickname);
        layout.imgMic.setVisibility(View.VISIBLE);
        layout.imgMic.setImageResource(room.memberCanSpeak(member.id)
                ? R.drawable.daltavia_icon_audio_on_white : R.drawable.daltavia_icon_audio_off_white);
        layout.txtOffline.setVisibility(room.isMemberOffLine(member.id) ? View.VISIBLE : View.GONE);
        // With no presenter set, no viewer counts as the presenter.
        boolean mePresenter = room.presenter != null && room.presenter.id.equals(CurrentMember.mine(getContext()).id);
        // Everyone else gets no listener and an icon that cannot be clicked.
        layout.imgMic.setOnClickListener(mePresenter ? micClick : null);
        layout.imgMic.setClickable(mePresenter);
    }

    /** The speaking ring shows for a moment. */
    public void showSpeakingEffect() {
        layout.iconSpeaking.setVisibility(View.VISIBLE);
        // Removing the pending hide first restarts the timer, so repeated calls keep the ring
        // showing until 1000 ms after the last call.
        removeCallbacks(hideSpeaking);
        postDelayed(hideSpeaking, 1000);
    }
}
