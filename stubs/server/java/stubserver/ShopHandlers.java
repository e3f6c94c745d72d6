// Stand-in for the app's API server (the real one can't be had here): goods and merchants,
// coupons, the cart, orders (from the cart or one item) with pay, cancel/refund, receipt and
// reviews, addresses, logistics and sales figures.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.*;

import static stubserver.MemberHandlers.found;
import static stubserver.StubServer.*;
import static stubserver.Store.*;

final class ShopHandlers {
    static final String PLATFORM_SUPPLIER = "000000000";
    static final long PAY_WINDOW = 30 * MIN;
    static final List<String> BEFORE_SHIPPING = Arrays.asList("PAID", "WAIT_CONFIRM", "CONFIRMED", "WAIT_PICK", "PICKING");
    private final Store st;

    ShopHandlers(Store st) {
        this.st = st;
    }

    void routes(Map<String, Route> m) {
        String mb = "/v2/ecommerce/plb/member/";
        // goods and merchants
        m.put("POST /v2/content/item/search", r -> page(goods(r, null), r));
        m.put("POST /v2/content/item/inherit/search", r -> page(goods(r, "CULTURAL"), r));
        m.put("POST /v2/content/item/ids", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (String id : strs(r.body, "uuids")) {
                JsonObject g = st.find("goods", "uuid", id);
                if (g != null) rows.add(view(g));
            }
            return list(rows);
        });
        m.put("POST " + mb + "validMerchantList", r -> page(suppliers(st.where("suppliers", o -> eq(o, "status", "PASS"))), r));
        m.put("POST " + mb + "bindMerchantList", r -> {
            List<String> mine = strs(r.me(), "_merchants");
            return page(suppliers(st.where("suppliers", o -> mine.contains(s(o, "id")))), r);
        });
        m.put("GET " + mb + "merchantInfoByNo", r -> {
            String no = r.need("memberNo", "会员号");
            JsonObject sup = null;
            for (JsonObject o : st.t("suppliers")) if (eq(o, "memberNo", no) || eq(o, "id", no)) sup = o;
            JsonObject out = ok();
            out.add("info", view(found(sup)));
            return out;
        });
        m.put("GET " + mb + "merchant/query", r -> data(company(found(st.find("suppliers", "id", r.need("uuid", "uuid"))))));
        m.put("POST /v2/order/supplier/count", r -> {
            JsonObject sup = found(st.find("suppliers", "id", supplierId(r.need("supplierId", "商家"))));
            int n = i(sup, "_sold", 0);
            for (JsonObject o : st.where("orders", o -> eq(o, "supplierId", s(sup, "id")) && o.has("payTime") && !o.has("_refunded")))
                for (JsonElement d : o.getAsJsonArray("orderDetails")) n += i(d.getAsJsonObject(), "qty", 0);
            JsonObject out = ok();
            out.addProperty("count", String.valueOf(n));
            return out;
        });
        // coupons
        m.put("POST /v2/coupon/tmp/query", this::templates);
        m.put("GET /v2/coupon/user/draw", this::draw);
        m.put("GET /v2/coupon/user/query", r -> {
            String me = r.meNo(), status = r.p("status"), sup = r.p("supplierId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : myCoupons(me))
                if ((empty(status) || eq(c, "status", status)) && (empty(sup) || PLATFORM_SUPPLIER.equals(sup) || usableAt(c, sup))) rows.add(view(c));
            return list(rows);
        });
        m.put("GET /v2/coupon/user/default/sjhw", r -> {
            String me = r.meNo(), sup = r.p("uuid");
            double amount = empty(r.p("orderAmount")) ? 0 : Double.parseDouble(r.p("orderAmount"));
            JsonObject best = null;
            for (JsonObject c : myCoupons(me))
                if (eq(c, "status", "NORMAL") && (empty(sup) || usableAt(c, sup)) && d(c, "full") <= amount && (best == null || d(c, "discount") > d(best, "discount"))) best = c;
            return data(best == null ? null : view(best));
        });
        // cart
        m.put("POST /v2/order/cart", this::addToCart);
        m.put("PUT /v2/order/cart", r -> {
            JsonObject row = myCartRow(r.meNo(), r.need("cartNo", "cartNo"));
            int qty = r.pi("qty", 0);
            if (qty < 1) throw new Fail("PARAM_ERROR", "数量不正确");
            if (qty > i(st.find("goods", "uuid", s(row, "itemId")), "store", 0)) throw new Fail("STATE_ERROR", "库存不足");
            row.addProperty("qty", qty);
            return data(obj("code", "SUCCESS", "message", "数量已更新为" + qty, "total", qty));
        });
        m.put("POST /v2/order/cart/list", r -> {
            String me = r.meNo();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : st.where("carts", o -> eq(o, "_member", me))) rows.add(cartItem(c));
            newestFirst(rows, "_t");
            for (JsonObject o : rows) o.remove("_t");
            return list(rows);
        });
        m.put("POST /v2/order/cart/del", r -> {
            String me = r.meNo();
            List<String> ids = strs(r.body, "ids");
            if (ids.isEmpty()) throw new Fail("PARAM_ERROR", "请选择要删除的商品");
            for (String id : ids) myCartRow(me, id);
            st.t("carts").removeIf(o -> eq(o, "_member", me) && ids.contains(s(o, "cartNo")));
            return ok();
        });
        m.put("GET /v2/order/cart/count", r -> {
            String me = r.meNo();
            int n = 0;
            for (JsonObject c : st.where("carts", o -> eq(o, "_member", me))) n += i(c, "qty", 0);
            JsonObject out = ok();
            out.addProperty("count", n);
            return out;
        });
        m.put("POST /v2/order/cart/pre", r -> {
            String me = r.meNo();
            if (st.where("carts", o -> eq(o, "_member", me)).isEmpty()) throw new Fail("STATE_ERROR", "购物车是空的");
            return ok();
        });
        // orders
        m.put("POST /v2/order/settle", this::settleCart);
        m.put("POST /v2/order", this::singleOrder);
        m.put("POST /v2/order/query", r -> {
            String me = r.meNo();
            expireOrders();
            List<String> statuses = strs(r.body, "orderStatus");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : st.where("orders", o -> eq(o, "_member", me) && (statuses.isEmpty() || statuses.contains(s(o, "orderStatus")))))
                rows.add(orderView(o));
            newestFirst(rows, "_t");
            JsonObject pg = r.body.has("pagination") && r.body.get("pagination").isJsonObject() ? r.body.getAsJsonObject("pagination") : r.body;
            for (JsonObject o : rows) o.remove("_t");
            return page(rows, i(pg, "current", 1), i(pg, "pageSize", 10));
        });
        m.put("GET /v2/order/{orderNo}", r -> {
            JsonObject out = ok();
            out.add("order", orderView(myOrder(r.meNo(), r.path.substring("/v2/order/".length()))));
            out.getAsJsonObject("order").remove("_t");
            return out;
        });
        m.put("GET /v2/order/user/sum", r -> {
            String me = r.meNo();
            expireOrders();
            int pay = 0, ship = 0, sign = 0;
            for (JsonObject o : st.where("orders", o -> eq(o, "_member", me))) {
                String s = s(o, "orderStatus");
                if ("WAIT_PAY".equals(s)) pay++;
                else if (BEFORE_SHIPPING.contains(s)) ship++;
                else if ("SHIPPED".equals(s)) sign++;
            }
            JsonObject out = ok();
            out.addProperty("sumWaitPay", pay);
            out.addProperty("sumWaitShipped", ship);
            out.addProperty("sumWaitSigned", sign);
            return out;
        });
        m.put("POST /v2/order/pay", this::pay);
        m.put("POST /v2/order/member/refund", this::refund);
        m.put("POST /v2/order/delivery/confirm", r -> {
            JsonObject o = myOrder(r.meNo(), r.need("id", "订单号"));
            if (!eq(o, "orderStatus", "SHIPPED")) throw new Fail("STATE_ERROR", "订单当前状态不能确认收货");
            o.addProperty("orderStatus", "SIGNED");
            track(s(o, "logisticNumber"), "已签收，感谢使用");
            return ok();
        });
        m.put("POST /v2/order/logistic/query", r -> {
            String no = r.need("logisticNumber", "物流单号");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : st.where("logistics", o -> eq(o, "number", no))) rows.add(obj("status", s(o, "status"), "time", time(l(o, "at")), "_t", l(o, "at")));
            Collections.reverse(rows);   // steps of the same millisecond: the later one first
            newestFirst(rows, "_t");
            for (JsonObject o : rows) o.remove("_t");
            return list(rows);
        });
        m.put("POST /v2/order/statistic/saler/bydate", this::performance);
        // addresses
        m.put("GET " + mb + "getMemberAddress", r -> {
            List<JsonObject> mine = addresses(r.meNo());
            JsonObject out = ok();
            out.add("address", mine.isEmpty() ? null : view(mine.get(0)));
            return out;
        });
        m.put("GET " + mb + "queryFullAddressByMemberNo", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : addresses(r.meNo())) rows.add(view(a));
            return list(rows);
        });
        m.put("POST " + mb + "saveMemberAddress", this::saveAddress);
        m.put("POST " + mb + "updateDefaultMemberAddress", r -> {
            JsonObject a = myAddress(r.meNo(), r.need("uuid", "地址"));
            for (JsonObject o : addresses(r.meNo())) o.addProperty("defaultAddress", o == a ? "YES" : "NO");
            return ok();
        });
        m.put("POST " + mb + "deleteMemberAddress", r -> {
            String me = r.meNo();
            JsonObject a = myAddress(me, r.need("uuid", "地址"));
            st.t("addresses").remove(a);
            List<JsonObject> rest = addresses(me);
            if (eq(a, "defaultAddress", "YES") && !rest.isEmpty()) rest.get(0).addProperty("defaultAddress", "YES");
            return ok();
        });
        // reviews
        m.put("POST /v2/content/review/create", this::review);
        m.put("GET /v2/content/review/getByItemId", r -> {
            String item = r.need("itemId", "商品");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : st.where("reviews", o -> eq(o, "itemId", item))) {
                JsonObject v = view(o);
                JsonObject who = st.member(s(o, "userId"));
                if (who != null) { v.addProperty("nick", s(who, "nickName")); v.addProperty("userNick", s(who, "nickName")); v.addProperty("userImg", s(who, "avatar")); }
                rows.add(v);
            }
            newestFirst(rows, "createTime");
            return page(rows, r);
        });
    }

    // ---- goods ------------------------------------------------------------------------------

    private List<JsonObject> goods(Req r, String itemType) {
        String[] keys = {"supplierId", "brand", "ctg1", "ItemType", "bizId", "hasOnline", "hasWxOnline", "audit"};
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : st.t("goods")) {
            if (eq(g, "hasDel", "Y") || itemType != null && !eq(g, "ItemType", itemType)) continue;
            boolean okay = true;
            for (String k : keys) if (!empty(r.p(k)) && !eq(g, k, k.equals("supplierId") ? supplierId(r.p(k)) : r.p(k))) okay = false;
            if (okay) rows.add(view(g));
        }
        return rows;
    }

    /** A supplier's id; the 店铺 list opens a shop by its merchant's member number instead. */
    private String supplierId(String idOrMemberNo) {
        JsonObject sup = st.find("suppliers", "memberNo", idOrMemberNo);
        return sup == null ? idOrMemberNo : s(sup, "id");
    }

    private static List<JsonObject> suppliers(List<JsonObject> src) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : src) rows.add(view(o));
        return rows;
    }

    /** A supplier in CompanyInfo form. */
    static JsonObject company(JsonObject sup) {
        JsonObject c = view(sup);
        c.addProperty("supplierId", s(sup, "id"));
        c.addProperty("supplierName", s(sup, "name"));
        c.addProperty("bizId", s(sup, "id"));
        return c;
    }

    // ---- coupons ----------------------------------------------------------------------------

    private static boolean live(JsonObject c, long now) {
        return l(c, "effectTime") <= now && now < l(c, "expiredTime");
    }

    private static boolean usableAt(JsonObject c, String supplierId) {
        return eq(c, "supplierId", supplierId) || eq(c, "supplierId", PLATFORM_SUPPLIER) || empty(s(c, "supplierId"));
    }

    /** My coupons, an unused one past its time turning EXPIRED. */
    private List<JsonObject> myCoupons(String me) {
        long now = System.currentTimeMillis();
        List<JsonObject> mine = st.where("coupons", c -> eq(c, "userId", me));
        for (JsonObject c : mine) if (eq(c, "status", "NORMAL") && l(c, "expiredTime") <= now) c.addProperty("status", "EXPIRED");
        newestFirst(mine, "_drawn");
        return mine;
    }

    private boolean received(String me, String templateId) {
        return me != null && !st.where("coupons", c -> eq(c, "userId", me) && eq(c, "templateId", templateId)).isEmpty();
    }

    private JsonObject templates(Req r) {
        String me = r.meNoOrNull(), sup = supplierId(r.p("supplierId")), type = r.p("type"), status = r.p("status");
        boolean onlyNew = "Y".equals(r.p("validate"));
        long now = System.currentTimeMillis();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : st.t("couponTemplates")) {
            boolean open = live(t, now) && i(t, "_drawn", 0) < i(t, "_total", 0);
            boolean got = received(me, s(t, "uuid"));
            if ((!empty(sup) && !eq(t, "supplierId", sup)) || (!empty(type) && !eq(t, "type", type))
                    || ("NORMAL".equals(status) && !open) || (onlyNew && got)) continue;
            JsonObject v = view(t);
            v.addProperty("status", open ? "NORMAL" : "EXPIRED");
            v.addProperty("hasReceived", got);
            rows.add(v);
        }
        return page(rows, r);
    }

    private JsonObject draw(Req r) {
        String me = r.meNo();
        JsonObject t = found(st.find("couponTemplates", "uuid", r.need("uuid", "优惠券")));
        String result;
        if (!live(t, System.currentTimeMillis())) result = "MISMATCH";
        else if (received(me, s(t, "uuid"))) result = "RECEIVED";
        else if (i(t, "_drawn", 0) >= i(t, "_total", 0)) result = "OVER";
        else {
            result = "SUCCESS";
            inc(t, "_drawn", 1);
            JsonObject c = view(t);
            c.addProperty("uuid", st.id("CP"));
            c.addProperty("templateId", s(t, "uuid"));
            c.addProperty("userId", me);
            c.addProperty("status", "NORMAL");
            c.addProperty("_drawn", System.currentTimeMillis());
            st.t("coupons").add(c);
        }
        JsonObject out = ok();
        out.addProperty("result", result);
        return out;
    }

    // ---- cart -------------------------------------------------------------------------------

    private static boolean onSale(JsonObject g) {
        return g != null && !eq(g, "hasDel", "Y") && !eq(g, "hasOnline", "N") && !eq(g, "available", "N");
    }

    private JsonObject addToCart(Req r) {
        String me = r.meNo();
        JsonObject g = st.find("goods", "uuid", r.need("itemId", "商品"));
        if (!onSale(g)) throw new Fail("STATE_ERROR", "商品已下架");
        int qty = r.pi("qty", 1);
        if (qty < 1) throw new Fail("PARAM_ERROR", "数量不正确");
        JsonObject row = null;
        for (JsonObject c : st.where("carts", o -> eq(o, "_member", me) && eq(o, "itemId", s(g, "uuid")))) row = c;
        int total = qty + (row == null ? 0 : i(row, "qty", 0));
        if (total > i(g, "store", 0)) throw new Fail("STATE_ERROR", "库存不足");
        if (row == null) st.t("carts").add(row = obj("cartNo", st.id("C"), "_member", me, "itemId", s(g, "uuid"), "_t", System.currentTimeMillis()));
        row.addProperty("qty", total);
        return ok();
    }

    private JsonObject myCartRow(String me, String cartNo) {
        JsonObject row = st.find("carts", "cartNo", cartNo);
        if (row == null || !eq(row, "_member", me)) throw new Fail("NOT_FOUND", "购物车中没有该商品");
        return row;
    }

    /** A CartItemInfo built from the goods as they are now. */
    private JsonObject cartItem(JsonObject row) {
        JsonObject g = st.find("goods", "uuid", s(row, "itemId"));
        JsonObject c = line(g == null ? obj("uuid", s(row, "itemId"), "hasDel", "Y") : g, i(row, "qty", 1));
        c.addProperty("cartNo", s(row, "cartNo"));
        c.addProperty("_t", l(row, "_t"));
        return c;
    }

    private static JsonObject line(JsonObject g, int qty) {
        List<String> imgs = strs(g, "itemImgs");
        String price = empty(s(g, "weixinPrice")) ? "0" : s(g, "weixinPrice");
        return obj("itemId", s(g, "uuid"), "itemName", s(g, "name"), "itemImg", imgs.isEmpty() ? "" : imgs.get(0),
                "salePrice", price, "latestSalePrice", price, "listPrice", s(g, "marketPrice"), "price", Double.parseDouble(price),
                "stock", i(g, "store", 0), "available", s(g, "available"), "hasOnline", s(g, "hasOnline"), "hasDel", s(g, "hasDel"),
                "supplierId", s(g, "supplierId"), "supplierName", s(g, "supplierName"), "brand", s(g, "brand"),
                "volume", s(g, "volume"), "kind", s(g, "kind"), "degree", s(g, "degree"), "year", s(g, "year"), "qty", qty);
    }

    // ---- orders -----------------------------------------------------------------------------

    private JsonObject settleCart(Req r) {
        String me = r.meNo();
        List<String> nos = strs(r.body, "cartNos");
        if (nos.isEmpty()) throw new Fail("PARAM_ERROR", "请选择商品");
        List<JsonObject[]> lines = new ArrayList<>();
        for (String no : nos) {
            JsonObject row = myCartRow(me, no);
            lines.add(new JsonObject[]{st.find("goods", "uuid", s(row, "itemId")), row});
        }
        JsonObject o = createOrder(r, me, lines);
        st.t("carts").removeIf(c -> nos.contains(s(c, "cartNo")) && eq(c, "_member", me));
        JsonObject out = ok();
        out.addProperty("orderNo", s(o, "orderNo"));
        out.addProperty("payNo", s(o, "payNo"));
        out.addProperty("totalPayAmount", money(d(o, "totalPayAmount")));
        JsonArray imgs = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("orderDetails")) imgs.add(s(e.getAsJsonObject(), "itemImg"));
        out.add("itemImages", imgs);
        return out;
    }

    private JsonObject singleOrder(Req r) {
        String me = r.meNo();
        JsonObject detail = r.body.has("orderItemDetail") && r.body.get("orderItemDetail").isJsonObject() ? r.body.getAsJsonObject("orderItemDetail") : null;
        if (detail == null || detail.size() == 0) throw new Fail("PARAM_ERROR", "请选择商品");
        List<JsonObject[]> lines = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : detail.entrySet())
            lines.add(new JsonObject[]{st.find("goods", "uuid", e.getKey()), obj("qty", e.getValue().getAsInt())});
        JsonObject out = ok();
        out.add("order", orderView(createOrder(r, me, lines)));
        out.getAsJsonObject("order").remove("_t");
        return out;
    }

    /** Checks stock, address and coupon, takes stock and locks the coupon; the order waits for payment. */
    private JsonObject createOrder(Req r, String me, List<JsonObject[]> lines) {
        JsonObject addr = r.body.has("address") && r.body.get("address").isJsonObject() ? r.body.getAsJsonObject("address") : new JsonObject();
        if (empty(r.p("userContactName")) || empty(r.p("userContactPhone")) || empty(s(addr, "address")))
            throw new Fail("PARAM_ERROR", "请填写收货地址");
        String supplier = null;
        double total = 0, delivery = 0;
        JsonArray details = new JsonArray();
        String orderNo = st.id("SO");
        for (JsonObject[] ln : lines) {
            JsonObject g = ln[0];
            int qty = i(ln[1], "qty", 0);
            if (!onSale(g)) throw new Fail("STATE_ERROR", "商品已下架");
            if (qty < 1) throw new Fail("PARAM_ERROR", "数量不正确");
            if (qty > i(g, "store", 0)) throw new Fail("STATE_ERROR", s(g, "name") + " 库存不足");
            if (supplier != null && !supplier.equals(s(g, "supplierId"))) throw new Fail("PARAM_ERROR", "一个订单只能包含同一商家的商品");
            supplier = s(g, "supplierId");
            total += d(g, "weixinPrice") * qty;
            delivery += d(g, "expressFee") + (qty - 1) * d(g, "expressStepFee");
            JsonObject dl = line(g, qty);
            dl.addProperty("orderNo", orderNo);
            details.add(dl);
        }
        if (!empty(r.p("supplierId")) && !r.p("supplierId").equals(supplier)) throw new Fail("PARAM_ERROR", "商品不属于该商家");
        JsonObject coupon = null;
        if (!empty(r.p("couponId"))) {
            coupon = st.find("coupons", "uuid", r.p("couponId"));
            myCoupons(me);
            if (coupon == null || !eq(coupon, "userId", me) || !eq(coupon, "status", "NORMAL")) throw new Fail("STATE_ERROR", "优惠券不可用");
            if (!usableAt(coupon, supplier)) throw new Fail("STATE_ERROR", "优惠券不适用于该商家");
            if (total < d(coupon, "full")) throw new Fail("STATE_ERROR", "未达到优惠券使用门槛");
        }
        double off = coupon == null ? 0 : Math.min(d(coupon, "discount"), total);
        for (JsonObject[] ln : lines) inc(ln[0], "store", -i(ln[1], "qty", 0));
        if (coupon != null) coupon.addProperty("status", "LOCKED");
        long now = System.currentTimeMillis();
        JsonObject sup = st.find("suppliers", "id", supplier);
        JsonObject o = obj("orderNo", orderNo, "payNo", st.id("PN"), "orderStatus", "WAIT_PAY", "createTime", time(now),
                "expireTime", now + PAY_WINDOW, "totalAmount", money(total), "deliveryAmount", money(delivery),
                "couponAmount", money(off), "totalPayAmount", Math.round((total + delivery - off) * 100) / 100.0,
                "payType", r.p("payType"), "remark", r.p("remark"), "userContactName", r.p("userContactName"),
                "userContactPhone", r.p("userContactPhone"), "supplierId", supplier, "supplierName", sup == null ? r.p("supplierName") : s(sup, "name"),
                "pickAddress", nz(s(addr, "province")) + nz(s(addr, "city")) + nz(s(addr, "region")) + nz(s(addr, "address")),
                "orderDetails", details, "_member", me, "_t", now, "_coupon", coupon == null ? null : s(coupon, "uuid"));
        st.t("orders").add(o);
        return o;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private JsonObject orderView(JsonObject o) {
        JsonObject v = view(o);
        v.addProperty("_t", l(o, "_t"));
        return v;
    }

    /** Unpaid orders past their pay window close, giving back stock and coupon. */
    void expireOrders() {
        long now = System.currentTimeMillis();
        for (JsonObject o : st.where("orders", o -> eq(o, "orderStatus", "WAIT_PAY") && l(o, "expireTime") < now)) close(o, "支付超时");
    }

    private void close(JsonObject o, String reason) {
        o.addProperty("orderStatus", "CLOSED");
        o.addProperty("_closeReason", reason);
        for (JsonElement e : o.getAsJsonArray("orderDetails")) {
            JsonObject g = st.find("goods", "uuid", s(e.getAsJsonObject(), "itemId"));
            if (g != null) inc(g, "store", i(e.getAsJsonObject(), "qty", 0));
        }
        JsonObject c = st.find("coupons", "uuid", s(o, "_coupon"));
        if (c != null && eq(c, "status", "LOCKED")) c.addProperty("status", "NORMAL");
    }

    private JsonObject myOrder(String me, String orderNo) {
        expireOrders();
        JsonObject o = st.find("orders", "orderNo", orderNo);
        if (o == null || !eq(o, "_member", me)) throw new Fail("NOT_FOUND", "订单不存在");
        return o;
    }

    /** Answers the pay parameters; the order stays WAIT_PAY until markPaid. */
    private JsonObject pay(Req r) {
        JsonObject o = myOrder(r.meNo(), r.need("orderNo", "订单号"));
        if (!eq(o, "orderStatus", "WAIT_PAY")) throw new Fail("STATE_ERROR", "订单当前状态不能支付");
        if (!empty(r.p("payNo")) && !eq(o, "payNo", r.p("payNo"))) throw new Fail("PARAM_ERROR", "支付单号不匹配");
        String type = empty(r.p("payType")) ? s(o, "payType") : r.p("payType");
        if (!"WECHAT".equals(type) && !"ALIPAY".equals(type)) throw new Fail("PARAM_ERROR", "不支持的支付方式");
        o.addProperty("payType", type);
        String nonce = hex(16), ts = String.valueOf(System.currentTimeMillis() / 1000), prepay = "wx" + hex(14);
        String amount = money(d(o, "totalPayAmount"));
        // The app id, partner id and prepay id are made up and registered nowhere, so the WeChat
        // SDK cannot complete a real payment with them; the order becomes PAID only through
        // markPaid.
        JsonObject info = obj("appid", "wxstub0000000000", "partnerid", "1900000000", "prepayid", prepay, "package", "Sign=WXPay",
                "noncestr", nonce, "timestamp", ts, "orderNo", s(o, "orderNo"));
        if ("ALIPAY".equals(type)) {
            String biz = "{\"out_trade_no\":\"" + s(o, "payNo") + "\",\"total_amount\":\"" + amount + "\",\"subject\":\"" + s(o, "supplierName") + "\"}";
            // Alipay's app-pay order string is signed with RSA2 over the sorted parameters; here a
            // bare SHA-256 digest of the unsorted string stands in for the signature, so Alipay
            // would reject it.
            String order = "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&timestamp=" + ts + "&biz_content=" + biz;
            info.addProperty("body", order + "&sign=" + digest("SHA-256", order.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        } else {
            info.addProperty("body", s(o, "supplierName") + " " + amount);
        }
        // WeChat Pay v2 signs these sorted fields with the merchant key appended before the MD5;
        // no key is appended here, so the sign only has the right shape.
        String signed = "appid=" + s(info, "appid") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + s(info, "partnerid")
                + "&prepayid=" + prepay + "&timestamp=" + ts;
        info.addProperty("sign", digest("MD5", signed.getBytes(java.nio.charset.StandardCharsets.UTF_8)).toUpperCase(Locale.ROOT));
        o.addProperty("_prepayId", prepay);
        JsonObject out = ok();
        out.add("payInfo", info);
        return out;
    }

    boolean markPaid(String orderNo) {
        expireOrders();
        JsonObject o = st.find("orders", "orderNo", orderNo);
        if (o == null || !eq(o, "orderStatus", "WAIT_PAY")) return false;
        long now = System.currentTimeMillis();
        o.addProperty("orderStatus", "PAID");
        o.addProperty("payTime", time(now));
        o.addProperty("_paidAt", now);
        JsonObject c = st.find("coupons", "uuid", s(o, "_coupon"));
        if (c != null) c.addProperty("status", "DEDUCT");
        notify(s(o, "_member"), "ORDER", "订单 " + orderNo + " 已支付，商家正在备货");
        return true;
    }

    boolean markShipped(String orderNo) {
        JsonObject o = st.find("orders", "orderNo", orderNo);
        if (o != null && BEFORE_SHIPPING.contains(s(o, "orderStatus"))) {
            // The carrier and tracking number are invented, and tracking steps exist only as rows
            // in the local logistics table, not with any courier.
            String number = "SF" + random(12);
            o.addProperty("orderStatus", "SHIPPED");
            o.addProperty("logisticCompany", "顺丰速运");
            o.addProperty("logisticCompanyType", "SF");
            o.addProperty("logisticNumber", number);
            track(number, "商家已发货，快件已揽收");
            notify(s(o, "_member"), "ORDER", "订单 " + orderNo + " 已发货，物流单号 " + number);
            return true;
        }
        JsonObject g = st.find("giftOrders", "orderNo", orderNo);
        if (g != null && eq(g, "status", "WAIT_SEND")) {
            String number = "YT" + random(12);
            g.addProperty("status", "HAS_SEND");
            g.addProperty("express", "圆通速递");
            g.addProperty("expressType", "YTO");
            g.addProperty("expressNo", number);
            track(number, "礼品已发货，快件已揽收");
            return true;
        }
        return false;
    }

    private void track(String number, String status) {
        if (number != null) st.t("logistics").add(obj("number", number, "status", status, "at", System.currentTimeMillis()));
    }

    private void notify(String member, String type, String content) {
        st.t("messages").add(obj("uuid", st.id("MS"), "type", type, "platform", "SALE", "senderId", "system", "senderNick", "系统通知",
                "senderImg", "", "reciver", member, "content", content, "createTime", System.currentTimeMillis()));
    }

    /** Cancels an unpaid order, or refunds a paid one that hasn't shipped. */
    private JsonObject refund(Req r) {
        JsonObject o = myOrder(r.meNo(), r.need("id", "订单号"));
        String s = s(o, "orderStatus");
        if ("WAIT_PAY".equals(s)) close(o, "用户取消");
        else if (BEFORE_SHIPPING.contains(s)) {
            close(o, "用户取消，已退款");
            o.addProperty("_refunded", true);
            notify(s(o, "_member"), "ORDER", "订单 " + s(o, "orderNo") + " 已取消，款项将原路退回");
        } else throw new Fail("STATE_ERROR", "订单当前状态不能取消");
        return ok();
    }

    /** A review needs a signed order of mine holding that item, not yet reviewed; all reviewed completes it. */
    private JsonObject review(Req r) {
        JsonObject me = r.me();
        String no = s(me, "memberNo"), item = r.need("itemId", "商品"), content = r.need("content", "评价内容");
        for (JsonObject o : st.where("orders", o -> eq(o, "_member", no) && eq(o, "orderStatus", "SIGNED"))) {
            for (JsonElement e : o.getAsJsonArray("orderDetails")) {
                JsonObject dl = e.getAsJsonObject();
                if (!eq(dl, "itemId", item) || dl.has("_reviewed")) continue;
                dl.addProperty("_reviewed", true);
                JsonObject rv = obj("uuid", st.id("RV"), "itemId", item, "userId", no, "memberNo", no, "nick", s(me, "nickName"),
                        "userNick", s(me, "nickName"), "userImg", s(me, "avatar"), "content", content, "itemScore", d(r.body, "itemScore"),
                        "picUrls", r.body.has("picUrls") && r.body.get("picUrls").isJsonArray() ? r.body.get("picUrls") : new JsonArray(),
                        "createTime", System.currentTimeMillis(), "_orderNo", s(o, "orderNo"));
                st.t("reviews").add(rv);
                boolean all = true;
                for (JsonElement x : o.getAsJsonArray("orderDetails")) all &= x.getAsJsonObject().has("_reviewed");
                if (all) o.addProperty("orderStatus", "COMPLETED");
                return data(s(rv, "uuid"));
            }
        }
        throw new Fail("STATE_ERROR", "没有可评价的已签收订单");
    }

    // ---- addresses --------------------------------------------------------------------------

    /** Mine, the default first. */
    private List<JsonObject> addresses(String me) {
        List<JsonObject> rows = st.where("addresses", a -> eq(a, "memberNo", me));
        rows.sort((a, b) -> Boolean.compare(eq(b, "defaultAddress", "YES"), eq(a, "defaultAddress", "YES")));
        return rows;
    }

    private JsonObject myAddress(String me, String uuid) {
        JsonObject a = st.find("addresses", "uuid", uuid);
        if (a == null || !eq(a, "memberNo", me)) throw new Fail("NOT_FOUND", "地址不存在");
        return a;
    }

    private JsonObject saveAddress(Req r) {
        String me = r.meNo();
        String receiver = r.need("receiver", "收货人"), phone = r.need("contactPhone", "联系电话"), detail = r.need("detailAddress", "详细地址");
        if (!phone.matches("[0-9+\\-]{5,20}")) throw new Fail("PARAM_ERROR", "联系电话格式不正确");
        JsonObject a = empty(r.p("uuid")) ? null : myAddress(me, r.p("uuid"));
        List<JsonObject> mine = addresses(me);
        if (a == null) {
            st.t("addresses").add(a = obj("uuid", st.id("AD"), "memberNo", me));
        }
        boolean makeDefault = "YES".equals(r.p("defaultAddress")) || mine.isEmpty() || (mine.size() == 1 && mine.get(0) == a);
        a.addProperty("receiver", receiver);
        a.addProperty("contactPhone", phone);
        a.addProperty("province", r.p("province"));
        a.addProperty("city", r.p("city"));
        a.addProperty("region", r.p("region"));
        a.addProperty("detailAddress", detail);
        a.addProperty("address", nz(r.p("province")) + nz(r.p("city")) + nz(r.p("region")) + detail);
        if (makeDefault) for (JsonObject o : addresses(me)) o.addProperty("defaultAddress", o == a ? "YES" : "NO");
        else a.addProperty("defaultAddress", eq(a, "defaultAddress", "YES") ? "YES" : "NO");
        return ok();
    }

    // ---- sales figures ----------------------------------------------------------------------

    /** Per pay date, for the suppliers this member sells for: kept sales and refunds. */
    private JsonObject performance(Req r) {
        String me = r.meNo(), from = r.need("dateFrom", "开始日期"), to = r.need("dateTo", "结束日期");
        List<String> mine = new ArrayList<>();
        for (JsonObject sup : st.where("suppliers", o -> eq(o, "memberNo", me))) mine.add(s(sup, "id"));
        TreeMap<String, double[]> days = new TreeMap<>();
        for (JsonObject o : st.where("orders", o -> mine.contains(s(o, "supplierId")) && o.has("payTime"))) {
            String day = s(o, "payTime").substring(0, 10);
            if (day.compareTo(from) < 0 || day.compareTo(to) > 0) continue;
            double[] v = days.computeIfAbsent(day, k -> new double[4]);
            int k = o.has("_refunded") ? 2 : 0;
            v[k] += d(o, "totalPayAmount");
            v[k + 1]++;
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, double[]> e : days.entrySet())
            rows.add(obj("date", e.getKey(), "availableSalesAmount", money(e.getValue()[0]), "availableOrderCount", (int) e.getValue()[1],
                    "refundSalesAmount", money(e.getValue()[2]), "refundOrderCount", (int) e.getValue()[3]));
        return list(rows);
    }
}
