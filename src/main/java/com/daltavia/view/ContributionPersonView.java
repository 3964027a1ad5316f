/*
 * Rebuilds the row from scratch on each setView call, drawing at most the first three entries of
 * the contributor list. The first avatar uses the 22dp size. Later ones use 17dp with a negative
 * 4dp left margin, which pulls each one over its neighbour.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daltavia.model.LiveContribution;
import com.daltavia.model.V2Member;
import com.tanliani.common.CommonUtils;
import com.tanliani.utils.ImageDownloader;

import me.daltavia.R;

/** The avatars of a member's top three contributors, each after the first overlapping the one before. */
public class ContributionPersonView extends LinearLayout {
    public ContributionPersonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setView(LiveContribution contribution, String roomId, V2Member member, ContributionListDialog.RoomType roomType) {
        // The row is cleared first, so a null contribution or list leaves it empty instead of
        // still showing the previous member's avatars.
        removeAllViews();
        if (contribution == null || contribution.contributions == null) {
            return;
        }
        // With five contributors i runs from 0 to 2; with one contributor only the large avatar is
        // drawn.
        for (int i = 0; i < contribution.contributions.size() && i < 3; i++) {
            int size = getResources().getDimensionPixelSize(i == 0 ? R.dimen.image_size_22dp : R.dimen.image_size_17dp);
            LayoutParams params = new LayoutParams(size, size);
            params.gravity = Gravity.CENTER_VERTICAL;
            if (i > 0) {
                params.leftMargin = -getResources().getDimensionPixelSize(R.dimen.margin_width_4dp);
            }
            ImageView avatar = new ImageView(getContext());
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(avatar, params);
            String url = contribution.contributions.get(i).avatar_url;
            // The URL is resized to the pixel size chosen for this position, and the placeholder
            // shows until the image loads.
            ImageDownloader.getInstance().load(getContext(), avatar, CommonUtils.resizeUrl(url, size, size), R.drawable.daltavia_placeholder);
        }
    }
}
