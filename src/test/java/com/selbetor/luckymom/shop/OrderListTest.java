/*
 * Drives the order list screen against the test server's stored orders. Three orders are placed
 * through the shop with different statuses, the screen is opened on a given tab, and each tab is
 * checked for the rows it shows. Tab switches go through the tab helper, which selects a tab and
 * settles pending work before the list adapter is read. The test ends by changing a stored order
 * and posting an event on the default EventBus, then checks that the open list shows the new
 * status.
 */
package com.selbetor.luckymom.shop;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.product.OrderDetailActivity;
import com.selbetor.luckymom.activity.product.OrderListActivity;
import com.selbetor.luckymom.event.IntEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OrderListTest extends OrderTestBase {

    /**
     * Selecting a tab makes the screen load that tab's orders. settle() lets that finish so the
     * list's adapter shows the new tab before the caller reads it.
     */
    private static void tab(OrderListActivity a, int index) {
        ((TabLayout) a.findViewById(R.id.mTab)).getTabAt(index).select();
        settle();
    }

    @Test
    public void eachTabListsItsOrdersAndARowOpensTheDetail() {
        signIn();
        // Statuses 1, 4 and 7 map through OrderTestBase's name table to awaiting payment, in use
        // and overdue, so each order belongs on a different tab.
        JsonObject unpaid = order("pk-fh1", "胎心仪租赁7天", 1, 0, 0);
        JsonObject inUse = order("pk-bp1", "血压计租赁14天", 4, 1, 0);
        JsonObject overdue = order("pk-bs1", "血糖仪租赁14天", 7, 2, 0);

        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class);
        // The "index" extra picks the starting tab; tab 1 shows only the unpaid order.
        i.putExtra("index", 1);
        OrderListActivity a = launch(OrderListActivity.class, i);
        ListView list = a.findViewById(R.id.mList);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("订单号：" + unpaid.get("number").getAsString(), text(row(list, 0), R.id.numberTv));
        assertEquals("待付款", text(row(list, 0), R.id.statusNameTv));
        // The names row joins the ordered rental with the deposit and coupling gel that come with
        // it, separated by the Chinese enumeration comma.
        assertEquals("胎心仪租赁7天、设备押金、耦合剂", text(row(list, 0), R.id.commodityNamesTv));

        tab(a, 2);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("血压计租赁14天", text(row(list, 0), R.id.commodityNamesTv));
        tab(a, 3);
        assertEquals("已逾期", text(row(list, 0), R.id.statusNameTv));
        tab(a, 4);
        // No order made here falls on tab 4, so the list is empty and the empty-state text is
        // visible.
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(visible(a, R.id.emptyTv));

        tab(a, 0);
        // Tab 0 lists all three orders with the overdue one first, so clicking row 0 starts the
        // detail with that order's id as "orderId".
        assertEquals(3, list.getAdapter().getCount());
        click(row(list, 0));
        Intent detail = nextOf(a, OrderDetailActivity.class);
        assertEquals(overdue.get("id").getAsString(), detail.getStringExtra("orderId"));

        // Another screen changes an order and says so: the list reloads.
        status(inUse, 6);
        // Changing the status in the store does not alter the row already shown; the screen only
        // picks it up when it reloads.
        assertEquals("使用中", text(row(list, 1), R.id.statusNameTv));
        // This screen answers an IntEvent with value 1000 by reloading; settle() lets the reload
        // finish before row 1 is read again.
        EventBus.getDefault().post(new IntEvent(1000));
        settle();
        assertEquals("退款中", text(row(list, 1), R.id.statusNameTv));
    }
}
