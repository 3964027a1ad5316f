package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/** Binds R.layout.daltavia_view_presenter_info; no variables. */
public class DaltaviaViewPresenterInfoBinding extends ViewDataBinding {
    private long mDirtyFlags = -1L;

    public DaltaviaViewPresenterInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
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

    public static DaltaviaViewPresenterInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/daltavia_view_presenter_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaViewPresenterInfoBinding(bindingComponent, view);
    }
}
