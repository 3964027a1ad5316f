// Stands in for the app's backend, the HTTP API behind MiApi: a JDK HTTP server on 127.0.0.1 that
// keeps members, rooms, apply lists, roles, gifts and rose packets in memory and applies the
// room's rules to them. Tests and the start example seed it and read it back through its Java
// calls. Buying roses is billing and is not rebuilt.
package backend;

import com.daltavia.model.ApiResult;
import com.daltavia.model.ExtendInfo;
import com.daltavia.model.FriendRequest;
import com.daltavia.model.RosePacketDetail;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.Gift;
import com.daltavia.model.live.MicRequests;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.RoomRole;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.daltavia.utils.AESUtil;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.chatroom.ChatRoomCloud;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tanliani.network.response.GiftResponse;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.UTF_8;

public class LiveServer {
    /** The error code of a call refused for want of roses. */
    public static final int CODE_NO_ROSES = 50002;

    public record Sent(String roomId, String from, String to, Gift gift, int count) {
    }

    public record Report(String from, String memberId, String reason, int source) {
    }

    public record Invite(String from, String to, String conversationId) {
    }

    public record Guard(String roomId, String from, String to) {
    }

    private static class Account {
        final V2Member member = new V2Member();
        boolean vip;
        int roses;
        final List<Gift> received = new ArrayList<>();
    }

    /** A refused call: HTTP status, and the code and message of the error body. */
    private static class ApiError extends RuntimeException {
        final int status;
        final int code;

        ApiError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private interface Handler {
        Object handle(Request request);
    }

    private record Route(String method, Pattern path, Handler handler) {
    }

    private final Gson gson = new Gson();
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Room> rooms = new HashMap<>();
    private final Map<String, List<MicRequests>> applies = new HashMap<>();
    // Keyed by room id + "/" + member id
    private final Map<String, RoomRole> roles = new HashMap<>();
    private final Map<String, Long> gaggedUntil = new HashMap<>();
    private final Map<Integer, Gift> gifts = new LinkedHashMap<>();
    private Gift rose;
    private final List<Sent> sent = new ArrayList<>();
    private final List<Report> reports = new ArrayList<>();
    private final List<Invite> invites = new ArrayList<>();
    private final List<Guard> guards = new ArrayList<>();
    private final Map<String, List<String>> kicked = new HashMap<>();
    private int nextId = 1;
    private HttpServer server;

    public LiveServer() {
        route("GET", "rooms/([^/]+)/apply_list", r -> applyList(r.path(1)));
        route("GET", "gifts", r -> giftCatalogue());
        route("POST", "friend_requests", r -> invite(r.me(), r.p("member_id")));
        route("POST", "rooms/([^/]+)/guardian_angel", r -> guardianAngel(r.path(1), r.me(), r.p("member_id")));
        route("POST", "rooms/([^/]+)/gag", r -> gag(r.path(1), r.me(), r.p("target_id"), r.i("minutes")));
        route("GET", "rooms/([^/]+)", r -> room(r.path(1)));
        route("POST", "rooms/([^/]+)/stage_off", r -> stageOff(r.path(1), r.me(), r.p("member_id")));
        route("POST", "rooms/([^/]+)/mic_switch", r -> micSwitch(r.path(1), r.me(), r.p("member_id"), r.i("switch_type")));
        route("POST", "rooms/([^/]+)/apply_mic", r -> applyMic(r.path(1), r.me(), Boolean.parseBoolean(r.p("apply"))));
        route("POST", "rooms/([^/]+)/stage_on", r -> stageOn(r.path(1), r.me(), r.p("member_id"), r.p("seat")));
        route("POST", "rooms/([^/]+)/gifts", r -> sendGift(r.path(1), r.me(), r.p("target_id"), r.i("gift_id"), r.i("count")));
        route("GET", "rooms/([^/]+)/extend_info", r -> extendInfo(r.path(1), r.p("member_id")));
        route("POST", "rooms/([^/]+)/rose_packets", r -> createPacket(r.path(1), r.me(), r.i("roses"), r.i("count")));
        route("GET", "rooms/([^/]+)/role", r -> roomRole(r.path(1), r.p("member_id")));
        route("POST", "rooms/([^/]+)/admin", r -> adminRole(r.path(1), r.me(), r.p("member_id"), Boolean.parseBoolean(r.p("admin"))));
        route("POST", "reports", r -> report(r.me(), r.p("member_id"), r.p("reason"), r.i("source")));
        route("GET", "members/([^/]+)", r -> account(r.path(1)).member);
        route("POST", "rooms/([^/]+)/kick_out", r -> kickOut(r.path(1), r.me(), r.p("member_id")));
        route("GET", "members/([^/]+)/received_gifts", r -> account(r.path(1)).received);
    }

    /** Starts serving on a free port of 127.0.0.1; gives the base URL. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::dispatch);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    // Seeding

    /** The member id of a uid: the uid AES encrypted with the app's member key, Base64 URL safe. */
    public static String idOf(int uid) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            AESUtil.KeyIv keyIv = AESUtil.KeyIv.MEMBER;
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyIv.key.getBytes(UTF_8), "AES"),
                    new IvParameterSpec(keyIv.iv.getBytes(UTF_8)));
            return Base64.getUrlEncoder().encodeToString(cipher.doFinal(String.valueOf(uid).getBytes(UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new member; the returned member is the one served (set avatar_url on it if wanted). */
    public synchronized V2Member addMember(int uid, String nickname, int roses, boolean vip) {
        Account account = new Account();
        account.member.id = idOf(uid);
        account.member.member_id = account.member.id;
        account.member.nickname = nickname;
        account.vip = vip;
        account.roses = roses;
        accounts.put(account.member.id, account);
        return account.member;
    }

    /** A new room; the returned room is the one served (set bg on it if wanted). */
    public synchronized Room addRoom(String roomId, String chatRoomId, String presenterId, String mode) {
        Room room = new Room();
        room.room_id = roomId;
        room.chat_room_id = chatRoomId;
        room.presenter = account(presenterId).member;
        room.mode = mode;
        room.push_url = "rtmp://127.0.0.1/live/" + roomId;
        rooms.put(roomId, room);
        return room;
    }

    public synchronized void putOnStage(String roomId, String memberId, String seat, boolean canSpeak) {
        Room room = room(roomId);
        seat(room, memberId, seat).can_speak = canSpeak;
    }

    public synchronized void setAdmin(String roomId, String memberId, boolean admin) {
        RoomRole role = role(roomId, memberId);
        role.is_admin = admin;
        role.status = admin ? RoomRole.Status.NORMAL : RoomRole.Status.CANCELED;
    }

    /** A gift of the catalogue; effect as Gift.effect. */
    public synchronized Gift addGift(String name, String iconUrl, int price, String effect) {
        Gift gift = new Gift();
        gift.id = nextId++;
        gift.name = name;
        gift.icon_url = iconUrl;
        gift.price = price;
        gift.effect = effect;
        gifts.put(gift.id, gift);
        return gift;
    }

    /** The rose: a gift of one rose, which the single-rose button sends. */
    public synchronized Gift addRose(String iconUrl) {
        rose = addGift("玫瑰", iconUrl, 1, null);
        return rose;
    }

    // Read-backs

    public synchronized int roses(String memberId) {
        return account(memberId).roses;
    }

    public synchronized List<Sent> sent() {
        return new ArrayList<>(sent);
    }

    public synchronized List<Report> reports() {
        return new ArrayList<>(reports);
    }

    public synchronized List<Invite> invites() {
        return new ArrayList<>(invites);
    }

    public synchronized List<Guard> guards() {
        return new ArrayList<>(guards);
    }

    public synchronized List<String> kicked(String roomId) {
        return new ArrayList<>(kicked.getOrDefault(roomId, List.of()));
    }

    public synchronized RoomRole roomRole(String roomId, String memberId) {
        room(roomId);
        account(memberId);
        return role(roomId, memberId);
    }

    /** The room as served. */
    public synchronized Room room(String roomId) {
        Room room = rooms.get(roomId);
        if (room == null) {
            throw new ApiError(404, 404, "直播间不存在");
        }
        return room;
    }

    // Endpoints

    private List<MicRequests> applyList(String roomId) {
        room(roomId);
        return applies.computeIfAbsent(roomId, k -> new ArrayList<>());
    }

    private GiftResponse giftCatalogue() {
        GiftResponse response = new GiftResponse();
        response.rose = rose;
        response.gifts = new ArrayList<>(gifts.values());
        return response;
    }

    /** A friend invite costs a rose and opens a new conversation between the two. */
    private FriendRequest invite(Account me, String memberId) {
        account(memberId);
        if (me.member.id.equals(memberId)) {
            throw new ApiError(400, 400, "不能邀请自己");
        }
        charge(me, 1);
        FriendRequest request = new FriendRequest();
        request.conversation_id = "conversation-" + nextId++;
        invites.add(new Invite(me.member.id, memberId, request.conversation_id));
        return request;
    }

    /** Becoming a member's guardian angel is sending them the catalogue's guardian angel gift. */
    private ApiResult guardianAngel(String roomId, Account me, String memberId) {
        room(roomId);
        Account to = account(memberId);
        Gift angel = null;
        for (Gift gift : gifts.values()) {
            if ("guardian_angel".equals(gift.effect)) {
                angel = gift;
            }
        }
        if (angel == null) {
            throw new ApiError(404, 404, "暂无守护天使");
        }
        give(roomId, me, to, angel, 1);
        guards.add(new Guard(roomId, me.member.id, memberId));
        return ok();
    }

    /** Ungags a gagged member, else gags them for the minutes (0: until ungagged). */
    private RoomRole gag(String roomId, Account me, String targetId, int minutes) {
        manage(roomId, me);
        account(targetId);
        String key = roomId + "/" + targetId;
        if (role(roomId, targetId).is_gag) {
            gaggedUntil.remove(key);
        } else {
            gaggedUntil.put(key, minutes > 0 ? System.currentTimeMillis() + minutes * 60000L : Long.MAX_VALUE);
            CustomMsg msg = new CustomMsg(CustomMsgType.NO_SPEAKING);
            msg.account = targetId;
            msg.content = account(targetId).member.nickname + msg.msgType.description;
            post(roomId, me, msg);
        }
        return role(roomId, targetId);
    }

    private Room stageOff(String roomId, Account me, String memberId) {
        Room room = manage(roomId, me);
        room.living_members.remove(living(room, memberId));
        room.stage_offline_members.remove(memberId);
        return room;
    }

    private Room micSwitch(String roomId, Account me, String memberId, int switchType) {
        Room room = manage(roomId, me);
        living(room, memberId).can_speak = switchType == 1;
        return room;
    }

    private List<MicRequests> applyMic(String roomId, Account me, boolean apply) {
        List<MicRequests> list = applyList(roomId);
        if (!apply) {
            list.removeIf(request -> request.member.id.equals(me.member.id));
        } else if (list.stream().noneMatch(request -> request.member.id.equals(me.member.id))) {
            MicRequests request = new MicRequests();
            request.member = me.member;
            list.add(request);
        }
        return list;
    }

    private Room stageOn(String roomId, Account me, String memberId, String seat) {
        Room room = manage(roomId, me);
        seat(room, memberId, seat);
        applyList(roomId).removeIf(request -> request.member.id.equals(memberId));
        return room;
    }

    private ApiResult sendGift(String roomId, Account me, String targetId, int giftId, int count) {
        room(roomId);
        Account to = account(targetId);
        Gift gift = gifts.get(giftId);
        if (gift == null || count < 1) {
            throw new ApiError(400, 400, "礼物不存在");
        }
        give(roomId, me, to, gift, count);
        return ok();
    }

    private ExtendInfo extendInfo(String roomId, String memberId) {
        Account account = account(memberId);
        ExtendInfo info = new ExtendInfo();
        info.member_id = account.member.id;
        info.nickname = account.member.nickname;
        info.avatar_url = account.member.avatar_url;
        info.vip = account.vip;
        info.is_room_admin = roomRole(roomId, memberId).is_admin;
        return info;
    }

    /** A packet of roses in count shares; its roses leave the sender at once. */
    private RosePacketDetail createPacket(String roomId, Account me, int roses, int count) {
        Room room = room(roomId);
        if (count < 1 || roses < count) {
            throw new ApiError(400, 400, "每份至少一朵玫瑰");
        }
        charge(me, roses);
        RosePacketDetail packet = new RosePacketDetail();
        packet.id = nextId++;
        packet.member = me.member;
        packet.rose_count = roses;
        packet.count = count;
        packet.remaining_roses = roses;
        room.red_packet = packet;
        return packet;
    }

    private RoomRole adminRole(String roomId, Account me, String memberId, boolean admin) {
        manage(roomId, me);
        account(memberId);
        setAdmin(roomId, memberId, admin);
        return role(roomId, memberId);
    }

    private ApiResult report(Account me, String memberId, String reason, int source) {
        account(memberId);
        reports.add(new Report(me.member.id, memberId, reason, source));
        return ok();
    }

    /** Puts the member out: off the stage and the apply list, and recorded as kicked. */
    private Room kickOut(String roomId, Account me, String memberId) {
        Room room = manage(roomId, me);
        if (room.presenter.id.equals(memberId)) {
            throw new ApiError(400, 400, "不能请出主播");
        }
        Room.LivingMember living = room.getLivingMemberById(memberId);
        room.living_members.remove(living);
        room.stage_offline_members.remove(memberId);
        applyList(roomId).removeIf(request -> request.member.id.equals(memberId));
        kicked.computeIfAbsent(roomId, k -> new ArrayList<>()).add(memberId);
        return room;
    }

    // Rules

    private Account account(String memberId) {
        Account account = memberId == null ? null : accounts.get(memberId);
        if (account == null) {
            throw new ApiError(404, 404, "用户不存在");
        }
        return account;
    }

    private RoomRole role(String roomId, String memberId) {
        String key = roomId + "/" + memberId;
        RoomRole role = roles.get(key);
        if (role == null) {
            role = new RoomRole();
            roles.put(key, role);
        }
        Long until = gaggedUntil.get(key);
        role.is_gag = until != null && until > System.currentTimeMillis();
        return role;
    }

    /** The room, when me is its presenter or an admin of it. */
    private Room manage(String roomId, Account me) {
        Room room = room(roomId);
        if (!room.presenter.id.equals(me.member.id) && !role(roomId, me.member.id).is_admin) {
            throw new ApiError(403, 403, "没有权限");
        }
        return room;
    }

    private Room.LivingMember living(Room room, String memberId) {
        Room.LivingMember living = room.getLivingMemberById(memberId);
        if (living == null) {
            throw new ApiError(400, 400, "不在台上");
        }
        return living;
    }

    /** Seats the member, mic on; seats run "1" to "4" ("6" in a video room), empty: the first free. */
    private Room.LivingMember seat(Room room, String memberId, String seat) {
        Account account = account(memberId);
        if (room.getStageAllMemberIds().contains(memberId)) {
            throw new ApiError(400, 400, "已在台上");
        }
        int seats = "video".equals(room.mode) ? 6 : 4;
        if (seat == null || seat.isEmpty()) {
            // the lowest free seat
            for (int i = seats; i >= 1; i--) {
                if (room.getCurrentBlindGuest("" + i) == null) {
                    seat = "" + i;
                }
            }
        }
        if (seat == null || !seat.matches("[1-" + seats + "]") || room.getCurrentBlindGuest(seat) != null) {
            throw new ApiError(400, 400, "没有空座位");
        }
        Room.LivingMember living = new Room.LivingMember();
        living.seat = seat;
        living.member = account.member;
        living.can_speak = true;
        room.living_members.add(living);
        return living;
    }

    private void charge(Account account, int roses) {
        if (account.roses < roses) {
            throw new ApiError(400, CODE_NO_ROSES, "玫瑰不足");
        }
        account.roses -= roses;
    }

    private void give(String roomId, Account from, Account to, Gift gift, int count) {
        charge(from, gift.price * count);
        for (int i = 0; i < count; i++) {
            to.received.add(gift);
        }
        sent.add(new Sent(roomId, from.member.id, to.member.id, gift, count));
        CustomMsg msg = new CustomMsg(CustomMsgType.SEND_GIFT_ROSE);
        msg.account = from.member.id;
        msg.toAccount = to.member.id;
        msg.gift = gift;
        msg.content = from.member.nickname + msg.msgType.description + gift.name;
        post(roomId, from, msg);
    }

    /** The server's own message to the room's chat room, from the member who acted, as the chat cloud's server API posts it. */
    private void post(String roomId, Account from, CustomMsg msg) {
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(room(roomId).chat_room_id, msg);
        message.setFromAccount(from.member.id);
        ChatRoomCloud.deliver(message);
    }

    private static ApiResult ok() {
        return new ApiResult();
    }

    // HTTP

    private void route(String method, String path, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path), handler));
    }

    private class Request {
        final HttpExchange exchange;
        final Matcher path;
        final Map<String, String> params = new HashMap<>();

        Request(HttpExchange exchange, Matcher path) throws IOException {
            this.exchange = exchange;
            this.path = path;
            // Query and form body alike
            String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
            for (String part : new String[]{exchange.getRequestURI().getRawQuery(), body}) {
                for (String pair : part == null || part.isEmpty() ? new String[0] : part.split("&")) {
                    String[] nameValue = pair.split("=", 2);
                    params.put(URLDecoder.decode(nameValue[0], UTF_8), URLDecoder.decode(nameValue[1], UTF_8));
                }
            }
        }

        /** The caller, named by the MemberId header. */
        Account me() {
            Account me = accounts.get(exchange.getRequestHeaders().getFirst("MemberId"));
            if (me == null) {
                throw new ApiError(401, 401, "请先登录");
            }
            return me;
        }

        String path(int group) {
            return path.group(group);
        }

        String p(String name) {
            return params.get(name);
        }

        int i(String name) {
            return Integer.parseInt(params.get(name));
        }
    }

    private Object handle(HttpExchange exchange, String path) throws IOException {
        for (Route route : routes) {
            Matcher matcher = route.path.matcher(path);
            if (route.method.equals(exchange.getRequestMethod()) && matcher.matches()) {
                Request request = new Request(exchange, matcher);
                synchronized (this) {
                    return route.handler.handle(request);
                }
            }
        }
        throw new ApiError(404, 404, "没有这个接口");
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        int status = 200;
        Object body;
        try {
            body = handle(exchange, path);
        } catch (ApiError e) {
            status = e.status;
            ApiResult error = new ApiResult();
            error.code = e.code;
            error.error = e.getMessage();
            body = error;
        }
        byte[] bytes = gson.toJson(body).getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
