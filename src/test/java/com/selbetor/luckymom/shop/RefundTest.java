/*
 * Tests ending or cancelling paid orders, which sends the user to a form before the order changes
 * state. An order is placed and set up with the OrderTestBase helpers, its detail is opened and
 * the action is confirmed in a dialog. The form's submit is then tried field by field, and each
 * missing field gives its own toast in a fixed order. After a good submit the test checks the
 * order's status and the clearing record stored for it on the test server, and the detail screen
 * opened earlier shows the new status. Closing a form without submitting shows a warning toast.
 */
package com.selbetor.luckymom.shop;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.selbetor.luckymom.Pickers;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.product.ARefundActivity;
import com.selbetor.luckymom.activity.product.ARefundAddressActivity;
import com.selbetor.luckymom.activity.product.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RefundTest extends OrderTestBase {
    /**
     * The toast shown when a refund form closes unsubmitted. It says that leaving with the refund
     * details unfilled leaves the ending of service void.
     */
    private static final String LEFT_EARLY = "未填写完退款信息退出此界面,结束服务无效";

    /**
     * Finds the clearing record that a successful submit stores, by order id; the result is null
     * when none was stored.
     */
    private static JsonObject clearing(JsonObject order) {
        return server.store().find("clearings", "orderId", order.get("id").getAsString());
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * No settle() runs here: the missing-field toasts come straight from the click.
     */
    private static void submitExpecting(android.app.Activity a, String toast) {
        click(a.findViewById(R.id.submitBt));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void endingAnOverdueDeliveredRentalAsksForTheReturnShipment() {
        signIn();
        // Status 4 (in use) with payment type 1 and order type 1. For this order the detail's left
        // button offers to end the service.
        JsonObject o = order("pk-bp1", "血压计租赁14天", 4, 1, 1);
        // The rental ended two days ago: the server sees the order overdue.
        JsonObject rental = o.getAsJsonArray("mshoppingCarts").get(0).getAsJsonObject();
        // Times are set relative to now: the rental began 16 days ago and ended 2 days ago, so
        // this 14-day rental is 2 days overdue.
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        rental.addProperty("beginTime", f.format(new java.util.Date(System.currentTimeMillis() - 16 * 86400000L)));
        rental.addProperty("endTime", f.format(new java.util.Date(System.currentTimeMillis() - 2 * 86400000L)));
        OrderDetailActivity d = detail(o);
        assertEquals("已逾期", text(d, R.id.statusNameTv));
        assertEquals("已逾期2天", text(d, R.id.endDayTv));
        assertEquals("结束服务", text(d, R.id.leftBt));
        click(d.findViewById(R.id.leftBt));
        // Confirms with the dialog's 是 (yes) button, after which the detail starts the
        // return-shipment form.
        clickDialog("是");
        ARefundAddressActivity a = launch(ARefundAddressActivity.class, nextOf(d, ARefundAddressActivity.class));

        // The courier name is checked before the tracking number.
        submitExpecting(a, "请填写快递公司");
        type(a, R.id.logisticsNameEt, "顺丰速运");
        submitExpecting(a, "请填写快递单号");
        type(a, R.id.logisticsIdEt, "SF1500000009");
        type(a, R.id.summaryEt, "设备已寄回");
        click(a.findViewById(R.id.submitBt));
        settle();
        // The submit completes the order (status 5) and stores the tracking number and the remark
        // on its clearing record.
        assertEquals(5, status(o));
        assertEquals("SF1500000009", clearing(o).get("logisticsId").getAsString());
        assertEquals("设备已寄回", clearing(o).get("description").getAsString());
        assertTrue(a.isFinishing());
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已完成", text(d, R.id.statusNameTv));

        // Leaving the step before submitting warns that the service was not ended.
        Intent again = new Intent(RuntimeEnvironment.getApplication(), ARefundAddressActivity.class);
        // The form takes the whole order model as the "mOrder" extra.
        again.putExtra("mOrder", model(o));
        // Finishing at once, without submitting, raises the warning toast.
        launch(ARefundAddressActivity.class, again).finish();
        assertEquals(LEFT_EARLY, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancellingAPaidOfflineOrderAsksForBankDetailsInOrder() throws Exception {
        signIn();
        // Status 2 (awaiting shipment) with payment type 3; here the detail's centre button starts
        // the cancellation.
        JsonObject o = order("pk-fh2", "家用胎心仪", 2, 3, 0);
        OrderDetailActivity d = detail(o);
        click(d.findViewById(R.id.centerBt));
        clickDialog("是");
        ARefundActivity a = launch(ARefundActivity.class, nextOf(d, ARefundActivity.class));

        // The fields are checked in this order: account holder, card number, bank, bank city,
        // branch. Each submit reports the first one that is missing.
        submitExpecting(a, "请填写开户人");
        type(a, R.id.accountNameEt, "张三");
        submitExpecting(a, "请填写银行卡号");
        type(a, R.id.cardNumberEt, "6222020200000000");
        submitExpecting(a, "请选择银行");
        click(a.findViewById(R.id.bankTv));
        // Picks row 1 of the bank picker.
        Pickers.pick(1);
        assertEquals("招商银行", text(a, R.id.bankTv));
        submitExpecting(a, "请选择开户城市");
        // The bank picker is kept so the loop below can tell when the city picker has replaced it
        // as the latest dialog.
        android.app.Dialog bankPicker = ShadowDialog.getLatestDialog();
        click(a.findViewById(R.id.bankCityTv));
        // The provinces are read on a worker thread; the picker opens when they are in.
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == bankPicker; i++) {
            Thread.sleep(10);
            settle();
        }
        // Picks province row 2 and city row 1; the field shows the province and city joined.
        Pickers.pick(2, 1);
        assertEquals("江苏省苏州市", text(a, R.id.bankCityTv));
        submitExpecting(a, "请填写开户支行");
        type(a, R.id.bankBranchEt, "苏州分行");
        click(a.findViewById(R.id.submitBt));
        settle();
        // Cancelling a paid order sets status 6 (refunding) and stores the chosen bank and city on
        // the clearing record.
        assertEquals(6, status(o));
        JsonObject c = clearing(o);
        assertEquals("招商银行", c.get("bank").getAsString());
        assertEquals("江苏省苏州市", c.get("bankCity").getAsString());
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals("退款中", text(d, R.id.statusNameTv));
    }

    @Test
    public void aCancelledOrderTakesNoRefundDetails() {
        signIn();
        // Status 8 (cancelled). The form is opened directly, every field is filled, and the submit
        // is refused.
        JsonObject o = order("pk-fh2", "家用胎心仪", 8, 3, 0);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ARefundActivity.class);
        i.putExtra("mOrder", model(o));
        ARefundActivity a = launch(ARefundActivity.class, i);
        type(a, R.id.accountNameEt, "张三");
        type(a, R.id.cardNumberEt, "6222020200000000");
        ((android.widget.TextView) a.findViewById(R.id.bankTv)).setText("中国银行");
        ((android.widget.TextView) a.findViewById(R.id.bankCityTv)).setText("北京市北京市");
        type(a, R.id.bankBranchEt, "北京分行");
        click(a.findViewById(R.id.submitBt));
        settle();
        // The refusal stores no clearing record. Because nothing was submitted, closing the form
        // still warns.
        assertEquals("订单当前状态不能进行此操作", ShadowToast.getTextOfLatestToast());
        assertNull(clearing(o));
        a.finish();
        assertEquals(LEFT_EARLY, ShadowToast.getTextOfLatestToast());
    }
}
