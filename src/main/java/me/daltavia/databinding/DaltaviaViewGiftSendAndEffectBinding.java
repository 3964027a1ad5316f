/*
 * Wraps the gift layer, exposing the FrameLayout that hosts gift effects and the SendGiftsView
 * panel. It can be reached through inflate, which lets DataBindingUtil inflate the layout and hand
 * back its binding, or through bind on an existing view carrying the layout's tag. Either way the
 * constructor resolves both views in one walk of the tree, clears the tag, attaches the binding
 * and schedules PlainBinding's rebind.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.daltavia.view.SendGiftsView;

import me.daltavia.R;

/** Binds R.layout.daltavia_view_gift_send_and_effect; no variables. */
public class DaltaviaViewGiftSendAndEffectBinding extends PlainBinding {
    /**
     * The slot numbers here must match the indices cast in the constructor: effects go in 1 and
     * the panel in 2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.giftEffectLayout, 1);
        sViewsWithIds.put(R.id.sendGiftsView, 2);
    }
    public final FrameLayout giftEffectLayout;
    public final SendGiftsView sendGiftsView;

    public DaltaviaViewGiftSendAndEffectBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        Object[] bindings = mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
        this.giftEffectLayout = (FrameLayout) bindings[1];
        this.sendGiftsView = (SendGiftsView) bindings[2];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * As with LayoutInflater, when attachToRoot is true the new view is added to root. When it is
     * false, root only supplies the layout parameters. The generic return is cast to this type.
     */
    public static DaltaviaViewGiftSendAndEffectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.daltavia_view_gift_send_and_effect, root, attachToRoot);
    }

    /**
     * A view that carries another layout's tag, or no tag, throws before any cast runs.
     */
    public static DaltaviaViewGiftSendAndEffectBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/daltavia_view_gift_send_and_effect_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaViewGiftSendAndEffectBinding(bindingComponent, view);
    }
}
