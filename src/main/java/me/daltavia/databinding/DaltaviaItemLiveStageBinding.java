/*
 * Wraps the stage layout, which holds five LiveAvatarView seats, a mic-connect text and three chat
 * bubbles, each bubble being a RelativeLayout container with its own TextView. bind() checks the
 * root's layout tag first. The constructor resolves all twelve views in one walk of the tree. It
 * then clears the plain tag, attaches the binding to the root and schedules PlainBinding's rebind,
 * which binds nothing.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.view.LiveAvatarView;

import me.daltavia.R;

/** Binds R.layout.daltavia_item_live_stage; no variables. */
public class DaltaviaItemLiveStageBinding extends PlainBinding {
    /**
     * Slots 1 to 12 pair each id with one cast in the constructor. Seats take 1 to 5, the mic text
     * 6, the bubble containers 7 to 9 and their texts 10 to 12. So for bubble n the container is
     * slot 6+n and its text is slot 9+n; bubble 2, for example, uses slots 8 and 11.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.presenter, 1);
        sViewsWithIds.put(R.id.mainGuest, 2);
        sViewsWithIds.put(R.id.guest1, 3);
        sViewsWithIds.put(R.id.guest2, 4);
        sViewsWithIds.put(R.id.guest3, 5);
        sViewsWithIds.put(R.id.txtMicConnect, 6);
        sViewsWithIds.put(R.id.layout_bubble1, 7);
        sViewsWithIds.put(R.id.layout_bubble2, 8);
        sViewsWithIds.put(R.id.layout_bubble3, 9);
        sViewsWithIds.put(R.id.textBubble1, 10);
        sViewsWithIds.put(R.id.textBubble2, 11);
        sViewsWithIds.put(R.id.textBubble3, 12);
    }
    public final LiveAvatarView presenter;
    public final LiveAvatarView mainGuest;
    public final LiveAvatarView guest1;
    public final LiveAvatarView guest2;
    public final LiveAvatarView guest3;
    public final TextView txtMicConnect;
    public final RelativeLayout layoutBubble1;
    public final RelativeLayout layoutBubble2;
    public final RelativeLayout layoutBubble3;
    public final TextView textBubble1;
    public final TextView textBubble2;
    public final TextView textBubble3;

    public DaltaviaItemLiveStageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // The size 13 is the highest slot, 12, plus one. If an id is missing from the inflated
        // tree, its slot stays null, so the matching field is null and later use of it fails.
        Object[] bindings = mapBindings(bindingComponent, root, 13, null, sViewsWithIds);
        this.presenter = (LiveAvatarView) bindings[1];
        this.mainGuest = (LiveAvatarView) bindings[2];
        this.guest1 = (LiveAvatarView) bindings[3];
        this.guest2 = (LiveAvatarView) bindings[4];
        this.guest3 = (LiveAvatarView) bindings[5];
        this.txtMicConnect = (TextView) bindings[6];
        this.layoutBubble1 = (RelativeLayout) bindings[7];
        this.layoutBubble2 = (RelativeLayout) bindings[8];
        this.layoutBubble3 = (RelativeLayout) bindings[9];
        this.textBubble1 = (TextView) bindings[10];
        this.textBubble2 = (TextView) bindings[11];
        this.textBubble3 = (TextView) bindings[12];
        // The tag has already been matched by bind(), so it is cleared before setRootTag attaches
        // this binding to the root.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static DaltaviaItemLiveStageBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/daltavia_item_live_stage_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaItemLiveStageBinding(bindingComponent, view);
    }
}
