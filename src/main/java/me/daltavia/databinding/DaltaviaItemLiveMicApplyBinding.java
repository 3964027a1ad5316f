/*
 * Wraps the mic-apply entry, exposing its two texts. bind() checks the root's layout tag. The
 * constructor finds both texts in one walk of the tree, then clears the tag, attaches the binding
 * to the root and schedules PlainBinding's rebind.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import me.daltavia.R;

/** Binds R.layout.daltavia_item_live_mic_apply; no variables. */
public class DaltaviaItemLiveMicApplyBinding extends PlainBinding {
    /**
     * Pairs each id with the slot cast in the constructor. Adding a view needs a new entry here, a
     * larger array size below and a new cast.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.txtApplyNum, 1);
        sViewsWithIds.put(R.id.txtApplyState, 2);
    }
    public final TextView txtApplyNum;
    public final TextView txtApplyState;

    public DaltaviaItemLiveMicApplyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // The size 3 leaves room for slots 1 and 2. Slot 0 is not read.
        Object[] bindings = mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
        this.txtApplyNum = (TextView) bindings[1];
        this.txtApplyState = (TextView) bindings[2];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static DaltaviaItemLiveMicApplyBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/daltavia_item_live_mic_apply_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaItemLiveMicApplyBinding(bindingComponent, view);
    }
}
