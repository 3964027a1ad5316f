/*
 * Wraps a layout that exposes no child views. bind() checks the root's layout tag. The constructor
 * only clears that tag, attaches the binding to the root and schedules PlainBinding's rebind.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/** Binds R.layout.daltavia_view_presenter_info; no variables. */
public class DaltaviaViewPresenterInfoBinding extends PlainBinding {

    /**
     * With no named views, no mapBindings walk is needed.
     */
    public DaltaviaViewPresenterInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static DaltaviaViewPresenterInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/daltavia_view_presenter_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaViewPresenterInfoBinding(bindingComponent, view);
    }
}
