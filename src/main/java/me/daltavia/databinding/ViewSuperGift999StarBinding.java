/*
 * Binds the view_super_gift999_star layout and exposes a root RelativeLayout, a star container and
 * five star images as final fields. The constructor maps a 7-slot array, with the root in slot 0
 * and slots 1 to 6 from sViewsWithIds. It then casts each slot, clears the root's layout tag and
 * calls invalidateAll. Every static inflate and bind method reaches that constructor, and bind
 * rejects any view whose tag is not the expected layout tag. mDirtyFlags, read and written under
 * the instance lock, is the only state, and no binding variables are accepted.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import me.daltavia.R;

public class ViewSuperGift999StarBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Uses slots 1 to 6 here. The count 7 given to mapBindings covers these plus slot 0 for the
     * root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_star, 1);
        sViewsWithIds.put(R.id.star0, 2);
        sViewsWithIds.put(com.tjmilian.dsqa.R.id.star1, 3);
        sViewsWithIds.put(com.tjmilian.dsqa.R.id.star2, 4);
        sViewsWithIds.put(R.id.star3, 5);
        sViewsWithIds.put(R.id.star4, 6);
    }
    public final RelativeLayout layoutStar;
    /**
     * Because this field is named root, the constructor parameter root shadows it.
     * setRootTag(root) therefore receives the View argument, not this field.
     */
    public final RelativeLayout root;
    public final ImageView star0;
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final ImageView star4;

    private long mDirtyFlags = -1L;

    public ViewSuperGift999StarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.layoutStar = (RelativeLayout) bindings[1];
        this.root = (RelativeLayout) bindings[0];
        // Clears the tag that bind() checked once mapping is done.
        this.root.setTag(null);
        this.star0 = (ImageView) bindings[2];
        this.star1 = (ImageView) bindings[3];
        this.star2 = (ImageView) bindings[4];
        this.star3 = (ImageView) bindings[5];
        this.star4 = (ImageView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays pending from construction until the first executeBindings run, since
            // invalidateAll sets the flag to 1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Resetting to 0 is the whole effect of a rebind here, because setVariable accepts no
            // variables to push into views.
            mDirtyFlags = 0;
        }
    }

    public static ViewSuperGift999StarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewSuperGift999StarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewSuperGift999StarBinding)DataBindingUtil.<ViewSuperGift999StarBinding>inflate(inflater, R.layout.view_super_gift999_star, root, attachToRoot, bindingComponent);
    }

    public static ViewSuperGift999StarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewSuperGift999StarBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With no parent, layout params from a container are not applied. The result still passes
        // through bind()'s tag check.
        return bind(inflater.inflate(R.layout.view_super_gift999_star, null, false), bindingComponent);
    }

    public static ViewSuperGift999StarBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewSuperGift999StarBinding bind(View view, DataBindingComponent bindingComponent) {
        // Views from another layout, or with no tag, raise RuntimeException naming the tag found.
        if (!"layout/view_super_gift999_star_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewSuperGift999StarBinding(bindingComponent, view);
    }
}
