/*
 * Adapts a chat-room message list that the caller owns and appends to. notifyDataSetChanged first
 * cuts the oldest messages from the front of that same list until at most maxCount remain, then
 * refreshes, so callers append and then notify. getView reuses rows and branches on the message
 * type: custom messages hide the name label and show the attachment's content, others show a name
 * label, falling back to the sender's account, and the text.
 */
package com.daltavia.view.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltavia.interfaces.OnClickViewListener;
import com.daltavia.model.live.custom.CustomMsg;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.List;
import java.util.Map;

import me.daltavia.R;

/**
 * The room's messages: a chat line shows its sender (tap: their account to the listener) and text,
 * a room event its tip. The list keeps the last maxCount messages.
 */
public class LiveDynamicMsgAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<ChatRoomMessage> list;
    private final int maxCount;
    private final OnClickViewListener<String> listener;

    /**
     * The list is held, not copied, so the trimming below removes entries from the caller's own
     * list.
     */
    public LiveDynamicMsgAdapter(Activity activity, Handler handler, List<ChatRoomMessage> list, int maxCount, OnClickViewListener<String> listener) {
        this.activity = activity;
        this.list = list;
        this.maxCount = maxCount;
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // Trims oldest first, e.g. with maxCount 50 and 53 messages the first three are removed;
        // the list may exceed maxCount between an append and this call.
        while (list.size() > maxCount) {
            list.remove(0);
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ChatRoomMessage getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused from convertView, so each branch below sets the name label's visibility
        // and text explicitly.
        View view = convertView != null ? convertView : activity.getLayoutInflater().inflate(R.layout.daltavia_item_live_msg, parent, false);
        TextView txtName = view.findViewById(R.id.txtName);
        TextView txtContent = view.findViewById(R.id.txtContent);
        final ChatRoomMessage message = getItem(position);
        // Custom messages must carry a CustomMsg attachment for the cast below.
        if (message.getMsgType() == MsgTypeEnum.custom) {
            txtName.setVisibility(View.GONE);
            txtContent.setText(((CustomMsg) message.getAttachment()).content);
        } else {
            Map<String, Object> extension = message.getRemoteExtension();
            // The nickname comes from the remote extension; with no extension or no nickname key
            // the label shows the sender's account followed by the full-width colon.
            Object nickname = extension == null ? null : extension.get("nickname");
            txtName.setVisibility(View.VISIBLE);
            txtName.setText((nickname != null ? nickname : message.getFromAccount()) + "：");
            // A fresh listener is set on each bind, replacing the one left from the row's previous
            // message.
            txtName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v, message.getFromAccount());
                }
            });
            txtContent.setText(message.getContent());
        }
        return view;
    }
}
