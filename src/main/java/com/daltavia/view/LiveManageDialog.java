/*
 * A member card for managing a member. After MemberDialog has loaded the member, showButtons
 * fetches that member's role in this room and only then adds the buttons, so role is set before
 * addButtons reads it. Most buttons report through MemberDialog.report. The admin button's click
 * is replaced so that it calls the server first and reports the returned role.
 */
package com.daltavia.view;

import android.content.Context;
import android.view.View;

import com.daltavia.interfaces.ActionType;
import com.daltavia.interfaces.ButtonCallBack;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.RoomRole;
import com.tanliani.network.MiApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The presenter's and a room admin's card for a member: stage, gag and admin actions too. */
public class LiveManageDialog extends MemberDialog {
    /**
     * Null until the role fetch succeeds.
     */
    private RoomRole role;

    public LiveManageDialog(Context context, Room room, ButtonCallBack callBack) {
        super(context, room, callBack);
    }

    public void setData(String id) {
        loadMember(id);
    }

    /** After the member's role in the room has loaded. */
    @Override
    void showButtons() {
        // A failed or empty response shows an error and leaves the card without buttons.
        MiApi.getInstance().getRoomRole(room.room_id, member.id).enqueue(new Callback<RoomRole>() {
            @Override
            public void onResponse(Call<RoomRole> call, Response<RoomRole> response) {
                if (response.isSuccessful() && response.body() != null) {
                    role = response.body();
                    addButtons();
                } else {
                    MiApi.makeErrorText(getContext(), response);
                }
            }

            @Override
            public void onFailure(Call<RoomRole> call, Throwable t) {
                MiApi.makeExceptionText(getContext(), "请求失败：", t);
            }
        });
    }

    private void addButtons() {
        // The stage-off button appears only while the member is among the room's living members.
        if (room.getLivingMemberById(member.id) != null) {
            addButton("下台", ActionType.END, 0);
        }
        // 1 lifts the gag at once; 0 asks for its minutes
        addButton(role.is_gag ? "解除禁言" : "禁言", ActionType.BANNED, role.is_gag ? 1 : 0);
        // This replaces the report listener that addButton attached, so the tap goes to setAdmin
        // instead of closing the card at once.
        addButton(role.is_admin ? "取消管理员" : "设为管理员", ActionType.ADMIN_SETTING, 0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAdmin();
            }
        });
        addButton("同步直播间", ActionType.ROOM_SYNC, 0);
        addButton("@TA", ActionType.AT, 0);
        addButton("私聊", ActionType.CHAT, 0);
        addButton("送礼物", ActionType.GIVE_GIFT, 0);
        addButton("举报", ActionType.REPORT, 0);
    }

    /** Sets or cancels the member's admin role, then reports the new role. */
    private void setAdmin() {
        // Sends the opposite of the current flag. Success reports the returned role and dismisses;
        // failure leaves the dialog open.
        MiApi.getInstance().setRoomAdmin(room.room_id, member.id, !role.is_admin).enqueue(new Callback<RoomRole>() {
            @Override
            public void onResponse(Call<RoomRole> call, Response<RoomRole> response) {
                if (response.isSuccessful()) {
                    report(ActionType.ADMIN_SETTING, response.body(), 0);
                } else {
                    MiApi.makeErrorText(getContext(), response);
                }
            }

            @Override
            public void onFailure(Call<RoomRole> call, Throwable t) {
                MiApi.makeExceptionText(getContext(), "请求失败：", t);
            }
        });
    }
}
