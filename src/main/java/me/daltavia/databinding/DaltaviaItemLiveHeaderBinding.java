/*
 * Wraps the live header, exposing the audience count text and the audience grid. bind() rejects a
 * view without this layout's tag before construction. The constructor then finds both views in one
 * walk of the tree, clears the tag, attaches the binding to the root and schedules a rebind that
 * only resets PlainBinding's dirty flag.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import me.daltavia.R;

/** Binds R.layout.daltavia_item_live_header; no variables. */
public class DaltaviaItemLiveHeaderBinding extends PlainBinding {
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slots 1 and 2 must match
     * the indices the constructor reads.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.txtAudienceNum, 1);
        sViewsWithIds.put(R.id.audienceList, 2);
    }
    public final TextView txtAudienceNum;
    public final GridView audienceList;

    public DaltaviaItemLiveHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // The size 3 is the highest slot plus one. Slot 0 is not read here, and a view missing
        // from the tree leaves its slot and field null.
        Object[] bindings = mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
        this.txtAudienceNum = (TextView) bindings[1];
        this.audienceList = (GridView) bindings[2];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static DaltaviaItemLiveHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/daltavia_item_live_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaItemLiveHeaderBinding(bindingComponent, view);
    }
}
