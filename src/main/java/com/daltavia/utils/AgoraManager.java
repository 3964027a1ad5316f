/*
 * Wraps one Agora RtcEngine for a live room: it creates the engine, joins and leaves a channel,
 * switches client roles, and binds video views to user ids. It also composes the streams of
 * several users into one transcoded picture and pushes that picture to a CDN URL. The LiveMode
 * passed at construction is fixed and selects the video profile and the transcoding layout. The
 * AgoraRole given to joinChannel or changeRole decides whether layouts are applied and pushed. The
 * caller must call joinChannel before setChannelJoined(true), so that setVideoCompositingLayout
 * sees the pushUrl it stores.
 */
package com.daltavia.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.SurfaceView;

import com.tanliani.model.CurrentMember;
import com.tanliani.notification.utils.TextUtils;
import com.tanliani.utils.Logger;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.video.VideoCanvas;

/**
 * Agora Manager
 */
public class AgoraManager {
    private final static String TAG = AgoraManager.class.getSimpleName();

    /**
     * True once addPublishStreamUrl has returned 0 for the current join; joinChannel and
     * leaveChannel reset it so the next join pushes again.
     */
    private boolean pushSuccess;
    /**
     * Stays null if RtcEngine.create throws in the constructor; only playMusic, stopMusic and
     * adjustAudioMixingVolume check for that before using it.
     */
    private RtcEngine rtcEngine;
    private Context context;
    private final CurrentMember me;
    private final LiveMode liveMode;
    /**
     * Own Agora uid, decrypted from the member id; getSurfaceView compares against it to choose
     * local or remote video setup.
     */
    private int myUid;
    private final String APP_ID = "YOUR_AGORA_APP_ID";
    /**
     * Parsed by Color.parseColor as opaque black, the background of every transcoded picture.
     */
    private final String PUSH_BG_COLOR = "#000000";
    /**
     * Starts as AUDIENCE, so no layout or CDN push happens until joinChannel or changeRole sets
     * PRESENT.
     */
    private AgoraRole agoraRole = AgoraRole.AUDIENCE;
    /**
     * Kept from joinChannel so later layout calls can push to it and leaveChannel can remove it.
     */
    private String pushUrl;

    /**
     * Set only from outside through setChannelJoined and cleared by leaveChannel; while false,
     * setVideoCompositingLayout does nothing.
     */
    private boolean channelJoined = false;
    /**
     * Read only by joinChannel, so it must be set before the join to take effect in AUDIO_LIVE.
     */
    private boolean isKtvMode;


    /**
     * Loads the current member, derives myUid, initialises the shared YDAudioManager, then creates
     * the engine with the caller's event handler; a failure is only printed.
     */
    public AgoraManager(Context context, LiveMode liveMode, IRtcEngineEventHandler iRtcEngineEventHandler) {
        this.context = context;
        me = CurrentMember.mine(context);
        this.liveMode = liveMode;
        myUid = AESUtil.decryptInt(me.id, AESUtil.KeyIv.MEMBER);
        YDAudioManager.getManager().init(context);
        try {
            Logger.d(TAG, "create rtcEngine");
            rtcEngine = RtcEngine.create(context, APP_ID, iRtcEngineEventHandler);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAudioKtvMode(boolean isKtvMode) {
        this.isKtvMode = isKtvMode;
    }

    public void setChannelJoined(boolean channelJoined) {
        this.channelJoined = channelJoined;
    }

    /**
     * Attempts the push only for PRESENT and only until one call returns 0. A failed result leaves
     * pushSuccess false, so every later layout update retries.
     */
    private void pushToCDN(String pushUrl) {
        if (AgoraRole.PRESENT == agoraRole && !pushSuccess) {
            int res = rtcEngine.addPublishStreamUrl(pushUrl, true);
            pushSuccess = (res == 0);
            Logger.writeLog(TAG, "pushToCdn " + pushUrl + ":" + res);
        }
    }

    /**
     * Entry point for layout changes, expected to be called whenever the set of users on screen
     * changes; uid[0] is laid out as the host. Only PRESENT gets a new transcoding. AUDIO_BIUNIQUE
     * has no case, so it only reaches pushToCDN.
     */
    public void setVideoCompositingLayout(int[] uid) {
        if (channelJoined) {
            Logger.i(TAG, "setVideoCompositingLayout :: agoraRole = " + agoraRole + ", liveMode = " + liveMode);
            if (AgoraRole.PRESENT == agoraRole) {
                switch (liveMode) {
                    case VIDEO_BIUNIQUE:
                        setTwoCompositingLayout(uid);
                        break;
                    case VIDEO_LIVE:
                        setThreeCompositingLayout(uid);
                        break;
                    case AUDIO_VIDEO_ITEM:
                        setSevenCompositingLayout(uid);
                        break;
                    case AUDIO_LIVE:
                        setAudioTranscoding(uid);
                        break;
                }
            }

            // Runs after the transcoding is set so the CDN stream starts with the layout; for
            // non-PRESENT roles pushToCDN returns at once.
            pushToCDN(pushUrl);
        }
    }

    //创建两界面合图
    private void setTwoCompositingLayout(int... uids) {
        // With no uids nothing is applied. With more than two, a transcoding with no users is
        // still applied.
        if (uids.length != 0) {
            LiveTranscoding liveTranscoding = new LiveTranscoding();
            liveTranscoding.width = LiveMode.VIDEO_BIUNIQUE.pushWidth;
            liveTranscoding.height = LiveMode.VIDEO_BIUNIQUE.pushHeight;
            liveTranscoding.setBackgroundColor(Color.parseColor(PUSH_BG_COLOR));
            //如果合图中有两个以上主播，则不进行合图
            if (uids.length <= 2) {
                //合图更新
                LiveTranscoding.TranscodingUser leftUser = new LiveTranscoding.TranscodingUser();
                // At VIDEO_BIUNIQUE's 360x240 the left cell is 180x240 at (0,0), and the right
                // cell below is 180x240 at (180,0).
                leftUser.uid = uids[0];
                //合图坐标
                leftUser.x = 0;
                leftUser.y = 0;
                leftUser.width = liveTranscoding.width / 2;
                leftUser.height = liveTranscoding.height;
                liveTranscoding.addUser(leftUser);
                if (uids.length > 1) {
                    LiveTranscoding.TranscodingUser rightUser = new LiveTranscoding.TranscodingUser();
                    rightUser.uid = uids[1];
                    //合图坐标
                    rightUser.x = liveTranscoding.width / 2;
                    rightUser.y = 0;
                    rightUser.width = liveTranscoding.width / 2;
                    rightUser.height = liveTranscoding.height;
                    liveTranscoding.addUser(rightUser);
                }
            }
            rtcEngine.setLiveTranscoding(liveTranscoding);
        }
    }

    //创建三界面合图
    private void setThreeCompositingLayout(int... uids) {
        // For VIDEO_LIVE's 240x320 the host sits top-centre at (60,0) with size 120x160; more than
        // three uids gives a user-less transcoding.
        if (uids.length != 0) {
            LiveTranscoding liveTranscoding = new LiveTranscoding();
            liveTranscoding.width = LiveMode.VIDEO_LIVE.pushWidth;
            liveTranscoding.height = LiveMode.VIDEO_LIVE.pushHeight;

            //背景色
            liveTranscoding.setBackgroundColor(Color.parseColor(PUSH_BG_COLOR));

            //如果合图中有三个以上主播，则不进行合图
            if (uids.length <= 3) {
                //主持人合图更新
                LiveTranscoding.TranscodingUser presenter = new LiveTranscoding.TranscodingUser();
                presenter.uid = uids[0];
                //合图坐标
                presenter.x = liveTranscoding.width / 4;
                presenter.y = 0;
                presenter.alpha = 1.0f;
                presenter.width = liveTranscoding.width / 2;
                presenter.height = liveTranscoding.height / 2;
                liveTranscoding.addUser(presenter);

                //主播合图更新
                for (int i = 1; i < uids.length; i++) {
                    LiveTranscoding.TranscodingUser transcodingUser = new LiveTranscoding.TranscodingUser();
                    transcodingUser.uid = uids[i];
                    // 合图坐标
                    transcodingUser.x = uids.length == 2 ? (liveTranscoding.width / 4) * i : liveTranscoding.width / 2 * (i - 1);
                    transcodingUser.y = liveTranscoding.height / 2;
                    transcodingUser.alpha = 1.0f;
                    transcodingUser.width = liveTranscoding.width / 2;
                    transcodingUser.height = liveTranscoding.height / 2;
                    liveTranscoding.addUser(transcodingUser);
                }
            }
            rtcEngine.setLiveTranscoding(liveTranscoding);
        }
    }

    //创建7界面合图
    private void setSevenCompositingLayout(int... uids) {
        // On VIDEO_ITEM's 240x320 canvas each cell is 80x106, since 320/3 is 106 in integer
        // division.
        Logger.i(TAG, "setSevenCompositingLayout :: uidArray length = " + uids.length);
        if (uids.length != 0) {
            LiveTranscoding liveTranscoding = new LiveTranscoding();
            liveTranscoding.width = LiveMode.AUDIO_VIDEO_ITEM.pushWidth;
            liveTranscoding.height = LiveMode.AUDIO_VIDEO_ITEM.pushHeight;

            //背景色
            liveTranscoding.setBackgroundColor(Color.parseColor(PUSH_BG_COLOR));

            //如果合图中有七个以上主播，则不进行合图
            if (uids.length <= 7) {
                //主持人合图更新
                LiveTranscoding.TranscodingUser presenter = new LiveTranscoding.TranscodingUser();
                // The host takes the top-left cell; the rest of the top row stays empty because
                // guests start on the second row.
                presenter.uid = uids[0];
                //合图坐标
                presenter.x = 0;
                presenter.y = 0;
                presenter.alpha = 1.0f;
                presenter.width = liveTranscoding.width / 3;
                presenter.height = liveTranscoding.height / 3;
                liveTranscoding.addUser(presenter);

                //主播合图更新
                for (int i = 1; i < uids.length; i++) {
                    LiveTranscoding.TranscodingUser transcodingUser = new LiveTranscoding.TranscodingUser();
                    transcodingUser.uid = uids[i];
                    // 合图坐标
                    transcodingUser.x = 0;
                    // Guest index i maps to a column: i=1,4 give x=0; i=2,5 give x=80; i=3,6 give
                    // x=160.
                    if (i == 2 || i == 5) {
                        transcodingUser.x = liveTranscoding.width / 3;
                    } else if (i == 3 || i == 6) {
                        transcodingUser.x = (liveTranscoding.width / 3) * 2;
                    }
                    // Guests 1 to 3 use y=320/3=106 and guests 4 to 6 use y=640/3=213, filling the
                    // two lower rows of the 3x3 grid.
                    transcodingUser.y = (i > 3) ? ((liveTranscoding.height * 2) / 3) : (liveTranscoding.height / 3);
                    transcodingUser.alpha = 1.0f;
                    transcodingUser.width = liveTranscoding.width / 3;
                    transcodingUser.height = liveTranscoding.height / 3;
                    liveTranscoding.addUser(transcodingUser);
                }
            }
            rtcEngine.setLiveTranscoding(liveTranscoding);
        }
    }

    /**
     * Audio-only rooms still need a transcoding for the CDN push. Every uid gets the full 16x16
     * AUDIO_LIVE frame at (0,0), so they overlap and no upper limit on count is checked.
     */
    private void setAudioTranscoding(int... uids) {
        if (uids.length != 0) {
            Logger.i(TAG, "setAudioTranscoding:" + uids[0] + "," + uids.length);
            LiveTranscoding liveTranscoding = new LiveTranscoding();
            liveTranscoding.width = LiveMode.AUDIO_LIVE.pushWidth;
            liveTranscoding.height = LiveMode.AUDIO_LIVE.pushHeight;

            //背景色
            liveTranscoding.setBackgroundColor(Color.parseColor(PUSH_BG_COLOR));
            // Minimal video bitrate for the tiny picture; the stream carries audio in practice.
            liveTranscoding.videoBitrate = 1;
            liveTranscoding.videoFramerate = 15;

            //主播合图更新
            for (int i = 0; i < uids.length; i++) {
                LiveTranscoding.TranscodingUser transcodingUser = new LiveTranscoding.TranscodingUser();
                transcodingUser.uid = uids[i];
                // 合图坐标
                transcodingUser.x = 0;
                transcodingUser.y = 0;
                transcodingUser.alpha = 1.0f;
                transcodingUser.width = liveTranscoding.width;
                transcodingUser.height = liveTranscoding.height;
                liveTranscoding.addUser(transcodingUser);
            }
            rtcEngine.setLiveTranscoding(liveTranscoding);
        }
    }

    /**
     * Order matters: the role is stored first so layout and push logic see it, pushSuccess is
     * cleared so a fresh push is attempted, and KTV parameters are set before the engine joins.
     */
    public void joinChannel(String channelKey, String pushUrl, String channelName, AgoraRole clientRole) {
        agoraRole = clientRole;

        // live broadcasting channel profile
        rtcEngine.setChannelProfile(1);
        rtcEngine.enableAudio();

        // Only the three modes with a non-empty video layout turn video on; AUDIO_LIVE and
        // AUDIO_BIUNIQUE stay audio only.
        if (liveMode == LiveMode.VIDEO_LIVE || liveMode == LiveMode.VIDEO_BIUNIQUE || liveMode == LiveMode.AUDIO_VIDEO_ITEM) {
            enableVideo();
        }

        rtcEngine.enableAudioVolumeIndication(255, 3);
        rtcEngine.setClientRole(clientRole.value);
        rtcEngine.muteLocalAudioStream(false);
        this.pushUrl = pushUrl;
        pushSuccess = false;
        Logger.d(TAG, "joinChannel:" + clientRole);

        // KTV tuning applies only to AUDIO_LIVE and only when setAudioKtvMode(true) was called
        // beforehand.
        if (liveMode == LiveMode.AUDIO_LIVE && isKtvMode) {
            rtcEngine.setAudioProfile(3, 0);
            setLowLatencymode();
        }
        // Joins with the decrypted member uid and no extra info.
        rtcEngine.joinChannel(channelKey, channelName, null, myUid);
    }

    /**
     * Always creates a new renderer view; uid 0 stands for the current member and is replaced by
     * the decrypted member id before the local/remote choice.
     */
    public SurfaceView getSurfaceView(int uid) {
        SurfaceView surfaceView = RtcEngine.CreateRendererView(context);

        if (uid == 0) {
            uid = AESUtil.decryptInt(CurrentMember.mine(context).id, AESUtil.KeyIv.MEMBER);
        }

        // Own uid binds the camera preview; any other uid binds that user's remote stream.
        if (uid == myUid)
            rtcEngine.setupLocalVideo(new VideoCanvas(surfaceView, 1, uid));
        else
            rtcEngine.setupRemoteVideo(new VideoCanvas(surfaceView, 1, uid));

        return surfaceView;
    }

    /**
     * Same as the one-argument form, but reuses the given view when it is non-null instead of
     * creating one.
     */
    public SurfaceView getSurfaceView(int uid, SurfaceView surfaceView) {
        if (surfaceView == null) {
            surfaceView = RtcEngine.CreateRendererView(context);
        }

        if (uid == 0) {
            uid = AESUtil.decryptInt(CurrentMember.mine(context).id, AESUtil.KeyIv.MEMBER);
        }

        if (uid == myUid)
            rtcEngine.setupLocalVideo(new VideoCanvas(surfaceView, 1, uid));
        else
            rtcEngine.setupRemoteVideo(new VideoCanvas(surfaceView, 1, uid));

        return surfaceView;
    }


    /**
     * Switching to PRESENT or MIC_SPEAKER turns audio and the mode's video back on; switching to
     * AUDIENCE leaves audio and video as they were. Both PRESENT and MIC_SPEAKER send value 1 to
     * the SDK, but only PRESENT enables layout and push here.
     */
    public void changeRole(AgoraRole clientRole) {
        Logger.d(TAG, "changeRole:" + clientRole);
        agoraRole = clientRole;
        rtcEngine.setClientRole(clientRole.value);
        muteLocalAudioStream(false);
        if (clientRole != AgoraRole.AUDIENCE) {
            rtcEngine.enableAudio();
            if (liveMode == LiveMode.VIDEO_LIVE || liveMode == LiveMode.VIDEO_BIUNIQUE || liveMode == LiveMode.AUDIO_VIDEO_ITEM) {
                enableVideo();
            }
        }
        // Re-routes playback after the role change so output follows whether a headset is plugged
        // in.
        resetHeadSet();
    }

    /**
     * Stops/Resumes sending the local audio stream
     *
     * @param isMuted is mute local audio
     */
    public void muteLocalAudioStream(boolean isMuted) {
        rtcEngine.muteLocalAudioStream(isMuted);
        // Playback routing is refreshed on every mute toggle, not only on role changes.
        resetHeadSet();
    }

    /**
     * Uses the speaker when no headset is detected, otherwise the headset.
     */
    public void resetHeadSet() {
        if (!YDAudioManager.getManager().isHeadsetOn()) {
            YDAudioManager.getManager().changeToSpeakerMode();
        } else {
            YDAudioManager.getManager().changeToHeadsetMode();
        }
    }

    /**
     * VIDEO_BIUNIQUE and AUDIO_VIDEO_ITEM use predefined profile ids; any other mode gets an
     * explicit 320x240, 10 fps, 133 setting.
     */
    private void enableVideo() {
        rtcEngine.enableVideo();
        if (liveMode == LiveMode.VIDEO_BIUNIQUE) {
            rtcEngine.setVideoProfile(30, true);
        } else if (liveMode == LiveMode.AUDIO_VIDEO_ITEM) {
            rtcEngine.setVideoProfile(12, true);
        } else {
            rtcEngine.setVideoProfile(320, 240, 10, 133);
        }
    }

    public RtcEngine getRtcEngine() {
        return rtcEngine;
    }

    /**
     * Clears channelJoined first so layout updates stop, removes the CDN URL whenever one was
     * given even if the push never succeeded, then turns off audio and video before leaving.
     */
    public void leaveChannel() {
        Logger.writeLog(TAG, "leaveChannel");
        channelJoined = false;
        if (pushUrl != null)
            rtcEngine.removePublishStreamUrl(pushUrl);
        pushSuccess = false;
        rtcEngine.disableAudio();
        rtcEngine.disableVideo();
        rtcEngine.leaveChannel();
    }

    /**
     * Empty or null paths are ignored. Mixing starts once (cycle 1) and ear monitoring is turned
     * on at volume 90, so the local user hears the mixed track.
     */
    public void playMusic(String path) {
        if (rtcEngine != null && !TextUtils.isEmpty(path)) {
            rtcEngine.startAudioMixing(path, false, false, 1);

            rtcEngine.enableInEarMonitoring(true);
            rtcEngine.setInEarMonitoringVolume(90);
        }
    }

    public void stopMusic() {
        if (rtcEngine != null)
            rtcEngine.stopAudioMixing();
    }

    /**
     * Delegates to the SDK's static lookup, so it works even when the instance engine is null.
     */
    public String getErrorDescription(int error) {
        return RtcEngine.getErrorDescription(error);
    }

    /*
        设置ktv需要回声的代码
     */
    public void setLowLatencymode() {
        // Sets private engine parameters as JSON strings; called only from joinChannel for
        // AUDIO_LIVE with KTV mode on, before the join.
        rtcEngine.setParameters("{\"che.audio.enable.androidlowlatencymode\": true}"); //低延时
        rtcEngine.setParameters("{\"che.audio.enable.androidlowlatencymode\": true}");
        rtcEngine.setParameters("{\"che.audio.start_debug_recording\":\"111\"}"); //开启声音接收的debug信息
        rtcEngine.setParameters("{\"che.audio.codec.name\":\"OPUSFB\"}"); //设置编码
        rtcEngine.setParameters("{\"rtc.resend_lowlatency\":1}");
        rtcEngine.setParameters("{\"che.audio.neteq.maxdelay\":20}");
        rtcEngine.setParameters("{\"che.audio.neteq.mindelay\":0}");
    }

    /**
     * Adjust the playback volume of the local audio file mixed into
     * the channel.
     *
     * @param volume Audio mixing volume.
     */
    public void adjustAudioMixingVolume(int volume) {
        // Null-checked like the other music methods; the volume is passed to the SDK unchanged.
        if (rtcEngine != null) {
            rtcEngine.adjustAudioMixingVolume(volume);
        }
    }

    /**
     * Each mode's pushWidth and pushHeight size the transcoded CDN picture; AUDIO_BIUNIQUE's 0x0
     * is not read by any layout method.
     */
    public enum LiveMode {
        VIDEO_LIVE(240, 320),
        AUDIO_LIVE(16, 16),
        VIDEO_BIUNIQUE(360, 240),
        AUDIO_BIUNIQUE(0, 0),
        AUDIO_VIDEO_ITEM(240, 320);

        public int pushWidth;
        public int pushHeight;

        LiveMode(int width, int height) {
            pushWidth = width;
            pushHeight = height;
        }
    }

    /**
     * value is what setClientRole receives; PRESENT and MIC_SPEAKER share 1, AUDIENCE is 2.
     */
    public enum AgoraRole {
        PRESENT(1),
        MIC_SPEAKER(1), //上麦玩家 需要调用sdk
        AUDIENCE(2);
        public int value;

        AgoraRole(int value) {
            this.value = value;
        }
    }

    public enum LiveStatus {
        REST, LIVING
    }

    /**
     * Named integer error codes; getErrorDescription turns such a code into text through the SDK.
     */
    public final static int ERR_OK = 0;
    public final static int ERR_FAILED = 1;
    public final static int ERR_INVALID_ARGUMENT = 2;
    public final static int ERR_NOT_READY = 3;
    public final static int ERR_NOT_SUPPORTED = 4;
    public final static int ERR_REFUSED = 5;
    public final static int ERR_BUFFER_TOO_SMALL = 6;
    public final static int ERR_NOT_INITIALIZED = 7;
    public final static int ERR_NO_PERMISSION = 9;
    public final static int ERR_TIMEDOUT = 10;
    public final static int ERR_CANCELED = 11;
    public final static int ERR_TOO_OFTEN = 12;
    public final static int ERR_BIND_SOCKET = 13;
    public final static int ERR_NET_DOWN = 14;
    public final static int ERR_NET_NOBUFS = 15;
    public final static int ERR_JOIN_CHANNEL_REJECTED = 17;
    public final static int ERR_LEAVE_CHANNEL_REJECTED = 18;
    public final static int ERR_ALREADY_IN_USE = 19;
    public final static int ERR_ABORTED = 20;
    public final static int ERR_INIT_NET_ENGINE = 21;
    public final static int ERR_INVALID_APP_ID = 101;
    public final static int ERR_INVALID_CHANNEL_NAME = 102;
    public final static int ERR_CHANNEL_KEY_EXPIRED = 109;
    public final static int ERR_INVALID_CHANNEL_KEY = 110;
    public final static int ERR_NOT_IN_CHANNEL = 113;
    public final static int ERR_SIZE_TOO_LARGE = 114;
    public final static int ERR_BITRATE_LIMIT = 115;
    public final static int ERR_TOO_MANY_DATA_STREAMS = 116;
    public final static int ERR_STREAM_MESSAGE_TIMEOUT = 117;
    public final static int ERR_SET_CLIENT_ROLE_NOT_AUTHORIZED = 119;
    public final static int ERR_DECRYPTION_FAILED = 120;
    public final static int ERR_CLIENT_IS_BANNED_BY_SERVER = 123;
    public final static int ERR_LOAD_MEDIA_ENGINE = 1001;
    public final static int ERR_START_CALL = 1002;
    public final static int ERR_START_CAMERA = 1003;
    public final static int ERR_START_VIDEO_RENDER = 1004;
    public final static int ERR_ADM_GENERAL_ERROR = 1005;
    public final static int ERR_ADM_JAVA_RESOURCE = 1006;
    public final static int ERR_ADM_SAMPLE_RATE = 1007;
    public final static int ERR_ADM_INIT_PLAYOUT = 1008;
    public final static int ERR_ADM_START_PLAYOUT = 1009;
    public final static int ERR_ADM_STOP_PLAYOUT = 1010;
    public final static int ERR_ADM_INIT_RECORDING = 1011;
    public final static int ERR_ADM_START_RECORDING = 1012;
    public final static int ERR_ADM_STOP_RECORDING = 1013;
    public final static int ERR_ADM_RUNTIME_PLAYOUT_ERROR = 1015;
    public final static int ERR_ADM_RUNTIME_RECORDING_ERROR = 1017;
    public final static int ERR_ADM_RECORD_AUDIO_FAILED = 1018;
    public final static int ERR_ADM_INIT_LOOPBACK = 1022;
    public final static int ERR_ADM_START_LOOPBACK = 1023;
    public final static int ERR_ADM_NO_PERMISSION = 1027;
    public final static int ERR_ADM_ANDROID_JNI_JAVA_RECORD_ERROR = 1115;
    public final static int ERR_VDM_CAMERA_NOT_AUTHORIZED = 1501;
    public final static int ERR_VCM_UNKNOWN_ERROR = 1600;
    public final static int ERR_VCM_ENCODER_INIT_ERROR = 1601;
    public final static int ERR_VCM_ENCODER_ENCODE_ERROR = 1602;
    public final static int ERR_VCM_ENCODER_SET_ERROR = 1603;

    /**
     * Chinese labels for network quality levels 0 to 6, from unknown through progressively worse
     * connections; looking up a level outside 0–6 returns null.
     */
    public static SparseArray<String> NET_QUALITY = new SparseArray<String>() {{
        put(0, "未知网络");
        put(1, "网络极好");
        put(2, "网络一般");
        put(3, "网络有点差");
        put(4, "网络太差");
        put(5, "网络差极了");
        put(6, "网络要罢工");
    }};

}
