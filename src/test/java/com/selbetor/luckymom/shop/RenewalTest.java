/*
 * Tests renewing a rental from its order detail. The centre button opens the renewal screen, which
 * lists the package's items grouped as on the package detail, along with the original order's
 * lines and deposit. Pay is tried step by step so that each rule gives its toast. A valid renewal
 * creates a new unpaid order linked to the original by parentId and opens its checkout. A second
 * renewal while the first is unpaid is refused, and an order with an empty hospital id leaves the
 * screen with no items.
 */
package com.selbetor.luckymom.shop;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.product.OrderDetailActivity;
import com.selbetor.luckymom.activity.product.RenewalActivity;
import com.selbetor.luckymom.activity.product.SettlementActivity;
import com.selbetor.luckymom.model.MpackageDetailJsons;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;

public class RenewalTest extends OrderTestBase {

    /** Taps the check box of the renewal item with this name. */
    private static void tick(RenewalActivity a, String name) {
        // This is the same search as the package detail's tick helper, run over this screen's
        // group list. Each group's child list comes from a freshly built row, and the click lands
        // on a freshly built item view.
        ListView groups = a.findViewById(R.id.mList);
        for (int g = 0; g < groups.getAdapter().getCount(); g++) {
            ListView children = row(groups, g).findViewById(R.id.childList);
            ListAdapter items = children.getAdapter();
            for (int i = 0; i < items.getCount(); i++) {
                if (name.equals(((MpackageDetailJsons) items.getItem(i)).commodityName)) {
                    click(items.getView(i, null, children).findViewById(R.id.checkTypeIv));
                    return;
                }
            }
        }
        // Fails the test when no group holds an item with this name.
        throw new AssertionError("no item " + name);
    }

    /**
     * settle() lets any request started by the pay button finish before the toast is read.
     */
    private static void submitExpecting(RenewalActivity a, String toast) {
        click(a.findViewById(R.id.toPayBt));
        settle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * The centre button of the detail starts the renewal screen, which is then launched from that
     * intent.
     */
    private static RenewalActivity renewal(OrderDetailActivity d) {
        click(d.findViewById(R.id.centerBt));
        return launch(RenewalActivity.class, nextOf(d, RenewalActivity.class));
    }

    @Test
    public void renewingARentalInUseKeepsItsDevicesAndLengthThenGoesToCheckout() {
        signIn();
        // An in-use (status 4) 30-day rental, whose lines are the rental, the deposit and the gel.
        JsonObject o = order("pk-fh1", "胎心仪租赁30天", 4, 1, 0);
        OrderDetailActivity d = detail(o);
        assertEquals("续租", text(d, R.id.centerBt));
        RenewalActivity a = renewal(d);
        // The original order's three lines are listed, and its 300.00 deposit is shown as a
        // deduction.
        assertEquals(3, ((ListView) a.findViewById(R.id.mshoppingCartsList)).getAdapter().getCount());
        assertEquals("-￥300.00", text(a, R.id.allYaJinTv));

        // The 7-day rental is chosen at first.
        submitExpecting(a, "所选设备必须包含原有设备");
        tick(a, "胎心判读服务30天");
        // The 30-day service added to the 7-day rental mixes lengths.
        submitExpecting(a, "请选择相同服务天数的设备");
        // The 30-day rental replaces the 7-day one, as on the package detail.
        tick(a, "胎心仪租赁30天");
        submitExpecting(a, "使用中的订单：续租长度与原订单必须一致");
        tick(a, "胎心判读服务30天");
        // After the service is unticked only the 30-day rental is left, and the button shows its
        // total of 216.00.
        assertEquals("共计：￥216.00  续租", text(a, R.id.toPayBt));
        submitExpecting(a, "提交成功");

        Intent checkout = nextOf(a, SettlementActivity.class);
        assertEquals("1", checkout.getStringExtra("hospitalId"));
        JsonObject renewed = server.store().get("orders", checkout.getStringExtra("orderId"));
        // The renewal is a new order that points back to the original through parentId. It is
        // unpaid (status 1) and holds the original's three items.
        assertEquals(o.get("id").getAsString(), renewed.get("parentId").getAsString());
        assertEquals(1, renewed.get("status").getAsInt());
        assertEquals("216.00", renewed.get("payable").getAsString());
        List<String> names = new java.util.ArrayList<>();
        for (com.google.gson.JsonElement e : renewed.getAsJsonArray("mshoppingCarts")) {
            names.add(e.getAsJsonObject().get("commodityName").getAsString());
        }
        assertEquals(java.util.Arrays.asList("胎心仪租赁30天", "设备押金", "耦合剂"), names);

        // While that renewal is unpaid, no second one is made.
        a = renewal(d);
        tick(a, "胎心仪租赁30天");
        submitExpecting(a, "该订单已有待支付的续租订单");
    }

    @Test
    public void withNoItemsLoadedPayAsksForItems() {
        signIn();
        JsonObject o = order("pk-fh1", "胎心仪租赁30天", 4, 1, 0);
        // With an empty hospitalId the renewal screen reports it in a toast and loads no items, so
        // pay asks for items.
        o.addProperty("hospitalId", "");
        RenewalActivity a = renewal(detail(o));
        assertEquals("hospitalId为空", ShadowToast.getTextOfLatestToast());
        submitExpecting(a, "请选择续租商品");
    }
}
