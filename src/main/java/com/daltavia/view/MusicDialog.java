/*
 * A single toggle starts and stops the accompaniment through AgoraManager. The playing flag
 * belongs to each dialog, so every new dialog starts in the stopped state. Each successful toggle
 * updates the label and passes the new state to the listener.
 */
package com.daltavia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.daltavia.utils.AgoraManager;
import com.tanliani.notification.utils.TextUtils;
import com.tanliani.utils.PrefUtils;

import me.daltavia.R;

/** Plays and stops the accompaniment (the file at pref "/accompaniment.mp3") through the RTC engine. */
public class MusicDialog extends Dialog {
    public interface PlayMusicListener {
        void clickPlayMusic(boolean playing);
    }

    private boolean playing;

    public MusicDialog(Context context, AgoraManager agoraManager, PlayMusicListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.daltavia_dialog_music);
        TextView toggle = findViewById(R.id.musicToggle);
        toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path is read from preferences on every tap.
                String path = PrefUtils.getString(context, "/accompaniment.mp3");
                // Only starting needs a path. With no path the tap shows a toast, leaves the state
                // unchanged and does not call the listener.
                if (!playing && TextUtils.isEmpty(path)) {
                    Toast.makeText(context, "没有伴奏", Toast.LENGTH_SHORT).show();
                    return;
                }
                playing = !playing;
                if (playing) {
                    agoraManager.playMusic(path);
                } else {
                    agoraManager.stopMusic();
                }
                toggle.setText(playing ? "停止伴奏" : "播放伴奏");
                listener.clickPlayMusic(playing);
            }
        });
    }
}
