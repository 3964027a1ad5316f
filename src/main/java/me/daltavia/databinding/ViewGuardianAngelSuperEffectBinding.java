/*
 * Binds the view_guardian_angel_super_effect layout to typed fields. The constructor walks the
 * inflated tree once through mapBindings, which fills a 15-slot array with the root in slot 0 and
 * each id from sViewsWithIds in its mapped slot, then casts those slots into final fields. Every
 * static inflate and bind entry point ends in that constructor, and bind first checks the root's
 * layout tag. The only mutable state is mDirtyFlags, guarded by the instance lock; no variables or
 * observed fields are accepted, so a rebind only clears that flag.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tjmilian.dsqa.R;
import com.daltavia.view.FlowerEffectView;

public class ViewGuardianAngelSuperEffectBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slots run from 1 to 14 and slot 0 is
     * reserved for the root, so the size 15 passed to mapBindings must stay one above the highest
     * slot.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_bg, 1);
        sViewsWithIds.put(R.id.imageLeftBg, 2);
        sViewsWithIds.put(R.id.imageRightBg, 3);
        sViewsWithIds.put(R.id.layout_heart_wings, 4);
        sViewsWithIds.put(R.id.imageLeftWings, 5);
        sViewsWithIds.put(R.id.imageRightWings, 6);
        sViewsWithIds.put(R.id.heartImg, 7);
        sViewsWithIds.put(R.id.imageLeftAvatar, 8);
        sViewsWithIds.put(R.id.imageRightAvatar, 9);
        sViewsWithIds.put(R.id.Star0, 10);
        sViewsWithIds.put(R.id.Star1, 11);
        sViewsWithIds.put(R.id.Star2, 12);
        sViewsWithIds.put(R.id.Star3, 13);
        sViewsWithIds.put(R.id.flowerEffectView, 14);
    }
    public final ImageView Star0;
    public final ImageView Star1;
    public final ImageView Star2;
    public final ImageView Star3;
    public final RelativeLayout effectLayout;
    public final FlowerEffectView flowerEffectView;
    public final ImageView heartImg;
    public final ImageView imageLeftAvatar;
    public final ImageView imageLeftBg;
    public final ImageView imageLeftWings;
    public final ImageView imageRightAvatar;
    public final ImageView imageRightBg;
    public final ImageView imageRightWings;
    public final LinearLayout layoutBg;
    public final RelativeLayout layoutHeartWings;

    /**
     * Starts with every bit set. The constructor's invalidateAll narrows it to 1, and
     * executeBindings drops it to 0; hasPendingBindings reports whether it is nonzero.
     */
    private long mDirtyFlags = -1L;

    public ViewGuardianAngelSuperEffectBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        // Each cast must match the view type the layout declares at that id, or construction fails
        // with ClassCastException.
        this.Star0 = (ImageView) bindings[10];
        this.Star1 = (ImageView) bindings[11];
        this.Star2 = (ImageView) bindings[12];
        this.Star3 = (ImageView) bindings[13];
        this.effectLayout = (RelativeLayout) bindings[0];
        // Clears the layout tag that bind() tested now that the views are mapped; setRootTag then
        // links this binding to the root.
        this.effectLayout.setTag(null);
        this.flowerEffectView = (FlowerEffectView) bindings[14];
        this.heartImg = (ImageView) bindings[7];
        this.imageLeftAvatar = (ImageView) bindings[8];
        this.imageLeftBg = (ImageView) bindings[2];
        this.imageLeftWings = (ImageView) bindings[5];
        this.imageRightAvatar = (ImageView) bindings[9];
        this.imageRightBg = (ImageView) bindings[3];
        this.imageRightWings = (ImageView) bindings[6];
        this.layoutBg = (LinearLayout) bindings[1];
        this.layoutHeartWings = (RelativeLayout) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value counts as pending; requestRebind schedules executeBindings, which
            // resets it.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
        // Returns false for every id and value, so no variable can be set on this binding.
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
            // Reads and resets under the same lock as invalidateAll, so the two steps happen as
            // one against a concurrent invalidation.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ViewGuardianAngelSuperEffectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Falls back to the process-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewGuardianAngelSuperEffectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates under the given parent, attaching only when attachToRoot is true, and lets
        // DataBindingUtil build the binding.
        return (ViewGuardianAngelSuperEffectBinding)DataBindingUtil.<ViewGuardianAngelSuperEffectBinding>inflate(inflater, me.daltavia.R.layout.view_guardian_angel_super_effect, root, attachToRoot, bindingComponent);
    }

    public static ViewGuardianAngelSuperEffectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewGuardianAngelSuperEffectBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind(), so the tag check
        // still applies.
        return bind(inflater.inflate(me.daltavia.R.layout.view_guardian_angel_super_effect, null, false), bindingComponent);
    }

    public static ViewGuardianAngelSuperEffectBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewGuardianAngelSuperEffectBinding bind(View view, DataBindingComponent bindingComponent) {
        // A missing tag also fails, because equals(null) is false; the exception message then ends
        // in null.
        if (!"layout/view_guardian_angel_super_effect_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewGuardianAngelSuperEffectBinding(bindingComponent, view);
    }
}
