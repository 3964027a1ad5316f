/*
 * Binds a screen made of an included title bar above an XRecyclerView. mapBindings fills 3 slots:
 * the root, the included navibar binding and the recycler view found by id. Changes reported by
 * the title bar set bit 1 of mDirtyFlags, and invalidateAll sets bit 2. executeBindings clears
 * these bits and passes the work on to the title bar binding.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import me.daltavia.R;

public class ActivityLiveLoveBinding extends ViewDataBinding {
    /**
     * There are 3 slots: 0 is the root RelativeLayout, 1 is the included titleBar binding and 2 is
     * recyclerView.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(3);
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 marks a title bar change and bit 2 marks a full rebind; the constructor's call to
     * invalidateAll replaces the initial -1 with 2.
     */
    private long mDirtyFlags = -1;
    private final RelativeLayout mboundView0;
    public final XRecyclerView recyclerView;
    public final MiItemNavibarBinding titleBar;

    static {
        // Root slot 0 holds the mi_item_navibar include, and its binding goes into slot 1.
        sIncludes.setIncludes(0, new String[]{"mi_item_navibar"}, new int[]{1},
                new int[]{R.layout.mi_item_navibar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.tjmilian.dsqa.R.id.recyclerView, 2);
    }

    public ActivityLiveLoveBinding(DataBindingComponent bindingComponent, View root) {
        // There is one observed local field, the titleBar binding, which is id 0 in onFieldChange.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's binding tag is cleared once the view has been mapped.
        this.mboundView0.setTag(null);
        this.recyclerView = (XRecyclerView) bindings[2];
        this.titleBar = (MiItemNavibarBinding) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only the full-rebind bit, makes the title bar rebind fully as well, and then schedules
     * executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        this.titleBar.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work when this binding's flags are non-zero, and otherwise reports whatever
     * the title bar binding says.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.titleBar.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTitleBar((MiItemNavibarBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only fieldId 0 counts as a change. For example, flags at 0 become 1; flags at 2 become 3.
     */
    private boolean onChangeTitleBar(MiItemNavibarBinding titleBar, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Clears the flags under the lock and then runs the title bar's pending bindings, because this
     * layout has no expressions of its own.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        this.titleBar.executePendingBindings();
    }

    public static ActivityLiveLoveBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLiveLoveBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (ActivityLiveLoveBinding) DataBindingUtil.inflate(inflater,
                R.layout.activity_live_love, root, attachToRoot, bindingComponent);
    }

    public static ActivityLiveLoveBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLiveLoveBinding inflate(LayoutInflater inflater,
            DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the tag check in bind decides whether a binding is returned.
        return bind(inflater.inflate(R.layout.activity_live_love, null, false),
                bindingComponent);
    }

    public static ActivityLiveLoveBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A view without the activity_live_love_0 tag makes this method throw a RuntimeException that
     * includes the tag it found.
     */
    public static ActivityLiveLoveBinding bind(View view,
            DataBindingComponent bindingComponent) {
        if ("layout/activity_live_love_0".equals(view.getTag())) {
            return new ActivityLiveLoveBinding(bindingComponent, view);
        }
        throw new RuntimeException(
                "view tag isn't correct on view:" + view.getTag());
    }
}
