/*
 * Runs the live voice or video room screen: onCreate loads the mic-apply list and gift data, binds
 * the header, stage, message list, mic-apply entry and footer, then starts the live session.
 * Incoming custom room messages arrive at the show*Effect overrides, which usually replace the
 * room with setRoom and then call refreshStage or refreshHeader to redraw. Outgoing actions such
 * as mic switches, stage-off, gagging, room sync, text and gifts go out through LiveManager, MiApi
 * or the NIM chat-room service. The current room, applyList with applyMicAmount, the "apply_mic"
 * preference, editContent and msgList are shared by these paths.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.tanliani.common.CommonUtils;
import com.tanliani.model.CurrentMember;
import com.tanliani.network.MiApi;
import com.tanliani.network.response.GiftResponse;
import com.tanliani.notification.utils.TextUtils;
import com.tanliani.utils.ImageDownloader;
import com.tanliani.utils.Logger;
import com.tanliani.utils.PrefUtils;
import com.tanliani.utils.StatUtil;
import com.tanliani.view.CustomDialog;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.activity.module.ReportModule;
import com.daltavia.interfaces.ActionType;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.interfaces.ButtonCallBack;
import com.daltavia.interfaces.NoDoubleClickListener;
import com.daltavia.interfaces.OnClickViewListener;
import com.daltavia.model.ApiResult;
import com.daltavia.model.ExtendInfo;
import com.daltavia.model.FriendRequest;
import com.daltavia.model.LiveContribution;
import com.daltavia.model.RosePacketDetail;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.Gift;
import com.daltavia.model.live.MicRequests;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.RoomRole;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.LiveManager;
import com.daltavia.utils.NimLiveUtils;
import com.daltavia.view.CreateRosePacketView;
import com.daltavia.view.GagDialog;
import com.daltavia.view.LiveApplyListDialog;
import com.daltavia.view.LiveAudienceListDialog;
import com.daltavia.view.LiveAvatarView;
import com.daltavia.view.LiveDetailDialog;
import com.daltavia.view.LiveManageDialog;
import com.daltavia.view.LiveSOSView;
import com.daltavia.view.MusicDialog;
import com.daltavia.view.RoomMsgInputView;
import com.daltavia.view.SendGiftsView;
import com.daltavia.view.VideoItemView;
import com.daltavia.view.adapter.DialogRecyclerAdapter;
import com.daltavia.view.adapter.LiveDynamicMsgAdapter;
import com.daltavia.view.adapter.LiveHeaderAudienceAdapter;

import io.agora.rtc.RtcEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.daltavia.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills in the base activity's init, refresh and effect hooks for this screen and adds its own
 * dialogs and callbacks.
 */
public class LiveActivity extends LiveBaseActivity {
    private LiveDetailDialog liveDetailDialog;
    private LiveManageDialog liveManageDialog;
    /**
     * Cleared and refilled from each successful getApplyList response; its size also feeds
     * applyMicAmount.
     */
    private List<MicRequests> applyList = new ArrayList<>();
    /**
     * Written from three places: the list size in apiGetApplyList, the count the apply dialog
     * reports, and the number parsed from a message's content in refreshMicApply.
     */
    public int applyMicAmount;
    private LiveApplyListDialog liveApplyListDialog;
    private MusicDialog musicDialog;
    private LiveAudienceListDialog liveAudienceListDialog;
    private GiftResponse mGiftResponse;
    /**
     * Draft text passed to EditTextActivity as "oldMsg". It is replaced by that screen's "newMsg"
     * result, extended by the AT action and reset to "" after a successful send.
     */
    private String editContent;

    /**
     * Handed to moreGuestVideoView in video mode. It maps item taps to the detail dialog and mic
     * buttons to broadCastMicSwitchMsg, with 1 for open and 0 for close, and drops freed seats
     * from videoItems.
     */
    private VideoItemView.VideoItemViewListener videoItemViewListener = new VideoItemView.VideoItemViewListener() {
        @Override
        public void onClickItem(@NotNull String targetId) {
            showDetailDialog(targetId);
        }

        @Override
        public void onClickMic(@NotNull ActionType actionType, @NotNull String targetId) {
            if (actionType == ActionType.OPEN_MICROPHONE) {
                broadCastMicSwitchMsg(targetId, 1);
            } else if (actionType == ActionType.CLOSE_MICROPHONE) {
                broadCastMicSwitchMsg(targetId, 0);
            }
        }

        @Override
        public void onEmptyGuest(int seat) {
            // videoItems is keyed by the seat number as a string, so seat 3 is looked up as "3".
            if (videoItems.containsKey("" + seat)) {
                videoItems.remove("" + seat);
            }
        }

        @Override
        public void onClickEmptyItem() {
            // A tap on an empty item only closes the soft keyboard, and only while the input field
            // is showing.
            if (self.roomMsgInputView.getEditTextView().getVisibility() == View.VISIBLE) {
                self.roomMsgInputView.hideSoftInput();
            }
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        // context is set right after the base onCreate so that every init call below, which passes
        // context to toasts, preferences and dialogs, sees this activity.
        super.onCreate(bundle);
        context = this;
        // A null type makes the response handler recompute the "apply_mic" flag. The call is
        // asynchronous, so the apply counter changes only when the server answers.
        apiGetApplyList(null);
        // Until this request returns, mGiftResponse stays null, the single-rose button has no icon
        // and onClickSingleRose sends a null rose.
        getGiftsInfo();
        initBg();
        initHeader();
        initStage();
        initDynamic();
        initMicApply();
        initFooter();
        startLive();

        // The laughter player gets the presenter flag, the RTC engine and a file path read from
        // preferences under the key "/laughter.mp3".
        self.laughterView.setSource(isMePresenter, agoraManager.getRtcEngine(), PrefUtils.getString(context, "/laughter.mp3"));

        StatUtil.viewPage(context, "page_live_love_room");

        // When the SOS view reports a kickout, its room replaces the current one; a null room is
        // ignored.
        self.sosView.setListener(new LiveSOSView.RoomBlockUserListener<Room>() {
            @Override
            public void onKickout(Room object) {
                if (object != null) {
                    setRoom(object);
                }
            }
        });
        /*
        *  初始化舞台
        */
        setStageViewByMode();
    }

    /**
     * Handles two results: request 206 with RESULT_OK reopens the rose-packet creator, and request
     * 208 with result 303 comes back from the edit screen started by startEditMsg.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.i(TAG, "onActivityResult :: requestCode = " + requestCode + ", resultCode = " + resultCode + "  data " + (data == null));
        //创建红包返回事件
        if (requestCode == 206 && resultCode == Activity.RESULT_OK) {
            // The creator is not shown a second time if it is already visible. The current packet
            // id is passed, or 0 when the room has no red_packet.
            if (self.createRosePacketView.getVisibility() != View.VISIBLE) {
                self.createRosePacketView.showView(context, room.room_id, "Room", room.red_packet != null ? room.red_packet.getId() : 0, sendRosePacketListener);
            }
        }
        // 编辑框返回事件
        if (requestCode == 208 && resultCode == 303) {
            // Restores the input bar that startEditMsg hid, whether or not data came back.
            self.roomMsgInputView.setVisibility(View.VISIBLE);
            if (data != null) {
                Logger.e(TAG, "onActivityResult: " + data.getStringExtra("content"));
                // Only "newMsg" is used; the "content" extra is just logged. Storing the text in
                // editContent before the send check keeps an unsent draft for the next edit.
                final String msg = data.getStringExtra("newMsg");
                editContent = msg;
                if (data.getBooleanExtra("send", false)) {
                    // Same checks as onClickSend: empty text is refused, and so is text over 40
                    // characters, so a 41-character message only shows a toast and is not sent.
                    if (TextUtils.isEmpty(msg)) {
                        Toast.makeText(context, "输入内容不能为空", Toast.LENGTH_SHORT).show();
                    } else if (msg.length() > 40) {
                        Toast.makeText(context, "最多输入40个字", Toast.LENGTH_SHORT).show();
                    } else {
                        // The text message is built only after the extend info arrives, so its
                        // remote extension carries that info. SendTextMessageCallBack adds it to
                        // the local list on success.
                        LiveManager.getInstance().getExtendInfo(context, room.room_id, new LiveManager.GetExtendCallBack<ExtendInfo>() {
                            @Override
                            public void onEnd(ExtendInfo extendInfo) {
                                // 创建文本消息
                                ChatRoomMessage textMessage = ChatRoomMessageBuilder.createChatRoomTextMessage(room.chat_room_id, msg);
                                textMessage.setFromAccount(me.id);
                                Map<String, Object> map = LiveManager.getInstance().getMsgExtension(LiveActivity.this.context, extendInfo);
                                textMessage.setRemoteExtension(map);
                                NIMClient.getService(ChatRoomService.class).sendMessage(textMessage, true).setCallback(new SendTextMessageCallBack(textMessage));
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    protected void initBg() {
        // Nothing is loaded without a room. The background URL is resized to the screen's width
        // and height, loaded blurred, with audio_mode_bg as the placeholder.
        if (room != null) {
            int width = PrefUtils.getScreenWidth(this);
            int height = PrefUtils.getScreenHeight(this);
            ImageDownloader.getInstance().loadWithBlur(this, self.bg, CommonUtils.resizeUrl(room.bg, width, height), R.drawable.audio_mode_bg);
        }
    }

    /*
    *  头部观众区控制
    */
    @Override
    protected void initHeader() {
        // An empty id from the audience strip is the "more" entry and opens the full audience
        // dialog; any other id opens that member's detail dialog.
        audienceHorAdapter = new LiveHeaderAudienceAdapter(this, contributionList, new LiveHeaderAudienceAdapter.OnItemClickListener() {
            @Override
            public void onClick(String id) {
                if (TextUtils.isEmpty(id)) {
                    showCurrentAudience(audienceList);
                } else {
                    showDetailDialog(id);
                }
            }
        });
        self.header.txtAudienceNum.setVisibility(View.INVISIBLE);

        self.header.audienceList.setAdapter(audienceHorAdapter);
        // Starts the online-number updates; refreshHeader schedules this again together with the
        // member list runnable.
        handler.postFrequencyly(onlineNumberRunnable, 1000);
    }

    private void showCurrentAudience(List<ChatRoomMember> fullList) {
        // A new dialog is built only when none exists or the last one was closed, so repeated taps
        // do not stack dialogs.
        if (liveAudienceListDialog == null || !liveAudienceListDialog.isShowing()) {
            liveAudienceListDialog = new LiveAudienceListDialog(context, LiveAudienceListDialog.DialogType.LIST_MORE, room);
            liveAudienceListDialog.show();
            liveAudienceListDialog.setList("当前观众",fullList, DialogRecyclerAdapter.OperateAction.APPLY_LIST);
            StatUtil.count(context,"click_more","page_live_love_room");
        }
    }

    @Override
    protected void initStage() {
        // Stage seats map to room slots by string: mainGuest is "1" and guest1 to guest3 are "2"
        // to "4". The same mapping is used in refreshStageRunnable and hideChatBubble.
        // NoDoubleClickListener is given 1000 for each seat.
        self.stage.presenter.layout.getRoot().setOnClickListener(new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                showDetailDialog(room.presenter.id);
                fetchRoomInfo(false);
            }
        });
        self.stage.mainGuest.layout.getRoot().setOnClickListener(new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                V2Member mainGuest = room.getCurrentBlindGuest("1");
                // An empty seat passes "", which showDetailDialog ignores.
                showDetailDialog(mainGuest == null ? "" : mainGuest.id);
                fetchRoomInfo(false);
            }
        });
        self.stage.guest1.layout.getRoot().setOnClickListener(new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                V2Member guest = null;
                if (room != null) {
                    guest = room.getCurrentBlindGuest("2");
                }
                showDetailDialog(guest != null ? guest.id : null);
            }
        });
        self.stage.guest2.layout.getRoot().setOnClickListener(new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                V2Member guest = null;
                if (room != null) {
                    guest = room.getCurrentBlindGuest("3");
                }
                showDetailDialog(guest != null ? guest.id : null);
            }
        });
        self.stage.guest3.layout.getRoot().setOnClickListener(new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                V2Member guest = null;
                if (room != null) {
                    guest = room.getCurrentBlindGuest("4");
                }
                showDetailDialog(guest != null ? guest.id : null);
            }
        });
        // Every avatar gets its own OnClickMicListener, which sends the mic toggle for the id the
        // view reports.
        self.stage.presenter.setOnClickButtonListener(new OnClickMicListener());
        self.stage.mainGuest.setOnClickButtonListener(new OnClickMicListener());
        self.stage.guest1.setOnClickButtonListener(new OnClickMicListener());
        self.stage.guest2.setOnClickButtonListener(new OnClickMicListener());
        self.stage.guest3.setOnClickButtonListener(new OnClickMicListener());
    }

    /**
     * Null or empty ids do nothing. The presenter and room admins get the manage dialog; everyone
     * else gets the read-only detail dialog. Both dialogs send their button presses to
     * OnClickDialogButtonCallBack.
     */
    public void showDetailDialog(String id) {
        if (!TextUtils.isEmpty(id)) {
            if (isMePresenter || CurrentMember.mine(context).is_room_admin) {
                showManageDialog(id);
            } else {
                if (liveDetailDialog == null || !liveDetailDialog.isShowing()) {
                    liveDetailDialog = new LiveDetailDialog(context, room, new OnClickDialogButtonCallBack());
                    liveDetailDialog.show();
                    liveDetailDialog.setData(id, this, "page_live_love_room", "click_member_detail%page_live_love_room");
                }
            }
        }
    }

    /**
     * 显示管理员弹窗
     */
    private void showManageDialog(String id) {
        // Uses the same reuse rule as the other dialogs: a new instance is created only when none
        // is showing.
        if (liveManageDialog == null || !liveManageDialog.isShowing()) {
            liveManageDialog = new LiveManageDialog(context, room, new OnClickDialogButtonCallBack());
            liveManageDialog.show();
            liveManageDialog.setData(id);
        }
    }

    /**
     * 设置管理员
     */
    private void broadSetAdminMsg(String id, String name, CustomMsgType msgType) {
        // The text is the member's name followed by msgType.description. It is sent without a
        // failure tip, and it is added to the local list only when the send returned a message
        // object.
        CustomMsg setAdminMsg = new CustomMsg(msgType);
        setAdminMsg.account = me.id;
        setAdminMsg.toAccount = id;
        setAdminMsg.content = "将" + name + setAdminMsg.msgType.description;
        ChatRoomMessage chatMsg = sendChatRoomCustomMsg(null, setAdminMsg, false, null);
        if (chatMsg != null) {
            msgList.add(chatMsg);
            dynamicMsgAdapter.notifyDataSetChanged();
            scrollToBottom();
        }
    }

    /**
     * 设置动态消息
     */
    @Override
    protected void initDynamic() {
        // A tap on a name in the message list gives that member id to showDetailDialog.
        dynamicMsgAdapter = new LiveDynamicMsgAdapter(this, handler, msgList, 200, new OnClickViewListener<String>() {
            @Override
            public void onClick(View view, String s) {
                showDetailDialog(s);
            }
        });
        self.dynamic.msgList.setAdapter(dynamicMsgAdapter);
    }

    /**
     * Only builds a SEND_GIFT_ROSE message for local effects; nothing is sent here. isAdmin is
     * taken from the stored member's is_room_admin.
     */
    public CustomMsg broadCastSendGift(Gift gift, String memberId) {
        CustomMsg customMsg = new CustomMsg(CustomMsgType.SEND_GIFT_ROSE);
        customMsg.gift = gift;
        customMsg.account = me.id;
        customMsg.toAccount = memberId;
        customMsg.isAdmin = CurrentMember.mine(context).is_room_admin;
        return customMsg;
    }

    /*
    *  申请上麦列表
    */
    private void apiGetApplyList(ActionType type) {
        // Replaces applyList with the server list and sets applyMicAmount to its size. When type
        // is null or APPLY_MIC, the "apply_mic" flag is reset and then set true if me.id matches
        // any entry's member_id. For example, three requests with one matching give amount 3, the
        // flag true, and the label "3人".
        Logger.i(TAG, "apiGetApplyList :: type = " + type);
        if (room != null) {
            MiApi.getInstance().getApplyList(room.room_id).enqueue(new Callback<List<MicRequests>>() {
                @Override
                public void onResponse(Call<List<MicRequests>> call, Response<List<MicRequests>> response) {
                    if (response.isSuccessful()) {
                        applyList.clear();
                        applyList.addAll(response.body());
                        applyMicAmount = applyList.size();
                        // 判断是否申请过上麦
                        if (type == null || type == ActionType.APPLY_MIC) {
                            PrefUtils.putBoolean(context, "apply_mic", false);
                            if (applyList != null && applyList.size() > 0) {
                                for (int i = 0; i < applyList.size(); i++) {
                                    if (me.id.equals(applyList.get(i).member.member_id)) {
                                        PrefUtils.putBoolean(context, "apply_mic", true);
                                        break;
                                    }
                                }
                            }
                        }
                        // The count travels as the message content string, and refreshMicApply
                        // parses it back into applyMicAmount.
                        refreshMicApply(new CustomMsg(applyList.size() + ""));
                    }
                }

                @Override
                public void onFailure(Call<List<MicRequests>> call, Throwable t) {
                }
            });
        }
    }

    private void initMicApply() {
        // Tapping the apply entry opens the list in LIST_APPLY mode; showListDialog switches it to
        // guest selection for the presenter.
        self.miApply.getRoot().setOnClickListener(new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                showListDialog(LiveApplyListDialog.DialogType.LIST_APPLY);
            }
        });
    }

    /**
     * 弹出申请连麦列表弹出框
     */
    public void showListDialog(LiveApplyListDialog.DialogType dialogType) {
        // The presenter always gets LIST_RADIO with SELECT_GUESTS, whatever type is passed. When a
        // dialog button is pressed, the reported count becomes applyMicAmount, the returned room
        // replaces the current one, and the list is fetched again with that action type.
        if (liveApplyListDialog == null || !liveApplyListDialog.isShowing()) {
            DialogRecyclerAdapter.OperateAction operateAction = DialogRecyclerAdapter.OperateAction.APPLY_LIST;
            String title = "等待连线";
            if (isMePresenter) {//主播显示嘉宾列表
                operateAction = DialogRecyclerAdapter.OperateAction.SELECT_GUESTS;
                dialogType = LiveApplyListDialog.DialogType.LIST_RADIO;
            }
            liveApplyListDialog = new LiveApplyListDialog(context, dialogType, new ButtonCallBack<Room, Object>() {
                @Override
                public void onButton(ActionType type, Room object, Object extra, int i) {
                    applyMicAmount = i;
                    refreshMicApply(new CustomMsg(applyMicAmount + ""));
                    setRoom(object);
                    apiGetApplyList(type);
                }
            }, room);
            liveApplyListDialog.show();
            liveApplyListDialog.setApplyMembers(this, title, operateAction);
        }
    }

    @Override
    protected void initFooter() {
        // The gift panel is set up for the audio scene only when a room exists.
        if (room != null) {
            self.giftSendAndEffectView.setViewTypeWithInitData(SendGiftsView.ViewType.LIVE_ROOM, SendGiftsView.GiftSceneType.AUDIO, room.room_id);
        }
        hideSoftInput();
        self.textMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The music dialog is created once and reused. Its callback switches the button
                // label between the playing and accompaniment texts.
                if (musicDialog == null) {
                    musicDialog = new MusicDialog(context, agoraManager, new MusicDialog.PlayMusicListener() {
                        @Override
                        public void clickPlayMusic(boolean playing) {
                            self.textMusic.setText(playing ? "播放中" : "伴奏");
                        }
                    });
                }
                musicDialog.show();
            }
        });
        self.roomMsgInputView.getCloseView().setVisibility(View.VISIBLE);//显示房间关闭按钮
        self.roomMsgInputView.getRedPackView().setVisibility(View.VISIBLE);//显示房间红包按钮
        self.roomMsgInputView.setClickListener(new RoomMsgInputView.ClickListener() {
            @Override
            public void onClickSend(@Nullable final String msg) {
                // A message is sent only if it is non-empty and at most 40 characters; otherwise a
                // toast explains why.
                if (TextUtils.isEmpty(msg)) {
                    Toast.makeText(context, "输入内容不能为空", Toast.LENGTH_SHORT).show();
                } else if (msg.length() > 40) {
                    Toast.makeText(context, "最多输入40个字", Toast.LENGTH_SHORT).show();
                } else {
                    LiveManager.getInstance().getExtendInfo(context, room.room_id, new LiveManager.GetExtendCallBack<ExtendInfo>() {
                        @Override
                        public void onEnd(ExtendInfo extendInfo) {
                            // 创建文本消息
                            ChatRoomMessage textMessage = ChatRoomMessageBuilder.createChatRoomTextMessage(room.chat_room_id, msg);
                            textMessage.setFromAccount(me.id);
                            Map<String, Object> map = LiveManager.getInstance().getMsgExtension(LiveActivity.this.context, extendInfo);
                            textMessage.setRemoteExtension(map);
                            NIMClient.getService(ChatRoomService.class).sendMessage(textMessage, true).setCallback(new SendTextMessageCallBack(textMessage));
                        }
                    });
                }
            }

            @Override
            public void onClickGift() {
                // Gifts go to the main guest in seat "1", or to the presenter when that seat is
                // empty.
                V2Member member = room.getCurrentBlindGuest("1");
                if (member == null && null != room && null != room.presenter) {
                    member = room.presenter;
                }
                self.giftSendAndEffectView.sendGift(member, SendGiftsView.GiftSceneType.AUDIO, true, new MySendGiftListener());

                StatUtil.count(context, "click_live_bottom_send_gifts", "page_choose_gifts_view");
            }

            @Override
            public void onClickClose() {
                onBackPressed();
            }

            @Override
            public void onClickSingleRose() {
                // Uses the same target choice as onClickGift. SendSingleRoseCallBack keeps the
                // target and the gift so it can play the effect when the request succeeds.
                V2Member guest = room.getCurrentBlindGuest("1");
                String targetId;
                if (guest != null) {
                    targetId = guest.id;
                } else {
                    targetId = room.presenter.id;
                }
                Gift rose = null;
                if (mGiftResponse != null) {
                    rose = mGiftResponse.rose;
                }
                LiveManager.getInstance().sendSingleRose(LiveActivity.this, room.room_id, targetId, rose, new SendSingleRoseCallBack(targetId, rose));
            }

            @Override
            public void onClickRosePack() {
                if (room != null) {
                    // 弹框
                    self.createRosePacketView.showView(context, room.room_id, "Room", room.red_packet != null ? room.red_packet.getId() : 0, sendRosePacketListener);
                }
            }

            @Override
            public void onClickEdit() {
                startEditMsg();
            }
        });
    }

    /**
     * 跳转编辑界面
     */
    private void startEditMsg() {
        // Starts the edit screen with request code 208 and hides the input bar. onActivityResult
        // shows the bar again when the result is 303.
        Intent inputMsg = new Intent(context, EditTextActivity.class);
        inputMsg.putExtra("oldMsg", editContent);
        startActivityForResult(inputMsg, 208);
        self.roomMsgInputView.setVisibility(View.GONE);
    }

    /**
     * 获取礼物信息
     */
    private void getGiftsInfo() {
        // Requests the gift list for me.id in the "audio" scene. Only a successful response is
        // stored; failures leave mGiftResponse unchanged.
        MiApi.getInstance().getGifts(me.id, "audio").enqueue(new Callback<GiftResponse>() {
            @Override
            public void onResponse(Call<GiftResponse> call, Response<GiftResponse> response) {
                if (response.isSuccessful()) {
                    mGiftResponse = response.body();
                    initSingleRoseBtn();
                }
            }

            @Override
            public void onFailure(Call<GiftResponse> call, Throwable t) {
            }
        });
    }

    /**
     * 初始化单独送玫瑰的按钮
     */
    private void initSingleRoseBtn() {
        // The single-rose button gets an icon only when the response has a rose.
        if (null != mGiftResponse && null != mGiftResponse.rose) {
            self.roomMsgInputView.setSingleRose(mGiftResponse.rose.icon_url);
        }
    }

    /**
     * 收起礼物面板
     */
    private void hideSendGiftsView() {
        // Hides the gift panel only when it is visible, the same check onBackPressed uses.
        if (self.giftSendAndEffectView.binding.sendGiftsView.getVisibility() == View.VISIBLE)
            self.giftSendAndEffectView.binding.sendGiftsView.hide();
    }

    /**
     * 收起键盘
     */
    private void hideSoftInput() {
        // Closes the keyboard using the window token of the decor view, which works without
        // knowing which view has focus.
        View v = getWindow().peekDecorView();
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }


    @Override
    protected void refreshHeader() {
        // Schedules both the online-number and the online-member runnables with 1000.
        handler.postFrequencyly(onlineNumberRunnable, 1000);
        handler.postFrequencyly(onlineMembersRunnable, 1000);
    }

    @Override
    protected void updateContribution(int seat, LiveContribution contribution) {
        // In video mode, contribution updates for a seat go straight to the multi-guest video view
        // with the current room and listener.
        self.moreGuestVideoView.updateContribution(seat, room, contribution, agoraManager, videoItemViewListener);
    }

    @Override
    protected void refreshStage() {
        // Schedules the stage redraw and the online-state check. The music button shows only in
        // "ktv" mode when me.id may speak. The RTC compositing layout is rebuilt from every stage
        // uid.
        handler.postFrequencyly(refreshStageRunnable, 1000);
        handler.postFrequencyly(refreshStageStatesRunnable, 1000);
        self.textMusic.setVisibility(room != null && room.memberCanSpeak(me.id) && "ktv".equals(room.mode) ? View.VISIBLE : View.GONE);
        if (agoraManager != null && room  != null) {
            agoraManager.setVideoCompositingLayout(room.getStageAllUids());
        }
        setStageViewByMode();
    }

    /**
     * Video mode hands the whole stage to moreGuestVideoView. Otherwise each of the five avatar
     * views gets its seat member, and the view's tag is set to that member's id or null, which
     * showSpeakingsEffect reads later.
     */
    private Runnable refreshStageRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.i(TAG, "refreshStageRunnable :: room mode = " + (room == null ? "null" : room.mode));
            if (room != null && "video".equals(room.mode)) {
                self.moreGuestVideoView.setView(room, videoItems, agoraManager, videoItemViewListener);
            } else {
                HashMap<LiveAvatarView,V2Member> stageViews = new HashMap<>();
                stageViews.put(self.stage.presenter, room.presenter);
                stageViews.put(self.stage.mainGuest, room.getCurrentBlindGuest("1"));
                stageViews.put(self.stage.guest1, room.getCurrentBlindGuest("2"));
                stageViews.put(self.stage.guest2, room.getCurrentBlindGuest("3"));
                stageViews.put(self.stage.guest3, room.getCurrentBlindGuest("4"));
                // Each view is refreshed on its own, so the HashMap's iteration order does not
                // matter.
                for (LiveAvatarView stageView : stageViews.keySet()) {
                    V2Member member = stageViews.get(stageView);
                    stageView.setTag(member != null ? member.id : null);
                    stageView.refreshView(room, member);
                }
            }
        }
    };
    /**
     * Fires only if toggleShowMicConnect armed it and it was not cancelled within 15000 ms; it
     * hides the hint and shows a timeout toast.
     */
    private Runnable micConnectRunnable = new Runnable() {
        @Override
        public void run() {
            self.stage.txtMicConnect.setVisibility(View.GONE);

            Toast.makeText(LiveActivity.this, "连麦超时", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 显示或隐藏正在连麦的提示
     */
    @Override
    protected void toggleShowMicConnect(String s, boolean isBegin) {
        // Any call first cancels a pending timeout and hides the hint, so a call with isBegin
        // false only clears it. With isBegin true, a placeholder text is shown and then replaced
        // by the member's name.
        handler.removeCallbacks(micConnectRunnable);
        self.stage.txtMicConnect.setVisibility(View.GONE);
        if (isBegin) {
            self.stage.txtMicConnect.setText("开始连麦");
            // A non-null return value is applied at once, and the callback may set the same text
            // again when the lookup finishes.
            NimUserInfo info = NimLiveUtils.fetchUserInfo(s, true, new RequestCallback<List<NimUserInfo>>() {
                @Override
                public void onSuccess(List<NimUserInfo> param) {
                    if (param != null && param.size() > 0) {
                        self.stage.txtMicConnect.setText("与" + param.get(0).getName() + "连麦中");
                    }
                }

                @Override
                public void onFailed(int code) {
                }

                @Override
                public void onException(Throwable exception) {
                }
            });
            if (info != null) {
                self.stage.txtMicConnect.setText("与" + info.getName() + "连麦中");
            }
            self.stage.txtMicConnect.setVisibility(View.VISIBLE);
            // The timeout is armed after the hint is shown; the next call to this method cancels
            // it.
            handler.postDelayed(micConnectRunnable, 15000);
        }
    }

    /**
     * Rebuilds room.stage_offline_members from the chat-room records of every stage id. For
     * example, with stage ids A, B and C, where A is online, B is offline and C has no record, the
     * list becomes B and C. An empty or null result leaves the list empty after the clear.
     */
    private Runnable refreshStageStatesRunnable = new Runnable() {
        @Override
        public void run() {
            List<String> allMembers = getRoom().getStageAllMemberIds();
            NIMClient.getService(ChatRoomService.class).fetchRoomMembersByIds(getRoom().chat_room_id, allMembers).setCallback(new RequestCallback<List<ChatRoomMember>>() {
                @Override
                public void onSuccess(List<ChatRoomMember> param) {
                    room.stage_offline_members.clear();
                    if (param != null && param.size() > 0) {
                        List<String> stageMembers = room.getStageAllMemberIds();
                        for (String id : stageMembers) {
                            boolean hasOnLine = false;
                            for (ChatRoomMember member : param) {
                                if (member.getAccount().equals(id)) {
                                    if (member.isOnline()) {
                                        hasOnLine = true;
                                        // When the presenter's record is online, the pending
                                        // live-end countdown is cancelled, and the apply entry is
                                        // shown to anyone not on stage.
                                        if (null != room && null != room.presenter && member.getAccount().equals(room.presenter.id)) {
                                            handler.removeCallbacks(liveEndRunnable);
                                            if (!room.getStageAllMemberIds().contains(me.id)) {
                                                self.miApply.getRoot().setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                }
                            }
                            if (!hasOnLine) {
                                room.stage_offline_members.add(id);
                            }
                        }
                    }


                    // The stage is redrawn only on success, so the new offline list is shown.
                    handler.postFrequencyly(refreshStageRunnable, 1000);
                }

                @Override
                public void onFailed(int code) {
                    Logger.showToast(context, "refreshStageOnlineState, onFailed:" + code);
                    // Code 408 also shows the error layout with the SDK's message, besides the
                    // toast.
                    if (code == 408) {
                        showErrorLayoutMsg("您可能已离线\n" + NimLiveUtils.getErrorMessage(code), code);
                    }
                }

                @Override
                public void onException(Throwable exception) {
                    Logger.showToast(context, "refreshStageOnlineState, exception:" + exception);
                }
            });
        }
    };

    @Override
    protected void notifyAudienceListChanged() {
        // The grid shows one column per item and its width is the column dimension times the
        // count, so five items give five columns and five times live_header_audience_column_width.
        audienceHorAdapter.notifyDataSetChanged();
        self.header.audienceList.setNumColumns(audienceHorAdapter.getCount());
        self.header.audienceList.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.live_header_audience_column_width) * audienceHorAdapter.getCount();
    }

    @Override
    public void onBackPressed() {
        // Back first closes whatever is open, in this order: keyboard, gift panel, rose-packet
        // creator, lucky packet view. A visible rose-packet view blocks back. Only when none of
        // these applies is the exit dialog shown.
        if (self.roomMsgInputView.getEditTextView().getVisibility() == View.VISIBLE) {
            self.roomMsgInputView.hideSoftInput();
            return;
        }
        if (self.giftSendAndEffectView.binding.sendGiftsView.getVisibility() == View.VISIBLE) {
            self.giftSendAndEffectView.binding.sendGiftsView.hide();
            return;
        }
        if (!self.createRosePacketView.hideView()) {
            return;
        }
        if (!self.luckAtRosePacketView.hideView()) {
            return;
        }
        if (self.rosePacketView.getVisibility() == View.VISIBLE) {
            return;
        }
        showCloseDialog();
    }


    @Override
    protected void broadCastRoomSync() {
        // Sends ROOM_SYNC carrying the whole room. On success the sender shows a toast and applies
        // the same room to itself through showRoomSyncEffect.
        CustomMsg customMsg = new CustomMsg(CustomMsgType.ROOM_SYNC);
        customMsg.room = room;
        LiveManager.getInstance().sendChatRoomCustomMsg(null, context, room, customMsg, true, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                Toast.makeText(context, "已同步给所有观众", Toast.LENGTH_SHORT).show();
                showRoomSyncEffect(room);
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    @Override
    public void broadCastEnterExitMsg(final CustomMsgType msgType, final String account, final String toAccount) {
        // The extend info is fetched first so the message carries it.
        LiveManager.getInstance().getExtendInfo(context, room.room_id, new LiveManager.GetExtendCallBack<ExtendInfo>() {
            @Override
            public void onEnd(ExtendInfo extendInfo) {
                sendEnterExitMsg(msgType, account, toAccount, extendInfo);
            }
        });
    }

    private void sendEnterExitMsg(final CustomMsgType msgType, final String account, final String toAccount, ExtendInfo extendInfo) {

        // The content needs the account's display name, so nothing is sent or shown if the
        // user-info lookup fails or returns no entries. An ENTER_CHAT_ROOM message also triggers
        // the local enter effect.
        final CustomMsg tipMsg = new CustomMsg(msgType);
        tipMsg.account = account;
        tipMsg.toAccount = toAccount;
        tipMsg.isAdmin = CurrentMember.mine(context).is_room_admin;
        NimLiveUtils.fetchUserInfo(account, true, new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> param) {
                if (param != null && param.size() >= 1) {
                    tipMsg.content = param.get(0).getName() + tipMsg.msgType.description;
                    ChatRoomMessage msg = sendChatRoomCustomMsg(extendInfo, tipMsg, false, null);
                    msgList.add(msg);
                    dynamicMsgAdapter.notifyDataSetChanged();
                    scrollToBottom();

                    if (tipMsg.msgType == CustomMsgType.ENTER_CHAT_ROOM) {
                        showEnterEffect(tipMsg);
                    }

                }
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    @Override
    protected void showRoomSyncEffect(Room object) {
        // Applies the synced room and redraws the header, stage and background. A non-presenter
        // listed among living members calls leaveAudioCallRoom(0) and mutes if it may not speak;
        // any other non-presenter calls leaveAudioCallRoom(1).
        if (object != null) {
            setRoom(object);
            refreshHeader();
            refreshStage();
            initBg();
            if (agoraManager != null&&!isMePresenter) {
                if (object.getLivingMemberById(me.id) != null) {
                    leaveAudioCallRoom(0);
                    if (!object.memberCanSpeak(me.id)) {
                        agoraManager.muteLocalAudioStream(true);
                    }
                } else {
                    leaveAudioCallRoom(1);
                }
            }
        }
    }

    @Override
    protected void broadCastStageOffMsg(final String id) {
        // On success the room returned by LiveManager replaces the current one; onError returns
        // false.
        LiveManager.getInstance().broadCastStageOff(this, room, id, new LiveManager.CallBack<Room>() {
            @Override
            public void onSuccess(Room object) {
                setRoom(object);
            }

            @Override
            public boolean onError() {
                return false;
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    protected void broadCastMicSwitchMsg(final String id, final int switchType) {
        // switchType 0 builds NEW_MIC_OFF and any other value builds NEW_MIC_ON. Only 1 shows the
        // connecting hint, and an error or cancel hides it again; success only replaces the room.
        final CustomMsg customMsg = new CustomMsg(switchType == 0 ? CustomMsgType.NEW_MIC_OFF : CustomMsgType.NEW_MIC_ON);
        customMsg.account = id;
        customMsg.toAccount = id;
        if (switchType == 1) {
            toggleShowMicConnect(customMsg.account, true);
        }
        LiveManager.getInstance().broadCastMicSwitch(this, room, customMsg, switchType, new LiveManager.CallBack<Room>() {
            @Override
            public void onSuccess(Room object) {
                setRoom(object);
            }

            @Override
            public boolean onError() {
                toggleShowMicConnect(customMsg.account, false);
                return false;
            }

            @Override
            public void onCancel() {
                toggleShowMicConnect(customMsg.account, false);
            }
        });
    }

    @Override
    protected void broadCastNoSpeaking(final CustomMsg customMsg) {
        // The gag duration picked in the dialog goes to broadCastGag for the message's account.
        GagDialog gagDialog = new GagDialog(context, new GagDialog.ClickGagCallBack() {
            @Override
            public void clickGag(int gagTime) {
                broadCastGag(customMsg.account, gagTime);
            }
        });
        gagDialog.show();
    }

    private void broadCastGag(final String targetId, int gagTime) {

        // The toast text depends on the returned is_gag: gagged or un-gagged, or a generic success
        // text when the body is null. The UI is skipped if context no longer exists.
        MiApi.getInstance().gagFromLiveRoom(room.room_id, targetId, gagTime).enqueue(new Callback<RoomRole>() {
            @Override
            public void onResponse(Call<RoomRole> call, Response<RoomRole> response) {
                if (AppUtils.contextExist(context)) {
                    if (response.isSuccessful()) {
                        String tipText = "成功";
                        if (response.body() != null) {
                            if (response.body().is_gag) {
                                tipText = "禁言成功";
                            } else {
                                tipText = "取消禁言成功";
                            }
                        }
                        Toast.makeText(context, tipText, Toast.LENGTH_SHORT).show();
                    } else {
                        MiApi.makeErrorText(context, response);
                    }
                }
            }

            @Override
            public void onFailure(Call<RoomRole> call, Throwable t) {
                if (AppUtils.contextExist(context))
                    MiApi.makeExceptionText(context, "请求失败:", t);
            }
        });

    }

    @Override
    protected void showEnterEffect(CustomMsg customMsg) {
        // Someone entering who holds a stage seat makes the presenter send a mic-off for them,
        // unless it is the presenter's own account, and the stage is redrawn. The presenter
        // entering stops a non-presenter's live-end countdown.
        refreshHeader();
        if (customMsg.account != null) {
            if (room.getStageAllMemberIds().contains(customMsg.account)) {
                if (isMePresenter && !customMsg.account.equals(me.id)) {
                    broadCastMicSwitchMsg(customMsg.account, 0);
                }
                refreshStage();
            }
        }
        if (!isMePresenter && customMsg.account != null && customMsg.account.equals(room.presenter.id)) {
            handler.removeCallbacks(liveEndRunnable);
        }
    }

    @Override
    protected void showExitEffect(CustomMsg customMsg) {
        // When the presenter leaves, non-presenters restart liveEndRunnable with 20000 ms. It is
        // removed first, so repeated exits restart the countdown instead of adding another one.
        if (customMsg.account != null && customMsg.account.equals(room.presenter.id)) {
            if (!isMePresenter) {
                handler.removeCallbacks(liveEndRunnable);
                handler.postDelayed(liveEndRunnable, 20000);
                refreshStage();
            }
        }
        refreshHeader();
        if (customMsg.account != null && room.getStageAllMemberIds().contains(customMsg.account)) {
            refreshStage();
        }
    }

    @Override
    protected void showStageOnEffect(CustomMsg customMsg) {
        // The room is replaced first so the checks below use the new line-up. A living
        // non-presenter hides the apply entry and clears "apply_mic". If the message is about that
        // member, leaveAudioCallRoom(0) is called, with a mute when speaking is not allowed.
        setRoom(customMsg.room);
        if (!isMePresenter) {
            if (this.room != null && this.room.getLivingMemberById(me.id) != null) {
                Logger.i(TAG, "showStageOnEffect :: I am a living member!");
                if (me.id.equals(customMsg.account) && this.room.memberCanSpeak(me.id)) {
                    Logger.i(TAG, "showStageOnEffect :: I can speak!");
                    leaveAudioCallRoom(0);
                } else if (me.id.equals(customMsg.account) && !this.room.memberCanSpeak(me.id)) {
                    Logger.i(TAG, "showStageOnEffect :: I can not speak!");
                    leaveAudioCallRoom(0);
                    agoraManager.muteLocalAudioStream(true);
                }
                self.miApply.getRoot().setVisibility(View.GONE);
                PrefUtils.putBoolean(context, "apply_mic", false);
            } else {
                Logger.i(TAG, "showStageOnEffect :: I am not a living member!");
                leaveAudioCallRoom(1);
            }
        }
        // A non-numeric content fails to parse inside refreshMicApply, which keeps the previous
        // count.
        refreshMicApply(customMsg);
        refreshStage();
    }

    @Override
    protected void showStageOffEffect(ChatRoomMessage message, CustomMsg customMsg) {
        // The member's own removal and the bubble are handled before setRoom replaces the room,
        // because hideChatBubble needs the old room to find the seat of the member who left.
        if (!isMePresenter) {
            if (me.id.equals(customMsg.account)) {
                leaveAudioCallRoom(1);
                self.miApply.getRoot().setVisibility(View.VISIBLE);
                PrefUtils.putBoolean(context, "apply_mic", false);
            }
            hideChatBubble(room, customMsg);
        }
        setRoom(customMsg.room);
        initChatBubble(message);

    }

    /**
     * 隐藏聊天气泡
     */
    private void hideChatBubble(Room room, CustomMsg customMsg) {
        // Returns early without a room, without living members, in video mode, or without an
        // account. Only seats "2" to "4" have bubbles, matched to bubbles 1 to 3.
        if (room == null || room.living_members == null || room.living_members.size() == 0 || "video".equals(room.mode) || customMsg == null || TextUtils.isEmpty(customMsg.account)) {
            return;
        }

        V2Member guest1 = room.getCurrentBlindGuest("2");
        if (guest1 != null && customMsg.account.equals(guest1.id)) {
            showHideAnimation(null, self.stage.layoutBubble1, self.stage.textBubble1, 0);
            return;
        }

        V2Member guest2 = room.getCurrentBlindGuest("3");
        if (guest2 != null && customMsg.account.equals(guest2.id)) {
            showHideAnimation(null, self.stage.layoutBubble2, self.stage.textBubble2, 0);
            return;
        }

        V2Member guest3 = room.getCurrentBlindGuest("4");
        if (guest3 != null && customMsg.account.equals(guest3.id)) {
            showHideAnimation(null, self.stage.layoutBubble3, self.stage.textBubble3, 0);
            return;
        }
    }

    @Override
    protected void showMicSwitchEffect(CustomMsg customMsg) {
        // A switch that targets me.id as a non-presenter calls leaveAudioCallRoom(0) either way
        // and mutes local audio when speaking is not allowed. The stage is redrawn for everyone.
        Logger.i(TAG, "showMicSwitchEffect :: account = " + customMsg.account);
        setRoom(customMsg.room);
        if (!isMePresenter) {
            if (me.id.equals(customMsg.account)) {
                Logger.i(TAG, "showMicSwitchEffect :: the account is me, can peak = " + room.memberCanSpeak(me.id));
                if (room.memberCanSpeak(me.id)) {
                    leaveAudioCallRoom(0);
                } else {
                    leaveAudioCallRoom(0);
                    agoraManager.muteLocalAudioStream(true);
                }
            }
        }
        refreshStage();
    }

    @Override
    protected void showNoSpeakingEffect(CustomMsg customMsg) {
        // Only the gagged account sees the notice.
        if (customMsg.account != null && customMsg.account.equals(me.id)) {
            Toast.makeText(context, "您已被管理员禁言" + 15 + "分钟", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 显示正在说话
     */
    @Override
    protected void showSpeakingsEffect(CustomMsg customMsg) {
        // Only the avatar stage is handled here; video mode is skipped. A view with a null tag is
        // an empty seat and has the speaking icon hidden. A tagged view plays the effect only when
        // its member id is in customMsg.speakings.
        if (room == null || !"video".equals(room.mode)) {
            List<LiveAvatarView> stageViews = new ArrayList<>();
            stageViews.add(self.stage.presenter);
            stageViews.add(self.stage.mainGuest);
            stageViews.add(self.stage.guest1);
            stageViews.add(self.stage.guest2);
            stageViews.add(self.stage.guest3);
            for (LiveAvatarView stageView : stageViews) {
                if (stageView.getTag() == null) {
                    stageView.layout.iconSpeaking.setVisibility(View.GONE);
                } else {
                    // Checks every speaking account against the tag, so a view plays the effect
                    // once for each matching id; non-matching views are left as they are.
                    for (String account : customMsg.speakings) {
                        if (account.equals(stageView.getTag().toString())) {
                            stageView.showSpeakingEffect();
                        }
                    }
                }
            }
        }
    }


    private void apiRequestFriend(String memberId) {
        // On success with a body, opens the returned conversation. On failure, passes the no-roses
        // string to makeTextWithCheckCode as its message.
        MiApi.getInstance().inviteBecomeFriend(memberId, FriendRequest.Source.ROOM.getType()).enqueue(new Callback<FriendRequest>() {
            @Override
            public void onResponse(Call<FriendRequest> call, Response<FriendRequest> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        CommonUtils.gotoConversation(context, response.body().getConversation_id(), "page_live_love_room");
                        StatUtil.count(context, "click_request_friend_success", "page_live_love_room");
                    }
                } else {
                    MiApi.makeTextWithCheckCode(context, "click_request_friend%page_live_love_room",getString(R.string.video_call_send_invite_no_roses), response);
                }
            }

            @Override
            public void onFailure(Call<FriendRequest> call, Throwable t) {
                MiApi.makeExceptionText(context, "请求失败", t);
            }
        });
    }

    private void apiGuardianAngel(String memberId) {

        // A successful response shows nothing; only failures and exceptions produce toasts.
        MiApi.getInstance().guardianAngel(room.room_id, memberId).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                if (!response.isSuccessful()) {
                    MiApi.makeErrorText(context, response);
                }
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                MiApi.makeExceptionText(context, "请求失败", t);
            }
        });

    }


    @Override
    protected void showKickOutEffect(CustomMsg customMsg) {
        // A kicked non-presenter finishes, but the room is still updated after that call.
        if (!isMePresenter && me.id.equals(customMsg.account)) {
            finish();
        }
        setRoom(customMsg.room);
    }

    @Override
    public void showRosesEffect(CustomMsg customMsg) {
        self.giftSendAndEffectView.showGiftEffect(customMsg, true);
    }


    /**
     * 显示退出提示窗
     */
    private void showCloseDialog() {
        // Asks for confirmation when the viewer is the presenter or the presenter is online.
        // Otherwise it exits at once.
        if (isMePresenter || !room.isMemberOffLine(room.presenter.id)) {
            CustomDialog tipDialog = new CustomDialog(context, null, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
                @Override
                public void onNegativeBtnClick(CustomDialog customDialog) {
                    customDialog.dismiss();
                }

                @Override
                public void onPositiveBtnClick(CustomDialog customDialog) {
                    customDialog.dismiss();
                    finish();
                }
            });
            tipDialog.btnPositive.setText("确认");
            tipDialog.btnNegative.setText("取消");
            tipDialog.show();
            tipDialog.textContent.setText("确认要退出直播吗？");
        } else {
            finish();
        }
    }

    @Override
    public void refreshMicApply(CustomMsg customMsg) {
        // A content that fails to parse keeps the previous applyMicAmount. A count of zero or less
        // shows the idle label, and N shows "N人". The state label is fixed for the presenter and
        // otherwise follows the "apply_mic" flag.
        if (customMsg != null) {
            try {
                applyMicAmount = Integer.parseInt(customMsg.content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (applyMicAmount <= 0) {
            //没有申请上麦
            self.miApply.txtApplyNum.setText("上台发言");
        } else {
            self.miApply.txtApplyNum.setText(applyMicAmount + "人");
        }

        boolean isApplyMic = PrefUtils.getBoolean(context, "apply_mic", false);
        self.miApply.txtApplyState.setText(isMePresenter ? "连麦列表" : isApplyMic ? "已申请" : "申请连麦");
    }

    /**
     * 发送聊天室消息
     */
    private ChatRoomMessage sendChatRoomCustomMsg(ExtendInfo info, CustomMsg msg, boolean showFailTip, RequestCallback<Void> callback) {
        // Wraps LiveManager's sender with this activity and the current room.
        return LiveManager.getInstance().sendChatRoomCustomMsg(info, this, room, msg, showFailTip, callback);
    }

    @Override
    protected void afterLiveEnd() {
        // Shows the end-of-live layout, marks the live session as not initialised and stops it.
        // After that, tapping the loading layout finishes the activity.
        showErrorLayoutMsg("直播结束，点击退出");

        isLiveInited = false;
        stopLive();
        self.layoutLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent runs only for touches no view handled, so tapping outside any
        // control closes the keyboard.
        self.roomMsgInputView.hideSoftInput();
        return super.onTouchEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onPause to bracket the analytics session for this page.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Gift animations stop whenever the screen is no longer visible.
        self.giftSendAndEffectView.stopGiftEffect();
    }

    @Override
    public void finish() {
        // Stops live and destroys the RTC engine before finishing. Exceptions from destroy are
        // swallowed so super.finish still runs.
        stopLive();
        try {
            RtcEngine.destroy();
        } catch (Exception e) {

        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Clears is_room_admin and saves the member, so the admin flag read by showDetailDialog
        // does not carry over to the next room.
        if (me != null) {
            me.is_room_admin = false;
            CurrentMember.saveMemberToPref(context, me);
        }
        super.onDestroy();
    }

    /**
     * 发送文本消息的回调
     */
    private class SendTextMessageCallBack implements RequestCallback<Void> {
        /**
         * Keeps the sent message so it can be added to the local list once the send succeeds.
         */
        private ChatRoomMessage textMessage;

        public SendTextMessageCallBack(ChatRoomMessage textMessage) {
            this.textMessage = textMessage;
        }

        @Override
        public void onSuccess(Void param) {
            // Adds the message to the list, then the chat bubble and VIP chat effects, clears the
            // input and keyboard, and resets editContent so the next edit starts empty.
            msgList.add(textMessage);
            dynamicMsgAdapter.notifyDataSetChanged();
            scrollToBottom();
            StatUtil.count(context, "click_send_message", "page_live_love_room");
            initChatBubble(textMessage);
            initVipChat(textMessage);
            self.roomMsgInputView.getEditText().setText("");
            self.roomMsgInputView.hideSoftInput();
            editContent = "";
        }

        @Override
        public void onFailed(int i) {
            // Shows the SDK's error text; code 408 also shows the offline error layout.
            Toast.makeText(context, NimLiveUtils.getErrorMessage(i), Toast.LENGTH_SHORT).show();
            if (i == 408) {
                showErrorLayoutMsg("您可能已离线\n" + NimLiveUtils.getErrorMessage(i), i);
            }
            hideSoftInput();
        }

        @Override
        public void onException(Throwable throwable) {
            Toast.makeText(context, "发送失败:" + throwable, Toast.LENGTH_SHORT).show();
            hideSoftInput();
        }
    }

    /**
     * 单独发送玫瑰花
     */
    private class SendSingleRoseCallBack implements ApiRequestCallBack<ApiResult> {
        private String targetId;
        private Gift gift;

        public SendSingleRoseCallBack(String targetId, Gift gift) {
            this.targetId = targetId;
            this.gift = gift;
        }

        @Override
        public void onStart() {
            // Shows the loading overlay with only the progress bar, hiding its text; onEnd
            // reverses this.
            self.layoutLoading.setVisibility(View.VISIBLE);
            self.txtLoading.setVisibility(View.GONE);
            self.progressBar.show();
        }

        @Override
        public void onEnd() {
            self.layoutLoading.setVisibility(View.GONE);
            self.txtLoading.setVisibility(View.VISIBLE);
            self.progressBar.hide();
        }

        @Override
        public void onSuccess(ApiResult t) {
            // The rose effect is played locally from a message built by broadCastSendGift; the
            // gift may be null if gift info had not loaded.
            StatUtil.count(context, "click_send_single_rose", "page_live_love_room");
            hideSoftInput();
            CustomMsg customMsg = broadCastSendGift(gift, targetId);
            showRosesEffect(customMsg);
        }

        @Override
        public void onError(String result) {
        }
    }


    /**
     * Closes the keyboard when the gift panel opens and plays the gift effect locally after a
     * successful send.
     */
    private class MySendGiftListener implements SendGiftsView.SendGiftListener {

        @Override
        public void onViewOpened() {
            hideSoftInput();
        }

        @Override
        public void onSuccess(String memberId, Gift gift) {
            CustomMsg customMsg = broadCastSendGift(gift, memberId);
            showRosesEffect(customMsg);
        }
    }

    /*
    *选项列表=监听点击事件
    */
    private class OnClickDialogButtonCallBack implements ButtonCallBack {
        /**
         * memberId and member persist between presses on the same dialog's instance. They are
         * updated only when extra is a V2Member, so otherwise the last member is reused.
         */
        private String memberId;

        private V2Member member;

        @Override
        public void onButton(ActionType type, Object object, Object extra, int giftNumber) {
            if (extra != null && extra instanceof V2Member) {
                member = ((V2Member) extra);
                memberId = member.id;
            }

            // customMsg starts as NEW_STAGE_ON and is retyped per action; only the BANNED branch
            // passes it on.
            CustomMsg customMsg = new CustomMsg(CustomMsgType.NEW_STAGE_ON);
            customMsg.account = memberId;
            switch (type) {
                case END:
                    customMsg.msgType = CustomMsgType.NEW_STAGE_OFF;
                    broadCastStageOffMsg(memberId);//广播 下麦
                    break;
                case BANNED:
                    customMsg.msgType = CustomMsgType.NO_SPEAKING;
                    // giftNumber 1 calls broadCastGag at once with time 0; any other value opens
                    // the gag duration picker.
                    if (giftNumber == 1) {
                        broadCastGag(memberId, 0);//广播 设置禁言
                    } else {
                        broadCastNoSpeaking(customMsg);//广播 设置禁言
                    }
                    break;
                case REPORT:
                    new ReportModule(context).showReportDialog(memberId, null, 2, null);
                    break;
                case CHAT:
                    CommonUtils.gotoConversation(context, memberId, "page_live_love_room");
                    StatUtil.count(context, "click_send_message", "page_live_love_room");
                    break;
                case GIVE_GIFT:
                    self.giftSendAndEffectView.sendGift(member, SendGiftsView.GiftSceneType.AUDIO, true, new MySendGiftListener());
                    StatUtil.count(context, "click_live_dialog_send_gifts", "page_choose_gifts_view");
                    break;
                case AT:
                    if (extra != null && extra instanceof V2Member
                            && !TextUtils.isEmpty(((V2Member) extra).nickname)) {
                        // Appends a mention to the draft and opens the editor. For example, draft
                        // "hi" plus nickname "nick" becomes "hi @ nick ".
                        editContent = (editContent == null ? "" : editContent) + " @ " + ((V2Member) extra).nickname + " ";
                        startEditMsg();
                    }
                    break;
                case ROOM_SYNC:
                    broadCastRoomSync();
                    break;
                case ADMIN_SETTING:
                    if (object != null && object instanceof RoomRole && extra != null && extra instanceof V2Member) {
                        RoomRole role = (RoomRole) object;
                        V2Member member = (V2Member) extra;
                        // NORMAL status broadcasts SET_ADMIN; any other status broadcasts
                        // CANCEL_ADMIN. The local member here hides the field of the same name.
                        broadSetAdminMsg(member.id, member.nickname, role.status == RoomRole.Status.NORMAL ? CustomMsgType.SET_ADMIN : CustomMsgType.CANCEL_ADMIN);
                    }
                    break;
                case GUARD:
                    CommonUtils.gotoGiftList(context, memberId);
                    StatUtil.count(context, "click_guard", "page_live_love_room");
                    break;
                case REQUEST_FRIEND:
                    apiRequestFriend(memberId);
                    StatUtil.count(context, "click_request_friend", "page_live_love_room");
                    break;
                case GUARDIAN_ANGEL:
                    apiGuardianAngel(memberId);
                    StatUtil.count(context, "click_guardian_angel", "page_live_love_room");
                    break;
            }
        }
    }



    /**
     * Sends mic on with 1 for OPEN_MICROPHONE and mic off with 0 for CLOSE_MICROPHONE; other
     * action types are ignored.
     */
    private class OnClickMicListener implements ButtonCallBack<Void, String> {
        @Override
        public void onButton(ActionType type, Void object, String s, int extra) {
            switch (type) {
                case OPEN_MICROPHONE:
                    broadCastMicSwitchMsg(s, 1);
                    break;
                case CLOSE_MICROPHONE:
                    broadCastMicSwitchMsg(s, 0);
                    break;
            }
        }
    }

    @Override
    protected void setPermissionResult(boolean refuse) {
    }

    /**
     * 创建红包返回事件监听
     */

    private CreateRosePacketView.SendRosePacketListener sendRosePacketListener = new CreateRosePacketView.SendRosePacketListener() {
        @Override
        public void onSuccess(RosePacketDetail packetDetail) {
            // A created packet is stored on the room and the detail button is rebuilt. The content
            // panel opens only when canShowRosePacketView accepts me.member_id.
            if (packetDetail != null) {
                room.red_packet = packetDetail;
                self.rosePacketDetailButton.initView(context, room.red_packet);
                // 当前用户可见红包内容，弹内容面板
                if (packetDetail.canShowRosePacketView(me.member_id)) {
                    self.rosePacketView.showView(context, packetDetail);
                }
            }

        }
    };
}
