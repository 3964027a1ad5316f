/*
 * Binds the live-room screen layout: builds the view tree lookup, keeps typed references to the
 * views and four nested included bindings, and tracks which parts need rebinding. The constructor
 * runs mapBindings once, using the static include table and id table to fill a 23-slot array that
 * the fields are cast from. onFieldChange sets a bit in mDirtyFlags when an included binding
 * reports a change, and invalidateAll sets a full-rebind bit. executeBindings clears the bits
 * under the lock and passes the work on to the four included bindings, since this class has no
 * expressions of its own.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.view.CreateRosePacketView;
import com.daltavia.view.GiftSendAndEffectView;
import com.daltavia.view.LaughterView;
import com.daltavia.view.LiveSOSView;
import com.daltavia.view.LiveTopFloatView;
import com.daltavia.view.Loading;
import com.daltavia.view.LuckAtRosePacketView;
import com.daltavia.view.MoreGuestVideoView;
import com.daltavia.view.RoomMsgInputView;
import com.daltavia.view.RosePacketDetailButton;
import com.daltavia.view.RosePacketView;

import me.daltavia.R;

public class ActivityLiveBinding extends ViewDataBinding {
    /**
     * For each parent slot, this lists which included layouts sit inside it and which slots of the
     * bindings array receive their bindings.
     */
    private static final IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array, so mapBindings can place views that carry an
     * id but no binding tag.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView bg;
    public final CreateRosePacketView createRosePacketView;
    public final DaltaviaItemLiveDynamicBinding dynamic;
    public final GiftSendAndEffectView giftSendAndEffectView;
    public final DaltaviaItemLiveHeaderBinding header;
    public final LaughterView laughterView;
    /**
     * Bit 1 is miApply, 2 is dynamic, 4 is stage, 8 is header and 16 is a full rebind; it is
     * guarded by this object's lock.
     */
    private long mDirtyFlags;
    public final RelativeLayout layoutLive;
    public final RelativeLayout layoutLoading;
    public final LiveTopFloatView liveTopFloatView;
    public final LuckAtRosePacketView luckAtRosePacketView;
    public final DaltaviaItemLiveMicApplyBinding miApply;
    public final MoreGuestVideoView moreGuestVideoView;
    public final Loading progressBar;
    public final RoomMsgInputView roomMsgInputView;
    public final RelativeLayout root;
    public final RosePacketDetailButton rosePacketDetailButton;
    public final RosePacketView rosePacketView;
    public final LiveSOSView sosView;
    public final DaltaviaItemLiveStageBinding stage;
    public final TextView textMusic;
    public final RelativeLayout topViewLayout;
    public final TextView txtLoading;
    public final LinearLayout vipChat;

    static {
        // There are 23 slots: 0 is the root, 1 and 2 are the containers that hold includes, 3 to 6
        // are the included bindings, and 7 to 22 are the views found by id.
        sIncludes = new IncludedLayouts(23);
        // Parent slot 2, which is topViewLayout, holds header in slot 3 and stage in slot 4. The
        // names, slots and layout resources are matched by array position, so all three arrays
        // must stay in the same order.
        sIncludes.setIncludes(2, new String[]{
                "daltavia_item_live_header", "daltavia_item_live_stage"}, new int[]{3, 4},
                new int[]{R.layout.daltavia_item_live_header, R.layout.daltavia_item_live_stage});
        // Parent slot 1, which is layoutLive, holds dynamic in slot 5 and miApply in slot 6.
        sIncludes.setIncludes(1, new String[]{
                "daltavia_item_live_dynamic", "daltavia_item_live_mic_apply"}, new int[]{5, 6},
                new int[]{R.layout.daltavia_item_live_dynamic,
                        R.layout.daltavia_item_live_mic_apply});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bg, 7);
        sViewsWithIds.put(R.id.moreGuestVideoView, 8);
        sViewsWithIds.put(R.id.vip_chat, 9);
        sViewsWithIds.put(R.id.roomMsgInputView, 10);
        sViewsWithIds.put(R.id.textMusic, 11);
        sViewsWithIds.put(R.id.laughterView, 12);
        sViewsWithIds.put(R.id.rosePacketDetailButton, 13);
        sViewsWithIds.put(R.id.sosView, 14);
        sViewsWithIds.put(com.tjmilian.dsqa.R.id.giftSendAndEffectView, 15);
        sViewsWithIds.put(R.id.liveTopFloatView, 16);
        sViewsWithIds.put(R.id.luckAtRosePacketView, 17);
        sViewsWithIds.put(R.id.rosePacketView, 18);
        sViewsWithIds.put(R.id.createRosePacketView, 19);
        sViewsWithIds.put(R.id.layout_loading, 20);
        sViewsWithIds.put(R.id.txtLoading, 21);
        sViewsWithIds.put(com.tjmilian.dsqa.R.id.progressBar, 22);
    }

    public ActivityLiveBinding(DataBindingComponent bindingComponent, View root) {
        // The 4 is the number of observed local fields, and it matches the ids 0 to 3 that
        // onFieldChange dispatches on.
        super(bindingComponent, root, 4);
        // Starts with every bit set; invalidateAll at the end of the constructor replaces this
        // value with 16.
        this.mDirtyFlags = -1;
        // Each cast below relies on the slot numbers in the static tables and on the view types in
        // the layout; a mismatch fails here with a ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.bg = (ImageView) bindings[7];
        this.createRosePacketView = (CreateRosePacketView) bindings[19];
        this.dynamic = (DaltaviaItemLiveDynamicBinding) bindings[5];
        this.giftSendAndEffectView = (GiftSendAndEffectView) bindings[15];
        this.header = (DaltaviaItemLiveHeaderBinding) bindings[3];
        this.laughterView = (LaughterView) bindings[12];
        this.layoutLive = (RelativeLayout) bindings[1];
        // The tag was only needed to find this view while mapping, so it is cleared once the view
        // is captured; root and topViewLayout are handled the same way.
        this.layoutLive.setTag(null);
        this.layoutLoading = (RelativeLayout) bindings[20];
        this.liveTopFloatView = (LiveTopFloatView) bindings[16];
        this.luckAtRosePacketView = (LuckAtRosePacketView) bindings[17];
        this.miApply = (DaltaviaItemLiveMicApplyBinding) bindings[6];
        this.moreGuestVideoView = (MoreGuestVideoView) bindings[8];
        this.progressBar = (Loading) bindings[22];
        this.roomMsgInputView = (RoomMsgInputView) bindings[10];
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.rosePacketDetailButton = (RosePacketDetailButton) bindings[13];
        this.rosePacketView = (RosePacketView) bindings[18];
        this.sosView = (LiveSOSView) bindings[14];
        this.stage = (DaltaviaItemLiveStageBinding) bindings[4];
        this.textMusic = (TextView) bindings[11];
        this.topViewLayout = (RelativeLayout) bindings[2];
        this.topViewLayout.setTag(null);
        this.txtLoading = (TextView) bindings[21];
        this.vipChat = (LinearLayout) bindings[9];
        // Links this binding to the root view so that the library can look the binding up again
        // from the view.
        setRootTag(root);
        // Ensures that the first executeBindings pass treats every part as dirty.
        invalidateAll();
    }

    /**
     * Sets only the full-rebind bit, invalidates each included binding so that it also rebinds
     * fully, and then asks the base class to schedule executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            // This is a plain assignment rather than an OR, because a full rebind already covers
            // any pending bits from 1 to 8.
            this.mDirtyFlags = 16;
        }
        this.header.invalidateAll();
        this.stage.invalidateAll();
        this.dynamic.invalidateAll();
        this.miApply.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work when this binding's own flags are non-zero, or when any included
     * binding still has work to do.
     */
    public boolean hasPendingBindings() {
        boolean z = true;
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The check stops at the first included binding that has pending work, so the ones after
        // it are not asked.
        if (!(this.header.hasPendingBindings() || this.stage.hasPendingBindings()
                || this.dynamic.hasPendingBindings()
                || this.miApply.hasPendingBindings())) {
            z = false;
        }
        return z;
    }

    /**
     * This binding takes no variables, so it returns false for every variable id.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * localFieldId 0 to 3 are miApply, dynamic, stage and header in that order; any other id
     * reports that nothing changed.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeMiApply((DaltaviaItemLiveMicApplyBinding) object, fieldId);
            case 1:
                return onChangeDynamic((DaltaviaItemLiveDynamicBinding) object, fieldId);
            case 2:
                return onChangeStage((DaltaviaItemLiveStageBinding) object, fieldId);
            case 3:
                return onChangeHeader((DaltaviaItemLiveHeaderBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only fieldId 0 marks this binding dirty. For example, if header and then this include both
     * change, the flags go from 0 to 8 and then to 8|1 = 9.
     */
    private boolean onChangeMiApply(DaltaviaItemLiveMicApplyBinding miApply, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeDynamic(DaltaviaItemLiveDynamicBinding dynamic, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeStage(DaltaviaItemLiveStageBinding stage, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeHeader(DaltaviaItemLiveHeaderBinding header, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    /**
     * The flags are read and cleared under the lock, so a change that arrives during the pass sets
     * a fresh bit and schedules a rebind of its own; each include then runs its own pending
     * bindings.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        this.header.executePendingBindings();
        this.stage.executePendingBindings();
        this.dynamic.executePendingBindings();
        this.miApply.executePendingBindings();
    }

    /**
     * Uses the default binding component; the overload below inflates R.layout.activity_live
     * through DataBindingUtil, optionally attached to root.
     */
    public static ActivityLiveBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLiveBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityLiveBinding) DataBindingUtil.inflate(inflater,
                R.layout.activity_live, root, attachToRoot, bindingComponent);
    }

    public static ActivityLiveBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and attachToRoot false, then passes the view to bind, which checks
     * the layout tag.
     */
    public static ActivityLiveBinding inflate(LayoutInflater inflater,
            DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_live, null, false),
                bindingComponent);
    }

    public static ActivityLiveBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Only a root view tagged for this layout is accepted. Any other tag, including null, raises a
     * RuntimeException whose message shows the tag that was found.
     */
    public static ActivityLiveBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_live_0".equals(view.getTag())) {
            return new ActivityLiveBinding(bindingComponent, view);
        }
        throw new RuntimeException(
                "view tag isn't correct on view:" + view.getTag());
    }
}
