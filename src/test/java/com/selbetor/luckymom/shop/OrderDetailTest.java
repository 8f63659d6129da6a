/*
 * Opens the order detail screen for orders seeded in several states and checks the fields, the
 * action buttons, and what those buttons change in the server store and in an open order list. The
 * base-class order helper takes a package id, a line name and three numbers; detail opens the
 * screen for that stored order, and status reads the stored status back. The tests cover paying
 * for and cancelling an unpaid order, showing the waybill trace and confirming receipt of a
 * shipped order, the toasts shown when the waybill or trace is missing, and dialling support for a
 * refunding order.
 */
package com.selbetor.luckymom.shop;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.monitor.pressure.BloodPressureBluetoothActivity;
import com.selbetor.luckymom.activity.product.OrderDetailActivity;
import com.selbetor.luckymom.activity.product.OrderListActivity;
import com.selbetor.luckymom.activity.product.SettlementActivity;
import com.selbetor.luckymom.utils.MonitorUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OrderDetailTest extends OrderTestBase {

    @Test
    public void unpaidOrderShowsItsFieldsPaysAndCancels() {
        signIn();
        JsonObject o = order("pk-fh1", "胎心仪租赁7天", 1, 0, 0);
        // The order list is launched first so the test can later confirm that cancelling from the
        // detail screen also updates that list's row.
        OrderListActivity list = launch(OrderListActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class));
        OrderDetailActivity a = detail(o);
        assertEquals(o.get("number").getAsString(), text(a, R.id.numberTv));
        assertEquals("待付款", text(a, R.id.statusNameTv));
        assertEquals("杭州市妇产科医院", text(a, R.id.hospitalNameTv));
        assertEquals("杭州市妇产科医院", text(a, R.id.addressTv));
        assertEquals("￥370.00", text(a, R.id.totalPriceTv));
        assertEquals(3, ((ListView) a.findViewById(R.id.mshoppingCartsList)).getAdapter().getCount());
        // No cart line here has a deviceId and the device section stays hidden; the shipped-order
        // test adds one and sees the section.
        assertFalse(visible(a, R.id.deviceLl));

        // The section header toggles its body: the first tap hides it and the second shows it
        // again.
        click(a.findViewById(R.id.bodyTop3Ll));
        assertFalse(visible(a, R.id.body3Ll));
        click(a.findViewById(R.id.bodyTop3Ll));
        assertTrue(visible(a, R.id.body3Ll));

        assertEquals("去支付", text(a, R.id.rightBt));
        click(a.findViewById(R.id.rightBt));
        // The pay intent passes the order's number field as orderId, together with hospital id
        // "1".
        Intent pay = nextOf(a, SettlementActivity.class);
        assertEquals(o.get("number").getAsString(), pay.getStringExtra("orderId"));
        assertEquals("1", pay.getStringExtra("hospitalId"));

        assertEquals("取消订单", text(a, R.id.leftBt));
        click(a.findViewById(R.id.leftBt));
        // Confirming the dialog sets the stored status to 8, relabels the screen, hides the cancel
        // button and updates row 0 of the order list that is already open.
        clickDialog("是");
        assertEquals(8, status(o));
        assertEquals("已取消", text(a, R.id.statusNameTv));
        assertFalse(visible(a, R.id.leftBt));
        ListView rows = list.findViewById(R.id.mList);
        assertEquals("已取消", text(row(rows, 0), R.id.statusNameTv));
    }

    @Test
    public void shippedOrderShowsItsTraceAndIsReceived() {
        signIn();
        JsonObject o = order("pk-bp1", "血压计租赁14天", 3, 1, 1);
        // A waybill number, a vendor code and a cart-line deviceId are added to the stored order
        // before the screen opens, so the receiver and device sections are shown.
        o.addProperty("logisticsNumber", "SF1400000001");
        o.addProperty("logisticsVendor", "SF");
        o.getAsJsonArray("mshoppingCarts").get(0).getAsJsonObject().addProperty("deviceId", "BP-0001");
        OrderDetailActivity a = detail(o);
        assertTrue(visible(a, R.id.receiverAndrPhoneLl));
        assertTrue(visible(a, R.id.deviceLl));

        click(a.findViewById(R.id.logisticsBt));
        settle();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        // The trace dialog shows the vendor code replaced by the courier's full name and lists
        // four trace entries for this waybill.
        assertEquals("快递公司：顺丰速运", text(d.findViewById(R.id.logisticsVendorTv), R.id.logisticsVendorTv));
        assertEquals("快递单号：SF1400000001", text(d.findViewById(R.id.logisticsNumberTv), R.id.logisticsNumberTv));
        assertEquals(4, ((ListView) d.findViewById(R.id.mList)).getAdapter().getCount());
        click(d.findViewById(R.id.closeIv));
        assertFalse(d.isShowing());

        assertEquals("确认收货", text(a, R.id.centerBt));
        // Confirming receipt sets the stored status to 4; the screen then shows the remaining
        // rental days and offers renewal.
        click(a.findViewById(R.id.centerBt));
        settle();
        assertEquals(4, status(o));
        assertEquals("使用中", text(a, R.id.statusNameTv));
        assertEquals("剩余租期14天", text(a, R.id.endDayTv));
        assertEquals("续租", text(a, R.id.centerBt));

        // The device's "use" opens the measuring screen of its monitor type.
        ListView devices = a.findViewById(R.id.mDeviceList);
        assertEquals("BP-0001", text(row(devices, 0), R.id.deviceIdTv));
        click(row(devices, 0).findViewById(R.id.mBt));
        settle();
        // The intent must target the blood-pressure screen and carry MonitorUtils.PRESSURE_ID as
        // its id extra.
        Intent use = nextOf(a, BloodPressureBluetoothActivity.class);
        assertEquals(MonitorUtils.PRESSURE_ID, use.getStringExtra("id"));
    }

    @Test
    public void anOrderWithoutWaybillOrTraceSaysSo() {
        signIn();
        JsonObject o = order("pk-fh2", "家用胎心仪", 3, 2, 1);
        OrderDetailActivity a = detail(o);
        // With no waybill number the button only shows a toast. With a number the server has no
        // trace for, a different toast follows, so the two cases can be told apart.
        click(a.findViewById(R.id.logisticsBt));
        assertEquals("快递单号为空,请联系客服", ShadowToast.getTextOfLatestToast());

        o.addProperty("logisticsNumber", "SF1499999999");
        o.addProperty("logisticsVendor", "SF");
        // detail is called again so the screen reads the updated store record.
        a = detail(o);
        click(a.findViewById(R.id.logisticsBt));
        settle();
        assertEquals("暂无物流信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refundingOrderCallsCustomerService() {
        signIn();
        // Tapping contact support asks for confirmation, then builds an ACTION_DIAL intent, which
        // opens the dialler without placing the call.
        OrderDetailActivity a = detail(order("pk-fh2", "家用胎心仪", 6, 3, 0));
        assertEquals("联系客服", text(a, R.id.centerBt));
        click(a.findViewById(R.id.centerBt));
        clickDialog("确定");
        Intent dial = next(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-123-4567", dial.getDataString());
    }
}
