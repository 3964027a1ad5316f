/*
 * Runs a live room's shared actions through one lazily created instance. Each chat message carries
 * a sender extension map, built from getExtendInfo's result or, when that is null, from the
 * signed-in member. Stage-off and mic-switch requests go to the server first. Only when the server
 * answers with a Room does RoomCallback attach that room to the CustomMsg, broadcast it through
 * the chat room and hand the room to the caller. An EXIT_CHAT_ROOM message also makes the member
 * leave the chat room once its send ends, whatever the outcome.
 */
package com.daltavia.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.ApiResult;
import com.daltavia.model.ExtendInfo;
import com.daltavia.model.live.Gift;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.tanliani.model.CurrentMember;
import com.tanliani.network.MiApi;
import com.tanliani.view.CustomDialog;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The room's shared actions: the sender's extension on chat messages, room events sent through the
 * chat room, and the API calls whose result the chat room is told of.
 */
public class LiveManager {
    private static LiveManager instance;

    /**
     * The instance is made on the first call and returned on every later call.
     */
    public static LiveManager getInstance() {
        if (instance == null) {
            instance = new LiveManager();
        }
        return instance;
    }

    /** The sender's extension from the API; null when it can't be had, so the message still goes. */
    public void getExtendInfo(Context context, String roomId, final GetExtendCallBack<ExtendInfo> callBack) {
        // The request is keyed by the room and the signed-in member's id, and the callback runs
        // when Retrofit delivers the reply.
        MiApi.getInstance().getExtendInfo(roomId, CurrentMember.mine(context).id).enqueue(new Callback<ExtendInfo>() {
            @Override
            public void onResponse(Call<ExtendInfo> call, Response<ExtendInfo> response) {
                // A non-2xx reply gives null rather than an error, so getMsgExtension falls back
                // to the local member's data.
                callBack.onEnd(response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(Call<ExtendInfo> call, Throwable t) {
                // Failures and unsuccessful replies both arrive as null, so the caller cannot tell
                // them apart.
                callBack.onEnd(null);
            }
        });
    }

    /** Without an extension from the API, the signed-in member's name and avatar go. */
    public Map<String, Object> getMsgExtension(Context context, ExtendInfo info) {
        // The fallback leaves vip at its default of false, and the other four fields come from
        // CurrentMember.
        if (info == null) {
            CurrentMember me = CurrentMember.mine(context);
            info = new ExtendInfo();
            info.member_id = me.id;
            info.nickname = me.nickname;
            info.avatar_url = me.avatar_url;
            info.is_room_admin = me.is_room_admin;
        }
        // Each call builds a fresh map whose keys match ExtendInfo's field names one to one; vip
        // and is_room_admin go in as boxed Booleans.
        Map<String, Object> map = new HashMap<>();
        map.put("member_id", info.member_id);
        map.put("nickname", info.nickname);
        map.put("avatar_url", info.avatar_url);
        map.put("vip", info.vip);
        map.put("is_room_admin", info.is_room_admin);
        return map;
    }

    /** The member's own exit tip is its last word: it leaves the chat room once the tip has gone or failed. */
    public ChatRoomMessage sendChatRoomCustomMsg(ExtendInfo info, final Context context, final Room room, final CustomMsg msg,
                                                 final boolean showFailTip, final RequestCallback<Void> callback) {
        // The CustomMsg itself is the message's attachment (it implements MsgAttachment),
        // addressed to the room's chat_room_id.
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(room.chat_room_id, msg);
        // info may be null here; getMsgExtension then substitutes the signed-in member, so every
        // message gets an extension map.
        message.setRemoteExtension(getMsgExtension(context, info));
        // The second argument, false, marks this as a first send and not a resend.
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // The member leaves before the caller's callback runs, and this happens the same
                // way in all three outcomes, so the exit tip goes (or fails) before the member
                // quits the chat room.
                leaveAfterExitTip(room, msg);
                if (callback != null) {
                    callback.onSuccess(param);
                }
            }

            @Override
            public void onFailed(int code) {
                leaveAfterExitTip(room, msg);
                if (showFailTip) {
                    // Only a failed send can show a toast, and only when showFailTip is set; an
                    // exception reaches only the callback.
                    Toast.makeText(context, NimLiveUtils.getErrorMessage(code), Toast.LENGTH_SHORT).show();
                }
                if (callback != null) {
                    callback.onFailed(code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                leaveAfterExitTip(room, msg);
                if (callback != null) {
                    callback.onException(exception);
                }
            }
        });
        // The message is returned at once, and the send's outcome arrives later through the
        // callback.
        return message;
    }

    /**
     * Only EXIT_CHAT_ROOM triggers leaving; for any other type this does nothing, so normal sends
     * keep the member in the chat room.
     */
    private void leaveAfterExitTip(Room room, CustomMsg msg) {
        if (msg.msgType == CustomMsgType.EXIT_CHAT_ROOM) {
            NIMClient.getService(ChatRoomService.class).exitChatRoom(room.chat_room_id);
        }
    }

    /** Nothing goes without the rose, which comes with the gift list. */
    public void sendSingleRose(final Activity activity, String roomId, String targetId, Gift gift, final ApiRequestCallBack<ApiResult> callBack) {
        // A null gift returns before onStart, so the caller never sees an onStart/onEnd pair in
        // this case.
        if (gift == null) {
            Toast.makeText(activity, "礼物加载中，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        callBack.onStart();
        // Each call sends one unit of the gift to targetId in roomId.
        MiApi.getInstance().sendGift(roomId, targetId, gift.id, 1).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                // onEnd comes before onSuccess or onError on every path, so a caller can close its
                // loading state before it handles the result.
                callBack.onEnd();
                if (response.isSuccessful()) {
                    callBack.onSuccess(response.body());
                } else {
                    // MiApi shows the error text here, and the HTTP status goes on as a string: a
                    // 500 reply reaches onError as "500".
                    MiApi.makeErrorText(activity, response);
                    callBack.onError("" + response.code());
                }
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                callBack.onEnd();
                MiApi.makeExceptionText(activity, "请求失败：", t);
                // Throwable.getMessage can return null, so onError may receive null here.
                callBack.onError(t.getMessage());
            }
        });
    }

    /** After the user confirms, the member leaves the stage on the server, then the room is told. */
    public void broadCastStageOff(final Activity activity, final Room room, final String id, final CallBack<Room> callBack) {
        // Nothing reaches the server until the positive button is tapped; the negative button only
        // reports onCancel.
        CustomDialog dialog = new CustomDialog(activity, null, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
            @Override
            public void onNegativeBtnClick(CustomDialog customDialog) {
                customDialog.dismiss();
                callBack.onCancel();
            }

            @Override
            public void onPositiveBtnClick(CustomDialog customDialog) {
                customDialog.dismiss();
                CustomMsg customMsg = new CustomMsg(CustomMsgType.NEW_STAGE_OFF);
                // account and toAccount are both the member who is leaving the stage.
                customMsg.account = id;
                customMsg.toAccount = id;
                // The broadcast waits for the server: RoomCallback sends customMsg only after a
                // reply that has a room body.
                MiApi.getInstance().stageOff(room.room_id, id).enqueue(new RoomCallback(activity, customMsg, callBack));
            }
        });
        dialog.btnPositive.setText("确认");
        dialog.btnNegative.setText("取消");
        dialog.show();
        dialog.textContent.setText("确定让TA下台吗？");
    }

    /** switchType 1 opens the member's mic, 0 closes it; the room is told after the server. */
    public void broadCastMicSwitch(Activity activity, Room room, CustomMsg customMsg, int switchType, CallBack<Room> callBack) {
        // The caller supplies customMsg with its type and account already set; account is the
        // member whose mic the server switches.
        MiApi.getInstance().micSwitch(room.room_id, customMsg.account, switchType).enqueue(new RoomCallback(activity, customMsg, callBack));
    }

    /** Sends the message with the room the server returned, then hands that room on. */
    private class RoomCallback implements Callback<Room> {
        /**
         * The activity is both the toast context and the send context, and customMsg gets its room
         * set in onResponse.
         */
        private final Activity activity;
        private final CustomMsg customMsg;
        private final CallBack<Room> callBack;

        RoomCallback(Activity activity, CustomMsg customMsg, CallBack<Room> callBack) {
            this.activity = activity;
            this.customMsg = customMsg;
            this.callBack = callBack;
        }

        @Override
        public void onResponse(Call<Room> call, Response<Room> response) {
            // A successful reply with an empty body takes the error branch, because there is no
            // room to broadcast.
            if (response.isSuccessful() && response.body() != null) {
                // The server's room replaces any room the message carried, so the broadcast
                // carries the stage as it is after the change.
                customMsg.room = response.body();
                // The broadcast uses the local member's extension (info is null), shows a toast if
                // it fails, and has no callback. Because of that, onSuccess on the next line runs
                // even if the broadcast then fails.
                sendChatRoomCustomMsg(null, activity, customMsg.room, customMsg, true, null);
                callBack.onSuccess(customMsg.room);
            } else if (!callBack.onError()) {
                MiApi.makeErrorText(activity, response);
            }
        }

        @Override
        public void onFailure(Call<Room> call, Throwable t) {
            if (!callBack.onError()) {
                MiApi.makeExceptionText(activity, "请求失败：", t);
            }
        }
    }

    /**
     * Receives null when the extension could not be fetched.
     */
    public interface GetExtendCallBack<T> {
        void onEnd(T t);
    }

    /**
     * Reports a stage or mic action: onSuccess gets the server's room, onError gets failures, and
     * only the stage-off dialog calls onCancel.
     */
    public interface CallBack<T> {
        void onSuccess(T t);

        /** True when the caller has shown the error itself. */
        boolean onError();

        void onCancel();
    }
}
