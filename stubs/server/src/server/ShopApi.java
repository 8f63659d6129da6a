// Stand-in for the vendor's API server: the shop. Categories and packages (reference data in
// shop.json), carts, orders made from carts, checkout (balance detail), the hospitals' payment
// settings, the pay paths (they answer the parameters the pay SDKs take; nothing here marks an
// order paid), order saves (status changes; cancelling skips the checkout checks) and the users' delivery addresses.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class ShopApi implements Api {
    /** Order statuses: 1 to pay, 2 paid (to ship), 3 shipped, 4 in use, 5 finished, 6 refunding, 7 overdue, 8 cancelled. */
    static final String[] STATUS_NAMES = {"", "待付款", "待发货", "待收货", "使用中", "已完成", "退款中", "已逾期", "已取消"};
    /** Cart rows: 0 in the cart, 1 picked to order at once, 2 ordered. */
    private static final int CART = 0, ORDERED = 2;

    private final AtomicLong serials = new AtomicLong(System.currentTimeMillis() * 100);
    private final Random random = new Random();

    @Override
    public void register(ApiServer s) {
        JsonObject data = ApiServer.load("shop.json");
        s.store().insertAll(data, "categories", "packages", "payConfigs");
        s.on("mobile/v1/category/getByParentId", this::categories);
        s.on("mobile/v1/packageHospital/getPackageByHospitalIdAndType", this::packages);
        s.on("mobile/v1/packageHospital/getPackageByHospitalIdAndInfo", this::packageInfo);
        s.on("mobile/v1/shoppingCart/saveMobileCart", this::saveCart);
        s.on("mobile/v1/shoppingCart/getShoppingCat", this::cart);
        s.on("mobile/v1/order/saveForShoppingCartMobile", this::orderFromCart);
        s.on("mobile/v1/order/getBalanceDetail", this::balanceDetail);
        s.on("mobile/v1/order/save", this::saveOrder);
        s.on("mobile/v1/hospital/getHospitalPayByParam", this::hospitalPay);
        s.on("mobile/v1/wechatPay/wxAppPay", this::wxPay);
        s.on("mobile/v1/wechatPay/aliAppPay", this::aliPay);
        s.on("mobile/v1/address/getAll", this::addresses);
        s.on("mobile/v1/address/save", this::saveAddress);
        s.on("mobile/v1/address/deleteAddress", this::deleteAddress);
    }

    // ---- catalogue

    private void categories(Call c) throws Exception {
        String value = c.param("value");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : c.store().findAll("categories", "parentId", String.valueOf(c.param("parentId")))) {
            if (value == null || value.isEmpty() || value.equals(str(o, "value"))) {
                list.add(o);
            }
        }
        c.ok(page(c, list));
    }

    private void packages(Call c) throws Exception {
        String hospitalId = c.param("hospitalId");
        if (hospitalId == null || hospitalId.isEmpty()) {
            c.fail("请选择医院");
            return;
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : c.store().findAll("packages", "type", String.valueOf(c.param("type")))) {
            if (offers(p, hospitalId)) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "name", "description", "packageType", "type"}) {
                    o.add(k, p.get(k));
                }
                o.addProperty("imageUrl", c.baseUrl() + str(p, "imageUrl"));
                list.add(o);
            }
        }
        c.ok(page(c, list));
    }

    /** A package's pictures and items as this hospital sells it; canSelect says whether now is in an item's service time. */
    private void packageInfo(Call c) throws Exception {
        JsonObject p = c.store().get("packages", c.param("packageId"));
        if (p == null || !offers(p, c.param("hospitalId"))) {
            c.fail("该医院没有此套餐");
            return;
        }
        JsonArray pictures = new JsonArray();
        for (JsonElement group : p.getAsJsonArray("pictures")) {
            JsonArray g = new JsonArray();
            for (JsonElement e : group.getAsJsonArray()) {
                JsonObject pic = e.getAsJsonObject().deepCopy();
                pic.addProperty("imgUrl", c.baseUrl() + str(pic, "imgUrl"));
                g.add(pic);
            }
            pictures.add(g);
        }
        JsonArray items = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("items")) {
            items.add(item(c, e.getAsJsonObject(), LocalTime.now()));
        }
        JsonObject o = new JsonObject();
        o.add("productCarousels", pictures);
        o.add("mpackageDetailJsons", items);
        c.ok(o);
    }

    private static JsonObject item(Call c, JsonObject source, LocalTime now) {
        JsonObject o = source.deepCopy();
        if (o.has("commodityImageUrl")) {
            o.addProperty("commodityImageUrl", c.baseUrl() + str(o, "commodityImageUrl"));
        }
        if (o.has("serviceTime")) {
            String time = str(o, "serviceTime");
            JsonArray times = new JsonArray();
            times.add(time);
            o.add("serviceTimeList", times);
            o.addProperty("fullTimeFlag", "00:00-24:00".equals(time));
            o.addProperty("canSelect", inPeriod(time, now));
        }
        if (o.has("children")) {
            JsonArray children = new JsonArray();
            for (JsonElement ch : o.getAsJsonArray("children")) {
                children.add(item(c, ch.getAsJsonObject(), now));
            }
            o.add("children", children);
        }
        return o;
    }

    /** "HH:mm-HH:mm", the end may pass midnight ("18:00-08:00") or be "24:00". */
    static boolean inPeriod(String period, LocalTime now) {
        String[] p = period.split("-");
        int from = minutes(p[0]), to = minutes(p[1]), at = now.getHour() * 60 + now.getMinute();
        return from <= to ? at >= from && at < to : at >= from || at < to;
    }

    private static int minutes(String hhmm) {
        String[] p = hhmm.trim().split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    static boolean offers(JsonObject p, String hospitalId) {
        for (JsonElement h : p.getAsJsonArray("hospitalIds")) {
            if (h.getAsString().equals(hospitalId)) {
                return true;
            }
        }
        return false;
    }

    // ---- cart and orders

    /**
     * Puts the picked items (a JSON list in "json"; each item's children come as items of their own)
     * in the user's cart under one new serial number. Names, prices and quantities are the catalogue's.
     * An item with status 1 marks the whole batch for ordering at once.
     */
    private void saveCart(Call c) throws Exception {
        JsonObject user = signedIn(c);
        if (user == null) return;
        JsonArray picked;
        try {
            picked = JsonParser.parseString(String.valueOf(c.param("json"))).getAsJsonArray();
        } catch (RuntimeException e) {
            picked = new JsonArray();
        }
        if (picked.size() == 0) {
            c.fail("没有选中商品");
            return;
        }
        int status = CART;
        List<JsonObject[]> rows = new ArrayList<>();
        for (JsonElement e : picked) {
            JsonObject[] found = commodity(c.store(), str(e.getAsJsonObject(), "commodityId"));
            if (found == null) {
                c.fail("商品不存在");
                return;
            }
            if (!rows.isEmpty() && rows.get(0)[0] != found[0]) {
                c.fail("请选择同一套餐的商品");
                return;
            }
            if (e.getAsJsonObject().has("status") && e.getAsJsonObject().get("status").getAsInt() == 1) {
                status = 1;
            }
            rows.add(found);
        }
        long serial = serials.incrementAndGet();
        JsonObject first = null;
        for (JsonObject[] r : rows) {
            JsonObject p = r[0], it = r[1];
            JsonObject row = new JsonObject();
            row.addProperty("userId", str(user, "id"));
            row.addProperty("serialNumber", serial);
            row.addProperty("status", status);
            row.addProperty("packageId", str(p, "id"));
            row.addProperty("packageType", p.get("packageType").getAsInt());
            row.addProperty("packageName", str(p, "name"));
            for (String k : new String[]{"commodityId", "commodityName", "price", "quantity", "billingType", "serviceTime"}) {
                if (it.has(k)) row.add(k, it.get(k));
            }
            row.addProperty("commodityImageUrl", it.has("commodityImageUrl") ? c.baseUrl() + str(it, "commodityImageUrl") : "");
            row.addProperty("categoryType", categoryType(p.get("packageType").getAsInt()));
            if (it.has("serviceTime")) {
                JsonArray times = new JsonArray();
                times.add(str(it, "serviceTime"));
                row.add("serviceTimeList", times);
                row.addProperty("fullTimeFlag", "00:00-24:00".equals(str(it, "serviceTime")));
            }
            row.addProperty("createTime", now());
            c.store().insert("carts", row);
            if (first == null) first = row;
        }
        c.ok(first);
    }

    /** [package, item] of a commodity id (an item or an item's child), or null. */
    static JsonObject[] commodity(Store store, String commodityId) {
        for (JsonObject p : store.all("packages")) {
            for (JsonElement e : p.getAsJsonArray("items")) {
                JsonObject it = e.getAsJsonObject();
                if (it.get("commodityId").getAsString().equals(commodityId)) return new JsonObject[]{p, it};
                if (it.has("children")) {
                    for (JsonElement ch : it.getAsJsonArray("children")) {
                        if (ch.getAsJsonObject().get("commodityId").getAsString().equals(commodityId)) {
                            return new JsonObject[]{p, ch.getAsJsonObject()};
                        }
                    }
                }
            }
        }
        return null;
    }

    private static String categoryType(int packageType) {
        switch (packageType) {
            case 1: return "租赁类";
            case 2: return "购买类";
            case 4: return "院内类";
            default: return "服务类";
        }
    }

    private void cart(Call c) throws Exception {
        JsonObject user = signedIn(c);
        if (user == null) return;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : c.store().findAll("carts", "userId", str(user, "id"))) {
            if (row.get("status").getAsInt() == CART) list.add(row);
        }
        c.ok(list);
    }

    /** Makes an unpaid order of the cart rows with this serial number; they leave the cart. */
    private void orderFromCart(Call c) throws Exception {
        JsonObject user = signedIn(c);
        if (user == null) return;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : c.store().findAll("carts", "serialNumber", String.valueOf(c.param("serialNumber")))) {
            if (str(row, "userId").equals(str(user, "id")) && row.get("status").getAsInt() != ORDERED) rows.add(row);
        }
        if (rows.isEmpty()) {
            c.fail("购物车中没有这些商品");
            return;
        }
        BigDecimal total = BigDecimal.ZERO;
        JsonArray carts = new JsonArray();
        for (JsonObject row : rows) {
            total = total.add(new BigDecimal(str(row, "price")));
            row.addProperty("status", ORDERED);
            JsonObject item = row.deepCopy();
            item.remove("id");
            item.remove("userId");
            item.remove("status");
            carts.add(item);
        }
        JsonObject first = rows.get(0);
        JsonObject order = new JsonObject();
        order.addProperty("userId", str(user, "id"));
        order.addProperty("createTime", now());
        setStatus(order, 1);
        order.addProperty("userName", user.has("chineseName") ? str(user, "chineseName") : str(user, "nickName"));
        order.addProperty("mobile", str(user, "mobile"));
        order.addProperty("hospitalId", "");
        order.addProperty("hospitalName", "");
        order.addProperty("packageId", str(first, "packageId"));
        order.addProperty("packageName", str(first, "packageName"));
        order.addProperty("parentId", "");
        order.addProperty("packageType", first.get("packageType").getAsInt());
        order.addProperty("typeOrder", 0);
        order.addProperty("paymentType", 0);
        order.addProperty("price", total.setScale(2).toPlainString());
        order.addProperty("payable", total.setScale(2).toPlainString());
        order.add("mshoppingCarts", carts);
        c.store().insert("orders", order);
        order.addProperty("number", "LM" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + str(order, "id"));
        c.ok(OrderApi.created(str(order, "id"), "201", "下单成功"));
    }

    /**
     * The unpaid order for checkout at this hospital (orderId is its id or its number). The first
     * checkout ties the order to the hospital; typeOrder (0 pick up at the hospital, 1 delivery) is
     * stored when given.
     */
    private void balanceDetail(Call c) throws Exception {
        JsonObject user = signedIn(c);
        if (user == null) return;
        JsonObject order = ownOrder(c, user, c.param("orderId"));
        if (order == null) return;
        if (order.get("status").getAsInt() != 1) {
            c.fail("该订单无需支付");
            return;
        }
        JsonObject hospital = c.store().get("hospitals", c.param("hospitalId"));
        if (hospital == null) {
            c.fail("医院不存在");
            return;
        }
        if (str(order, "hospitalId").isEmpty()) {
            JsonObject p = c.store().get("packages", str(order, "packageId"));
            if (p != null && !offers(p, str(hospital, "id"))) {
                c.fail("该医院没有此套餐");
                return;
            }
            order.addProperty("hospitalId", str(hospital, "id"));
            order.addProperty("hospitalName", str(hospital, "name"));
        } else if (!str(order, "hospitalId").equals(str(hospital, "id"))) {
            c.fail("订单不属于该医院");
            return;
        }
        String typeOrder = c.param("typeOrder");
        if ("0".equals(typeOrder) || "1".equals(typeOrder)) {
            order.addProperty("typeOrder", Integer.parseInt(typeOrder));
        }
        user.addProperty("checkoutHospitalId", str(hospital, "id"));
        c.ok(order);
    }

    /**
     * Saves the checkout (payment type, delivery, address, note) of an unpaid order, or changes an
     * order's status where the user may: confirm goods (3 to 4), place an in-hospital order (1 to 4),
     * end or refund (2, 4, 7 to 5 or 6), cancel (1, 2 to 8). Paying is not the app's to set.
     */
    private void saveOrder(Call c) throws Exception {
        JsonObject user = signedIn(c);
        if (user == null) return;
        JsonElement body = c.json();
        if (!body.isJsonObject()) {
            c.fail("订单数据错误");
            return;
        }
        JsonObject in = body.getAsJsonObject();
        JsonObject order = ownOrder(c, user, str(in, "id"));
        if (order == null) return;
        int from = order.get("status").getAsInt();
        int to = in.has("status") ? in.get("status").getAsInt() : from;
        if (from == 1 && to != 8) {
            int paymentType = in.has("paymentType") ? in.get("paymentType").getAsInt() : order.get("paymentType").getAsInt();
            int typeOrder = in.has("typeOrder") ? in.get("typeOrder").getAsInt() : order.get("typeOrder").getAsInt();
            if (paymentType < 1 || paymentType > 3) {
                c.fail("请选择支付方式");
                return;
            }
            if (paymentType != 3 && !channelOpen(c.store(), str(order, "hospitalId"), paymentType == 1 ? "wechatPay" : "aliPay")) {
                c.fail(paymentType == 1 ? "该医院未开通微信支付" : "该医院未开通支付宝支付");
                return;
            }
            if (typeOrder == 1 && str(in, "address").isEmpty()) {
                c.fail("请添加收货地址");
                return;
            }
            order.addProperty("paymentType", paymentType);
            order.addProperty("typeOrder", typeOrder);
            for (String k : new String[]{"address", "receiver", "phone", "description"}) {
                if (in.has(k) && !in.get(k).isJsonNull()) order.addProperty(k, str(in, k));
            }
        }
        if (to != from) {
            boolean allowed;
            switch (to) {
                case 4: allowed = from == 3 || from == 1 && order.get("packageType").getAsInt() == 4; break;
                case 5:
                case 6: allowed = from == 2 || from == 4 || from == 7; break;
                case 8: allowed = from == 1 || from == 2; break;
                default: allowed = false;
            }
            if (!allowed) {
                c.fail("订单当前状态不能进行此操作");
                return;
            }
            setStatus(order, to);
            if (to == 4) OrderApi.startUse(order);
        }
        c.ok();
    }

    private static void setStatus(JsonObject order, int status) {
        order.addProperty("status", status);
        order.addProperty("statusName", STATUS_NAMES[status]);
    }

    static JsonObject ownOrder(Call c, JsonObject user, String idOrNumber) throws IOException {
        JsonObject order = c.store().get("orders", idOrNumber);
        if (order == null) order = c.store().find("orders", "number", String.valueOf(idOrNumber));
        if (order == null || !str(order, "userId").equals(str(user, "id"))) {
            c.fail("订单不存在");
            return null;
        }
        return order;
    }

    // ---- payment

    /** The payment channels of the hospital where the user last checked out. */
    private void hospitalPay(Call c) throws Exception {
        JsonObject user = signedIn(c);
        if (user == null) return;
        String hospitalId = str(user, "checkoutHospitalId");
        JsonObject o = new JsonObject();
        o.add("WechatPay", config(channelOpen(c.store(), hospitalId, "wechatPay")));
        o.add("AliPay", config(channelOpen(c.store(), hospitalId, "aliPay")));
        c.ok(o);
    }

    private static JsonObject config(boolean open) {
        JsonObject o = new JsonObject();
        o.addProperty("configStatus", open ? 1 : 0);
        return o;
    }

    private static boolean channelOpen(Store store, String hospitalId, String channel) {
        JsonObject cfg = store.find("payConfigs", "hospitalId", String.valueOf(hospitalId));
        return cfg != null && cfg.has(channel) && cfg.get(channel).getAsInt() == 1;
    }

    /** The unpaid order's hospital payment settings for a channel, or null after a failure answer. */
    private static JsonObject payable(Call c, JsonObject user, String channel, String closed) throws IOException {
        JsonObject order = ownOrder(c, user, c.param("orderId"));
        if (order == null) return null;
        if (order.get("status").getAsInt() != 1) {
            c.fail("该订单无需支付");
            return null;
        }
        if (!channelOpen(c.store(), str(order, "hospitalId"), channel)) {
            c.fail(closed);
            return null;
        }
        return order;
    }

    /** WeChat app-pay parameters (a JSON text): a new prepay id, signed MD5 with the hospital's key. */
    private void wxPay(Call c) throws Exception {
        JsonObject user = signedIn(c);
        if (user == null) return;
        JsonObject order = payable(c, user, "wechatPay", "该医院未开通微信支付");
        if (order == null) return;
        JsonObject cfg = c.store().find("payConfigs", "hospitalId", str(order, "hospitalId"));
        Map<String, String> p = new TreeMap<>();
        p.put("appid", str(cfg, "wxAppId"));
        p.put("partnerid", str(cfg, "mchId"));
        // In this stub the prepay id is made up locally from the current time and random hex. In
        // WeChat Pay's app flow, a prepay id is issued by WeChat's own order API. So the ids and
        // signatures answered here would not be accepted by WeChat.
        p.put("prepayid", "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + hex(8));
        p.put("package", "Sign=WXPay");
        p.put("noncestr", hex(16));
        p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        text.append("key=").append(str(cfg, "apiKey"));
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject params = new JsonObject();
        for (Map.Entry<String, String> e : p.entrySet()) params.addProperty(e.getKey(), e.getValue());
        params.addProperty("sign", toHex(md5).toUpperCase());
        order.addProperty("prepayId", p.get("prepayid"));
        JsonObject info = new JsonObject();
        info.addProperty("content", params.toString());
        c.ok(info);
    }

    /** Alipay app-pay order string (alipay.trade.app.pay), signed with the hospital's key (HMAC-SHA256 here). */
    private void aliPay(Call c) throws Exception {
        JsonObject user = signedIn(c);
        if (user == null) return;
        JsonObject order = payable(c, user, "aliPay", "该医院未开通支付宝支付");
        if (order == null) return;
        JsonObject cfg = c.store().find("payConfigs", "hospitalId", str(order, "hospitalId"));
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", str(order, "number"));
        biz.addProperty("total_amount", str(order, "payable"));
        biz.addProperty("subject", str(order, "packageName"));
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        Map<String, String> p = new TreeMap<>();
        p.put("app_id", str(cfg, "aliAppId"));
        p.put("biz_content", biz.toString());
        p.put("charset", "utf-8");
        p.put("method", "alipay.trade.app.pay");
        // The order string says RSA2, but this stub signs it with an HMAC over a shared key.
        // Alipay's RSA2 means an RSA signature over SHA-256 made with the app's private key, which
        // Alipay checks against the app's registered public key.
        p.put("sign_type", "RSA2");
        p.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        p.put("version", "1.0");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) text.append(text.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(str(cfg, "aliKey").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        p.put("sign", Base64.getEncoder().encodeToString(mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8))));
        StringBuilder orderString = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            orderString.append(orderString.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        JsonObject info = new JsonObject();
        info.addProperty("content", orderString.toString());
        c.ok(info);
    }

    // ---- addresses

    private void addresses(Call c) throws Exception {
        JsonObject user = signedIn(c);
        if (user == null) return;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : c.store().findAll("addresses", "userId", str(user, "id"))) {
            if (isDefault(a)) list.add(0, a); else list.add(a);
        }
        c.ok(list);
    }

    /** Adds an address, or updates the user's own one when it has an id; a new default clears the old one. */
    private void saveAddress(Call c) throws Exception {
        JsonObject user = signedIn(c);
        if (user == null) return;
        JsonElement body = c.json();
        JsonObject in = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        String[][] required = {{"name", "请输入收货人姓名"}, {"mobile", "请输入手机号码"}, {"province", "请选择所在地区"}, {"address", "请输入详细地址"}};
        for (String[] r : required) {
            if (str(in, r[0]).trim().isEmpty()) {
                c.fail(r[1]);
                return;
            }
        }
        if (!LoginApi.isMobile(str(in, "mobile"))) {
            c.fail("请输入正确的手机号码");
            return;
        }
        JsonObject address;
        if (!str(in, "id").isEmpty()) {
            address = c.store().get("addresses", str(in, "id"));
            if (address == null || !str(address, "userId").equals(str(user, "id"))) {
                c.fail("地址不存在");
                return;
            }
        } else {
            address = new JsonObject();
            address.addProperty("userId", str(user, "id"));
        }
        for (String k : new String[]{"name", "mobile", "province", "city", "address"}) {
            address.addProperty(k, str(in, k).trim());
        }
        if (isDefault(in)) {
            for (JsonObject other : c.store().findAll("addresses", "userId", str(user, "id"))) {
                other.addProperty("isDefault", 0);
            }
        }
        address.addProperty("isDefault", isDefault(in) ? 1 : 0);
        c.ok(c.store().insert("addresses", address));
    }

    private void deleteAddress(Call c) throws Exception {
        JsonObject user = signedIn(c);
        if (user == null) return;
        JsonObject address = c.store().get("addresses", c.param("id"));
        if (address == null || !str(address, "userId").equals(str(user, "id"))) {
            c.fail("地址不存在");
            return;
        }
        c.store().delete("addresses", str(address, "id"));
        c.ok();
    }

    private static boolean isDefault(JsonObject o) {
        return o.has("isDefault") && !o.get("isDefault").isJsonNull() && o.get("isDefault").getAsInt() == 1;
    }

    // ---- helpers

    static JsonObject signedIn(Call c) throws IOException {
        JsonObject user = c.user();
        if (user == null) c.fail("登录已失效，请重新登录");
        return user;
    }

    /** One page ({"list": [...]}) by pageNum (from 1) and pageSize; without them, everything. */
    private static JsonObject page(Call c, List<JsonObject> all) {
        int num = number(c.param("pageNum"), 1), size = number(c.param("pageSize"), Integer.MAX_VALUE);
        JsonArray list = new JsonArray();
        long from = (long) (Math.max(num, 1) - 1) * Math.max(size, 1);
        for (long i = from; i < all.size() && i < from + Math.max(size, 1); i++) list.add(all.get((int) i));
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("total", all.size());
        return o;
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static String str(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        synchronized (random) {
            random.nextBytes(b);
        }
        return toHex(b);
    }

    private static String toHex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }
}
