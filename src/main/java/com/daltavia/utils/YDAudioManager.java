package com.daltavia.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * Routes call audio to the speaker or to a headset, over the system AudioManager.
 */
public class YDAudioManager {
    private static final YDAudioManager manager = new YDAudioManager();
    private AudioManager audioManager;

    public static YDAudioManager getManager() {
        return manager;
    }

    public void init(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /** A wired or bluetooth headset is connected. */
    public boolean isHeadsetOn() {
        return audioManager.isWiredHeadsetOn() || audioManager.isBluetoothA2dpOn() || audioManager.isBluetoothScoOn();
    }

    public void changeToSpeakerMode() {
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(true);
    }

    public void changeToHeadsetMode() {
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(false);
    }
}
