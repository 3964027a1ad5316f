/*
 * A button, shown only to the room's presenter or a room admin, that removes a stage member from
 * the room. setListener reads the room from the hosting Activity's intent and sets visibility. On
 * a tap it fetches the room afresh and lists its living members by nickname. Picking one calls
 * kickOut, which on success broadcasts a KICK_OUT custom message with the updated room and hands
 * that room to the listener.
 */
package com.daltavia.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.daltavia.model.V2Member;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.daltavia.utils.LiveManager;
import com.tanliani.model.CurrentMember;
import com.tanliani.network.MiApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The presenter's and room admins' button to put a stage guest out of the room. */
public class LiveSOSView extends TextView {
    /**
     * Receives the room returned after a successful kick.
     */
    public interface RoomBlockUserListener<T> {
        void onKickout(T object);
    }

    public LiveSOSView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The room is the one the activity was started with ("room"); a tap lists its stage as it is now. */
    public void setListener(RoomBlockUserListener<Room> listener) {
        // The context must be an Activity whose intent holds a Room under "room" with a presenter
        // set; otherwise the cast or the presenter lookup throws.
        Room room = (Room) ((Activity) getContext()).getIntent().getSerializableExtra("room");
        CurrentMember me = CurrentMember.mine(getContext());
        // Visibility is decided once, when the listener is set.
        setVisibility(room.presenter.id.equals(me.id) || me.is_room_admin ? VISIBLE : GONE);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The room is fetched again on each tap, so the list matches the stage as it is
                // now rather than the room from the intent.
                MiApi.getInstance().getRoomInfo(room.room_id).enqueue(new Callback<Room>() {
                    @Override
                    public void onResponse(Call<Room> call, Response<Room> response) {
                        if (response.isSuccessful()) {
                            chooseGuest(response.body(), listener);
                        } else {
                            MiApi.makeErrorText(getContext(), response);
                        }
                    }

                    @Override
                    public void onFailure(Call<Room> call, Throwable t) {
                        MiApi.makeExceptionText(getContext(), "请求失败：", t);
                    }
                });
            }
        });
    }

    private void chooseGuest(Room room, RoomBlockUserListener<Room> listener) {
        // names follows the order of living_members, so the index of the picked item maps back to
        // the same entry. With no living members the dialog shows only its title.
        String[] names = new String[room.living_members.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = room.living_members.get(i).member.nickname;
        }
        new AlertDialog.Builder(getContext()).setTitle("请出直播间")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        kickOut(room, room.living_members.get(which).member, listener);
                    }
                })
                .show();
    }

    private void kickOut(Room room, V2Member member, RoomBlockUserListener<Room> listener) {
        MiApi.getInstance().kickOut(room.room_id, member.id).enqueue(new Callback<Room>() {
            @Override
            public void onResponse(Call<Room> call, Response<Room> response) {
                if (response.isSuccessful()) {
                    CustomMsg msg = new CustomMsg(CustomMsgType.KICK_OUT);
                    msg.account = member.id;
                    // The content is the nickname followed by the message type's description text.
                    msg.content = member.nickname + msg.msgType.description;
                    msg.room = response.body();
                    LiveManager.getInstance().sendChatRoomCustomMsg(null, getContext(), msg.room, msg, true, null);
                    // Runs only on success; a failure shows an error toast and does not call the
                    // listener.
                    listener.onKickout(msg.room);
                } else {
                    MiApi.makeErrorText(getContext(), response);
                }
            }

            @Override
            public void onFailure(Call<Room> call, Throwable t) {
                MiApi.makeExceptionText(getContext(), "请求失败：", t);
            }
        });
    }
}
