/*
 * Runs the settlement screen, starting from an order created for a package, through to the
 * payment-result screen, and checks the server store along the way. The tests cover delivery to an
 * address picked through the address-list and add-address screens, and the WeChat, Alipay and
 * offline payment choices. They also cover payment options that depend on the hospital, service
 * times shown per cart line, and a server that refuses a client request to mark an order paid. The
 * submit helper waits past the button's repeat-tap window before pressing, then waits for the
 * result intent and launches it. The Alipay outcome is set through a static field on PayTask,
 * which one test sets and then clears.
 */
package com.selbetor.luckymom.shop;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.OrderManager;
import com.selbetor.luckymom.Pickers;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.product.SettlementActivity;
import com.selbetor.luckymom.activity.users.AddAddressActivity;
import com.selbetor.luckymom.activity.users.MyAddressListActivity;
import com.selbetor.luckymom.activity.users.PayResultActivity;
import com.selbetor.luckymom.model.MOrder;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

public class CheckoutTest extends ShopTestBase {
    /**
     * Kept as a class-name string and compared with the component class name of the next intent.
     */
    private static final String ORDER_LIST = "com.selbetor.luckymom.activity.product.OrderListActivity";

    private static JsonObject order(SettlementActivity s) {
        // Reads the order from the server store using the orderId extra the settlement screen was
        // started with, so the checks see what was saved and not what is displayed.
        return server.store().get("orders", s.getIntent().getStringExtra("orderId"));
    }

    /** Submits after a pause, as a person does (taps within a second of the last one are dropped). */
    private static PayResultActivity submit(SettlementActivity s) throws InterruptedException {
        // 1100 ms leaves a 100 ms margin over the one-second window. A shorter idle could get the
        // press ignored, and then no result intent would arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        click(s.findViewById(R.id.addToOrderBt));
        // The result intent is awaited rather than read at once, and it must target
        // PayResultActivity before it is launched.
        Intent result = awaitNext(s);
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        return launch(PayResultActivity.class, result);
    }

    @Test
    public void deliveryWithPickedAddressAndAlipayEndsUnpaid() throws Exception {
        signIn();
        SettlementActivity s = orderNow("pk-fh1", "1", "胎心仪租赁7天");
        // The screen opens on the in-hospital option: the address line shows the hospital name,
        // and for hospital 1 both online payment rows are visible.
        assertEquals("￥370.00", text(s, R.id.payableTv));
        assertEquals("杭州市妇产科医院", text(s, R.id.addressTv));
        assertTrue(visible(s, R.id.wxPayRl) && visible(s, R.id.aliPayRl));

        // Switching to delivery shows the receiver row and blanks the address, so submitting at
        // this point only produces a toast asking for an address.
        click(s.findViewById(R.id.typeOrder1Iv));
        settle();
        assertTrue(visible(s, R.id.receiverAndrPhoneLl));
        assertEquals("请添加收货地址", text(s, R.id.addressTv));
        click(s.findViewById(R.id.addToOrderBt));
        assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());

        click(s.findViewById(R.id.addressLl));
        Intent pick = next(s);
        // The address list is opened with from=1, the mode in which tapping a row hands that
        // address back to settlement and closes the list, as the steps below confirm.
        assertEquals(1, pick.getIntExtra("from", 0));
        ActivityController<MyAddressListActivity> listCtl = Robolectric.buildActivity(MyAddressListActivity.class, pick).setup();
        settle();
        click(listCtl.get().findViewById(R.id.addBt));
        AddAddressActivity add = launch(AddAddressActivity.class, next(listCtl.get()));
        ((EditText) add.findViewById(R.id.nameEt)).setText("张三");
        ((EditText) add.findViewById(R.id.mobileEt)).setText("13912345678");
        ((EditText) add.findViewById(R.id.addressEt)).setText("解放路1号");
        click(add.findViewById(R.id.areaTv));
        settle();
        Pickers.pick(2, 0);
        click(add.findViewById(R.id.saveBt));
        settle();
        assertTrue(add.isFinishing());
        // Pausing and resuming the list makes it reload, so the newly saved address appears as row
        // 0.
        listCtl.pause().resume();
        settle();
        ListView list = listCtl.get().findViewById(R.id.mList);
        click(list.getAdapter().getView(0, null, list));
        settle();
        assertTrue(listCtl.get().isFinishing());
        // The picked address is shown as the area text followed by the street line, with the
        // receiver's name beside it.
        assertEquals("浙江省杭州市解放路1号", text(s, R.id.addressTv));
        assertEquals("张三", text(s, R.id.receiverTv));

        click(s.findViewById(R.id.aliPayRl));
        PayResultActivity r = submit(s);
        // With no scripted Alipay result the payment counts as failed. The stored order keeps
        // status 1, records paymentType 2 and holds the delivery address.
        assertEquals("支付失败", text(r, R.id.payStatusTv));
        assertEquals("支付宝支付", text(r, R.id.paymentTypeTv));
        JsonObject saved = order(s);
        assertEquals(1, saved.get("status").getAsInt());
        assertEquals(2, saved.get("paymentType").getAsInt());
        assertEquals("浙江省杭州市解放路1号", saved.get("address").getAsString());

        assertEquals("继续支付", text(r, R.id.leftBt));
        // Continue-payment reopens settlement for the same order id. The give-up button is then
        // tested on a fresh result screen built from the same intent, and it leads to the order
        // list.
        click(r.findViewById(R.id.leftBt));
        Intent again = next(r);
        assertEquals(SettlementActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(saved.get("id").getAsString(), again.getStringExtra("orderId"));
        PayResultActivity r2 = launch(PayResultActivity.class, r.getIntent());
        assertEquals("放弃支付", text(r2, R.id.rightBt));
        click(r2.findViewById(R.id.rightBt));
        assertEquals(ORDER_LIST, next(r2).getComponent().getClassName());
    }

    @Test
    public void eachLineShowsItsOwnServiceTime() {
        signIn();
        SettlementActivity s = orderNow("pk-fh1", "1", "胎心仪租赁7天");
        com.google.gson.JsonArray times = new com.google.gson.JsonArray();
        times.add("08:00-20:00");
        order(s).getAsJsonArray("mshoppingCarts").get(0).getAsJsonObject().add("serviceTimeList", times);
        ListView list = launch(SettlementActivity.class, s.getIntent()).findViewById(R.id.mList);
        // All three cart lines are laid out as children, so each row can be read directly.
        assertEquals(3, list.getChildCount());
        assertTrue(list.getChildAt(0).findViewById(R.id.tv_serviceTime).isShown());
        assertFalse(list.getChildAt(1).findViewById(R.id.tv_serviceTime).isShown());
    }

    @Test
    public void wechatWithoutWechatAppStaysUnpaid() {
        signIn();
        SettlementActivity s = orderNow("pk-fh1", "1", "胎心仪租赁7天");
        // Submitting with no payment row tapped, while the WeChat app is absent, shows a toast and
        // starts no screen; the order stays at paymentType 1 and status 1.
        click(s.findViewById(R.id.addToOrderBt));
        settle();
        assertEquals("微信客户端未安装", ShadowToast.getTextOfLatestToast());
        assertNull(next(s));
        assertEquals(1, order(s).get("paymentType").getAsInt());
        assertEquals(1, order(s).get("status").getAsInt());
    }

    @Test
    public void offlinePaymentEndsOnOrderPlaced() throws Exception {
        signIn();
        SettlementActivity s = orderNow("pk-fh1", "1", "胎心仪租赁7天");
        // Offline payment ends on the order-placed screen. Its left button returns home with
        // FLAG_ACTIVITY_CLEAR_TASK set, so the checkout screens are removed from the task.
        click(s.findViewById(R.id.offlinePayRl));
        PayResultActivity r = submit(s);
        assertEquals("下单成功", text(r, R.id.payStatusTv));
        assertEquals("待支付", text(r, R.id.statusTv));
        click(r.findViewById(R.id.leftBt));
        Intent home = next(r);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        PayResultActivity r2 = launch(PayResultActivity.class, r.getIntent());
        click(r2.findViewById(R.id.rightBt));
        assertEquals(ORDER_LIST, next(r2).getComponent().getClassName());
    }

    @Test
    public void paymentChoiceFollowsTheHospital() {
        signIn();
        // For hospital 2 the WeChat row is hidden. The test still clicks that row directly, so the
        // refusal toast shows the check is also made at submit time.
        SettlementActivity s = orderNow("pk-fh1", "2", "胎心仪租赁7天");
        assertFalse(visible(s, R.id.wxPayRl));
        assertTrue(visible(s, R.id.aliPayRl));
        click(s.findViewById(R.id.wxPayRl));
        click(s.findViewById(R.id.addToOrderBt));
        settle();
        assertEquals("该医院未开通微信支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inHospitalPackageIsPlacedOffline() throws Exception {
        signIn();
        // This package has no line-name argument, offers no online payment rows and is placed
        // offline; the stored order then reads as in use.
        SettlementActivity s = orderNow("pk-fm1", "1");
        assertFalse(visible(s, R.id.wxPayRl) || visible(s, R.id.aliPayRl));
        PayResultActivity r = submit(s);
        assertEquals("线下支付", text(r, R.id.paymentTypeTv));
        assertEquals("使用中", order(s).get("statusName").getAsString());
    }

    @Test
    public void onlyAPaidAnswerCountsAsPaid() throws Exception {
        signIn();
        SettlementActivity s = orderNow("pk-fh1", "1", "胎心仪租赁7天");
        click(s.findViewById(R.id.aliPayRl));
        // With this status scripted, the result intent's order has paySuccess set and the screen
        // shows the paid labels. The finally block resets it so later tests get the default unpaid
        // answer.
        PayTask.resultStatusForTests = "9000";
        try {
            PayResultActivity r = submit(s);
            assertTrue(((MOrder) r.getIntent().getSerializableExtra("order")).paySuccess);
            assertEquals("支付完成", text(r, R.id.payStatusTv));
            assertEquals("继续浏览", text(r, R.id.leftBt));
        } finally {
            PayTask.resultStatusForTests = null;
        }
    }

    @Test
    public void theAppCannotMarkAnOrderPaid() {
        signIn();
        SettlementActivity s = orderNow("pk-fh1", "1", "胎心仪租赁7天");
        // Sends a save request that tries to set status and paymentType directly. The server
        // answers with a refusal toast, and the order keeps its unpaid status name.
        JsonObject paid = new JsonObject();
        paid.addProperty("id", order(s).get("id").getAsString());
        paid.addProperty("paymentType", 3);
        paid.addProperty("status", 2);
        OrderManager.saveOrder(s, paid.toString(), new MyCallBack<MyResponse>(s) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
            }
        });
        settle();
        assertEquals("订单当前状态不能进行此操作", ShadowToast.getTextOfLatestToast());
        assertEquals("待付款", order(s).get("statusName").getAsString());
    }
}
