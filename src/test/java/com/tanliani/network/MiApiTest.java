/*
 * Runs MiApi's Retrofit calls against a LiveServer started on a local port, with Robolectric
 * supplying the Android context, toasts and main looper. setUp seeds a presenter with no roses, a
 * VIP guest with five roses and an audio room r1, and tearDown stops the server, so every test
 * starts from fresh data. Each test picks the caller by saving a CurrentMember to preferences. It
 * then checks both the HTTP answer and the server's state through the server's read-back calls.
 * Asynchronous calls go through await, which pumps the main looper until the callback has
 * delivered a response; synchronous ones use execute.
 */
package com.tanliani.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.daltavia.model.ApiResult;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.Gift;
import com.tanliani.model.CurrentMember;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.LiveServer;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class MiApiTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private LiveServer server;
    private V2Member presenter;
    private V2Member guest;

    @Before
    public void setUp() throws Exception {
        server = new LiveServer();
        // start binds a free port, so MiApi is pointed at a new base URL for every test.
        MiApi.setBaseUrl(server.start());
        presenter = server.addMember(1001, "主播", 0, false);
        guest = server.addMember(1002, "小云", 5, true);
        server.addRoom("r1", "c1", presenter.id, "audio");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sets both id and member_id of the saved member to the member's served id.
     */
    private void signIn(V2Member member) {
        CurrentMember me = new CurrentMember();
        me.id = me.member_id = member.id;
        CurrentMember.saveMemberToPref(context, me);
    }

    /** The response, once its callback has run on the main looper. */
    private static <T> Response<T> await(Call<T> call) throws InterruptedException {
        // Holds the response handed over by the callback, for the polling loop below to read.
        AtomicReference<Response<T>> result = new AtomicReference<>();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // A response delivered off the main looper is ignored, so such a call makes await
                // give null.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    result.set(response);
                }
            }

            // Failures are dropped as well, which again leaves the result null once the loop gives
            // up.
            @Override
            public void onFailure(Call<T> call, Throwable t) {
            }
        });
        // This gives at most 500 rounds of 10 ms, about five seconds, and each round idles the
        // main looper so that callbacks posted to it run.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Null when no main-looper response arrived within the rounds.
        return result.get();
    }

    @Test
    public void gagTogglesAndIsTheManagersAlone() throws Exception {
        signIn(guest);
        // The guest neither presents nor manages r1, so the server answers 403 with 没有权限, and
        // makeErrorText is expected to toast that message.
        MiApi.makeErrorText(context, await(MiApi.getInstance().gagFromLiveRoom("r1", presenter.id, 10)));
        assertEquals("没有权限", ShadowToast.getTextOfLatestToast());

        signIn(presenter);
        // Gag is a toggle on the server: the first call gags the target, and the same call
        // repeated ungags them.
        assertTrue(await(MiApi.getInstance().gagFromLiveRoom("r1", guest.id, 10)).body().is_gag);
        // roomRole reads the server's own record, with is_gag recomputed against the clock on each
        // read.
        assertTrue(server.roomRole("r1", guest.id).is_gag);
        assertFalse(await(MiApi.getInstance().gagFromLiveRoom("r1", guest.id, 10)).body().is_gag);
        assertFalse(server.roomRole("r1", guest.id).is_gag);
    }

    @Test
    public void giftSendDeductsRosesAndRefusesWhenShort() throws Exception {
        // The angel costs three roses; its guardian_angel effect is unused by sendGift here.
        Gift angel = server.addGift("守护天使", null, 3, "guardian_angel");
        signIn(guest);
        // The guest starts with 5 roses, and one angel at price 3 leaves 2.
        assertTrue(MiApi.getInstance().sendGift("r1", presenter.id, angel.id, 1).execute().isSuccessful());
        assertEquals(2, server.roses(guest.id));
        // The presenter's received list holds the angel just sent as its first entry.
        assertEquals(angel.id, MiApi.getInstance().getReceivedGifts(presenter.id).execute().body().get(0).id);

        // The second send needs 3 roses but the guest has 2, so the server refuses with code
        // CODE_NO_ROSES before charging or recording anything.
        Response<ApiResult> refused = MiApi.getInstance().sendGift("r1", presenter.id, angel.id, 1).execute();
        assertEquals(2, server.roses(guest.id));
        assertEquals(1, server.sent().size());
        // For this no-roses refusal, makeTextWithCheckCode is expected to show the text it is
        // given, not the server's.
        MiApi.makeTextWithCheckCode(context, "click_send_gift%page_live_love_room", "先充值玫瑰", refused);
        assertEquals("先充值玫瑰", ShadowToast.getTextOfLatestToast());
        // Another refusal shows the server's text
        MiApi.makeTextWithCheckCode(context, "click_request_friend%page_live_love_room", "先充值玫瑰",
                MiApi.getInstance().inviteBecomeFriend(guest.id, "room").execute());
        // Inviting oneself is refused with code 400, not CODE_NO_ROSES, before any rose is
        // charged.
        assertEquals("不能邀请自己", ShadowToast.getTextOfLatestToast());
    }
}
