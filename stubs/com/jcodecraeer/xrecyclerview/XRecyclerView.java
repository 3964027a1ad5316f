// Stands in for com.jcodecraeer.xrecyclerview.XRecyclerView (a pull-to-refresh list view library,
// not served here): only its type is used, by ActivityLiveLoveBinding.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class XRecyclerView extends FrameLayout {
    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
