/*
 * Shows a room's stage waiting list and lets the user act on it. Call setApplyMembers after
 * construction: it binds an adapter over the shared members list, wires the action button
 * according to the dialog type, then fetches the list asynchronously. The fetch fills members and
 * the applied flag, and only after that does it make the button visible. In apply mode the button
 * runs applyMic, which toggles the current member's application; in radio mode it runs stageOn,
 * which seats the checked member in the lowest-numbered empty seat. On success both broadcast a
 * room custom message with the new count, pass that count to the callback as APPLY_MIC, and
 * dismiss.
 */
package com.daltavia.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.daltavia.interfaces.ActionType;
import com.daltavia.interfaces.ButtonCallBack;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.MicRequests;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.daltavia.utils.LiveManager;
import com.daltavia.view.adapter.DialogRecyclerAdapter;
import com.tanliani.model.CurrentMember;
import com.tanliani.network.MiApi;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The members waiting to go on stage. The audience applies or withdraws (LIST_APPLY); the
 * presenter picks one and puts them on stage (LIST_RADIO). Either reports the new waiting count.
 */
public class LiveApplyListDialog extends Dialog {
    /**
     * LIST_RADIO selects single-choice stage-on mode; any other value gives the apply/withdraw
     * mode.
     */
    private final DialogType dialogType;
    private final ButtonCallBack<Room, Object> callBack;
    private final Room room;
    /**
     * Only the fetch in setApplyMembers fills this list. The adapter holds the same list, so a
     * ListView position indexes straight into it for stageOn.
     */
    private final List<V2Member> members = new ArrayList<>();
    private final ListView listView;
    private final Button btnAction;
    /**
     * Set in setApplyMembers and used by the network callbacks for the current member and for
     * error toasts. It is null before that call.
     */
    private Activity activity;
    /**
     * True once the current member's id appears in the fetched list. applyMic sends its negation,
     * so this flag decides whether a tap applies or withdraws. It stays false until the fetch
     * succeeds.
     */
    private boolean applied;

    public LiveApplyListDialog(Context context, DialogType dialogType, ButtonCallBack<Room, Object> callBack, Room room) {
        super(context);
        this.dialogType = dialogType;
        this.callBack = callBack;
        this.room = room;
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.daltavia_dialog_list);
        listView = findViewById(R.id.listView);
        btnAction = findViewById(R.id.btnAction);
    }

    public void setApplyMembers(Activity activity, String title, DialogRecyclerAdapter.OperateAction action) {
        this.activity = activity;
        ((TextView) findViewById(R.id.txtTitle)).setText(title);
        final DialogRecyclerAdapter adapter = new DialogRecyclerAdapter(activity, members, action);
        listView.setAdapter(adapter);
        if (dialogType == DialogType.LIST_RADIO) {
            // Single-choice mode keeps one checked row, and stageOn reads that row.
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only redraws the rows; the ListView's choice mode keeps the checked position
                    // itself.
                    adapter.notifyDataSetChanged();
                }
            });
            btnAction.setText("上台");
            btnAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stageOn();
                }
            });
        } else {
            btnAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyMic();
                }
            });
        }
        // The listeners are set before this request runs. A successful response appends to members
        // without clearing it first.
        MiApi.getInstance().getApplyList(room.room_id).enqueue(new Callback<List<MicRequests>>() {
            @Override
            public void onResponse(Call<List<MicRequests>> call, Response<List<MicRequests>> response) {
                if (response.isSuccessful()) {
                    String myId = CurrentMember.mine(activity).id;
                    for (MicRequests request : response.body()) {
                        members.add(request.member);
                        // The OR keeps the flag true once any entry matches. For example, three
                        // requests where only the second is mine leave applied true.
                        applied |= request.member.id.equals(myId);
                    }
                    adapter.notifyDataSetChanged();
                    // Radio mode keeps the label set earlier. Apply mode picks the withdraw or
                    // apply text from applied.
                    if (dialogType != DialogType.LIST_RADIO) {
                        btnAction.setText(applied ? "取消申请" : "申请连麦");
                    }
                    btnAction.setVisibility(View.VISIBLE);
                } else {
                    MiApi.makeErrorText(activity, response);
                }
            }

            @Override
            public void onFailure(Call<List<MicRequests>> call, Throwable t) {
                MiApi.makeExceptionText(activity, "请求失败：", t);
            }
        });
    }

    /** Applies, or withdraws when already waiting, and tells the room the new count. */
    private void applyMic() {
        // The response body is the list after the change, so its size is the new waiting count: 3
        // waiting and my withdraw gives 2.
        MiApi.getInstance().applyMic(room.room_id, !applied).enqueue(new Callback<List<MicRequests>>() {
            @Override
            public void onResponse(Call<List<MicRequests>> call, Response<List<MicRequests>> response) {
                if (response.isSuccessful()) {
                    int count = response.body().size();
                    CustomMsg msg = new CustomMsg(CustomMsgType.MIC_APPLY_COUNT);
                    msg.content = "" + count;
                    // The room hears the count first, then the callback gets the same number, then
                    // the dialog closes. A failure leaves the dialog open.
                    LiveManager.getInstance().sendChatRoomCustomMsg(null, activity, room, msg, true, null);
                    callBack.onButton(ActionType.APPLY_MIC, room, null, count);
                    dismiss();
                } else {
                    MiApi.makeErrorText(activity, response);
                }
            }

            @Override
            public void onFailure(Call<List<MicRequests>> call, Throwable t) {
                MiApi.makeExceptionText(activity, "请求失败：", t);
            }
        });
    }

    /** Puts the chosen member in the first free seat and tells the room. */
    private void stageOn() {
        int position = listView.getCheckedItemPosition();
        // INVALID_POSITION means no row is checked, so the tap does nothing.
        if (position == ListView.INVALID_POSITION) {
            return;
        }
        final V2Member member = members.get(position);
        // Video mode has seats "1" to "6"; every other mode has "1" to "4".
        int seats = "video".equals(room.mode) ? 6 : 4;
        String seat = null;
        // The loop stops at the first seat with no guest. In a 4-seat room with seats 1 and 2
        // taken it picks "3". With every seat taken, seat stays null and is sent as is.
        for (int i = 1; i <= seats && seat == null; i++) {
            if (room.getCurrentBlindGuest("" + i) == null) {
                seat = "" + i;
            }
        }
        MiApi.getInstance().stageOn(room.room_id, member.id, seat).enqueue(new Callback<Room>() {
            @Override
            public void onResponse(Call<Room> call, Response<Room> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // The count is worked out locally as the list size minus the member just
                    // seated (4 waiting gives 3); it is not read from the server.
                    int count = members.size() - 1;
                    CustomMsg msg = new CustomMsg(CustomMsgType.NEW_STAGE_ON);
                    msg.account = msg.toAccount = member.id;
                    msg.room = response.body();
                    // The waiting count, which showStageOnEffect hands to refreshMicApply
                    msg.content = "" + count;
                    // The message and the callback carry the room the server returned, so they
                    // reflect the new seating.
                    LiveManager.getInstance().sendChatRoomCustomMsg(null, activity, msg.room, msg, true, null);
                    callBack.onButton(ActionType.APPLY_MIC, msg.room, null, count);
                    dismiss();
                } else {
                    MiApi.makeErrorText(activity, response);
                }
            }

            @Override
            public void onFailure(Call<Room> call, Throwable t) {
                MiApi.makeExceptionText(activity, "请求失败：", t);
            }
        });
    }

    public enum DialogType {
        LIST_APPLY, LIST_RADIO
    }
}
