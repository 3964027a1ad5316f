/*
 * Backs a ListView of members, one row per member. Rows come from the static bindRow, which
 * inflates the shared row layout when no recycled row is given and always sets its avatar and
 * name; being static and public, it works without an adapter instance. getView then adds the row's
 * radio button, shown only for the guest-selection action and checked from the ListView's own
 * choice state.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.daltavia.model.V2Member;
import com.tanliani.utils.ImageDownloader;

import java.util.List;

import me.daltavia.R;

/** The member lists of the dialogs: avatar and nickname, with a radio mark when choosing guests. */
public class DialogRecyclerAdapter extends BaseAdapter {
    private final Context context;
    private final List<V2Member> members;
    private final OperateAction action;

    public DialogRecyclerAdapter(Context context, List<V2Member> members, OperateAction action) {
        this.context = context;
        this.members = members;
        this.action = action;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever the member list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        V2Member member = members.get(position);
        View row = bindRow(context, convertView, parent, member.avatar_url, member.nickname);
        RadioButton radio = row.findViewById(R.id.radio);
        // In the apply-list action the radio is gone, so rows show only avatar and name.
        radio.setVisibility(action == OperateAction.SELECT_GUESTS ? View.VISIBLE : View.GONE);
        // The check mark is read from the ListView's choice state, so parent must be a ListView;
        // the adapter keeps no selection of its own.
        radio.setChecked(((ListView) parent).isItemChecked(position));
        return row;
    }

    /** A row of the shared row layout (image and text), reusing row when given. */
    public static View bindRow(Context context, View row, ViewGroup parent, String imageUrl, String text) {
        // A recycled row skips inflation, but its image and text are still set below, since it may
        // have shown another member.
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.daltavia_item_dialog_member, parent, false);
        }
        // The placeholder shows at once and the avatar replaces it when the download finishes.
        ImageDownloader.getInstance().load(context, row.findViewById(R.id.imgAvatar), imageUrl, R.drawable.daltavia_placeholder);
        ((TextView) row.findViewById(R.id.txtName)).setText(text);
        return row;
    }

    public enum OperateAction {
        APPLY_LIST, SELECT_GUESTS
    }
}
