package com.daltavia.interfaces;

import android.os.SystemClock;
import android.view.View;

/** A click listener that ignores a tap within interval ms of the last one it handled. */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    private final long interval;
    private long lastClick;

    public NoDoubleClickListener(long interval) {
        this.interval = interval;
        // So that the first tap always counts, whatever the clock reads
        lastClick = -interval;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (now - lastClick >= interval) {
            lastClick = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
