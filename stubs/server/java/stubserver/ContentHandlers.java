// Stand-in for the app's API server (the real one can't be had here): the content side: topics
// (feeds) with likes, disses, replies and collections, topic groups, heritage items and their
// media, honour brands, expert articles, dynamics, resources (banners) and search.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.*;

import static stubserver.MemberHandlers.found;
import static stubserver.StubServer.*;
import static stubserver.Store.*;

final class ContentHandlers {
    private final Store st;

    ContentHandlers(Store st) {
        this.st = st;
    }

    void routes(Map<String, Route> m) {
        String c = "/v2/content/";
        // topics
        m.put("POST " + c + "topic/recommend", r -> {
            List<JsonObject> rows = topics(r, t -> true);
            rows.sort((a, b) -> i(b, "likeCount", 0) + i(b, "replyCount", 0) != i(a, "likeCount", 0) + i(a, "replyCount", 0)
                    ? i(b, "likeCount", 0) + i(b, "replyCount", 0) - i(a, "likeCount", 0) - i(a, "replyCount", 0)
                    : Long.compare(l(b, "createTime"), l(a, "createTime")));
            return page(rows, r);
        });
        m.put("POST " + c + "topic/friend", r -> {
            List<String> mine = st.following(r.meNo());
            return page(topics(r, t -> mine.contains(s(t, "userId"))), r);
        });
        m.put("POST " + c + "topic/search", r -> {
            String user = r.p("userId"), topic = r.p("topic"), group = r.p("group");
            Set<String> groups = new HashSet<>();
            if (!empty(group)) for (String g : group.split("[,，#\\s]+")) if (!g.isEmpty()) groups.add(g);
            return page(topics(r, t -> (empty(user) || eq(t, "userId", user))
                    && (empty(topic) || contains(s(t, "topic"), topic) || contains(s(t, "content"), topic))
                    && (groups.isEmpty() || groups.contains(strip(s(t, "topic"))) || groups.contains(s(t, "_group")))), r);
        });
        m.put("GET " + c + "topic/getById", r -> {
            JsonObject t = found(st.find("topics", "uuid", r.need("uuid", "uuid")));
            inc(t, "pageView", 1);
            return data(topicView(t));
        });
        m.put("POST " + c + "topic/create", this::createTopic);
        m.put("GET " + c + "topic/user/del", r -> {
            JsonObject t = found(st.find("topics", "uuid", r.need("uuid", "uuid")));
            if (!eq(t, "userId", r.meNo())) throw new Fail("FORBIDDEN", "只能删除自己的动态");
            st.t("topics").remove(t);
            st.t("replies").removeIf(o -> eq(o, "bizId", s(t, "uuid")));
            return ok();
        });
        m.put("POST " + c + "topic/like", r -> toggle(r, "likes", "likeCount", topic(r), "LIKE"));
        m.put("POST " + c + "topic/diss", r -> toggle(r, "disses", "dissCount", topic(r), null));
        m.put("GET " + c + "topic/labels", r -> {
            Map<String, Integer> n = new HashMap<>();
            for (JsonObject t : st.where("topics", t -> eq(t, "_check", "Y") && !empty(s(t, "topic")))) n.merge(s(t, "topic"), 1, Integer::sum);
            List<String> labels = new ArrayList<>(n.keySet());
            labels.sort((a, b) -> n.get(b) - n.get(a));
            return data(arr(labels));
        });
        m.put("GET " + c + "topic/recommend/user", r -> {
            String me = r.meNoOrNull();
            List<String> skip = me == null ? new ArrayList<>() : st.following(me);
            Map<String, Integer> n = new HashMap<>();
            for (JsonObject t : st.where("topics", t -> eq(t, "_check", "Y"))) n.merge(s(t, "userId"), 1, Integer::sum);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject mb : st.t("members")) {
                String no = s(mb, "memberNo");
                if (no.equals(me) || skip.contains(no) || (me != null && st.blocked(me, no))) continue;
                rows.add(obj("userId", no, "userNick", s(mb, "nickName"), "userImg", s(mb, "avatar"), "_n", n.getOrDefault(no, 0)));
            }
            rows.sort((a, b) -> i(b, "_n", 0) - i(a, "_n", 0));
            rows = new ArrayList<>(rows.subList(0, Math.min(10, rows.size())));
            for (JsonObject o : rows) o.remove("_n");
            return list(rows);
        });
        m.put("GET " + c + "topic/gps/get", this::gps);
        m.put("GET " + c + "topic/group/list", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : st.t("topicGroups")) rows.add(obj("uuid", s(g, "uuid"), "name", s(g, "name"), "topic", s(g, "topic"), "picUrl", s(g, "picUrl")));
            return data(obj("list", arr(rows)));
        });
        m.put("GET " + c + "topic/group/getById", r -> {
            JsonObject g = found(st.find("topicGroups", "uuid", r.need("uuid", "uuid")));
            inc(g, "pageView", 1);
            return data(view(g));
        });
        m.put("GET " + c + "topic/dynamic/latest", r -> {
            String me = r.meNo();
            List<JsonObject> rows = st.where("dynamics", o -> eq(o, "receiver", me) && !o.has("_read"));
            newestFirst(rows, "createTime");
            return data(rows.isEmpty() ? null : view(rows.get(0)));
        });
        m.put("GET " + c + "topic/dynamic/hasRead", r -> {
            String me = r.meNo();
            for (JsonObject o : st.where("dynamics", o -> eq(o, "receiver", me))) o.addProperty("_read", true);
            return ok();
        });
        // replies
        m.put("POST " + c + "reply/create", this::reply);
        m.put("POST " + c + "reply/search", r -> {
            String biz = r.need("bizId", "bizId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : st.where("replies", o -> eq(o, "bizId", biz))) rows.add(replyView(o));
            newestFirst(rows, "createTime");
            return page(rows, r);
        });
        // collections
        m.put("POST " + c + "collection/create", r -> {
            String me = r.meNo(), biz = r.need("bizId", "bizId");
            JsonObject target = target(biz);
            if (target == null) throw new Fail("NOT_FOUND", "内容不存在");
            if (st.where("collections", o -> eq(o, "memberNo", me) && eq(o, "bizId", biz)).isEmpty())
                st.t("collections").add(obj("uuid", st.id("CL"), "memberNo", me, "bizId", biz, "type", r.p("type"),
                        "title", empty(r.p("title")) ? title(target) : r.p("title"), "createTime", System.currentTimeMillis()));
            return ok();
        });
        m.put("GET " + c + "collection/delBy", r -> {
            String me = r.meNo(), biz = r.need("uuid", "uuid");
            if (!st.t("collections").removeIf(o -> eq(o, "memberNo", me) && eq(o, "bizId", biz))) throw new Fail("STATE_ERROR", "尚未收藏");
            return ok();
        });
        m.put("GET " + c + "collection/del", r -> {
            String me = r.meNo(), id = r.need("uuid", "uuid");
            if (!st.t("collections").removeIf(o -> eq(o, "memberNo", me) && eq(o, "uuid", id))) throw new Fail("NOT_FOUND", "收藏不存在");
            return ok();
        });
        m.put("POST " + c + "collection/search", r -> {
            String me = r.meNo();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : st.where("collections", o -> eq(o, "memberNo", me))) {
                JsonObject v = view(o), t = target(s(o, "bizId"));
                if (t != null) {
                    v.addProperty("content", text(t));
                    String img = image(t);
                    if (img != null) v.add("picUrls", arr(Collections.singletonList(img)));
                }
                rows.add(v);
            }
            newestFirst(rows, "createTime");
            return page(rows, r);
        });
        // heritage
        m.put("POST " + c + "heritage/search", r -> {
            String[] keys = {"province", "city", "area", "audit"};
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject h : st.t("heritages")) {
                boolean okay = true;
                for (String k : keys) if (!empty(r.p(k)) && !eq(h, k, r.p(k))) okay = false;
                if (okay) rows.add(mark(h, r));
            }
            return page(rows, r);
        });
        m.put("GET " + c + "heritage/queryExt", r -> {
            JsonObject h = heritage(r.need("uuid", "uuid"));
            inc(h, "viewCount", 1);
            return data(mark(h, r));
        });
        m.put("POST " + c + "heritage/like", r -> toggle(r, "likes", "likeCount", heritage(r.need("culturalId", "culturalId")), "LIKE"));
        m.put("POST " + c + "heritage/inherit", r -> {
            String cul = r.need("culturalId", "culturalId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject s : st.where("suppliers", o -> eq(o, "culturalId", cul))) rows.add(ShopHandlers.company(s));
            return list(rows);
        });
        m.put("POST " + c + "recommend/query", r -> {
            String cul = r.need("culturalId", "culturalId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : st.where("goods", g -> eq(g, "culturalId", cul) && !eq(g, "hasDel", "Y") && !eq(g, "hasOnline", "N"))) rows.add(view(g));
            return list(rows);
        });
        m.put("GET " + c + "cultural/query", r -> {
            List<JsonObject> rows = new ArrayList<>();
            int n = 0;
            for (JsonObject h : st.t("heritages"))
                rows.add(obj("uuid", s(h, "uuid"), "subject", s(h, "culturalName"), "type", s(h, "type"), "imgUrl", s(h, "imgUrl"),
                        "ctId", s(h, "culturalId"), "ctName", s(h, "name"), "sortNo", String.valueOf(++n)));
            return list(rows);
        });
        m.put("POST " + c + "item/nontrade/search/province", r -> {
            String province = r.p("province"), type = r.p("type");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : st.where("media", o -> (empty(province) || eq(o, "province", province)) && (empty(type) || eq(o, "type", type)))) rows.add(view(o));
            return page(rows, r);
        });
        m.put("POST " + c + "video/list", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : st.where("media", o -> eq(o, "type", "VIDEO")))
                rows.add(obj("uuid", s(o, "uuid"), "picUrl", s(o, "picUrl"), "url", s(o, "url"), "title", s(o, "name"),
                        "itemImageList", arr(Collections.singletonList(s(o, "picUrl"))), "pageView", i(o, "pageView", 0)));
            return page(rows, r);
        });
        // honours
        m.put("POST " + c + "honor/search", r -> {
            String province = r.p("province"), audit = r.p("audit");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject h : st.where("honors", h -> (empty(province) || eq(h, "province", province)) && (empty(audit) || eq(h, "audit", audit)))) rows.add(mark(h, r));
            return page(rows, r);
        });
        m.put("GET " + c + "honor/query", r -> {
            JsonObject h = found(st.find("honors", "uuid", r.need("uuid", "uuid")));
            inc(h, "viewCount", 1);
            return data(mark(h, r));
        });
        m.put("POST " + c + "honor/like", r -> toggle(r, "likes", "likeCount", found(st.find("honors", "uuid", r.need("uuid", "uuid"))), "LIKE"));
        m.put("POST " + c + "honor/intro/queryBy", r -> {
            JsonObject o = st.find("honorIntros", "province", r.need("province", "省份"));
            return data(o == null ? null : view(o));
        });
        // experts
        m.put("POST " + c + "expert/search", r -> {
            String online = r.p("hasOnline");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject e : st.where("experts", e -> empty(online) || eq(e, "hasOnline", online))) rows.add(mark(e, r));
            newestFirst(rows, "createTime");
            return page(rows, r);
        });
        m.put("GET " + c + "expert/query", r -> data(mark(found(st.find("experts", "uuid", r.need("uuid", "uuid"))), r)));
        m.put("GET " + c + "expert/view", r -> {
            inc(found(st.find("experts", "uuid", r.need("uuid", "uuid"))), "viewCount", 1);
            return ok();
        });
        m.put("POST " + c + "expert/like", r -> toggle(r, "likes", "likeCount", found(st.find("experts", "uuid", r.need("uuid", "uuid"))), "LIKE"));
        // banners and search
        m.put("POST " + c + "resource/query", r -> {
            String type = r.p("type");
            long now = System.currentTimeMillis();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : st.where("resources", o -> (empty(type) || eq(o, "type", type))
                    && (l(o, "startTime") == 0 || l(o, "startTime") <= now) && (l(o, "endTime") == 0 || now < l(o, "endTime")))) rows.add(view(o));
            return list(rows);
        });
        m.put("POST " + c + "es/search", this::search);
    }

    // ---- helpers shared with the other areas ------------------------------------------------

    private static boolean contains(String text, String part) {
        return text != null && text.contains(part);
    }

    private static String strip(String topic) {
        return topic == null ? null : topic.replace("#", "").trim();
    }

    /** A dynamic for the receiver (someone liked, replied, followed); none for one's own acts. */
    static void dynamic(Store st, String type, String receiver, JsonObject from, String bizId) {
        if (receiver == null || receiver.equals(s(from, "memberNo"))) return;
        st.t("dynamics").add(obj("uuid", st.id("DY"), "type", type, "receiver", receiver, "sourceId", s(from, "memberNo"),
                "sourceName", s(from, "nickName"), "sourceImg", s(from, "avatar"), "bizId", bizId, "createTime", System.currentTimeMillis()));
    }

    static String title(JsonObject o) {
        for (String k : new String[]{"title", "name", "culturalName", "trademark", "gift", "topic"}) if (!empty(s(o, k))) return s(o, k);
        return text(o);
    }

    static String text(JsonObject o) {
        for (String k : new String[]{"content", "introduce", "description", "specs"}) if (!empty(s(o, k))) return s(o, k);
        return "";
    }

    private static String image(JsonObject o) {
        for (String k : new String[]{"imgUrl", "img", "logo", "picUrl", "videoCover"}) if (!empty(s(o, k))) return s(o, k);
        for (String k : new String[]{"picUrls", "imageList", "itemImgs"}) if (!strs(o, k).isEmpty()) return strs(o, k).get(0);
        return null;
    }

    /** Whatever a bizId names: a topic, expert article, honour or heritage item (by uuid or culturalId), or goods. */
    private JsonObject target(String bizId) {
        for (String t : new String[]{"topics", "experts", "honors", "heritages", "goods"}) {
            JsonObject o = st.find(t, "uuid", bizId);
            if (o != null) return o;
        }
        return st.find("heritages", "culturalId", bizId);
    }

    private JsonObject heritage(String id) {
        JsonObject h = st.find("heritages", "uuid", id);
        return found(h != null ? h : st.find("heritages", "culturalId", id));
    }

    private boolean liked(String me, String biz) {
        return me != null && !st.where("likes", o -> eq(o, "member", me) && eq(o, "bizId", biz)).isEmpty();
    }

    private boolean collected(String me, JsonObject o) {
        return me != null && !st.where("collections", c -> eq(c, "memberNo", me)
                && (eq(c, "bizId", s(o, "uuid")) || eq(c, "bizId", s(o, "culturalId")))).isEmpty();
    }

    /** A view with this member's isLike and isFavourite. */
    private JsonObject mark(JsonObject o, Req r) {
        JsonObject v = view(o);
        v.addProperty("isLike", liked(r.meNoOrNull(), s(o, "uuid")));
        v.addProperty("isFavourite", collected(r.meNoOrNull(), o));
        return v;
    }

    /** Adds (ADD/PLUS) or takes back (SUB/MINUS) this member's like or diss of a record. */
    private JsonObject toggle(Req r, String table, String counter, JsonObject target, String dynamicType) {
        JsonObject me = r.me();
        String no = s(me, "memberNo"), biz = s(target, "uuid"), type = r.need("type", "type");
        boolean has = !st.where(table, o -> eq(o, "member", no) && eq(o, "bizId", biz)).isEmpty();
        if ("ADD".equals(type) || "PLUS".equals(type)) {
            if (has) throw new Fail("STATE_ERROR", "已经操作过了");
            st.t(table).add(obj("member", no, "bizId", biz));
            inc(target, counter, 1);
            if (dynamicType != null) dynamic(st, dynamicType, s(target, "userId"), me, biz);
        } else if ("SUB".equals(type) || "MINUS".equals(type)) {
            if (!has) throw new Fail("STATE_ERROR", "尚未操作");
            st.t(table).removeIf(o -> eq(o, "member", no) && eq(o, "bizId", biz));
            inc(target, counter, -1);
        } else throw new Fail("PARAM_ERROR", "type 应为 ADD/SUB 或 PLUS/MINUS");
        return ok();
    }

    // ---- topics -----------------------------------------------------------------------------

    private JsonObject topic(Req r) {
        return found(st.find("topics", "uuid", r.need("topicId", "topicId")));
    }

    /** Checked topics, newest first, without those of authors this member blocked. */
    private List<JsonObject> topics(Req r, java.util.function.Predicate<JsonObject> p) {
        String me = r.meNoOrNull();
        boolean checked = !"N".equals(r.p("hasCheck"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : st.t("topics"))
            if ((!checked || eq(t, "_check", "Y")) && (me == null || !st.blocked(me, s(t, "userId"))) && p.test(t)) rows.add(topicView(t));
        newestFirst(rows, "createTime");
        return rows;
    }

    private JsonObject topicView(JsonObject t) {
        JsonObject v = view(t), who = st.member(s(t, "userId"));
        if (who != null) {
            v.addProperty("nick", s(who, "nickName"));
            v.addProperty("userImg", s(who, "avatar"));
        }
        List<JsonObject> replies = st.where("replies", o -> eq(o, "bizId", s(t, "uuid")));
        newestFirst(replies, "createTime");
        if (!replies.isEmpty()) v.add("comment", replyView(replies.get(0)));
        return v;
    }

    private JsonObject createTopic(Req r) {
        JsonObject me = r.me();
        String content = r.p("content");
        JsonArray pics = r.body.has("picUrls") && r.body.get("picUrls").isJsonArray() ? r.body.getAsJsonArray("picUrls") : new JsonArray();
        if (empty(content) && pics.size() == 0 && empty(r.p("videoUrl"))) throw new Fail("PARAM_ERROR", "内容不能为空");
        if (pics.size() > 9) throw new Fail("PARAM_ERROR", "最多9张图片");
        String topic = strip(r.p("topic"));
        JsonObject group = empty(topic) ? null : st.find("topicGroups", "topic", topic);
        JsonObject t = obj("uuid", st.id("TP"), "userId", s(me, "memberNo"), "nick", s(me, "nickName"), "userImg", s(me, "avatar"),
                "createTime", System.currentTimeMillis(), "content", content, "title", r.p("title"), "topic", topic,
                "picUrls", pics, "videoUrl", r.p("videoUrl"), "videoCover", r.p("videoCover"), "address", r.p("address"),
                "type", empty(r.p("type")) ? "NORMAL" : r.p("type"), "scope", empty(r.p("scope")) ? "ALL" : r.p("scope"),
                "likeCount", 0, "dissCount", 0, "replyCount", 0, "pageView", 0, "status", 1,
                "_check", "Y", "_group", group == null ? null : s(group, "uuid"));
        st.t("topics").add(t);
        return data(s(t, "uuid"));
    }

    private JsonObject gps(Req r) {
        double lng = Double.parseDouble(r.need("longitude", "经度")), lat = Double.parseDouble(r.need("latitude", "纬度"));
        JsonObject best = null;
        double bestD = Double.MAX_VALUE;
        for (JsonObject p : st.t("places")) {
            double dx = d(p, "longitude") - lng, dy = d(p, "latitude") - lat, dist = dx * dx + dy * dy;
            if (dist < bestD) { bestD = dist; best = p; }
        }
        JsonObject out = ok();
        if (best != null) for (String k : new String[]{"province", "city", "region", "address", "detailAddress"}) out.addProperty(k, s(best, k));
        out.addProperty("longitude", lng);
        out.addProperty("latitude", lat);
        return out;
    }

    // ---- replies ----------------------------------------------------------------------------

    private JsonObject replyView(JsonObject o) {
        JsonObject v = view(o), who = st.member(s(o, "userId"));
        if (who != null) {
            v.addProperty("nick", s(who, "nickName"));
            v.addProperty("userImg", s(who, "avatar"));
        }
        return v;
    }

    private JsonObject reply(Req r) {
        JsonObject me = r.me();
        String biz = r.need("bizId", "bizId"), content = r.need("content", "评论内容");
        if (content.length() > 500) throw new Fail("PARAM_ERROR", "评论不能超过500字");
        JsonObject target = target(biz);
        if (target == null || st.t("goods").contains(target)) throw new Fail("NOT_FOUND", "内容不存在");
        String targetId = r.p("targetId");
        JsonObject o = obj("uuid", st.id("RP"), "bizId", biz, "bizType", r.p("bizType"), "userId", s(me, "memberNo"),
                "nick", s(me, "nickName"), "userImg", s(me, "avatar"), "content", content, "targetId", targetId,
                "targetName", r.p("targetName"), "createTime", System.currentTimeMillis());
        st.t("replies").add(o);
        inc(target, st.t("heritages").contains(target) ? "commentCount" : "replyCount", 1);
        dynamic(st, "REPLY", empty(targetId) ? s(target, "userId") : targetId, me, biz);
        return ok();
    }

    // ---- search -----------------------------------------------------------------------------

    private JsonObject search(Req r) {
        String kw = r.need("keyword", "关键词");
        String me = r.meNoOrNull();
        String[][] where = {{"goods", "name", "brand", "specs"}, {"topics", "content", "topic", "title"},
                {"heritages", "culturalName", "name", "content"}, {"honors", "trademark", "companyName", "content"},
                {"experts", "title", "content", "userNick"}};
        List<JsonObject> rows = new ArrayList<>();
        for (String[] w : where) {
            for (JsonObject o : st.t(w[0])) {
                if (eq(o, "hasDel", "Y") || ("topics".equals(w[0]) && (!eq(o, "_check", "Y") || (me != null && st.blocked(me, s(o, "userId")))))) continue;
                String hit = null;
                for (int k = 1; k < w.length && hit == null; k++) if (contains(s(o, w[k]), kw)) hit = s(o, w[k]);
                if (hit == null) continue;
                long at = Math.max(l(o, "createTime"), l(o, "updateTime"));
                rows.add(obj("uuid", s(o, "uuid"), "content", hit, "url", st.base + "/page/" + w[0] + "/" + s(o, "uuid"), "orderTime", at));
            }
        }
        newestFirst(rows, "orderTime");
        return page(rows, r);
    }
}
