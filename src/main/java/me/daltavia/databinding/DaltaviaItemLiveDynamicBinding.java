/*
 * Wraps a view whose root is the message ListView itself. bind() checks the layout tag. The
 * constructor then casts the root, detaches the tag and schedules PlainBinding's rebind.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ListView;

/** Binds R.layout.daltavia_item_live_dynamic, whose root is the list; no variables. */
public class DaltaviaItemLiveDynamicBinding extends PlainBinding {
    public final ListView msgList;

    public DaltaviaItemLiveDynamicBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // No tree walk is needed because the list is the root. A root of any other type throws
        // ClassCastException here.
        this.msgList = (ListView) root;
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static DaltaviaItemLiveDynamicBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/daltavia_item_live_dynamic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaItemLiveDynamicBinding(bindingComponent, view);
    }
}
