/*
 * Binds the private video call screen, which only collects typed references to its views. It has
 * no included layouts, no observed fields and no variables, so mapBindings places the 19 slots
 * from the root and the id table alone. The only dirty state is bit 1, the full-rebind bit that
 * invalidateAll sets, and executeBindings simply clears it. Callers get the views through the
 * public fields after inflate or bind.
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

import com.daltavia.view.VideoAudienceView;
import com.daltavia.view.VideoCallInView;
import com.daltavia.view.VideoPresenterView;

import me.daltavia.R;

public class ActivityLiveVideoCallBinding extends ViewDataBinding {
    /**
     * Left null because this layout has no included layouts, and mapBindings receives it as it is.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Holds 18 entries for slots 1 to 18; slot 0 is the root, which is mapped from its tag rather
     * than from an id.
     */
    private static final SparseIntArray sViewsWithIds;
    public final VideoAudienceView femaleView;
    public final ImageView imageBg;
    public final ImageView imageMatchmakerAuth;
    public final LinearLayout layout;
    public final LinearLayout layoutAudience;
    public final RelativeLayout layoutMatchmaker;
    public final RelativeLayout layoutMatchmakerAvatar;
    public final RelativeLayout layoutMember;
    public final RelativeLayout layoutPrivateVideo;
    public final VideoAudienceView maleView;
    public final ImageView matchmakerAvatar;
    public final TextView matchmakerBaseinfo;
    public final TextView matchmakerNickname;
    /**
     * Bit 1 is the only bit used, and it means a full rebind.
     */
    private long mDirtyFlags;
    private final RelativeLayout mboundView0;
    public final ImageView memberAvatar;
    public final TextView memberBaseinfo;
    public final TextView memberNickname;
    public final VideoPresenterView presenterView;
    public final VideoCallInView videoCallLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_private_video, 1);
        sViewsWithIds.put(com.tjmilian.dsqa.R.id.image_bg, 2);
        sViewsWithIds.put(R.id.layout_matchmaker, 3);
        sViewsWithIds.put(R.id.layout_matchmaker_avatar, 4);
        sViewsWithIds.put(R.id.matchmakerAvatar, 5);
        sViewsWithIds.put(R.id.image_matchmaker_auth, 6);
        sViewsWithIds.put(R.id.matchmaker_nickname, 7);
        sViewsWithIds.put(R.id.matchmaker_baseinfo, 8);
        sViewsWithIds.put(R.id.layout_member, 9);
        sViewsWithIds.put(R.id.memberAvatar, 10);
        sViewsWithIds.put(R.id.member_nickname, 11);
        sViewsWithIds.put(R.id.member_baseinfo, 12);
        sViewsWithIds.put(com.tjmilian.dsqa.R.id.layout, 13);
        sViewsWithIds.put(R.id.presenterView, 14);
        sViewsWithIds.put(R.id.layout_audience, 15);
        sViewsWithIds.put(R.id.maleView, 16);
        sViewsWithIds.put(R.id.femaleView, 17);
        sViewsWithIds.put(R.id.videoCallLayout, 18);
    }

    public ActivityLiveVideoCallBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed local fields, so no included binding or observable ever calls
        // onFieldChange with work to do.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The casts below depend on the slot numbers in sViewsWithIds matching the view types in
        // the layout.
        Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.femaleView = (VideoAudienceView) bindings[17];
        this.imageBg = (ImageView) bindings[2];
        this.imageMatchmakerAuth = (ImageView) bindings[6];
        this.layout = (LinearLayout) bindings[13];
        this.layoutAudience = (LinearLayout) bindings[15];
        this.layoutMatchmaker = (RelativeLayout) bindings[3];
        this.layoutMatchmakerAvatar = (RelativeLayout) bindings[4];
        this.layoutMember = (RelativeLayout) bindings[9];
        this.layoutPrivateVideo = (RelativeLayout) bindings[1];
        this.maleView = (VideoAudienceView) bindings[16];
        this.matchmakerAvatar = (ImageView) bindings[5];
        this.matchmakerBaseinfo = (TextView) bindings[8];
        this.matchmakerNickname = (TextView) bindings[7];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's binding tag was only needed for mapping, so it is cleared.
        this.mboundView0.setTag(null);
        this.memberAvatar = (ImageView) bindings[10];
        this.memberBaseinfo = (TextView) bindings[12];
        this.memberNickname = (TextView) bindings[11];
        this.presenterView = (VideoPresenterView) bindings[14];
        this.videoCallLayout = (VideoCallInView) bindings[18];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * There are no includes to pass this on to, so it only sets bit 1 and schedules
     * executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Pending work depends only on this binding's own flags, because there are no includes to ask.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * This binding takes no variables, so every variable id is rejected.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * There are no observed fields, so every change report is ignored.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There are no expressions to apply, so this pass only resets the flags, which makes
     * hasPendingBindings return false afterwards.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityLiveVideoCallBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLiveVideoCallBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityLiveVideoCallBinding) DataBindingUtil.inflate(inflater,
                R.layout.activity_live_video_call, root, attachToRoot, bindingComponent);
    }

    public static ActivityLiveVideoCallBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLiveVideoCallBinding inflate(LayoutInflater inflater,
            DataBindingComponent bindingComponent) {
        // Inflates with no parent and then relies on bind to check the layout tag.
        return bind(inflater.inflate(R.layout.activity_live_video_call, null, false),
                bindingComponent);
    }

    public static ActivityLiveVideoCallBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Only a view tagged activity_live_video_call_0 is accepted; any other tag, including null,
     * throws a RuntimeException that shows the tag found.
     */
    public static ActivityLiveVideoCallBinding bind(View view,
            DataBindingComponent bindingComponent) {
        if ("layout/activity_live_video_call_0".equals(view.getTag())) {
            return new ActivityLiveVideoCallBinding(bindingComponent, view);
        }
        throw new RuntimeException(
                "view tag isn't correct on view:" + view.getTag());
    }
}
