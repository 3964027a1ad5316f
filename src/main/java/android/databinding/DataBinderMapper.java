/*
 * Maps between layout tags, layout ids and the generated binding classes of the data-binding
 * library. getLayoutId turns a view's tag string into a layout id, and getDataBinder turns a
 * layout id plus its inflated root view into the matching binding by calling that class's static
 * bind. Both lookups are fixed switch tables over the same sixteen layouts, so the two tables are
 * kept in step when a layout is added. Input that matches nothing yields null or 0 rather than an
 * exception.
 */
package android.databinding;

import android.view.View;

import me.daltavia.R;
import me.daltavia.databinding.*;

/** As the data-binding compiler writes it. */
class DataBinderMapper {
    static final int TARGET_MIN_SDK = 24;

    public DataBinderMapper() {
    }

    /**
     * Returns the binding for a single root view, or null when layoutId is none of the sixteen
     * cases. The component is passed through unchanged to each bind call.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_live: return ActivityLiveBinding.bind(view, component);
            case R.layout.activity_live_love: return ActivityLiveLoveBinding.bind(view, component);
            case R.layout.activity_live_video_call: return ActivityLiveVideoCallBinding.bind(view, component);
            case R.layout.daltavia_view_video_presenter: return DaltaviaViewVideoPresenterBinding.bind(view, component);
            case R.layout.view_guardian_angel_super_effect: return ViewGuardianAngelSuperEffectBinding.bind(view, component);
            case R.layout.view_super_gift999_star: return ViewSuperGift999StarBinding.bind(view, component);
            case R.layout.view_sweethearts_effect: return ViewSweetheartsEffectBinding.bind(view, component);
            case R.layout.view_sweethearts_super_effect: return ViewSweetheartsSuperEffectBinding.bind(view, component);
            case R.layout.daltavia_item_live_header: return DaltaviaItemLiveHeaderBinding.bind(view, component);
            case R.layout.daltavia_item_live_stage: return DaltaviaItemLiveStageBinding.bind(view, component);
            case R.layout.daltavia_item_live_dynamic: return DaltaviaItemLiveDynamicBinding.bind(view, component);
            case R.layout.daltavia_item_live_mic_apply: return DaltaviaItemLiveMicApplyBinding.bind(view, component);
            case R.layout.mi_item_navibar: return MiItemNavibarBinding.bind(view, component);
            case R.layout.daltavia_view_presenter_info: return DaltaviaViewPresenterInfoBinding.bind(view, component);
            case R.layout.daltavia_view_gift_send_and_effect: return DaltaviaViewGiftSendAndEffectBinding.bind(view, component);
            case R.layout.daltavia_view_live_avatar: return DaltaviaViewLiveAvatarBinding.bind(view, component);
        }
        // Null is the only not-found answer, so callers have to check for it before using the
        // binding.
        return null;
    }

    /**
     * Overload for layouts bound from several root views. No layout is listed for it, so it
     * returns null for every id.
     */
    ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * Each tag is "layout/", the layout name and "_0"; for example, "layout/mi_item_navibar_0"
     * yields the id of mi_item_navibar. A null tag makes the String switch throw
     * NullPointerException.
     */
    int getLayoutId(String tag) {
        switch (tag) {
            case "layout/activity_live_0": return R.layout.activity_live;
            case "layout/activity_live_love_0": return R.layout.activity_live_love;
            case "layout/activity_live_video_call_0": return R.layout.activity_live_video_call;
            case "layout/daltavia_view_video_presenter_0": return R.layout.daltavia_view_video_presenter;
            case "layout/view_guardian_angel_super_effect_0": return R.layout.view_guardian_angel_super_effect;
            case "layout/view_super_gift999_star_0": return R.layout.view_super_gift999_star;
            case "layout/view_sweethearts_effect_0": return R.layout.view_sweethearts_effect;
            case "layout/view_sweethearts_super_effect_0": return R.layout.view_sweethearts_super_effect;
            case "layout/daltavia_item_live_header_0": return R.layout.daltavia_item_live_header;
            case "layout/daltavia_item_live_stage_0": return R.layout.daltavia_item_live_stage;
            case "layout/daltavia_item_live_dynamic_0": return R.layout.daltavia_item_live_dynamic;
            case "layout/daltavia_item_live_mic_apply_0": return R.layout.daltavia_item_live_mic_apply;
            case "layout/mi_item_navibar_0": return R.layout.mi_item_navibar;
            case "layout/daltavia_view_presenter_info_0": return R.layout.daltavia_view_presenter_info;
            case "layout/daltavia_view_gift_send_and_effect_0": return R.layout.daltavia_view_gift_send_and_effect;
            case "layout/daltavia_view_live_avatar_0": return R.layout.daltavia_view_live_avatar;
        }
        // 0 is the not-found value for any other tag, so callers must read 0 as no layout.
        return 0;
    }

    /**
     * Returns null for every id, since no ids are mapped to names.
     */
    String convertBrIdToString(int id) {
        return null;
    }
}
