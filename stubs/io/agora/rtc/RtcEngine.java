// Stands in for the RTC engine SDK (a native audio/video device and cloud service whose native
// code does not load on the JVM). It keeps what it is told so it can be read back, reports join
// success to its handler on the main Looper, and gives its handler out so other events can be
// reported through it.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.video.VideoCanvas;

public class RtcEngine {
    private static RtcEngine current;

    private final IRtcEngineEventHandler handler;
    private boolean destroyed;
    private String channel;
    private int uid;
    private int clientRole;
    private int channelProfile;
    private boolean audioEnabled;
    private boolean videoEnabled;
    private boolean localAudioMuted;
    private int audioProfile;
    // A profile number, or the custom width, height, frame rate and bitrate
    private int videoProfile;
    private int[] customVideoProfile;
    private LiveTranscoding liveTranscoding;
    private final List<String> publishUrls = new ArrayList<>();
    private final List<String> parameters = new ArrayList<>();
    private String mixingFile;
    private boolean mixing;
    private String playingEffect;
    private boolean inEarMonitoring;
    private int inEarMonitoringVolume;
    private VideoCanvas localVideo;
    private final Map<Integer, VideoCanvas> remoteVideos = new HashMap<>();

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /**
     * The context and appId are ignored and nothing can fail here, while the SDK's create loads
     * its native engine and can throw.
     */
    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        current = new RtcEngine(handler);
        return current;
    }

    public static void destroy() {
        if (current != null) {
            current.destroyed = true;
            current = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /**
     * Codes other than these five all give one fixed text here, unlike the SDK, which describes
     * each code.
     */
    public static String getErrorDescription(int err) {
        switch (err) {
            case 0: return "no error";
            case 2: return "invalid argument";
            case 17: return "join channel rejected";
            case 101: return "invalid app id";
            case 110: return "invalid channel key";
            default: return "general error";
        }
    }

    /**
     * The key is ignored, and the uid reported is the one passed, even 0, where the SDK assigns
     * and reports its own uid.
     */
    public void joinChannel(String key, String channelName, String optionalInfo, int optionalUid) {
        channel = channelName;
        uid = optionalUid;
        new Handler(Looper.getMainLooper()).post(() -> handler.onJoinChannelSuccess(channelName, optionalUid, 0));
    }

    public void leaveChannel() {
        channel = null;
    }

    public void setChannelProfile(int profile) { channelProfile = profile; }
    public void setClientRole(int role) { clientRole = role; }
    public void enableAudio() { audioEnabled = true; }
    public void disableAudio() { audioEnabled = false; }
    public void enableVideo() { videoEnabled = true; }
    public void disableVideo() { videoEnabled = false; }
    /**
     * No volume reports follow here, while the SDK calls onAudioVolumeIndication at each interval.
     */
    public void enableAudioVolumeIndication(int interval, int smooth) { }
    public void muteLocalAudioStream(boolean muted) { localAudioMuted = muted; }
    public void setAudioProfile(int profile, int scenario) { audioProfile = profile; }
    public void setParameters(String params) { parameters.add(params); }
    public void setLiveTranscoding(LiveTranscoding transcoding) { liveTranscoding = transcoding; }
    public void setupLocalVideo(VideoCanvas canvas) { localVideo = canvas; }
    public void setupRemoteVideo(VideoCanvas canvas) { remoteVideos.put(canvas.uid, canvas); }
    public void enableInEarMonitoring(boolean enabled) { inEarMonitoring = enabled; }
    public void setInEarMonitoringVolume(int volume) { inEarMonitoringVolume = volume; }
    public void adjustAudioMixingVolume(int volume) { }

    public void setVideoProfile(int profile, boolean swapWidthAndHeight) {
        videoProfile = profile;
        customVideoProfile = null;
    }

    public void setVideoProfile(int width, int height, int frameRate, int bitrate) {
        videoProfile = -1;
        customVideoProfile = new int[]{width, height, frameRate, bitrate};
    }

    public int addPublishStreamUrl(String url, boolean transcodingEnabled) {
        publishUrls.add(url);
        return 0;
    }

    public void removePublishStreamUrl(String url) {
        publishUrls.remove(url);
    }

    public void startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        mixingFile = filePath;
        mixing = true;
    }

    public void stopAudioMixing() {
        mixing = false;
    }

    public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish) {
        playingEffect = filePath;
        return 0;
    }

    /**
     * These readers are not in the SDK; they give back what the engine was told.
     */
    public IRtcEngineEventHandler getHandler() { return handler; }
    public boolean isDestroyed() { return destroyed; }
    public String getChannel() { return channel; }
    public int getUid() { return uid; }
    public int getClientRole() { return clientRole; }
    public int getChannelProfile() { return channelProfile; }
    public boolean isAudioEnabled() { return audioEnabled; }
    public boolean isVideoEnabled() { return videoEnabled; }
    public boolean isLocalAudioMuted() { return localAudioMuted; }
    public int getAudioProfile() { return audioProfile; }
    public int getVideoProfile() { return videoProfile; }
    public int[] getCustomVideoProfile() { return customVideoProfile; }
    public LiveTranscoding getLiveTranscoding() { return liveTranscoding; }
    public List<String> getPublishUrls() { return publishUrls; }
    public List<String> getParameters() { return parameters; }
    public String getMixingFile() { return mixingFile; }
    public boolean isMixing() { return mixing; }
    public String getPlayingEffect() { return playingEffect; }
    public boolean isInEarMonitoring() { return inEarMonitoring; }
    public int getInEarMonitoringVolume() { return inEarMonitoringVolume; }
    public VideoCanvas getLocalVideo() { return localVideo; }
    public VideoCanvas getRemoteVideo(int uid) { return remoteVideos.get(uid); }
}
