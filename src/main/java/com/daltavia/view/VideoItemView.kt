/*
 * Shows one seat of a live room as a grid cell: the seat's member video, avatar, seat number, mic
 * and offline state, rose count and contribution avatars, or a numbered placeholder when nobody
 * sits there. Construction sizes the cell from the screen width and caches avatar dimensions. The
 * host then calls setView again whenever room state changes. setView delegates to setVideo, which
 * attaches the member's video surface only when the seated member changes and tracks that member
 * in a field. Taps and empty seats are reported through VideoItemViewListener.
 */
package com.daltavia.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.tanliani.common.CommonUtils
import com.tanliani.model.CurrentMember
import com.tanliani.utils.ImageDownloader
import com.tanliani.utils.Logger
import com.daltavia.activity.LiveActivity
import com.daltavia.interfaces.ActionType
import com.daltavia.model.LiveContribution
import com.daltavia.model.V2Member
import com.daltavia.model.live.Room
import com.daltavia.utils.AESUtil
import com.daltavia.utils.AgoraManager

import me.daltavia.R

class VideoItemView : RelativeLayout {

    /**
     * Log tag taken from LiveActivity's simple name, so this view's logs appear under that
     * activity's tag.
     */
    private val TAG = LiveActivity::class.java.simpleName
    private var currentMember: CurrentMember? = null
    /**
     * Id of the member whose surface view is currently in videoLayout; setVideo compares against
     * it to avoid re-adding the same surface, and an empty seat resets it to null.
     */
    private var memberId: String? = null
    private var view: View? = null
    /**
     * These three pixel sizes are read once in init and used by setView to reserve room on the
     * right of the nickname for contribution avatars.
     */
    private var contributionFirstAvatarSize: Int = 0
    private var contributionSecondAvatarSize: Int = 0
    private var contributionAvatarMargin: Int = 0

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs, defStyle)
    }

    /**
     * Runs from every constructor: inflates the layout into this view, then sizes videoItemLayout
     * from the screen width and the styleable value at index 0.
     */
    private fun init(attrs: AttributeSet?, defStyle: Int) {
        view = inflate(context, R.layout.daltavia_view_video_item, this)

        // Load attributes
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.VideoItemView, defStyle, 0)

        // Index 0 of the VideoItemView styleable, defaulting to 1; only the value 0 gives a square
        // cell.
        val role = typedArray.getInt(0, 1)

        val dm = resources.displayMetrics
        // For example, a 1080 px wide screen gives 360 px cells, 360 px high when role is 0,
        // otherwise 432 px (360 × 1.2).
        var videoWidth = dm.widthPixels / 3
        // Falls back to a fixed dimension when the display reports a width below 3 px.
        if (videoWidth == 0) {
            videoWidth = resources.getDimensionPixelSize(R.dimen.video_item_guest_width)
        }
        val videoItemLayout = view!!.findViewById<RelativeLayout>(R.id.videoItemLayout)
        val layoutParams = videoItemLayout.layoutParams

        layoutParams.width = videoWidth
        if (role == 0) {
            layoutParams.height = videoWidth
        } else {
            layoutParams.height = (videoWidth * 1.2).toInt()
        }
        Logger.i(TAG, "VideoItemView -> init :: role = " + role + ", videoWidth = " + videoWidth
            + ",videoHeight = " + layoutParams.height)

        // Recycled once the attribute has been read, as TypedArray requires.
        typedArray.recycle()

        // Cached here; setView compares its id with the room presenter's to decide whether this
        // viewer may toggle mics.
        currentMember = CurrentMember.mine(context)

        contributionFirstAvatarSize = resources.getDimensionPixelSize(R.dimen.image_size_22dp)

        contributionSecondAvatarSize = resources.getDimensionPixelSize(R.dimen.image_size_17dp)

        contributionAvatarMargin = resources.getDimensionPixelSize(R.dimen.margin_width_4dp)
    }

    /**
     * Rebinds the whole cell for a seat number; seat 0 is the presenter and other numbers are
     * guests. Safe to call repeatedly for the same seat.
     */
    fun setView(seat: Int, room: Room?, videoItemModel: LiveContribution?, agoraManager: AgoraManager,
                listener: VideoItemViewListener) {

        // Seats 1, 2, 4 and 5 show a right divider and seats 1 to 3 a bottom divider. These calls
        // only make dividers visible and never hide them.
        if (seat == 1 || seat == 2 || seat == 4 || seat == 5) {
            val rightDivide = view!!.findViewById<View>(R.id.rightDivide)
            rightDivide.visibility = View.VISIBLE
        }

        if (seat == 1 || seat == 2 || seat == 3) {
            val bottomDivide = view!!.findViewById<View>(R.id.bottomDivide)
            bottomDivide.visibility = View.VISIBLE
        }

        // Null room gives a null member; guests are looked up by the seat number as a string.
        val member = room?.run {
            if (seat == 0) presenter else getCurrentBlindGuest("" + seat)
        }

        Logger.i(TAG, "VideoItemView -> setView :: seat = $seat, member = $member")

        // Set UI
        if (member == null) {
            // Removing the video surface and clearing memberId means the next member to take this
            // seat gets a fresh surface in setVideo.
            view!!.findViewById<LinearLayout>(R.id.videoLayout).removeAllViews()

            val avatarImg = view!!.findViewById<ImageView>(R.id.avatarImg)
            avatarImg.visibility = View.GONE

            val contentLayout = view!!.findViewById<RelativeLayout>(R.id.contentLayout)
            contentLayout.visibility = View.GONE

            val middleSerialNumberText = view!!.findViewById<TextView>(R.id.middleSerialNumberText)
            middleSerialNumberText.text = seat.toString()

            val backgroundLayout = view!!.findViewById<LinearLayout>(R.id.backgroundLayout)
            backgroundLayout.visibility = View.VISIBLE

            isClickable = false

            // Fires on every rebind of an empty seat, not only when a seat becomes empty.
            listener.onEmptyGuest(seat)
            memberId = null
            Logger.i(TAG, "VideoItemView -> setView :: show background\uff0chide content!")
        } else {
            Logger.i(TAG, "VideoItemView -> setView :: show content\uff0chide background!")

            view!!.findViewById<LinearLayout>(R.id.backgroundLayout).visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id.contentLayout).visibility = View.VISIBLE

            // Set video
            setVideo(member, videoItemModel, agoraManager)

            // Set serial number
            view!!.findViewById<TextView>(R.id.leftSerialNumberText).text = seat.toString()
            // Seat 0 hides the corner number; guests show it.
            view!!.findViewById<TextView>(R.id.leftSerialNumberText).visibility = if (seat == 0) GONE else View.VISIBLE

            // Set online/offline
            view!!.findViewById<TextView>(R.id.lineStateText).visibility =
                if (room!!.isMemberOffLine(member.id)) View.VISIBLE else View.GONE

            // Set mic state
            view!!.findViewById<ImageView>(R.id.micImg).setImageResource(
                if (room.memberCanSpeak(member.id)) R.drawable.daltavia_icon_audio_on_white
                else R.drawable.daltavia_icon_audio_off_white
            )

            // Set nickname
            view!!.findViewById<TextView>(R.id.nicknameText).text = member.nickname

            // Set contribution
            if (videoItemModel != null && videoItemModel.rose_count != 0) {
                // A zero rose count, or no contribution data at all, hides the badge and clears
                // the text.
                view!!.findViewById<LinearLayout>(R.id.rosesLayout).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.rosesCountText).text = videoItemModel.rose_count.toString()
            } else {
                view!!.findViewById<LinearLayout>(R.id.rosesLayout).visibility = View.GONE
                view!!.findViewById<TextView>(R.id.rosesCountText).text = ""
            }

            // Set contribution view
            view!!.findViewById<ContributionPersonView>(R.id.contributionView).setView(
                videoItemModel,
                room.room_id, member, ContributionListDialog.RoomType.LIVE
            )

            // With contribution avatars 22, 17 and 4 px at density 1: one contributor gives 22,
            // two give 22+17−4 = 35, three or more give 22+(17−4)×2 = 48.
            var nicknameLayoutRightMargin = 0
            if (null != videoItemModel && (null != videoItemModel.contributions) && videoItemModel.contributions!!.isNotEmpty()) {
                nicknameLayoutRightMargin = when (videoItemModel.contributions!!.size) {
                    1 -> contributionFirstAvatarSize
                    2 -> contributionFirstAvatarSize + contributionSecondAvatarSize - contributionAvatarMargin
                    else -> contributionFirstAvatarSize + (contributionSecondAvatarSize - contributionAvatarMargin) * 2
                }
            }

            Logger.i(TAG, "VideoItemView -> setView :: nickname layout margin right = $nicknameLayoutRightMargin")

            // The cast assumes nicknameLayout's parent is a RelativeLayout; the layout params are
            // reassigned so the new margin takes effect.
            val nicknameLayoutParams = view!!.findViewById<LinearLayout>(R.id.nicknameLayout).layoutParams as RelativeLayout.LayoutParams
            nicknameLayoutParams.setMargins(
                0, 0,
                if (nicknameLayoutRightMargin > 0) nicknameLayoutRightMargin else 0, 0
            )
            view!!.findViewById<LinearLayout>(R.id.nicknameLayout).layoutParams = nicknameLayoutParams

            // Reset first because this view is rebound for different members; only a viewer who is
            // the presenter gets a clickable mic.
            view!!.findViewById<ImageView>(R.id.micImg).isClickable = false
            if (currentMember!!.id == room.presenter?.id) {
                view!!.findViewById<ImageView>(R.id.micImg).isClickable = true
                view!!.findViewById<ImageView>(R.id.micImg).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // Mic state is read when the tap happens, so the action reflects the room
                        // at that moment rather than at bind time.
                        val actionType = if (room.memberCanSpeak(member.id)) ActionType.CLOSE_MICROPHONE else ActionType.OPEN_MICROPHONE
                        listener.onClickMic(actionType, member.id)
                    }
                })
            }

            isClickable = true
        }

        // Replaced on each setView call, so it captures the member found in this bind; empty seats
        // route to onClickEmptyItem.
        setOnClickListener {
            Logger.i(TAG, "VideoItemView -> setView :: on click item, member = $member")
            if (member != null) {
                listener.onClickItem(member.id)
            } else {
                listener.onClickEmptyItem()
            }
        }
    }

    /**
     * Attaches the member's video surface on a member change; on later calls for the same member
     * it only hides the avatar once video is showing.
     */
    private fun setVideo(member: V2Member, videoItemModel: LiveContribution?, agoraManager: AgoraManager) {

        Logger.i(TAG, "VideoItemView -> setVideo :: " +
            "memberId = $memberId, " +
            "member id = ${member.id}, " +
            "firstVideoFrameShowed = ${videoItemModel?.firstVideoFrameShowed}")
        // A new member in the seat triggers a surface swap and resets the avatar.
        if (memberId != member.id) {
            // The member id string is decrypted with the MEMBER key to get the integer uid that
            // AgoraManager uses to look up surfaces.
            val uid = AESUtil.decryptInt(member.id, AESUtil.KeyIv.MEMBER)
            val surfaceView = agoraManager.getSurfaceView(uid)

            Logger.i(TAG, "VideoItemView -> setVideo :: initSurfaceView, setVideo :: uid = $uid, surfaceView = $surfaceView")

            // Set video
            view!!.findViewById<LinearLayout>(R.id.videoLayout).removeAllViews()
            view!!.findViewById<LinearLayout>(R.id.videoLayout).addView(surfaceView)

            // Set avatar
            val videoItemLayout = view!!.findViewById<RelativeLayout>(R.id.videoItemLayout)
            val layoutParams = videoItemLayout.layoutParams
            // Requests an avatar sized to the cell computed in init.
            val avatarUrl = CommonUtils.resizeUrl(member.avatar_url, layoutParams.width, layoutParams.height)
            view!!.findViewById<ImageView>(R.id.avatarImg).visibility = View.VISIBLE
            ImageDownloader.getInstance().load(context, view!!.findViewById<ImageView>(R.id.avatarImg), avatarUrl, 0)
            // Recorded only after the surface and avatar are set, so the next call for this member
            // takes the else branch.
            memberId = member.id
        } else {
            // The avatar stays over the video until firstVideoFrameShowed is true on a later
            // rebind.
            if (videoItemModel != null && videoItemModel.firstVideoFrameShowed) {
                Logger.i(TAG, "VideoItemView -> setVideo :: firstVideoFrameShowed")
                view!!.findViewById<ImageView>(R.id.avatarImg).visibility = View.GONE
            }
        }
    }

    /**
     * Implemented by the host to react to taps on a seat or mic and to seats found empty during
     * setView.
     */
    interface VideoItemViewListener {
        fun onClickEmptyItem()

        fun onClickItem(targetId: String)

        fun onClickMic(actionType: ActionType, targetId: String)

        fun onEmptyGuest(seat: Int)
    }
}
