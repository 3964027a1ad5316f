/*
 * Adapts a member list for the header's avatar grid, with one extra cell after the members.
 * getItem gives null for that last position, which getView draws as a menu icon whose tap passes
 * an empty id to the listener, while a member cell passes the member's account. Cells are square
 * ImageViews built in code, sized from a dimension resource, and reused as the grid recycles them.
 */
package com.daltavia.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.tanliani.common.CommonUtils;
import com.tanliani.utils.ImageDownloader;

import java.util.List;

import me.daltavia.R;

/** The header's audience avatars, then a "more" item whose id is empty. */
public class LiveHeaderAudienceAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<ChatRoomMember> list;
    private final OnItemClickListener listener;

    public LiveHeaderAudienceAdapter(Activity activity, List<ChatRoomMember> list, OnItemClickListener listener) {
        this.activity = activity;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // One cell more than there are members: with 5 members the count is 6 and position 5 is
        // the extra cell; with none, only that cell shows.
        return list.size() + 1;
    }

    @Override
    public ChatRoomMember getItem(int position) {
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = (ImageView) convertView;
        if (view == null) {
            int size = activity.getResources().getDimensionPixelSize(R.dimen.live_header_audience_column_width);
            view = new ImageView(activity);
            view.setLayoutParams(new AbsListView.LayoutParams(size, size));
            // Each edge is padded by a tenth of the side, e.g. 10 px for a 100 px cell.
            view.setPadding(size / 10, size / 10, size / 10, size / 10);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        ChatRoomMember member = getItem(position);
        final String id = member == null ? "" : member.getAccount();
        if (member == null) {
            view.setImageResource(android.R.drawable.ic_menu_more);
        } else {
            // The width set when the cell was created, so the avatar is asked for at the cell's
            // size, e.g. 100x100 through resizeUrl.
            int size = view.getLayoutParams().width;
            ImageDownloader.getInstance().load(activity, view, CommonUtils.resizeUrl(member.getAvatar(), size, size), R.drawable.daltavia_placeholder);
        }
        // Set on each bind, so a recycled cell reports the id of the member it shows now.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(id);
            }
        });
        return view;
    }

    public interface OnItemClickListener {
        void onClick(String id);
    }
}
