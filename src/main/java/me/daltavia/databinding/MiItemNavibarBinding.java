/*
 * Wraps a navigation bar item that exposes no child views. bind() checks the root's layout tag.
 * The constructor clears the tag, attaches the binding and schedules PlainBinding's rebind.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/** Binds R.layout.mi_item_navibar; no variables. */
public class MiItemNavibarBinding extends PlainBinding {
    public MiItemNavibarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static MiItemNavibarBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/mi_item_navibar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MiItemNavibarBinding(bindingComponent, view);
    }
}
