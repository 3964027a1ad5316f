/*
 * Binds the view_sweethearts_super_effect layout: a heart, a card with two avatars and a name, six
 * star images and two FlowerEffectView instances. The constructor fills an 18-slot array through
 * mapBindings, with the root effectLayout in slot 0 and slots 1 to 17 taken from sViewsWithIds. It
 * casts each slot to its field, then tags the root with this binding and marks it dirty. The
 * static inflate overloads lead either into DataBindingUtil or into bind, which checks the layout
 * tag. The only mutable state is mDirtyFlags, held under the instance lock.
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
import android.widget.TextView;

import com.tjmilian.dsqa.R;
import com.daltavia.view.CustomAvatarWithRole;
import com.daltavia.view.FlowerEffectView;

public class ViewSweetheartsSuperEffectBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Uses slots 1 to 17. Any slot of 18 or above would fall outside the array sized by the 18
     * passed to mapBindings.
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
        sViewsWithIds.put(me.daltavia.R.id.topStar, 9);
        sViewsWithIds.put(me.daltavia.R.id.leftStar1, 10);
        sViewsWithIds.put(me.daltavia.R.id.leftStar2, 11);
        sViewsWithIds.put(me.daltavia.R.id.leftStar3, 12);
        sViewsWithIds.put(me.daltavia.R.id.rightStar1, 13);
        sViewsWithIds.put(me.daltavia.R.id.rightStar2, 14);
        sViewsWithIds.put(me.daltavia.R.id.bottomStar, 15);
        sViewsWithIds.put(me.daltavia.R.id.pinkFlowerEffectView, 16);
        sViewsWithIds.put(R.id.flowerEffectView, 17);
    }
    public final ImageView bottomStar;
    public final ImageView cardBg;
    public final RelativeLayout cardLayout;
    public final RelativeLayout effectLayout;
    public final FlowerEffectView flowerEffectView;
    public final ImageView heartImg;
    public final CustomAvatarWithRole leftAvatar;
    public final ImageView leftStar1;
    public final ImageView leftStar2;
    public final ImageView leftStar3;
    public final TextView nameText;
    /**
     * Both FlowerEffectView fields use the same class but come from different ids:
     * pinkFlowerEffectView from slot 16 and flowerEffectView from slot 17.
     */
    public final FlowerEffectView pinkFlowerEffectView;
    public final CustomAvatarWithRole rightAvatar;
    public final ImageView rightStar1;
    public final ImageView rightStar2;
    public final ImageView rosesHeartImg;
    public final ImageView textImg;
    public final ImageView topStar;

    private long mDirtyFlags = -1L;

    public ViewSweetheartsSuperEffectBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        // Each index below equals the value registered for that id in sViewsWithIds. Reading the
        // wrong slot either yields the wrong view or fails with ClassCastException.
        this.bottomStar = (ImageView) bindings[15];
        // Reads cardBg as an ImageView here, while ViewSweetheartsEffectBinding reads its cardBg
        // as a LinearLayout; each cast follows its own layout.
        this.cardBg = (ImageView) bindings[4];
        this.cardLayout = (RelativeLayout) bindings[3];
        this.effectLayout = (RelativeLayout) bindings[0];
        // Clears the layout tag that bind() checked.
        this.effectLayout.setTag(null);
        this.flowerEffectView = (FlowerEffectView) bindings[17];
        this.heartImg = (ImageView) bindings[1];
        this.leftAvatar = (CustomAvatarWithRole) bindings[6];
        this.leftStar1 = (ImageView) bindings[10];
        this.leftStar2 = (ImageView) bindings[11];
        this.leftStar3 = (ImageView) bindings[12];
        this.nameText = (TextView) bindings[7];
        this.pinkFlowerEffectView = (FlowerEffectView) bindings[16];
        this.rightAvatar = (CustomAvatarWithRole) bindings[5];
        this.rightStar1 = (ImageView) bindings[13];
        this.rightStar2 = (ImageView) bindings[14];
        this.rosesHeartImg = (ImageView) bindings[2];
        this.textImg = (ImageView) bindings[8];
        this.topStar = (ImageView) bindings[9];
        setRootTag(root);
        // Sets the flag to 1 and requests the first rebind, so hasPendingBindings is true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks the binding as pending.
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
        // Returns false for every change, so no field change requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and zeroes the flags in one locked step, keeping the reset atomic against
            // invalidateAll on another thread.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ViewSweetheartsSuperEffectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Falls back to the process-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewSweetheartsSuperEffectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Attaches to the parent only when attachToRoot is true; DataBindingUtil builds the
        // binding from the inflated root.
        return (ViewSweetheartsSuperEffectBinding)DataBindingUtil.<ViewSweetheartsSuperEffectBinding>inflate(inflater, me.daltavia.R.layout.view_sweethearts_super_effect, root, attachToRoot, bindingComponent);
    }

    public static ViewSweetheartsSuperEffectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewSweetheartsSuperEffectBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then routes through bind() so the tag is
        // still verified.
        return bind(inflater.inflate(me.daltavia.R.layout.view_sweethearts_super_effect, null, false), bindingComponent);
    }

    public static ViewSweetheartsSuperEffectBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewSweetheartsSuperEffectBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws RuntimeException for any other tag or a null tag; the message includes the tag
        // found.
        if (!"layout/view_sweethearts_super_effect_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewSweetheartsSuperEffectBinding(bindingComponent, view);
    }
}
