// Stand-in for the app's API server (the real one can't be had here): members and sessions
// (verify codes, logins, binding), follows and blocks, daily sign-in, messages and chats, the
// points mall with its gift orders, STS upload tokens and invitation codes.
package stubserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.*;

import static stubserver.StubServer.*;
import static stubserver.Store.*;

final class MemberHandlers {
    static final int SIGN_POINTS = 5, SIGN_CYCLE = 7, SIGN_BONUS = 20;
    /** The platform's customer service, a chat partner that is no member (the app's fixed relationId). */
    static final String SERVICE_ID = "11111111";
    private final Store st;

    MemberHandlers(Store st) {
        this.st = st;
    }

    void routes(Map<String, Route> m) {
        String mb = "/v2/ecommerce/plb/member/", app = "/v2/member/sjhwapp/", msg = "/v2/content/message/";
        m.put("POST " + mb + "app/loginVerifyCode", this::sendCode);
        m.put("POST " + mb + "app/bindVerifyCode", this::sendCode);
        m.put("POST " + app + "phoneVerifyLogin", this::phoneVerifyLogin);
        m.put("POST " + app + "phoneLogin", this::tokenLogin);
        m.put("POST " + app + "wxLogin", r -> channelLogin(r, "WX_APP", "wx_" + r.need("code", "code")));
        m.put("POST " + app + "qqLogin", r -> channelLogin(r, "QQ_APP", "qq_" + r.need("openId", "openId")));
        m.put("POST " + app + "wbLogin", r -> channelLogin(r, "WB_APP", "wb_" + r.need("accessToken", "accessToken")));
        m.put("POST " + app + "bindPhone", r -> bindPhone(r, "verifyCode"));
        m.put("POST " + mb + "app/bindChannelAndPhone", r -> bindPhone(r, null)); // `code` is WeChat's code
        m.put("POST " + app + "bindPhoneWithToken", r -> {
            // One-tap login with the device's own number is always refused here, whatever the
            // request holds, so the app has to fall back to a verify code.
            throw new Fail("NUMBER_AUTH_UNAVAILABLE", "本机号码一键登录不可用，请使用验证码登录");
        });
        m.put("POST " + mb + "app/signOut", r -> {
            String t = empty(r.p("token")) ? r.token : r.p("token");
            if (t == null || st.tokens.remove(t) == null) throw new Fail("16", "会话过期，请重新登录");
            return ok();
        });
        m.put("GET " + mb + "getMemberInfo", r -> data(obj("memberNo", r.meNo(), "points", i(r.me(), "_points", 0))));
        m.put("GET " + mb + "getMemberInfoByMemberNo", r -> data(publicView(found(st.member(r.need("memberNo", "会员号"))))));
        m.put("GET " + mb + "modifyName", r -> {
            String name = r.need("nickName", "昵称");
            if (name.length() > 20) throw new Fail("PARAM_ERROR", "昵称不能超过20个字");
            r.me().addProperty("nickName", name);
            return ok();
        });
        m.put("GET " + mb + "modify/avatar", r -> {
            r.me().addProperty("avatar", r.need("avatar", "头像"));
            return ok();
        });
        // follows
        m.put("GET " + mb + "createRelation", this::follow);
        m.put("GET " + mb + "cancelRelation", r -> {
            String me = r.meNo(), to = r.need("memberNo", "会员号");
            if (!st.t("relations").removeIf(o -> eq(o, "from", me) && eq(o, "to", to))) throw new Fail("STATE_ERROR", "尚未关注");
            return ok();
        });
        m.put("GET " + mb + "relationMember", r -> list(concerns(st.following(r.meNo()), r.meNo())));
        m.put("GET " + mb + "follower", r -> list(concerns(followers(r.meNo()), r.meNo())));
        m.put("GET " + mb + "goodFriendsMember", r -> list(concerns(mutual(r.meNo()), r.meNo())));
        m.put("GET " + mb + "followFriends", r -> list(concerns(mutual(r.meNo()), r.meNo())));
        m.put("GET " + mb + "allRelationMemberNo", r -> data(arr(st.following(r.meNo()))));
        // blocks (no interface of the app declares these yet)
        m.put("GET " + mb + "blacklist/add", r -> {
            String me = r.meNo(), who = r.need("memberNo", "会员号");
            found(st.member(who));
            if (who.equals(me)) throw new Fail("PARAM_ERROR", "不能拉黑自己");
            if (!st.blocked(me, who)) st.t("blocks").add(obj("from", me, "to", who));
            return ok();
        });
        m.put("GET " + mb + "blacklist/remove", r -> {
            String me = r.meNo(), who = r.need("memberNo", "会员号");
            st.t("blocks").removeIf(o -> eq(o, "from", me) && eq(o, "to", who));
            return ok();
        });
        // sign-in
        m.put("GET " + mb + "sign/create", this::sign);
        m.put("GET " + mb + "sign/query", r -> {
            String no = empty(r.p("memberNo")) ? r.meNo() : s(found(st.member(r.p("memberNo"))), "memberNo");
            r.me();
            List<JsonObject> signs = st.where("signs", o -> eq(o, "memberNo", no));
            newestFirst(signs, "signTime");
            if (signs.isEmpty()) return data(obj("memberNo", no, "renew", 0, "signTime", 0, "perScore", SIGN_POINTS, "award", SIGN_BONUS, "awardScore", 0));
            JsonObject last = view(signs.get(0));
            long now = System.currentTimeMillis();
            if (!sameDay(l(last, "signTime"), now) && !sameDay(l(last, "signTime"), now - DAY)) last.addProperty("renew", 0);
            return data(last);
        });
        m.put("POST " + mb + "sign/query/record", r -> {
            String me = r.meNo();
            long from = empty(r.p("startTime")) ? 0 : Long.parseLong(r.p("startTime"));
            long to = empty(r.p("endTime")) ? Long.MAX_VALUE : Long.parseLong(r.p("endTime"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : st.where("signs", o -> eq(o, "memberNo", me) && l(o, "signTime") >= from && l(o, "signTime") < to)) rows.add(view(o));
            rows.sort(Comparator.comparingLong(o -> l(o, "signTime")));
            return list(rows);
        });
        m.put("GET " + mb + "app/getSTSToken", r -> {
            r.me();
            // These STS credentials are random hex that no cloud storage service issued, so an
            // upload signed with them is refused by the real service; this server only keeps the
            // token and its hour-long expiry in st.sts.
            String sec = "CAIS" + hex(24);
            long exp = System.currentTimeMillis() + 60 * MIN;
            st.sts.put(sec, exp);
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            return data(obj("accessKeyId", "STS." + hex(8), "accessKeySecret", hex(16), "securityToken", sec, "expiration", f.format(new Date(exp))));
        });
        m.put("POST " + mb + "invalidateCodeList", r -> {
            String me = r.meNo();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : st.where("invitationCodes", o -> eq(o, "_owner", me))) rows.add(view(o));
            return list(rows);
        });
        // messages and chats
        m.put("POST " + msg + "user/send", this::sendMessage);
        m.put("GET " + msg + "relation/list", this::conversations);
        m.put("POST " + msg + "relation/msg/search", r -> {
            String me = r.meNo(), other = r.need("relationId", "relationId");
            List<JsonObject> rows = st.where("messages", o -> eq(o, "type", "MSG")
                    && (eq(o, "senderId", me) && eq(o, "reciver", other) || eq(o, "senderId", other) && eq(o, "reciver", me)));
            return readPage(rows, r, me);
        });
        m.put("POST " + msg + "sys/search", r -> {
            String me = r.meNo(), type = r.p("type"), rec = r.p("reciver"), sender = r.p("senderId");
            boolean biz = "Y".equals(r.p("hasBiz"));
            List<JsonObject> rows = st.where("messages", o -> (eq(o, "reciver", me) || eq(o, "_owner", me))
                    && (empty(type) || eq(o, "type", type))
                    && (!biz || !Arrays.asList("MSG", "SYS", "BUY").contains(s(o, "type")))
                    && (empty(rec) || eq(o, "reciver", rec)) && (empty(sender) || eq(o, "senderId", sender))
                    && (!empty(type) || biz || !eq(o, "type", "MSG")));
            return readPage(rows, r, me);
        });
        m.put("POST " + msg + "user/del", r -> {
            String me = r.meNo();
            List<String> ids = strs(r.body, "uuids");
            if (ids.isEmpty()) throw new Fail("PARAM_ERROR", "uuids不能为空");
            int n = st.t("messages").size();
            st.t("messages").removeIf(o -> ids.contains(s(o, "uuid")) && (eq(o, "reciver", me) || eq(o, "_owner", me) || eq(o, "senderId", me)));
            if (n == st.t("messages").size()) throw new Fail("NOT_FOUND", "消息不存在");
            return ok();
        });
        m.put("POST " + msg + "user/buy", r -> {
            JsonObject me = r.me();
            String content = r.need("content", "求购内容");
            JsonObject o = obj("uuid", st.id("MS"), "type", "BUY", "platform", empty(r.p("platform")) ? "SALE" : r.p("platform"),
                    "senderId", empty(r.p("senderId")) ? s(me, "memberNo") : r.p("senderId"),
                    "senderNick", empty(r.p("senderNick")) ? s(me, "nickName") : r.p("senderNick"),
                    "senderImg", empty(r.p("senderImg")) ? s(me, "avatar") : r.p("senderImg"),
                    "brand", r.p("brand"), "name", r.p("name"), "desc", r.p("desc"), "content", content,
                    "createTime", System.currentTimeMillis(), "_owner", s(me, "memberNo"), "_read", true);
            st.t("messages").add(o);
            return ok();
        });
        m.put("GET " + msg + "unRead/count", r -> {
            String me = r.meNo(), name = r.p("name");
            int n = st.where("messages", o -> eq(o, "reciver", me) && !o.has("_read")
                    && (empty(name) || "ALL".equals(name) || eq(o, "type", name))).size();
            JsonObject o = ok();
            o.addProperty("result", n);
            return o;
        });
        // points mall
        m.put("POST /v2/pointMall/gift/search", r -> {
            String online = r.p("online");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : st.where("gifts", g -> !eq(g, "hasDel", "Y") && (empty(online) || eq(g, "online", online)))) rows.add(view(g));
            return page(rows, r);
        });
        m.put("GET /v2/pointMall/gift/detail", r -> data(view(found(st.find("gifts", "uuid", r.need("uuid", "uuid"))))));
        m.put("POST /v2/pointMall/order/exchangGift", this::exchangeGift);
        m.put("POST /v2/pointMall/order/search", r -> {
            String me = r.meNo();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : st.where("giftOrders", o -> eq(o, "memberNo", me))) rows.add(view(o));
            newestFirst(rows, "createTime");
            return page(rows, r);
        });
        m.put("POST /v2/pointMall/order/detail", r -> {
            JsonObject o = found(st.find("giftOrders", "orderNo", r.need("orderNo", "订单号")));
            if (!eq(o, "memberNo", r.meNo())) throw new Fail("NOT_FOUND", "订单不存在");
            return data(view(o));
        });
    }

    static <T> T found(T o) {
        if (o == null) throw new Fail("NOT_FOUND", "记录不存在");
        return o;
    }

    // ---- sessions ---------------------------------------------------------------------------

    private JsonObject sendCode(Req r) {
        String phone = r.need("phone", "手机号");
        if (!phone.matches("1\\d{10}")) throw new Fail("PARAM_ERROR", "手机号格式不正确");
        String code = random(6);
        st.codes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + 5 * MIN)});
        // The code reaches no phone: it is only kept in memory for five minutes and printed to
        // this server's console, so a tester reads it there.
        System.out.println("[stubserver] verify code for " + phone + ": " + code);
        return ok();
    }

    /** Checks and uses up the phone's verify code. */
    private void checkCode(String phone, String code) {
        String[] c = st.codes.get(phone);
        if (c == null || Long.parseLong(c[1]) < System.currentTimeMillis()) throw new Fail("VERIFY_CODE_EXPIRED", "验证码已失效，请重新获取");
        if (!c[0].equals(code)) throw new Fail("VERIFY_CODE_ERROR", "验证码错误");
        st.codes.remove(phone);
    }

    private JsonObject memberByPhone(String phone, String channel) {
        JsonObject m = st.find("members", "cellphone", phone);
        if (m == null) {
            m = obj("memberNo", st.id("M"), "nickName", "用户" + phone.substring(7), "cellphone", phone, "avatar", "",
                    "gender", "", "hasSprog", "Y", "fromChannel", channel, "_points", 0);
            st.t("members").add(m);
        }
        return m;
    }

    /** LoginInfoRsp: a new session token beside the member under "data". */
    private JsonObject session(JsonObject m) {
        String token = hex(16);
        st.tokens.put(token, s(m, "memberNo"));
        JsonObject o = ok();
        o.addProperty("token", token);
        JsonObject u = userView(m);
        u.addProperty("sessionId", token);
        o.add("data", u);
        return o;
    }

    static JsonObject userView(JsonObject m) {
        JsonObject u = view(m);
        u.addProperty("channelUserId", strs(m, "_channels").isEmpty() ? null : strs(m, "_channels").get(0));
        return u;
    }

    static JsonObject publicView(JsonObject m) {
        return obj("memberNo", s(m, "memberNo"), "nickName", s(m, "nickName"), "avatar", s(m, "avatar"), "gender", s(m, "gender"));
    }

    private JsonObject phoneVerifyLogin(Req r) {
        String phone = r.need("phone", "手机号");
        checkCode(phone, r.need("verifyCode", "验证码"));
        return session(memberByPhone(phone, empty(r.p("fromChannel")) ? "PHONE" : r.p("fromChannel")));
    }

    /** Restores a session from a token this server issued: the same member, a fresh token. */
    private JsonObject tokenLogin(Req r) {
        String no = st.tokens.remove(r.need("token", "token"));
        if (no == null || st.member(no) == null) throw new Fail("16", "会话过期，请重新登录");
        return session(st.member(no));
    }

    /** A channel account bound to a member logs in; an unbound one comes back without a token, to bind a phone. */
    private JsonObject channelLogin(Req r, String channel, String channelUserId) {
        for (JsonObject m : st.t("members")) if (strs(m, "_channels").contains(channelUserId)) return session(m);
        JsonObject o = ok();
        o.add("data", obj("fromChannel", channel, "channelUserId", channelUserId));
        return o;
    }

    private JsonObject bindPhone(Req r, String codeKey) {
        String phone = r.need("phone", "手机号");
        if (codeKey != null) checkCode(phone, r.need(codeKey, "验证码"));
        String invite = r.p("invitationCode");
        JsonObject code = null;
        if (!empty(invite) && !"000000".equals(invite)) {
            code = st.find("invitationCodes", "code", invite);
            if (code == null || !eq(code, "status", "INIT")) throw new Fail("INVITATION_CODE_ERROR", "邀请码无效");
        }
        JsonObject m = memberByPhone(phone, empty(r.p("fromChannel")) ? "WX_APP" : r.p("fromChannel"));
        String ch = codeKey == null ? "wx_" + r.need("code", "code") : r.p("channelUserId");
        if (!empty(ch)) {
            for (JsonObject other : st.t("members"))
                if (other != m && strs(other, "_channels").contains(ch)) throw new Fail("STATE_ERROR", "该账号已绑定其他手机号");
            if (!strs(m, "_channels").contains(ch)) {
                if (!m.has("_channels")) m.add("_channels", new com.google.gson.JsonArray());
                m.getAsJsonArray("_channels").add(ch);
            }
        }
        if (code != null) {
            code.addProperty("status", "ACTIVATED");
            code.addProperty("_usedBy", s(m, "memberNo"));
        }
        return session(m);
    }

    // ---- follows and blocks -----------------------------------------------------------------

    private List<String> followers(String me) {
        List<String> out = new ArrayList<>();
        for (JsonObject o : st.where("relations", o -> eq(o, "to", me))) out.add(s(o, "from"));
        return out;
    }

    private List<String> mutual(String me) {
        List<String> out = st.following(me);
        out.retainAll(followers(me));
        return out;
    }

    /** ConcernInfo rows; concernStatus 0 = I follow, 1 = mutual, 2 = a fan I don't follow. */
    private List<JsonObject> concerns(List<String> nos, String me) {
        List<String> mine = st.following(me), fans = followers(me);
        List<JsonObject> rows = new ArrayList<>();
        for (String no : nos) {
            JsonObject m = st.member(no);
            if (m == null) continue;
            int status = mine.contains(no) && fans.contains(no) ? 1 : mine.contains(no) ? 0 : 2;
            rows.add(obj("memberNo", no, "nick", s(m, "nickName"), "avatar", s(m, "avatar"), "concernStatus", status));
        }
        return rows;
    }

    private JsonObject follow(Req r) {
        JsonObject me = r.me();
        String no = s(me, "memberNo"), to = r.need("memberNo", "会员号");
        found(st.member(to));
        if (to.equals(no)) throw new Fail("PARAM_ERROR", "不能关注自己");
        if (st.blocked(to, no)) throw new Fail("STATE_ERROR", "对方已将你拉黑");
        if (st.following(no).contains(to)) throw new Fail("STATE_ERROR", "已关注");
        st.t("relations").add(obj("from", no, "to", to, "createTime", System.currentTimeMillis()));
        ContentHandlers.dynamic(st, "FOLLOW", to, me, no);
        return ok();
    }

    // ---- sign-in ----------------------------------------------------------------------------

    /** Daily sign-in: SIGN_POINTS a day, SIGN_BONUS more on the last day of a SIGN_CYCLE-day streak. */
    private JsonObject sign(Req r) {
        JsonObject me = r.me();
        String no = s(me, "memberNo");
        long now = System.currentTimeMillis();
        List<JsonObject> signs = st.where("signs", o -> eq(o, "memberNo", no));
        newestFirst(signs, "signTime");
        JsonObject last = signs.isEmpty() ? null : signs.get(0);
        if (last != null && sameDay(l(last, "signTime"), now)) throw new Fail("STATE_ERROR", "今日已签到");
        int renew = last != null && sameDay(l(last, "signTime"), now - DAY) ? i(last, "renew", 0) % SIGN_CYCLE + 1 : 1;
        int bonus = renew == SIGN_CYCLE ? SIGN_BONUS : 0;
        JsonObject o = obj("uuid", st.id("SG"), "memberNo", no, "signTime", now, "perScore", SIGN_POINTS,
                "awardScore", bonus, "award", SIGN_BONUS, "renew", renew);
        st.t("signs").add(o);
        inc(me, "_points", SIGN_POINTS + bonus);
        return data(view(o));
    }

    // ---- messages ---------------------------------------------------------------------------

    private JsonObject sendMessage(Req r) {
        JsonObject me = r.me();
        String no = s(me, "memberNo"), to = r.need("reciver", "接收人"), content = r.need("content", "消息内容");
        if (!SERVICE_ID.equals(to)) found(st.member(to));
        if (to.equals(no)) throw new Fail("PARAM_ERROR", "不能给自己发消息");
        if (st.blocked(to, no)) throw new Fail("STATE_ERROR", "对方已将你拉黑");
        st.t("messages").add(obj("uuid", st.id("MS"), "type", empty(r.p("type")) ? "MSG" : r.p("type"),
                "platform", r.p("platform"), "senderId", no, "senderNick", s(me, "nickName"), "senderImg", s(me, "avatar"),
                "reciver", to, "content", content, "createTime", System.currentTimeMillis()));
        return ok();
    }

    /** One row per chat partner, carrying the latest message. */
    private JsonObject conversations(Req r) {
        String me = r.meNo();
        Map<String, JsonObject> latest = new LinkedHashMap<>();
        List<JsonObject> msgs = st.where("messages", o -> eq(o, "type", "MSG") && (eq(o, "senderId", me) || eq(o, "reciver", me)));
        newestFirst(msgs, "createTime");
        for (JsonObject o : msgs) {
            String other = eq(o, "senderId", me) ? s(o, "reciver") : s(o, "senderId");
            if (latest.containsKey(other) || st.blocked(me, other)) continue;
            JsonObject p = st.member(other), row = view(o);
            row.addProperty("senderId", other);
            row.addProperty("senderNick", p == null ? other : s(p, "nickName"));
            row.addProperty("senderImg", p == null ? "" : s(p, "avatar"));
            latest.put(other, row);
        }
        return list(new ArrayList<>(latest.values()));
    }

    /** A newest-first page of messages; those sent to me are read from then on. */
    private JsonObject readPage(List<JsonObject> rows, Req r, String me) {
        newestFirst(rows, "createTime");
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject o : rows) views.add(view(o));
        JsonObject out = page(views, r);
        int current = Math.max(1, r.pi("current", 1)), size = Math.max(1, r.pi("pageSize", 10));
        for (int n = (current - 1) * size; n < Math.min(rows.size(), current * size); n++)
            if (eq(rows.get(n), "reciver", me)) rows.get(n).addProperty("_read", true);
        return out;
    }

    // ---- points mall ------------------------------------------------------------------------

    /** An exchange the rules refuse, answered as the app reads it: a success without an order number, the reason beside ("POINT": too few points). */
    private static JsonObject refused(String reason, String message) {
        JsonObject o = obj("code", "SUCCESS", "message", message);
        o.addProperty("reason", reason);
        return o;
    }

    private JsonObject exchangeGift(Req r) {
        JsonObject me = r.me();
        JsonObject g = st.find("gifts", "uuid", r.need("giftId", "礼品"));
        if (g == null || eq(g, "hasDel", "Y") || !eq(g, "online", "Y")) throw new Fail("STATE_ERROR", "礼品已下架");
        int qty = r.pi("quantity", 1), cost = i(g, "point", 0) * qty;
        if (qty < 1) throw new Fail("PARAM_ERROR", "数量不正确");
        if (i(g, "store", 0) < qty) return refused("LIMIT", "礼品库存不足");
        if (i(me, "_points", 0) < cost) return refused("POINT", "积分不足");
        boolean entity = eq(g, "type", "ENTITY");
        if (entity && (empty(r.p("reciver")) || empty(r.p("reciverPhone")) || empty(r.p("address"))))
            throw new Fail("PARAM_ERROR", "请填写收货地址");
        inc(me, "_points", -cost);
        inc(g, "store", -qty);
        long now = System.currentTimeMillis();
        JsonObject o = obj("orderNo", st.id("GO"), "memberNo", s(me, "memberNo"), "status", entity ? "WAIT_SEND" : "SUCCESS",
                "gift", s(g, "gift"), "giftId", s(g, "uuid"), "giftSupplier", s(g, "giftSupplier"), "giftType", s(g, "type"),
                "giftImg", s(g, "giftImg"), "point", i(g, "point", 0), "quantity", qty, "totalPoint", cost,
                "reciver", r.p("reciver"), "reciverPhone", r.p("reciverPhone"), "reciverProvice", r.p("reciverProvice"),
                "reciverCity", r.p("reciverCity"), "address", r.p("address"), "remark", r.p("remark"),
                "exchangCode", entity ? null : random(12), "createTime", now, "payTime", now);
        st.t("giftOrders").add(o);
        return data(s(o, "orderNo"));
    }
}
