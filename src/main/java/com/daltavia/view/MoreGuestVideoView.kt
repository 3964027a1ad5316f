/*
 * Shows a grid of up to seven square video tiles for a live room and stays hidden until it is
 * first filled. The first setView call inflates the layout once and sizes the card. It then
 * collects the tiles in a fixed order, so a tile's position in the list is its seat number. Every
 * setView call passes each tile the contribution stored under its seat number as a string key.
 * updateContribution refreshes a single seat and has no effect until setView has filled the list.
 */
package com.daltavia.view

import android.content.Context
import android.support.v7.widget.CardView
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.tanliani.utils.Logger
import com.daltavia.activity.LiveActivity
import com.daltavia.model.LiveContribution
import com.daltavia.model.live.Room
import com.daltavia.utils.AgoraManager
import java.util.ArrayList
import java.util.HashMap
import me.daltavia.R

class MoreGuestVideoView : LinearLayout {

    private val TAG = LiveActivity::class.java.simpleName
    /**
     * Index equals seat number: 0 is the cupid tile and 1 to 6 are the guest tiles; the list is
     * empty before the first setView.
     */
    private val videoViewList = ArrayList<VideoItemView>()
    /**
     * A non-null value marks inflation as done, so later setView calls neither inflate again nor
     * add duplicate tiles to the list.
     */
    private var view: View? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private fun init() {
        // The view stays hidden until setView makes it visible.
        visibility = View.GONE
    }

    fun updateContribution(seat: Int, room: Room?, videoItemModel: LiveContribution?, agoraManager: AgoraManager, listener: VideoItemView.VideoItemViewListener) {
        // The size check drops the update when setView has not run yet, since the list is still
        // empty, and for any seat above 6.
        if (videoViewList.size > seat)
            videoViewList[seat].setView(seat, room, videoItemModel, agoraManager, listener)
    }

    fun setView(room: Room?, videoItems: HashMap<String, LiveContribution>, agoraManager: AgoraManager, listener: VideoItemView.VideoItemViewListener) {
        Logger.i(TAG, "MoreGuestVideoView -> initView :: room = ${room}, video items size = ${videoItems.size}")
        visibility = View.VISIBLE
        if (view == null) {
            view = inflate(context, R.layout.daltavia_view_more_video, this)
            val cardView = view!!.findViewById<CardView>(R.id.cupidVideoLayout)
            val layoutParams = cardView.layoutParams

            // Square tiles, a third of the screen width; falls back to the fixed dimension
            val videoWidth = if (resources.displayMetrics.widthPixels / 3 == 0) resources.getDimensionPixelSize(R.dimen.video_item_guest_width)
            else resources.displayMetrics.widthPixels / 3
            // For example, a 1080-pixel-wide display gives 360 for both sides; only a display
            // narrower than 3 pixels falls back to the dimension.
            layoutParams.width = videoWidth
            layoutParams.height = videoWidth
            Logger.i(TAG, "MoreGuestVideoView -> initView :: videoWidth = ${videoWidth}, videoHeight = ${layoutParams.height}")

            // The order of these adds fixes the seat numbers, so reordering them moves each
            // contribution to a different tile.
            view!!.findViewById<VideoItemView>(R.id.cupidVideoView).run {
                videoViewList.add(this)
            }
            view!!.findViewById<VideoItemView>(R.id.guestVideoView_1).run {
                videoViewList.add(this)
            }
            view!!.findViewById<VideoItemView>(R.id.guestVideoView_2).run {
                videoViewList.add(this)
            }
            view!!.findViewById<VideoItemView>(R.id.guestVideoView_3).run {
                videoViewList.add(this)
            }
            view!!.findViewById<VideoItemView>(R.id.guestVideoView_4).run {
                videoViewList.add(this)
            }
            view!!.findViewById<VideoItemView>(R.id.guestVideoView_5).run {
                videoViewList.add(this)
            }
            view!!.findViewById<VideoItemView>(R.id.guestVideoView_6).run {
                videoViewList.add(this)
            }
        }
        (0..(videoViewList.size - 1)).forEach {
            // Keys are seat numbers as strings, such as "3"; a seat with no entry gets null, which
            // VideoItemView.setView receives as its contribution.
            videoViewList[it].setView(it, room, videoItems[it.toString()], agoraManager, listener)
        }
    }
}
