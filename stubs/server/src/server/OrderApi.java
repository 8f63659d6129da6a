// Stand-in for the vendor's API server: the user's orders after checkout. Lists by status, an
// order's detail (its items and devices, the carrier's name), refund bank/return-shipment records
// ("clearings"), express traces (reference data in orders.json), renewal orders and the monitor
// type of an ordered device. Orders themselves are made and their statuses changed by ShopApi.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static server.ShopApi.ownOrder;
import static server.ShopApi.signedIn;
import static server.ShopApi.str;

public class OrderApi implements Api {
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    @Override
    public void register(ApiServer s) {
        JsonObject data = ApiServer.load("orders.json");
        s.store().insertAll(data, "logisticsVendors", "logisticsTraces", "deviceMonitorTypes");
        s.on("mobile/v1/order/getOrderStatus", this::orders);
        s.on("mobile/v1/order/getOrderDetail", this::detail);
        s.on("mobile/v1/orderClearing/saveOrUpdateClearing", this::saveClearing);
        s.on("mobile/v1/logistics/getLogistics", this::logistics);
        s.on("mobile/v1/order/orderRenew", this::renew);
        s.on("mobile/v1/monitorType/getMonitorProperty", this::monitorType);
    }

    /** An order coming into use (4): its rental items run from now for their number of days. */
    static void startUse(JsonObject order) {
        long now = System.currentTimeMillis();
        for (JsonElement e : order.getAsJsonArray("mshoppingCarts")) {
            JsonObject cart = e.getAsJsonObject();
            if (isRental(cart) && str(cart, "beginTime").isEmpty()) {
                cart.addProperty("beginTime", format(now));
                cart.addProperty("endTime", format(now + cart.get("quantity").getAsInt() * DAY_MS));
            }
        }
    }

    /** An order in use whose rental has ended is overdue (7). */
    static void checkOverdue(JsonObject order) {
        if (order.get("status").getAsInt() != 4) return;
        for (JsonElement e : order.getAsJsonArray("mshoppingCarts")) {
            JsonObject cart = e.getAsJsonObject();
            if (isRental(cart) && !str(cart, "endTime").isEmpty() && parse(str(cart, "endTime")) < System.currentTimeMillis()) {
                order.addProperty("status", 7);
                order.addProperty("statusName", ShopApi.STATUS_NAMES[7]);
                return;
            }
        }
    }

    private static boolean isRental(JsonObject cart) {
        return "租赁类".equals(str(cart, "categoryType")) && cart.get("billingType").getAsInt() == 1;
    }

    // ---- orders

    /** The user's orders, newest first, of one status when "status" is given; paged by pageNum/pageSize. */
    private void orders(Call c) throws Exception {
        JsonObject user = signedIn(c);
        if (user == null) return;
        String status = c.param("status");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : c.store().findAll("orders", "userId", str(user, "id"))) {
            checkOverdue(o);
            if (status == null || status.isEmpty() || status.equals(str(o, "status"))) list.add(o);
        }
        Collections.reverse(list);
        int num = number(c.param("pageNum"), 1), size = number(c.param("pageSize"), Integer.MAX_VALUE);
        JsonArray page = new JsonArray();
        for (long i = (long) (num - 1) * size; i < list.size() && i < (long) num * size; i++) page.add(list.get((int) i));
        JsonObject o = new JsonObject();
        o.add("list", page);
        o.addProperty("total", list.size());
        c.ok(o);
    }

    /** One of the user's orders (by id or number) with its items; the carrier's code is named. */
    private void detail(Call c) throws Exception {
        JsonObject user = signedIn(c);
        if (user == null) return;
        JsonObject order = ownOrder(c, user, c.param("orderId"));
        if (order == null) return;
        checkOverdue(order);
        JsonObject o = order.deepCopy();
        JsonObject vendor = c.store().find("logisticsVendors", "code", str(order, "logisticsVendor"));
        if (vendor != null) o.addProperty("logisticsChineseName", str(vendor, "name"));
        c.ok(o);
    }

    /**
     * A refund's details for an order whose refund was asked for (5 after ending the service, 6 for
     * a paid order): the bank account, or the return shipment, or both. One record per order.
     */
    private void saveClearing(Call c) throws Exception {
        JsonObject user = signedIn(c);
        if (user == null) return;
        JsonObject in = c.json().isJsonObject() ? c.json().getAsJsonObject() : new JsonObject();
        JsonObject order = ownOrder(c, user, str(in, "orderId"));
        if (order == null) return;
        int status = order.get("status").getAsInt();
        if (status != 5 && status != 6) {
            c.fail("该订单未申请退款");
            return;
        }
        String[] bank = {"accountName", "cardNumber", "bank", "bankCity", "bankBranch"};
        String[] shipment = {"logisticsName", "logisticsId"};
        if (!complete(in, bank) && !complete(in, shipment)) {
            c.fail("退款信息不完整");
            return;
        }
        JsonObject clearing = c.store().find("clearings", "orderId", str(order, "id"));
        if (clearing == null) {
            clearing = new JsonObject();
            clearing.addProperty("orderId", str(order, "id"));
            clearing.addProperty("userId", str(user, "id"));
            clearing.addProperty("createTime", format(System.currentTimeMillis()));
        }
        for (String[] group : new String[][]{bank, shipment, {"description"}}) {
            for (String k : group) {
                if (!str(in, k).trim().isEmpty()) clearing.addProperty(k, str(in, k).trim());
            }
        }
        clearing.addProperty("status", 1);
        c.store().insert("clearings", clearing);
        c.ok();
    }

    private static boolean complete(JsonObject in, String[] keys) {
        for (String k : keys) {
            if (str(in, k).trim().isEmpty()) return false;
        }
        return true;
    }

    /** The trace of a waybill of one of the user's orders; "context" is the trace as JSON text. */
    private void logistics(Call c) throws Exception {
        JsonObject user = signedIn(c);
        if (user == null) return;
        String number = String.valueOf(c.param("logisticsNumber")), vendor = String.valueOf(c.param("logisticsVendor"));
        boolean own = false;
        for (JsonObject o : c.store().findAll("orders", "logisticsNumber", number)) {
            own |= str(o, "userId").equals(str(user, "id")) && str(o, "logisticsVendor").equals(vendor);
        }
        JsonObject trace = null;
        for (JsonObject t : c.store().findAll("logisticsTraces", "logisticsNumber", number)) {
            if (str(t, "logisticsVendor").equals(vendor)) trace = t;
        }
        if (!own || trace == null) {
            c.fail("暂无物流信息");
            return;
        }
        JsonObject context = new JsonObject();
        context.addProperty("nu", number);
        context.addProperty("state", str(trace, "state"));
        context.add("data", trace.get("data").deepCopy());
        JsonObject o = new JsonObject();
        o.addProperty("logisticsVendor", vendor);
        o.addProperty("context", context.toString());
        c.ok(o);
    }

    /**
     * A renewal of an order in use (4) or overdue (7): a new unpaid order (parentId = the original)
     * of the chosen items of the original's package at their renewal prices, less the deposit the
     * original paid (as RenewalActivity offsets it). The answer's statusCode
     * is "201" when made; otherwise statusMessage says why.
     */
    private void renew(Call c) throws Exception {
        JsonObject user = signedIn(c);
        if (user == null) return;
        JsonObject original = ownOrder(c, user, c.param("orderId"));
        if (original == null) return;
        checkOverdue(original);
        int status = original.get("status").getAsInt();
        if (status != 4 && status != 7) {
            c.ok(created(null, "202", "该订单不能续租"));
            return;
        }
        for (JsonObject o : c.store().findAll("orders", "parentId", str(original, "id"))) {
            if (o.get("status").getAsInt() == 1) {
                c.ok(created(null, "202", "该订单已有待支付的续租订单"));
                return;
            }
        }
        JsonArray picked;
        try {
            picked = JsonParser.parseString(String.valueOf(c.param("json"))).getAsJsonArray();
        } catch (RuntimeException e) {
            picked = new JsonArray();
        }
        JsonObject p = c.store().get("packages", str(original, "packageId"));
        List<JsonObject> items = new ArrayList<>();
        Set<String> ids = new HashSet<>();
        for (JsonElement e : picked) {
            JsonObject it = p == null ? null : packageItem(p, str(e.getAsJsonObject(), "commodityId"));
            if (it == null) {
                c.ok(created(null, "202", "续租商品不属于原套餐"));
                return;
            }
            if (ids.add(str(it, "commodityId"))) items.add(it);
        }
        if (items.isEmpty()) {
            c.ok(created(null, "202", "请选择续租商品"));
            return;
        }
        BigDecimal total = BigDecimal.ZERO;
        JsonArray carts = new JsonArray();
        for (JsonObject it : items) {
            JsonObject cart = new JsonObject();
            for (String k : new String[]{"commodityId", "commodityName", "quantity", "billingType"}) cart.add(k, it.get(k));
            cart.addProperty("price", str(it, "reprice"));
            cart.addProperty("commodityImageUrl", it.has("commodityImageUrl") ? c.baseUrl() + str(it, "commodityImageUrl") : "");
            cart.addProperty("categoryType", categoryType(original));
            total = total.add(new BigDecimal(str(it, "reprice")));
            carts.add(cart);
        }
        for (JsonElement e : original.getAsJsonArray("mshoppingCarts")) {
            JsonObject it = packageItem(p, str(e.getAsJsonObject(), "commodityId"));
            if (it != null && it.has("deposit")) total = total.subtract(new BigDecimal(str(e.getAsJsonObject(), "price")));
        }
        JsonObject order = new JsonObject();
        for (String k : new String[]{"userId", "userName", "mobile", "hospitalId", "hospitalName", "packageId", "packageName", "packageType", "typeOrder", "receiver", "phone", "address"}) {
            if (original.has(k)) order.add(k, original.get(k));
        }
        order.addProperty("createTime", format(System.currentTimeMillis()));
        order.addProperty("status", 1);
        order.addProperty("statusName", ShopApi.STATUS_NAMES[1]);
        order.addProperty("parentId", str(original, "id"));
        order.addProperty("paymentType", 0);
        order.addProperty("price", total.setScale(2).toPlainString());
        order.addProperty("payable", total.setScale(2).toPlainString());
        order.add("mshoppingCarts", carts);
        c.store().insert("orders", order);
        order.addProperty("number", "LM" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + str(order, "id"));
        c.ok(created(str(order, "id"), "201", "续租订单已提交"));
    }

    private static String categoryType(JsonObject original) {
        for (JsonElement e : original.getAsJsonArray("mshoppingCarts")) {
            return str(e.getAsJsonObject(), "categoryType");
        }
        return "";
    }

    /** A package's item (or an item's child) by commodity id, or null. */
    private static JsonObject packageItem(JsonObject p, String commodityId) {
        for (JsonElement e : p.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject();
            if (str(it, "commodityId").equals(commodityId)) return it;
            if (it.has("children")) {
                for (JsonElement ch : it.getAsJsonArray("children")) {
                    if (str(ch.getAsJsonObject(), "commodityId").equals(commodityId)) return ch.getAsJsonObject();
                }
            }
        }
        return null;
    }

    static JsonObject created(String orderId, String code, String message) {
        JsonObject o = new JsonObject();
        if (orderId != null) o.addProperty("orderId", orderId);
        o.addProperty("statusCode", code);
        o.addProperty("statusMessage", message);
        return o;
    }

    /** The monitor type measured with a device of one of the user's orders ("OrderId", "commodityId"). */
    private void monitorType(Call c) throws Exception {
        JsonObject user = signedIn(c);
        if (user == null) return;
        JsonObject order = ownOrder(c, user, c.param("OrderId"));
        if (order == null) return;
        String commodityId = String.valueOf(c.param("commodityId"));
        boolean ordered = false;
        for (JsonElement e : order.getAsJsonArray("mshoppingCarts")) {
            ordered |= commodityId.equals(str(e.getAsJsonObject(), "commodityId")) && !str(e.getAsJsonObject(), "deviceId").isEmpty();
        }
        JsonObject type = c.store().find("deviceMonitorTypes", "commodityId", commodityId);
        if (!ordered || type == null) {
            c.fail("该设备暂不支持监测");
            return;
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", str(type, "monitorTypeId"));
        c.ok(o);
    }

    // ---- helpers

    private static int number(String s, int otherwise) {
        try {
            return Math.max(1, Integer.parseInt(s));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String format(long ms) {
        return new SimpleDateFormat(TIME).format(new Date(ms));
    }

    private static long parse(String time) {
        try {
            return new SimpleDateFormat(TIME).parse(time).getTime();
        } catch (ParseException e) {
            return Long.MAX_VALUE;
        }
    }
}
