/*
 * Gives the variable-free bindings the ViewDataBinding hooks they need. invalidateAll sets a dirty
 * flag and requests a rebind, and executeBindings clears the flag. setVariable and onFieldChange
 * return false for every input, so nothing is bound.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/** What the bindings of layouts without variables share: one dirty flag and nothing to bind. */
public abstract class PlainBinding extends ViewDataBinding {
    /**
     * This starts at -1, which is non-zero, so hasPendingBindings is already true before the first
     * executeBindings. Any non-zero value counts as pending.
     */
    private long mDirtyFlags = -1L;

    protected PlainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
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
}
