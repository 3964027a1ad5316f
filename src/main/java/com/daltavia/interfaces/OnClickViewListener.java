/*
 * A click callback that passes on the clicked view together with one value.
 */
package com.daltavia.interfaces;

import android.view.View;

public interface OnClickViewListener<T> {
    void onClick(View view, T t);
}
