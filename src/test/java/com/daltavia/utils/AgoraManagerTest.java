/*
 * Tests AgoraManager by reading state back from its RTC engine: channel, role, profiles,
 * transcoding layout, publish urls, video views and mixing. setUp saves a current member whose id
 * encrypts uid 1001, and the engine later reports that uid. join builds a manager with a handler
 * that records the joined channel, sets the ktv flag and then joins. Layouts only reach the engine
 * after setChannelJoined(true), so the layout helper marks the channel joined before
 * setVideoCompositingLayout.
 */
package com.daltavia.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.util.Base64;
import android.view.SurfaceView;

import com.daltavia.utils.AgoraManager.AgoraRole;
import com.daltavia.utils.AgoraManager.LiveMode;
import com.tanliani.model.CurrentMember;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.live.LiveTranscoding;

@RunWith(RobolectricTestRunner.class)
public class AgoraManagerTest {
    private static final int ME = 1001;
    /**
     * Passed to every join; a presenter's push is expected to target exactly this url.
     */
    private static final String URL = "rtmp://127.0.0.1/live/1";
    private Context context;
    /**
     * Written by the join handler as channel:uid once the success callback runs.
     */
    private String joined;

    /**
     * Encrypts the decimal uid with AES/CBC/PKCS5 using the MEMBER key and iv as UTF-8 bytes, then
     * URL-safe Base64 without wrapping, so the manager can decrypt it back to ME.
     */
    private static String memberId(int uid) throws Exception {
        AESUtil.KeyIv k = AESUtil.KeyIv.MEMBER;
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k.key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(k.iv.getBytes(StandardCharsets.UTF_8)));
        return Base64.encodeToString(c.doFinal(String.valueOf(uid).getBytes(StandardCharsets.UTF_8)),
                Base64.URL_SAFE | Base64.NO_WRAP);
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        CurrentMember me = new CurrentMember();
        me.id = me.member_id = memberId(ME);
        // The join test expects the engine uid to be ME, which this saved member supplies.
        CurrentMember.saveMemberToPref(context, me);
    }

    private AgoraManager join(LiveMode mode, AgoraRole role, boolean ktv) {
        AgoraManager m = new AgoraManager(context, mode, new IRtcEngineEventHandler() {
            @Override
            public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                joined = channel + ":" + uid;
            }
        });
        // Set before joining, so the join chooses the matching audio profile and parameters.
        m.setAudioKtvMode(ktv);
        m.joinChannel("key", URL, "room", role);
        return m;
    }

    private LiveTranscoding layout(LiveMode mode, int... uids) {
        AgoraManager m = join(mode, AgoraRole.PRESENT, false);
        // Marks the channel joined without waiting for the callback, since the layout push
        // requires it.
        m.setChannelJoined(true);
        m.setVideoCompositingLayout(uids);
        return m.getRtcEngine().getLiveTranscoding();
    }

    private static void assertUser(LiveTranscoding t, int i, int uid, int x, int y, int w, int h) {
        LiveTranscoding.TranscodingUser u = t.getUsers().get(i);
        // Compares uid and rectangle as one array, so a failure shows all five values together.
        assertArrayEquals(new int[]{uid, x, y, w, h}, new int[]{u.uid, u.x, u.y, u.width, u.height});
    }

    @Test
    public void joinSetsProfileAndRolePerMode() {
        // A presenter in one-to-one video joins with audio and video enabled and local audio
        // unmuted.
        RtcEngine e = join(LiveMode.VIDEO_BIUNIQUE, AgoraRole.PRESENT, false).getRtcEngine();
        assertEquals("room", e.getChannel());
        assertEquals(ME, e.getUid());
        assertEquals(1, e.getClientRole());
        assertEquals(1, e.getChannelProfile());
        assertTrue(e.isAudioEnabled() && e.isVideoEnabled() && !e.isLocalAudioMuted());
        assertEquals(30, e.getVideoProfile());
        // The success callback arrives through the main looper, so joined is only set once it
        // idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("room:" + ME, joined);

        e = join(LiveMode.AUDIO_VIDEO_ITEM, AgoraRole.MIC_SPEAKER, true).getRtcEngine();
        assertEquals(12, e.getVideoProfile());
        assertEquals(1, e.getClientRole());
        // Ktv in this mode adds no engine parameters, unlike audio live below.
        assertTrue(e.getParameters().isEmpty());

        e = join(LiveMode.VIDEO_LIVE, AgoraRole.AUDIENCE, false).getRtcEngine();
        // The audience in video live gets a custom 320x240 profile with further values 10 and 133,
        // and client role 2.
        assertArrayEquals(new int[]{320, 240, 10, 133}, e.getCustomVideoProfile());
        assertEquals(2, e.getClientRole());

        e = join(LiveMode.AUDIO_LIVE, AgoraRole.PRESENT, false).getRtcEngine();
        // Audio live keeps video off; the ktv flag switches the audio profile from 0 to 3 and adds
        // both parameters.
        assertTrue(e.isAudioEnabled() && !e.isVideoEnabled());
        assertEquals(0, e.getAudioProfile());
        assertTrue(e.getParameters().isEmpty());

        e = join(LiveMode.AUDIO_LIVE, AgoraRole.PRESENT, true).getRtcEngine();
        assertEquals(3, e.getAudioProfile());
        assertTrue(e.getParameters().contains("{\"che.audio.enable.androidlowlatencymode\": true}"));
        assertTrue(e.getParameters().contains("{\"che.audio.neteq.maxdelay\":20}"));

        // One-to-one audio also leaves video off.
        assertFalse(join(LiveMode.AUDIO_BIUNIQUE, AgoraRole.PRESENT, false).getRtcEngine().isVideoEnabled());
    }

    @Test
    public void layoutsPerMode() {
        // One-to-one video: black background and two 180x240 halves side by side.
        LiveTranscoding t = layout(LiveMode.VIDEO_BIUNIQUE, 1, 2);
        assertEquals(0xFF000000, t.getBackgroundColor());
        assertUser(t, 0, 1, 0, 0, 180, 240);
        assertUser(t, 1, 2, 180, 0, 180, 240);

        // Video live uses 120x160 cells; with two users both sit at x 60, and with three the
        // second row holds users 2 and 3 at x 0 and 120.
        t = layout(LiveMode.VIDEO_LIVE, 1, 2);
        assertUser(t, 0, 1, 60, 0, 120, 160);
        assertUser(t, 1, 2, 60, 160, 120, 160);
        t = layout(LiveMode.VIDEO_LIVE, 1, 2, 3);
        assertUser(t, 1, 2, 0, 160, 120, 160);
        assertUser(t, 2, 3, 120, 160, 120, 160);

        // The item mode places seven 80x106 cells: the first alone at the top, then two rows of
        // three at y 106 and 213.
        t = layout(LiveMode.AUDIO_VIDEO_ITEM, 1, 2, 3, 4, 5, 6, 7);
        assertEquals(7, t.getUsers().size());
        int[][] cells = {{0, 0}, {0, 106}, {80, 106}, {160, 106}, {0, 213}, {80, 213}, {160, 213}};
        for (int i = 0; i < 7; i++) assertUser(t, i, i + 1, cells[i][0], cells[i][1], 80, 106);

        // Audio live gives each user a 16x16 cell at the origin, with video bitrate 1.
        t = layout(LiveMode.AUDIO_LIVE, 1, 2, 3);
        assertEquals(1, t.videoBitrate);
        for (int i = 0; i < 3; i++) assertUser(t, i, i + 1, 0, 0, 16, 16);
    }

    @Test
    public void pushOncePerJoinOnlyAsPresenterWhileJoined() {
        AgoraManager m = join(LiveMode.VIDEO_LIVE, AgoraRole.PRESENT, false);
        RtcEngine e = m.getRtcEngine();
        // Before the channel is marked joined, a layout call sets no transcoding and no publish
        // url.
        m.setVideoCompositingLayout(new int[]{ME});
        assertNull(e.getLiveTranscoding());
        assertTrue(e.getPublishUrls().isEmpty());

        m.setChannelJoined(true);
        // Two layout calls after joining publish the url once, and the engine holds the later
        // two-user layout.
        m.setVideoCompositingLayout(new int[]{ME});
        m.setVideoCompositingLayout(new int[]{ME, 2});
        assertEquals(2, e.getLiveTranscoding().getUsers().size());
        assertEquals(List.of(URL), e.getPublishUrls());

        LiveTranscoding last = e.getLiveTranscoding();
        // Leaving clears the urls and channel and disables audio and video; a later layout call
        // leaves the last transcoding in place.
        m.leaveChannel();
        m.setVideoCompositingLayout(new int[]{ME});
        assertSame(last, e.getLiveTranscoding());
        assertTrue(e.getPublishUrls().isEmpty());
        assertNull(e.getChannel());
        assertFalse(e.isAudioEnabled() || e.isVideoEnabled());

        // A fresh join plus joined mark allows one push again.
        m.joinChannel("key", URL, "room", AgoraRole.PRESENT);
        m.setChannelJoined(true);
        m.setVideoCompositingLayout(new int[]{ME});
        assertEquals(List.of(URL), e.getPublishUrls());

        // Mic speakers and the audience never push, even when joined.
        for (AgoraRole role : new AgoraRole[]{AgoraRole.MIC_SPEAKER, AgoraRole.AUDIENCE}) {
            AgoraManager other = join(LiveMode.VIDEO_LIVE, role, false);
            other.setChannelJoined(true);
            other.setVideoCompositingLayout(new int[]{1, ME});
            assertNull(other.getRtcEngine().getLiveTranscoding());
            assertTrue(other.getRtcEngine().getPublishUrls().isEmpty());
        }
    }

    @Test
    public void roleChangeAndMuteRouteAudio() {
        AgoraManager m = join(LiveMode.VIDEO_LIVE, AgoraRole.AUDIENCE, false);
        RtcEngine e = m.getRtcEngine();
        // Turning an audience member into a presenter enables video that was switched off and puts
        // audio on the speakerphone.
        e.disableVideo();
        m.changeRole(AgoraRole.PRESENT);
        assertEquals(1, e.getClientRole());
        assertTrue(e.isVideoEnabled());
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        assertTrue(audio.isSpeakerphoneOn());

        // With a wired headset on, muting leaves the speakerphone off.
        audio.setWiredHeadsetOn(true);
        m.muteLocalAudioStream(true);
        assertTrue(e.isLocalAudioMuted());
        assertFalse(audio.isSpeakerphoneOn());
    }

    @Test
    public void surfaceViewsAndMusic() {
        AgoraManager m = join(LiveMode.VIDEO_LIVE, AgoraRole.PRESENT, false);
        RtcEngine e = m.getRtcEngine();
        // Uid 0 and the member's own uid both give the local view bound to ME.
        SurfaceView v = m.getSurfaceView(0);
        assertSame(v, e.getLocalVideo().view);
        assertEquals(ME, e.getLocalVideo().uid);
        assertSame(m.getSurfaceView(ME), e.getLocalVideo().view);
        // Other uids get remote views; passing an existing view binds it to the new uid and
        // returns the same view.
        v = m.getSurfaceView(55);
        assertSame(v, e.getRemoteVideo(55).view);
        assertSame(v, m.getSurfaceView(56, v));
        assertSame(v, e.getRemoteVideo(56).view);

        // An empty path starts nothing; a real path mixes with in-ear monitoring at volume 90
        // until stopMusic ends it.
        m.playMusic("");
        assertFalse(e.isMixing());
        m.playMusic("/sdcard/song.mp3");
        assertEquals("/sdcard/song.mp3", e.getMixingFile());
        assertTrue(e.isMixing() && e.isInEarMonitoring());
        assertEquals(90, e.getInEarMonitoringVolume());
        m.stopMusic();
        assertFalse(e.isMixing());
    }
}
