package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import me.daltavia.R;

/** Binds R.layout.mi_item_navibar; no variables. */
public class MiItemNavibarBinding extends PlainBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title, 1);
    }
    public final TextView title;

    public MiItemNavibarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        Object[] bindings = mapBindings(bindingComponent, root, 2, null, sViewsWithIds);
        this.title = (TextView) bindings[1];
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
