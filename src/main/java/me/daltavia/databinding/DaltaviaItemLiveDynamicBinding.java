package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ListView;

/** Binds R.layout.daltavia_item_live_dynamic, whose root is the list; no variables. */
public class DaltaviaItemLiveDynamicBinding extends ViewDataBinding {
    public final ListView msgList;
    private long mDirtyFlags = -1L;

    public DaltaviaItemLiveDynamicBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.msgList = (ListView) root;
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public synchronized boolean hasPendingBindings() {
        return mDirtyFlags != 0;
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected synchronized void executeBindings() {
        mDirtyFlags = 0;
    }

    public static DaltaviaItemLiveDynamicBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/daltavia_item_live_dynamic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaItemLiveDynamicBinding(bindingComponent, view);
    }
}
