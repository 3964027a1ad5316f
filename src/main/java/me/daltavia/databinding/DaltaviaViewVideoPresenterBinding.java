/*
 * Binds the daltavia_view_video_presenter layout. The static tables tell the data-binding runtime
 * which of 30 slots each view lands in. The constructor casts those slots into the public view
 * fields, and the include inside micLayout becomes its own nested binding in matchmakerInfo. No
 * layout variables exist, so the only dirty state is a flag word that invalidation or a change
 * reported by the nested binding raises, and that rebinding clears before passing pending work
 * down to the nested binding. The static inflate and bind helpers build an instance from an
 * inflater or from an already inflated view.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.view.AgoraNetView;
import com.daltavia.view.ContributionPersonView;
import com.daltavia.view.JoinTeamButton;
import com.daltavia.view.LaughterView;
import com.daltavia.view.LiveSOSView;
import com.daltavia.view.PromptSendGiftButton;
import com.daltavia.view.SingleGiftButton;
import com.daltavia.view.TextLoadingView;
import com.daltavia.view.VideoLiveQueuingListView;
import com.daltavia.view.VideoPlayerView;

import me.daltavia.R;

public class DaltaviaViewVideoPresenterBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView avatarImg;
    public final ImageView backImage;
    public final ContributionPersonView contributionPersonView;
    public final JoinTeamButton joinTeamButton;
    public final LaughterView laughterView;
    public final LinearLayout layoutActive;
    public final TextView liveMemberLeftText;
    public final TextView liveMemberText;
    public final RelativeLayout liveVideoTitle;
    public final DaltaviaViewPresenterInfoBinding matchmakerInfo;
    public final CardView matchmakerLayout;
    public final TextView matchmakerNickname;
    /**
     * Bit flags guarded by synchronized(this): bit 1 marks a change reported by matchmakerInfo,
     * bit 2 is set by invalidateAll, and zero means nothing is pending in this binding itself.
     */
    private long mDirtyFlags;
    private final RelativeLayout mboundView0;
    public final RelativeLayout memberAmountLayout;
    public final ImageView micImg;
    public final RelativeLayout micLayout;
    public final TextView moreButton;
    public final PromptSendGiftButton promtSendGiftButton;
    public final ImageView sendGiftBtn;
    public final SingleGiftButton singleRoseBtn;
    public final LiveSOSView sosView;
    public final TextLoadingView textLoadingView;
    public final TextView textMore;
    public final TextView textState;
    public final TextView title;
    public final GridView topGridView;
    public final AgoraNetView txtNetwork;
    public final LinearLayout videoLayout;
    public final VideoLiveQueuingListView videoLiveQueuingListView;
    public final VideoPlayerView videoPlayerView;

    static {
        // Slot layout for mapBindings: 0 is the root, 1 is micLayout, 2 is the included info
        // binding, and 3 to 29 are the views keyed by id below, which together give the 30 slots.
        sIncludes = new IncludedLayouts(30);
        // Declares that the view in slot 1 holds one include of daltavia_view_presenter_info,
        // whose binding is placed in slot 2.
        sIncludes.setIncludes(1, new String[]{"daltavia_view_presenter_info"}, new int[]{2},
                new int[]{R.layout.daltavia_view_presenter_info});
        // Maps view ids to slots; the cast the constructor applies to each slot must match the
        // view type in the layout, or construction throws a ClassCastException.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.liveVideoTitle, 3);
        sViewsWithIds.put(R.id.backImage, 4);
        sViewsWithIds.put(me.sugar.R.id.title, 5);
        sViewsWithIds.put(R.id.layout_active, 6);
        sViewsWithIds.put(R.id.topGridView, 7);
        sViewsWithIds.put(R.id.text_more, 8);
        sViewsWithIds.put(R.id.videoLiveQueuingListView, 9);
        sViewsWithIds.put(R.id.sosView, 10);
        sViewsWithIds.put(R.id.laughterView, 11);
        sViewsWithIds.put(R.id.promtSendGiftButton, 12);
        sViewsWithIds.put(R.id.moreButton, 13);
        sViewsWithIds.put(R.id.matchmakerLayout, 14);
        sViewsWithIds.put(R.id.videoPlayerView, 15);
        sViewsWithIds.put(com.tjmilian.dsqa.R.id.videoLayout, 16);
        sViewsWithIds.put(com.tjmilian.dsqa.R.id.avatarImg, 17);
        sViewsWithIds.put(com.tjmilian.dsqa.R.id.micImg, 18);
        sViewsWithIds.put(R.id.matchmakerNickname, 19);
        sViewsWithIds.put(R.id.contributionPersonView, 20);
        sViewsWithIds.put(R.id.textState, 21);
        sViewsWithIds.put(R.id.textLoadingView, 22);
        sViewsWithIds.put(R.id.singleRoseBtn, 23);
        sViewsWithIds.put(R.id.sendGiftBtn, 24);
        sViewsWithIds.put(R.id.joinTeamButton, 25);
        sViewsWithIds.put(R.id.memberAmountLayout, 26);
        sViewsWithIds.put(R.id.liveMemberLeftText, 27);
        sViewsWithIds.put(R.id.txtNetwork, 28);
        sViewsWithIds.put(R.id.liveMemberText, 29);
    }

    public DaltaviaViewVideoPresenterBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable local field, id 0, which onFieldChange routes to
        // matchmakerInfo.
        super(bindingComponent, root, 1);
        // Starts with every bit set; invalidateAll at the end of the constructor then narrows the
        // word to 2.
        this.mDirtyFlags = -1;
        // Walks the view tree under root once and fills a 30-entry array from the slot tables
        // above; slot 2 holds the nested binding, not a view.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds);
        this.avatarImg = (ImageView) bindings[17];
        this.backImage = (ImageView) bindings[4];
        this.contributionPersonView = (ContributionPersonView) bindings[20];
        this.joinTeamButton = (JoinTeamButton) bindings[25];
        this.laughterView = (LaughterView) bindings[11];
        this.layoutActive = (LinearLayout) bindings[6];
        this.liveMemberLeftText = (TextView) bindings[27];
        this.liveMemberText = (TextView) bindings[29];
        this.liveVideoTitle = (RelativeLayout) bindings[3];
        this.matchmakerInfo = (DaltaviaViewPresenterInfoBinding) bindings[2];
        this.matchmakerLayout = (CardView) bindings[14];
        this.matchmakerNickname = (TextView) bindings[19];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root and slot 1 are found by tag rather than by id, so their tags are cleared once
        // they have been mapped.
        this.mboundView0.setTag(null);
        this.memberAmountLayout = (RelativeLayout) bindings[26];
        this.micImg = (ImageView) bindings[18];
        this.micLayout = (RelativeLayout) bindings[1];
        this.micLayout.setTag(null);
        this.moreButton = (TextView) bindings[13];
        this.promtSendGiftButton = (PromptSendGiftButton) bindings[12];
        this.sendGiftBtn = (ImageView) bindings[24];
        this.singleRoseBtn = (SingleGiftButton) bindings[23];
        this.sosView = (LiveSOSView) bindings[10];
        this.textLoadingView = (TextLoadingView) bindings[22];
        this.textMore = (TextView) bindings[8];
        this.textState = (TextView) bindings[21];
        this.title = (TextView) bindings[5];
        this.topGridView = (GridView) bindings[7];
        this.txtNetwork = (AgoraNetView) bindings[28];
        this.videoLayout = (LinearLayout) bindings[16];
        this.videoLiveQueuingListView = (VideoLiveQueuingListView) bindings[9];
        this.videoPlayerView = (VideoPlayerView) bindings[15];
        // Stores this binding on root so the runtime can return it for that view later.
        setRootTag(root);
        // Schedules the first binding pass, which also reaches the nested binding.
        invalidateAll();
    }

    /**
     * Sets the flags to 2, invalidates the nested binding too, then asks the runtime to schedule
     * executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        this.matchmakerInfo.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work when this binding's own flags are nonzero; only when they are zero does
     * it defer to matchmakerInfo, so a change confined to the nested binding still counts.
     */
    public boolean hasPendingBindings() {
        boolean z = true;
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return z;
            }
        }
        if (!this.matchmakerInfo.hasPendingBindings()) {
            z = false;
        }
        return z;
    }

    /**
     * No variables are declared for this layout, so every id is rejected with false.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Local field 0 is matchmakerInfo; any other id is not observed and yields false.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeMatchmakerIn((DaltaviaViewPresenterInfoBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Field id 0 means the nested binding as a whole changed: it sets bit 1 and returns true, so
     * the runtime requests a rebind, while any other field id is ignored.
     */
    private boolean onChangeMatchmakerIn(DaltaviaViewPresenterInfoBinding matchmakerInfo, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Reads and clears the flags under the lock, so a change reported during this pass sets fresh
     * bits for the next pass, then runs the nested binding's pending work.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        this.matchmakerInfo.executePendingBindings();
    }

    /**
     * Inflates with the app's default component; with a parent and attachToRoot false, the parent
     * only supplies layout params.
     */
    public static DaltaviaViewVideoPresenterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Leaves both inflation and binding creation to DataBindingUtil, which returns the binding for
     * the layout's root; the cast assumes this layout maps to this class.
     */
    public static DaltaviaViewVideoPresenterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DaltaviaViewVideoPresenterBinding) DataBindingUtil.inflate(inflater, R.layout.daltavia_view_video_presenter, root, attachToRoot, bindingComponent);
    }

    public static DaltaviaViewVideoPresenterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent and never attaches, then binds the detached root through the tag
     * check in bind.
     */
    public static DaltaviaViewVideoPresenterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.daltavia_view_video_presenter, null, false), bindingComponent);
    }

    public static DaltaviaViewVideoPresenterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts only a root tagged with this layout's marker string; a plain view, or one from
     * another layout, throws a RuntimeException naming the tag it had, for example null for an
     * untagged view.
     */
    public static DaltaviaViewVideoPresenterBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/daltavia_view_video_presenter_0".equals(view.getTag())) {
            return new DaltaviaViewVideoPresenterBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
