/*
 * Holds the state a live-room screen shares and wires it to two services: the chat room, whose
 * incoming messages the observer routes by type, and the RTC engine, whose callbacks are posted to
 * the main looper through LiveHandler. onCreate reads the room and member, builds the engine,
 * registers the observer and asks for permissions, and setPermissionResult passes the outcome on.
 * startLive enters the chat room, and only on success joins the RTC channel and sets isLiveInited.
 * Seats are strings, "0" for the presenter, and videoItems keeps one contribution record per seat
 * that the subclass redraws through updateContribution.
 */
package com.daltavia.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.daltavia.model.LiveContribution;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.daltavia.utils.AESUtil;
import com.daltavia.utils.AgoraManager;
import com.daltavia.utils.NimLiveUtils;
import com.daltavia.view.adapter.LiveDynamicMsgAdapter;
import com.daltavia.view.adapter.LiveHeaderAudienceAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.tanliani.model.CurrentMember;
import com.tanliani.network.MiApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.agora.rtc.IRtcEngineEventHandler;
import me.daltavia.R;
import me.daltavia.databinding.ActivityLiveBinding;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The live room's plumbing: the chat room (its messages go to the event methods), the RTC channel,
 * the online audience and the shared views; the room screen fills in the views and the events.
 */
public abstract class LiveBaseActivity extends Activity {
    /**
     * Upper bound on how many off-stage members go into contributionList for the header.
     */
    private static final int HEADER_AUDIENCE = 5;

    /**
     * Taken from the runtime class, so each concrete screen gets its own name.
     */
    protected final String TAG = getClass().getSimpleName();
    protected Context context;
    /**
     * Binding of activity_live, set in onCreate. Every view access here, the runnables included,
     * goes through it.
     */
    protected ActivityLiveBinding self;
    protected Room room;
    protected CurrentMember me;
    /**
     * True only when the room has a presenter whose id equals the current member's id; startLive
     * uses it to choose the RTC role.
     */
    protected boolean isMePresenter;
    protected AgoraManager agoraManager;
    protected LiveHandler handler;
    protected List<ChatRoomMessage> msgList = new ArrayList<>();
    protected LiveDynamicMsgAdapter dynamicMsgAdapter;
    protected LiveHeaderAudienceAdapter audienceHorAdapter;
    // The few audience members (off stage) that the header shows
    protected List<ChatRoomMember> contributionList = new ArrayList<>();
    /**
     * Every online member from the last fetch, stage members included, at most the 100 requested.
     */
    protected List<ChatRoomMember> audienceList = new ArrayList<>();
    // Keyed by seat ("0" is the presenter)
    protected HashMap<String, LiveContribution> videoItems = new HashMap<>();
    /**
     * Set once startLive has entered the chat room; setRoom redraws the stage only after that.
     */
    protected boolean isLiveInited;
    /**
     * Guards stopLive so the exit broadcast and leaveChannel happen at most once per activity
     * instance.
     */
    private boolean liveStopped;
    /**
     * One hide runnable per bubble view, reused so that removeCallbacks and postFrequencyly act on
     * the same pending instance.
     */
    private final Map<View, Runnable> bubbleHiders = new HashMap<>();

    /**
     * Fetches the room info and shows the online count with a suffix; for example, 37 online users
     * gives "37人". Failures go through OnlineCallback.
     */
    protected Runnable onlineNumberRunnable = new Runnable() {
        @Override
        public void run() {
            NIMClient.getService(ChatRoomService.class).fetchRoomInfo(room.chat_room_id)
                    .setCallback(new OnlineCallback<ChatRoomInfo>() {
                        @Override
                        public void onSuccess(ChatRoomInfo info) {
                            self.header.txtAudienceNum.setText(info.getOnlineUserCount() + "人");
                            self.header.txtAudienceNum.setVisibility(View.VISIBLE);
                        }
                    });
        }
    };

    /**
     * Rebuilds both audience lists from one fetch of online regular members, starting at time 0
     * with a limit of 100. audienceList takes all of them, while contributionList takes the first
     * five in server order whose account is not on stage. For example, A on stage followed by B,
     * C, D, E, F, G gives B through F.
     */
    protected Runnable onlineMembersRunnable = new Runnable() {
        @Override
        public void run() {
            NIMClient.getService(ChatRoomService.class)
                    .fetchRoomMembers(room.chat_room_id, MemberQueryType.ONLINE_NORMAL, 0, 100).setCallback(new OnlineCallback<List<ChatRoomMember>>() {
                        @Override
                        public void onSuccess(List<ChatRoomMember> members) {
                            // Both lists are cleared before refilling, so repeated runs replace
                            // the old contents rather than adding to them.
                            audienceList.clear();
                            audienceList.addAll(members);
                            contributionList.clear();
                            List<String> stage = room.getStageAllMemberIds();
                            for (ChatRoomMember member : members) {
                                if (contributionList.size() < HEADER_AUDIENCE && !stage.contains(member.getAccount())) {
                                    contributionList.add(member);
                                }
                            }
                            notifyAudienceListChanged();
                        }
                    });
        }
    };

    /**
     * Wraps afterLiveEnd so it can be posted or delayed on the handler like any other Runnable.
     */
    protected Runnable liveEndRunnable = new Runnable() {
        @Override
        public void run() {
            afterLiveEnd();
        }
    };

    /**
     * Text messages go to the feed, the seat bubble and the vip row. A non-text message is handled
     * only when its attachment is a CustomMsg, and any other kind is dropped.
     */
    private final Observer<List<ChatRoomMessage>> messageObserver = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            for (ChatRoomMessage message : messages) {
                if (message.getMsgType() == MsgTypeEnum.text) {
                    addToMsgList(message);
                    initChatBubble(message);
                    initVipChat(message);
                } else if (message.getAttachment() instanceof CustomMsg) {
                    onCustomMsg(message, (CustomMsg) message.getAttachment());
                }
            }
        }
    };

    // The engine reports off the main thread: each event is handled on the main looper.
    private final IRtcEngineEventHandler rtcHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Marks the channel joined first, then passes the uids of everyone on stage
                    // for the video compositing layout.
                    agoraManager.setChannelJoined(true);
                    agoraManager.setVideoCompositingLayout(room.getStageAllUids());
                }
            });
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Both joining and the first remote audio frame end the mic-connect indicator
                    // of that stage member; uids that match no stage member are ignored.
                    onStageAudio(uid);
                }
            });
        }

        @Override
        public void onFirstRemoteAudioFrame(int uid, int elapsed) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onStageAudio(uid);
                }
            });
        }

        @Override
        public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A remote uid is mapped to its stage member and seat, and a uid with no seat
                    // leaves every record unchanged.
                    onFirstVideoFrame(uid);
                }
            });
        }

        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The local frame comes with no uid, so the member's own uid is derived from
                    // me.id the same way stageMemberId matches stage uids.
                    onFirstVideoFrame(AESUtil.decryptInt(me.id, AESUtil.KeyIv.MEMBER));
                }
            });
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    List<String> speakings = new ArrayList<>();
                    for (AudioVolumeInfo speaker : speakers) {
                        // The code treats uid 0 as the local member and maps it to me.id. Every
                        // other uid is looked up among stage members and gives null when none
                        // matches.
                        String id = speaker.uid == 0 ? me.id : stageMemberId(speaker.uid);
                        // Only speakers with volume above 0 count; for example, uid 0 at 12 and
                        // uid 55 at 0 yields just me.id.
                        if (speaker.volume > 0 && id != null) {
                            speakings.add(id);
                        }
                    }
                    if (!speakings.isEmpty()) {
                        // A bare CustomMsg carries the list, so showSpeakingsEffect takes the same
                        // type as chat-room messages. It is built only when at least one member is
                        // speaking.
                        CustomMsg msg = new CustomMsg((String) null);
                        msg.speakings = speakings;
                        showSpeakingsEffect(msg);
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Sets the content view and creates the binding that every later view access uses.
        self = DataBindingUtil.setContentView(this, R.layout.activity_live);
        me = CurrentMember.mine(this);
        room = (Room) getIntent().getSerializableExtra("room");
        // A room without a presenter leaves isMePresenter false.
        isMePresenter = room.presenter != null && room.presenter.id.equals(me.id);
        handler = new LiveHandler();
        // Video mode picks the item-video engine mode and also asks for the camera below. Any
        // other mode is audio only, and "ktv" additionally turns on the ktv audio setting.
        boolean video = "video".equals(room.mode);
        agoraManager = new AgoraManager(this, video ? AgoraManager.LiveMode.AUDIO_VIDEO_ITEM : AgoraManager.LiveMode.AUDIO_LIVE, rtcHandler);
        agoraManager.setAudioKtvMode("ktv".equals(room.mode));
        // Registered here and unregistered in onDestroy with the same field instance, so the pair
        // matches.
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(messageObserver, true);
        requestPermissions(video ? new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}
                : new String[]{Manifest.permission.RECORD_AUDIO}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // ORs over all results, so one denial is enough to count as refused. An empty grantResults
        // array gives false.
        boolean refused = false;
        for (int result : grantResults) {
            refused |= result != PackageManager.PERMISSION_GRANTED;
        }
        setPermissionResult(refused);
    }

    @Override
    protected void onDestroy() {
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(messageObserver, false);
        // Drops every pending post, including bubble hides and queued RTC events, so none of them
        // runs after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** Enters the chat room, then joins the RTC channel in the member's role. */
    protected void startLive() {
        EnterChatRoomData data = new EnterChatRoomData(room.chat_room_id);
        data.setNick(me.nickname);
        data.setAvatar(me.avatar_url);
        // The RTC join, isLiveInited and both refreshes happen only after entering succeeds. A
        // failed entry leaves the channel unjoined and shows the error cover instead.
        NIMClient.getService(ChatRoomService.class).enterChatRoom(data).setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData result) {
                broadCastEnterExitMsg(CustomMsgType.ENTER_CHAT_ROOM, me.id, null);
                // Role precedence: the presenter first, then a member already living on stage as
                // mic speaker, and everyone else as audience.
                AgoraManager.AgoraRole role = isMePresenter ? AgoraManager.AgoraRole.PRESENT
                        : room.getLivingMemberById(me.id) != null ? AgoraManager.AgoraRole.MIC_SPEAKER : AgoraManager.AgoraRole.AUDIENCE;
                agoraManager.joinChannel(null, room.push_url, room.room_id, role);
                isLiveInited = true;
                refreshHeader();
                refreshStage();
            }

            @Override
            public void onFailed(int code) {
                showErrorLayoutMsg(NimLiveUtils.getErrorMessage(code), code);
            }

            @Override
            public void onException(Throwable exception) {
                // String concatenation yields the throwable's toString.
                showErrorLayoutMsg("" + exception);
            }
        });
    }

    /** Announces the exit (the chat room is left once the tip has gone, see LiveManager) and leaves the channel; once only. */
    protected void stopLive() {
        if (liveStopped) {
            return;
        }
        liveStopped = true;
        // Broadcast before leaving the channel, while the member is still in the chat room.
        broadCastEnterExitMsg(CustomMsgType.EXIT_CHAT_ROOM, me.id, null);
        agoraManager.leaveChannel();
    }

    /**
     * Enter, exit, no-speaking, kick-out, rose and admin messages also land in the feed. Stage,
     * mic, sync and apply-count messages only drive effects. Types not listed here are ignored.
     */
    private void onCustomMsg(ChatRoomMessage message, CustomMsg msg) {
        switch (msg.msgType) {
            case ENTER_CHAT_ROOM:
                addToMsgList(message);
                showEnterEffect(msg);
                break;
            case EXIT_CHAT_ROOM:
                addToMsgList(message);
                showExitEffect(msg);
                break;
            case NEW_STAGE_ON:
                showStageOnEffect(msg);
                break;
            case NEW_STAGE_OFF:
                showStageOffEffect(message, msg);
                break;
            case NEW_MIC_ON:
            case NEW_MIC_OFF:
                showMicSwitchEffect(msg);
                break;
            case NO_SPEAKING:
                addToMsgList(message);
                showNoSpeakingEffect(msg);
                break;
            case ROOM_SYNC:
                showRoomSyncEffect(msg.room);
                break;
            case KICK_OUT:
                addToMsgList(message);
                showKickOutEffect(msg);
                break;
            case SEND_GIFT_ROSE:
                addToMsgList(message);
                showRosesEffect(msg);
                // Counted after the effect starts, against the receiver's seat.
                addContribution(msg);
                break;
            case MIC_APPLY_COUNT:
                refreshMicApply(msg);
                break;
            case SET_ADMIN:
            case CANCEL_ADMIN:
                addToMsgList(message);
                // Only the addressed member updates and saves its own flag, which SET_ADMIN sets
                // to true and CANCEL_ADMIN to false.
                if (me.id.equals(msg.toAccount)) {
                    me.is_room_admin = msg.msgType == CustomMsgType.SET_ADMIN;
                    CurrentMember.saveMemberToPref(this, me);
                }
                break;
        }
    }

    private void addToMsgList(ChatRoomMessage message) {
        msgList.add(message);
        // Notifies the whole list, then jumps to the last row so the newest line stays in view.
        dynamicMsgAdapter.notifyDataSetChanged();
        scrollToBottom();
    }

    /** A gift counts for its receiver's seat: one rose more, and the sender among the contributors. */
    private void addContribution(CustomMsg msg) {
        // A receiver not on stage gets no count and no contributor entry.
        String seat = seatOf(msg.toAccount);
        if (seat == null) {
            return;
        }
        LiveContribution item = videoItem(seat);
        // For example, a seat at 4 roses goes to 5 on each gift, whether or not the sender is
        // already listed.
        item.rose_count += 1;
        if (item.contributions == null) {
            item.contributions = new ArrayList<>();
        }
        boolean listed = false;
        for (V2Member contributor : item.contributions) {
            // Scans the whole list, so a sender is added at most once per seat.
            listed |= contributor.id.equals(msg.account);
        }
        if (!listed) {
            V2Member sender = new V2Member();
            sender.id = sender.member_id = msg.account;
            // Nickname and avatar are filled only when user info comes back non-null; otherwise
            // the contributor carries just its id.
            NimUserInfo info = NimLiveUtils.fetchUserInfo(msg.account, false, null);
            if (info != null) {
                sender.nickname = info.getName();
                sender.avatar_url = info.getAvatar();
            }
            item.contributions.add(sender);
        }
        // The seat string is parsed for the subclass, so a non-numeric seat would throw
        // NumberFormatException.
        updateContribution(Integer.parseInt(seat), item);
    }

    /**
     * Get-or-create, so callers always receive the record stored in videoItems and their changes
     * stay in the map.
     */
    private LiveContribution videoItem(String seat) {
        LiveContribution item = videoItems.get(seat);
        if (item == null) {
            item = new LiveContribution();
            videoItems.put(seat, item);
        }
        return item;
    }

    /** The seat of a member on stage ("0" for the presenter), or null. */
    private String seatOf(String id) {
        // The presenter is checked before living_members, so the presenter always gets "0". A null
        // id matches nothing, because equals(null) is false.
        if (room.presenter != null && room.presenter.id.equals(id)) {
            return "0";
        }
        for (Room.LivingMember living : room.living_members) {
            if (living.member != null && living.member.id.equals(id)) {
                return living.seat;
            }
        }
        return null;
    }

    /** The stage member whose RTC uid this is, or null. */
    private String stageMemberId(int uid) {
        // Turns each stage member id into an int with AESUtil.decryptInt and compares it with uid;
        // the first match wins.
        for (String id : room.getStageAllMemberIds()) {
            if (AESUtil.decryptInt(id, AESUtil.KeyIv.MEMBER) == uid) {
                return id;
            }
        }
        return null;
    }

    private void onStageAudio(int uid) {
        String id = stageMemberId(uid);
        if (id != null) {
            toggleShowMicConnect(id, false);
        }
    }

    private void onFirstVideoFrame(int uid) {
        // A uid with no stage member gives a null id, and seatOf maps that to null, so the frame
        // is ignored.
        String seat = seatOf(stageMemberId(uid));
        if (seat != null) {
            LiveContribution item = videoItem(seat);
            item.firstVideoFrameShowed = true;
            updateContribution(Integer.parseInt(seat), item);
        }
    }

    /** Keeps a non-null room; once live, the stage shows it. */
    public void setRoom(Room room) {
        // A null body keeps the previous room.
        if (room != null) {
            this.room = room;
            if (isLiveInited) {
                refreshStage();
            }
        }
    }

    public Room getRoom() {
        return room;
    }

    /**
     * refreshAll also redraws the header, while setRoom redraws the stage once live either way.
     * Failures are ignored and the old room stays.
     */
    protected void fetchRoomInfo(final boolean refreshAll) {
        MiApi.getInstance().getRoomInfo(room.room_id).enqueue(new Callback<Room>() {
            @Override
            public void onResponse(Call<Room> call, Response<Room> response) {
                if (response.isSuccessful()) {
                    setRoom(response.body());
                    if (refreshAll) {
                        refreshHeader();
                    }
                }
            }

            @Override
            public void onFailure(Call<Room> call, Throwable t) {
            }
        });
    }

    protected void setStageViewByMode() {
        boolean video = "video".equals(room.mode);
        // Video mode swaps the audio stage for the guest video view; every other mode shows the
        // stage.
        self.stage.getRoot().setVisibility(video ? View.GONE : View.VISIBLE);
        self.moreGuestVideoView.setVisibility(video ? View.VISIBLE : View.GONE);
    }

    protected void scrollToBottom() {
        // Selects the last row; with an empty list the position passed is -1.
        self.dynamic.msgList.setSelection(dynamicMsgAdapter.getCount() - 1);
    }

    /** A chat line of the guest in seat "2", "3" or "4" shows in that seat's bubble for a while. */
    protected void initChatBubble(ChatRoomMessage message) {
        if (message == null || message.getMsgType() != MsgTypeEnum.text) {
            return;
        }
        // The three arrays line up by index: seat "2" with bubble 1, "3" with bubble 2 and "4"
        // with bubble 3.
        String[] seats = {"2", "3", "4"};
        View[] layouts = {self.stage.layoutBubble1, self.stage.layoutBubble2, self.stage.layoutBubble3};
        TextView[] texts = {self.stage.textBubble1, self.stage.textBubble2, self.stage.textBubble3};
        for (int i = 0; i < seats.length; i++) {
            V2Member guest = room.getCurrentBlindGuest(seats[i]);
            if (guest != null && guest.id.equals(message.getFromAccount())) {
                // A new line from the same guest restarts the 3000 ms timer, because
                // showHideAnimation replaces the pending hide.
                showHideAnimation(message.getContent(), layouts[i], texts[i], 3000);
            }
        }
    }

    /** A vip's chat line shows in the vip row, replacing the one before. */
    protected void initVipChat(ChatRoomMessage message) {
        Map<String, Object> extension = message.getRemoteExtension();
        // Boolean.TRUE.equals skips a missing, null or non-boolean vip entry.
        if (extension != null && Boolean.TRUE.equals(extension.get("vip"))) {
            TextView line = new TextView(this);
            line.setTextColor(0xFFFFD54F);
            // A missing nickname entry shows as "null" in the line.
            line.setText(extension.get("nickname") + ": " + message.getContent());
            // Cleared first so the row holds one line at a time.
            self.vipChat.removeAllViews();
            self.vipChat.addView(line);
        }
    }

    /** The message covers the room; a tap on it leaves. */
    protected void showErrorLayoutMsg(String msg) {
        self.layoutLoading.setVisibility(View.VISIBLE);
        self.txtLoading.setVisibility(View.VISIBLE);
        self.txtLoading.setText(msg);
        // The progress bar is hidden and the whole cover becomes the exit target.
        self.progressBar.hide();
        self.layoutLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The code is not shown here; a subclass may override this overload to use it.
     */
    protected void showErrorLayoutMsg(String msg, int code) {
        showErrorLayoutMsg(msg);
    }

    /** A null text hides the layout; else it shows the text for duration ms. */
    protected void showHideAnimation(String text, final View layout, TextView textView, int duration) {
        // Looked up by view, so each bubble keeps one hide runnable across calls.
        Runnable hide = bubbleHiders.get(layout);
        if (hide == null) {
            hide = new Runnable() {
                @Override
                public void run() {
                    layout.setVisibility(View.INVISIBLE);
                }
            };
            bubbleHiders.put(layout, hide);
        }
        if (text == null) {
            // Cancels the pending hide, then hides at once.
            handler.removeCallbacks(hide);
            hide.run();
            return;
        }
        textView.setText(text);
        layout.setVisibility(View.VISIBLE);
        // Replaces any pending hide for this layout, so new text always gets its full duration.
        handler.postFrequencyly(hide, duration);
    }

    /** 0: speak on stage; 1: back to the audience. */
    protected void leaveAudioCallRoom(int type) {
        // Any other type value leaves the role unchanged.
        if (type == 0) {
            agoraManager.changeRole(AgoraManager.AgoraRole.MIC_SPEAKER);
        } else if (type == 1) {
            agoraManager.changeRole(AgoraManager.AgoraRole.AUDIENCE);
        }
    }

    protected abstract void initBg();

    protected abstract void initHeader();

    protected abstract void initStage();

    protected abstract void initDynamic();

    protected abstract void initFooter();

    protected abstract void refreshHeader();

    protected abstract void updateContribution(int seat, LiveContribution contribution);

    protected abstract void refreshStage();

    protected abstract void toggleShowMicConnect(String id, boolean isBegin);

    protected abstract void notifyAudienceListChanged();

    protected abstract void broadCastRoomSync();

    public abstract void broadCastEnterExitMsg(CustomMsgType msgType, String account, String toAccount);

    protected abstract void showRoomSyncEffect(Room room);

    protected abstract void broadCastStageOffMsg(String id);

    protected abstract void broadCastMicSwitchMsg(String id, int switchType);

    protected abstract void broadCastNoSpeaking(CustomMsg customMsg);

    protected abstract void showEnterEffect(CustomMsg customMsg);

    protected abstract void showExitEffect(CustomMsg customMsg);

    protected abstract void showStageOnEffect(CustomMsg customMsg);

    protected abstract void showStageOffEffect(ChatRoomMessage message, CustomMsg customMsg);

    protected abstract void showMicSwitchEffect(CustomMsg customMsg);

    protected abstract void showNoSpeakingEffect(CustomMsg customMsg);

    protected abstract void showSpeakingsEffect(CustomMsg customMsg);

    protected abstract void showKickOutEffect(CustomMsg customMsg);

    public abstract void showRosesEffect(CustomMsg customMsg);

    public abstract void refreshMicApply(CustomMsg customMsg);

    protected abstract void afterLiveEnd();

    /** refuse: the audio (or camera) permission was refused. */
    protected abstract void setPermissionResult(boolean refuse);

    /** A chat-room request of the online refresh; 408 means this client is offline. */
    private abstract class OnlineCallback<T> implements RequestCallback<T> {
        /**
         * Only 408 shows the offline cover. Other codes and all exceptions are ignored, so a
         * failed refresh keeps the old data on screen.
         */
        @Override
        public void onFailed(int code) {
            if (code == 408) {
                showErrorLayoutMsg("您可能已离线\n" + NimLiveUtils.getErrorMessage(code), code);
            }
        }

        @Override
        public void onException(Throwable exception) {
        }
    }

    /** Posts on the main looper; postFrequencyly keeps one pending run of a runnable. */
    public static class LiveHandler extends Handler {
        public LiveHandler() {
            // Bound to the main looper, so runnables posted from RTC threads run on the UI thread.
            super(Looper.getMainLooper());
        }

        public void postFrequencyly(Runnable runnable, long delay) {
            // Remove, then re-post. For example, a hide posted at 0 ms and again at 1000 ms, each
            // with 3000 ms delay, runs once, at 4000 ms.
            removeCallbacks(runnable);
            postDelayed(runnable, delay);
        }
    }
}
