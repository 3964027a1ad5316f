package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import io.agora.rtc.RtcEngine;

/** The presenter's laughter button: a tap plays the sound to the room as an RTC sound effect. */
public class LaughterView extends TextView {
    public LaughterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSource(boolean isPresenter, RtcEngine rtcEngine, String path) {
        setVisibility(isPresenter ? VISIBLE : GONE);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rtcEngine.playEffect(1, path, 0, 1.0, 0.0, 100, true);
            }
        });
    }
}
