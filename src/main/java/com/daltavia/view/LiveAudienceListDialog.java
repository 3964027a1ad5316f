/*
 * Lists a chat room's members and opens the detail dialog of the one tapped. setList turns each
 * ChatRoomMember into a V2Member holding only the account, nick and avatar, appends these to
 * members, binds the adapter and wires the click.
 */
package com.daltavia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.daltavia.activity.LiveActivity;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.Room;
import com.daltavia.view.adapter.DialogRecyclerAdapter;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;

/** The chat room's members; a tap opens that member's dialog. */
public class LiveAudienceListDialog extends Dialog {
    /**
     * Kept for the adapter and for the click handler's LiveActivity check.
     */
    private final Context context;
    private final List<V2Member> members = new ArrayList<>();

    public LiveAudienceListDialog(Context context, DialogType dialogType, Room room) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.daltavia_dialog_list);
    }

    public void setList(String title, List<ChatRoomMember> list, DialogRecyclerAdapter.OperateAction action) {
        ((TextView) findViewById(R.id.txtTitle)).setText(title);
        // Entries are appended without clearing, so a second setList call adds its list after the
        // first.
        for (ChatRoomMember chatRoomMember : list) {
            V2Member member = new V2Member();
            // The chat account fills both id and member_id.
            member.id = member.member_id = chatRoomMember.getAccount();
            member.nickname = chatRoomMember.getNick();
            member.avatar_url = chatRoomMember.getAvatar();
            members.add(member);
        }
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(new DialogRecyclerAdapter(context, members, action));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a LiveActivity context opens the detail dialog; with any other context a
                // tap does nothing.
                if (context instanceof LiveActivity) {
                    ((LiveActivity) context).showDetailDialog(members.get(position).id);
                }
            }
        });
    }

    public enum DialogType {
        LIST_MORE
    }
}
