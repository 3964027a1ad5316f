/*
 * Wraps the avatar used for each stage seat, exposing five views: the speaking icon, the avatar
 * image, the mic image, the offline text and the name. bind() checks the root's layout tag. The
 * constructor resolves all five views in one walk of the tree, then clears the tag, attaches the
 * binding to the root and schedules PlainBinding's rebind.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.daltavia.R;

/** Binds R.layout.daltavia_view_live_avatar; no variables. */
public class DaltaviaViewLiveAvatarBinding extends PlainBinding {
    /**
     * Slots 1 to 5 follow the order of the casts in the constructor. Moving an entry without
     * moving its cast would put a view into the wrong field or fail the cast.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iconSpeaking, 1);
        sViewsWithIds.put(R.id.imgAvatar, 2);
        sViewsWithIds.put(R.id.imgMic, 3);
        sViewsWithIds.put(R.id.txtOffline, 4);
        sViewsWithIds.put(R.id.txtName, 5);
    }
    public final ImageView iconSpeaking;
    public final ImageView imgAvatar;
    public final ImageView imgMic;
    public final TextView txtOffline;
    public final TextView txtName;

    public DaltaviaViewLiveAvatarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // The size 6 is the highest slot, 5, plus one. Slot 0 is not read.
        Object[] bindings = mapBindings(bindingComponent, root, 6, null, sViewsWithIds);
        this.iconSpeaking = (ImageView) bindings[1];
        this.imgAvatar = (ImageView) bindings[2];
        this.imgMic = (ImageView) bindings[3];
        this.txtOffline = (TextView) bindings[4];
        this.txtName = (TextView) bindings[5];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static DaltaviaViewLiveAvatarBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/daltavia_view_live_avatar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaViewLiveAvatarBinding(bindingComponent, view);
    }
}
