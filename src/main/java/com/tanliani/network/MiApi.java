/*
 * Declares the app's Retrofit endpoints plus static helpers around them. getInstance builds one
 * Retrofit proxy per base URL on first use and caches it in Setup.apis; the proxy's OkHttp client
 * adds the signed-in member id header when one is known, and its callbacks run on the main thread.
 * setBaseUrl only changes which proxy later getInstance calls return, so proxies already held keep
 * their URL. The error helpers parse the error body through Setup.error and toast the result.
 */
package com.tanliani.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.daltavia.model.ApiResult;
import com.daltavia.model.ExtendInfo;
import com.daltavia.model.FriendRequest;
import com.daltavia.model.RosePacketDetail;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.Gift;
import com.daltavia.model.live.MicRequests;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.RoomRole;
import com.google.gson.Gson;
import com.tanliani.model.CurrentMember;
import com.tanliani.network.response.GiftResponse;
import com.tanliani.utils.StatUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The app's HTTP API. The caller is the signed-in member, sent in the "MemberId" header. Errors
 * come as 4xx with a JSON body {"code":..,"error":".."}.
 */
public interface MiApi {
    /** The error code of a call refused for want of roses. */
    int CODE_NO_ROSES = 50002;

    @GET("rooms/{room_id}/apply_list")
    Call<List<MicRequests>> getApplyList(@Path("room_id") String roomId);

    /**
     * SendGiftsView calls this with the target member's id and a GiftSceneType's scene string.
     */
    @GET("gifts")
    Call<GiftResponse> getGifts(@Query("member_id") String memberId, @Query("scene") String scene);

    @FormUrlEncoded
    @POST("friend_requests")
    Call<FriendRequest> inviteBecomeFriend(@Field("member_id") String memberId, @Field("source") String source);

    @FormUrlEncoded
    @POST("rooms/{room_id}/guardian_angel")
    Call<ApiResult> guardianAngel(@Path("room_id") String roomId, @Field("member_id") String memberId);

    @FormUrlEncoded
    @POST("rooms/{room_id}/gag")
    Call<RoomRole> gagFromLiveRoom(@Path("room_id") String roomId, @Field("target_id") String targetId, @Field("minutes") int minutes);

    @GET("rooms/{room_id}")
    Call<Room> getRoomInfo(@Path("room_id") String roomId);

    @FormUrlEncoded
    @POST("rooms/{room_id}/stage_off")
    Call<Room> stageOff(@Path("room_id") String roomId, @Field("member_id") String memberId);

    /** switchType 1 turns the member's mic on, 0 off. */
    @FormUrlEncoded
    @POST("rooms/{room_id}/mic_switch")
    Call<Room> micSwitch(@Path("room_id") String roomId, @Field("member_id") String memberId, @Field("switch_type") int switchType);

    /** The caller applies to go on stage, or withdraws; gives the waiting list. */
    @FormUrlEncoded
    @POST("rooms/{room_id}/apply_mic")
    Call<List<MicRequests>> applyMic(@Path("room_id") String roomId, @Field("apply") boolean apply);

    @FormUrlEncoded
    @POST("rooms/{room_id}/stage_on")
    Call<Room> stageOn(@Path("room_id") String roomId, @Field("member_id") String memberId, @Field("seat") String seat);

    /**
     * count is sent as given; SendGiftsView always sends 1.
     */
    @FormUrlEncoded
    @POST("rooms/{room_id}/gifts")
    Call<ApiResult> sendGift(@Path("room_id") String roomId, @Field("target_id") String targetId, @Field("gift_id") int giftId, @Field("count") int count);

    @GET("rooms/{room_id}/extend_info")
    Call<ExtendInfo> getExtendInfo(@Path("room_id") String roomId, @Query("member_id") String memberId);

    @FormUrlEncoded
    @POST("rooms/{room_id}/rose_packets")
    Call<RosePacketDetail> createRosePacket(@Path("room_id") String roomId, @Field("scene") String scene, @Field("roses") int roses, @Field("count") int count);

    @GET("rooms/{room_id}/role")
    Call<RoomRole> getRoomRole(@Path("room_id") String roomId, @Query("member_id") String memberId);

    @FormUrlEncoded
    @POST("rooms/{room_id}/admin")
    Call<RoomRole> setRoomAdmin(@Path("room_id") String roomId, @Field("member_id") String memberId, @Field("admin") boolean admin);

    @FormUrlEncoded
    @POST("reports")
    Call<ApiResult> report(@Field("member_id") String memberId, @Field("reason") String reason, @Field("source") int source);

    @GET("members/{id}")
    Call<V2Member> getMemberDetail(@Path("id") String memberId);

    @FormUrlEncoded
    @POST("rooms/{room_id}/kick_out")
    Call<Room> kickOut(@Path("room_id") String roomId, @Field("member_id") String memberId);

    @GET("members/{id}/received_gifts")
    Call<List<Gift>> getReceivedGifts(@Path("id") String memberId);

    /**
     * Later getInstance calls use url; a proxy built for an earlier URL stays cached and is reused
     * if that URL is set again.
     */
    static void setBaseUrl(String url) {
        Setup.baseUrl = url;
    }

    static MiApi getInstance() {
        // Locking the map keeps two threads from building separate proxies for the same URL.
        synchronized (Setup.apis) {
            MiApi api = Setup.apis.get(Setup.baseUrl);
            if (api == null) {
                OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        // The id is read on every request, not when the client is built, so a
                        // sign-in after getInstance still adds the header; with no signed-in id
                        // the request goes out unchanged.
                        String id = CurrentMember.signedInId;
                        return chain.proceed(id == null ? chain.request()
                                : chain.request().newBuilder().header("MemberId", id).build());
                    }
                }).build();
                // Retrofit runs callbacks through this executor, so every onResponse and onFailure
                // runs on the main thread and may touch views.
                Handler main = new Handler(Looper.getMainLooper());
                api = new Retrofit.Builder().baseUrl(Setup.baseUrl).client(client)
                        .addConverterFactory(GsonConverterFactory.create())
                        .callbackExecutor(new Executor() {
                            @Override
                            public void execute(Runnable command) {
                                main.post(command);
                            }
                        })
                        .build().create(MiApi.class);
                Setup.apis.put(Setup.baseUrl, api);
            }
            return api;
        }
    }

    /** Toasts the server's error message, or the HTTP code when there is none. */
    static void makeErrorText(Context context, Response<?> response) {
        // Setup.error never returns null and always fills error, so the toast always has text.
        ApiResult error = Setup.error(response);
        Toast.makeText(context, error.error, Toast.LENGTH_SHORT).show();
    }

    /**
     * The message follows the prefix directly; a throwable without a message shows the prefix
     * followed by null.
     */
    static void makeExceptionText(Context context, String prefix, Throwable t) {
        Toast.makeText(context, prefix + t.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Toasts text when the call was refused for want of roses (counting statEvent, "event%page"),
     * else the server's message.
     */
    static void makeTextWithCheckCode(Context context, String statEvent, String text, Response<?> response) {
        ApiResult error = Setup.error(response);
        // Only the no-roses code gets the caller's text; any other code shows the server's message
        // or the HTTP-code fallback.
        if (error.code == CODE_NO_ROSES) {
            // Splits at the first percent sign only: "tip%live" counts event tip on page live,
            // while "tip" alone counts with a null page.
            String[] eventPage = statEvent.split("%", 2);
            StatUtil.count(context, eventPage[0], eventPage.length > 1 ? eventPage[1] : null);
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, error.error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Interface fields are constants, so the changeable base URL and the proxy cache live in this
     * nested class.
     */
    final class Setup {
        /**
         * Read from a system property with a local default; Retrofit requires a base URL ending in
         * a slash.
         */
        static String baseUrl = System.getProperty("daltavia.api.url", "http://127.0.0.1:8080/");
        /**
         * Keyed by base URL; getInstance reads and fills it only while holding its lock.
         */
        static final Map<String, MiApi> apis = new HashMap<>();

        /** The error body of a refused call; its text falls back to the HTTP code. */
        static ApiResult error(Response<?> response) {
            ApiResult error = null;
            try {
                // Reading the error body consumes it, so one response's error can be read only
                // once; a body that isn't JSON leaves error null.
                error = new Gson().fromJson(response.errorBody().string(), ApiResult.class);
            } catch (Exception e) {
                // not JSON: only the HTTP code is known
            }
            if (error == null) {
                error = new ApiResult();
            }
            // A body without a message gets the failure prefix plus the HTTP code, e.g. a 404 with
            // an empty body toasts the prefix followed by 404.
            if (error.error == null || error.error.isEmpty()) {
                error.error = "请求失败：" + response.code();
            }
            return error;
        }
    }
}
