/*
 * Binds the view_sweethearts_effect layout, giving typed access to a heart image, a card with two
 * CustomAvatarWithRole avatars and a name TextView, two side images and a FlowerEffectView.
 * Construction maps the tree into a 12-slot array, with the root effectLayout in slot 0 and slots
 * 1 to 11 taken from sViewsWithIds, then casts each slot into its field. Every inflate path ends
 * in bind or DataBindingUtil, and bind verifies the root's layout tag before constructing.
 * Rebinding only clears mDirtyFlags under the instance lock, because setVariable and onFieldChange
 * accept nothing.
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
import android.widget.TextView;

import com.tjmilian.dsqa.R;
import com.daltavia.view.CustomAvatarWithRole;
import com.daltavia.view.FlowerEffectView;

public class ViewSweetheartsEffectBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids from two resource classes share this one table. Each entry fixes the bindings slot its
     * view lands in, so slot numbers must stay unique and below 12.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.heartImg, 1);
        sViewsWithIds.put(me.daltavia.R.id.rosesHeartImg, 2);
        sViewsWithIds.put(me.daltavia.R.id.cardLayout, 3);
        sViewsWithIds.put(me.daltavia.R.id.cardBg, 4);
        sViewsWithIds.put(me.daltavia.R.id.rightAvatar, 5);
        sViewsWithIds.put(me.daltavia.R.id.leftAvatar, 6);
        sViewsWithIds.put(me.daltavia.R.id.nameText, 7);
        sViewsWithIds.put(me.daltavia.R.id.textImg, 8);
        sViewsWithIds.put(me.daltavia.R.id.leftAngelImg, 9);
        sViewsWithIds.put(me.daltavia.R.id.rightAngelImg, 10);
        sViewsWithIds.put(R.id.flowerEffectView, 11);
    }
    public final LinearLayout cardBg;
    public final RelativeLayout cardLayout;
    public final RelativeLayout effectLayout;
    public final FlowerEffectView flowerEffectView;
    public final ImageView heartImg;
    public final ImageView leftAngelImg;
    public final CustomAvatarWithRole leftAvatar;
    public final TextView nameText;
    public final ImageView rightAngelImg;
    public final CustomAvatarWithRole rightAvatar;
    public final ImageView rosesHeartImg;
    public final ImageView textImg;

    /**
     * Holds -1L until the constructor runs invalidateAll; after that, 1 means pending and 0 means
     * bound.
     */
    private long mDirtyFlags = -1L;

    public ViewSweetheartsEffectBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        // Reads cardBg as a LinearLayout, so the layout must declare that type at this id or the
        // cast throws.
        this.cardBg = (LinearLayout) bindings[4];
        this.cardLayout = (RelativeLayout) bindings[3];
        this.effectLayout = (RelativeLayout) bindings[0];
        // Drops the layout tag now that mapping no longer needs it.
        this.effectLayout.setTag(null);
        this.flowerEffectView = (FlowerEffectView) bindings[11];
        this.heartImg = (ImageView) bindings[1];
        this.leftAngelImg = (ImageView) bindings[9];
        this.leftAvatar = (CustomAvatarWithRole) bindings[6];
        this.nameText = (TextView) bindings[7];
        this.rightAngelImg = (ImageView) bindings[10];
        this.rightAvatar = (CustomAvatarWithRole) bindings[5];
        this.rosesHeartImg = (ImageView) bindings[2];
        this.textImg = (ImageView) bindings[8];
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
            // Returns true right after construction, when the flag is 1, and false once
            // executeBindings resets it to 0.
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
        // No observable fields are tracked, so a change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the flags and zeroes them inside one lock, so hasPendingBindings turns false
            // after this runs.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ViewSweetheartsEffectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Falls back to the process-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewSweetheartsEffectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Attaches to the parent only when attachToRoot is true; the parent's layout params apply
        // either way.
        return (ViewSweetheartsEffectBinding)DataBindingUtil.<ViewSweetheartsEffectBinding>inflate(inflater, me.daltavia.R.layout.view_sweethearts_effect, root, attachToRoot, bindingComponent);
    }

    public static ViewSweetheartsEffectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewSweetheartsEffectBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Builds a detached tree, then reuses bind() so the tag check covers this path too.
        return bind(inflater.inflate(me.daltavia.R.layout.view_sweethearts_effect, null, false), bindingComponent);
    }

    public static ViewSweetheartsEffectBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewSweetheartsEffectBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws on both a wrong tag and a null tag.
        if (!"layout/view_sweethearts_effect_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewSweetheartsEffectBinding(bindingComponent, view);
    }
}
