package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import me.daltavia.R;

/** Binds R.layout.daltavia_item_live_mic_apply; no variables. */
public class DaltaviaItemLiveMicApplyBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.txtApplyNum, 1);
        sViewsWithIds.put(R.id.txtApplyState, 2);
    }
    public final TextView txtApplyNum;
    public final TextView txtApplyState;
    private long mDirtyFlags = -1L;

    public DaltaviaItemLiveMicApplyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
        this.txtApplyNum = (TextView) bindings[1];
        this.txtApplyState = (TextView) bindings[2];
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

    public static DaltaviaItemLiveMicApplyBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/daltavia_item_live_mic_apply_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaItemLiveMicApplyBinding(bindingComponent, view);
    }
}
