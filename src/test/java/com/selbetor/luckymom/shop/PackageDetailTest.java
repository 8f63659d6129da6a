/*
 * Tests the package detail screen. Ticking items updates the total, and mixed service lengths are
 * refused. Adding to the cart stores rows and opens the cart. Ordering, either from the cart or
 * straight from the detail, creates an order on the test server. The refusals for an empty choice
 * and for a package the hospital does not sell are covered too. Screens are opened with the shared
 * launch and detail helpers, and server state is read back from the store by the signed-in user's
 * id.
 */
package com.selbetor.luckymom.shop;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.product.CartActivity;
import com.selbetor.luckymom.activity.product.PackgeDetailActivity;
import com.selbetor.luckymom.activity.product.SettlementActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PackageDetailTest extends ShopTestBase {

    /**
     * The banner keeps its pages in a ViewPager child. The count comes from that pager's adapter,
     * or is 0 when the banner has no pager.
     */
    private static int bannerPages(PackgeDetailActivity a) {
        ViewGroup banner = a.findViewById(R.id.banner);
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof ViewPager) return ((ViewPager) banner.getChildAt(i)).getAdapter().getCount();
        }
        return 0;
    }

    @Test
    public void pickItemsAndAddToCart() {
        JsonObject user = signIn();
        PackgeDetailActivity a = detail("pk-fh1", "1");
        assertEquals("胎心仪租赁套餐", text(a, R.id.commodityNameTv));
        assertEquals(2, bannerPages(a));
        assertEquals(2, ((ListView) a.findViewById(R.id.pictureList)).getAdapter().getCount());
        // The totals show that the rentals replace each other. The base is 300.00, and the 7-day
        // rental makes it 370.00. Choosing the 30-day rental instead gives 540.00, and the 30-day
        // service adds 90.00. Going back to the 7-day rental gives 300 + 70 + 90 = 460.00.
        assertEquals("￥300.00", text(a, R.id.totalPriceTv));

        tick(a, "胎心仪租赁7天");
        assertEquals("￥370.00", text(a, R.id.totalPriceTv));
        tick(a, "胎心仪租赁30天");
        assertEquals("￥540.00", text(a, R.id.totalPriceTv));
        tick(a, "胎心判读服务30天");
        assertEquals("￥630.00", text(a, R.id.totalPriceTv));
        tick(a, "胎心仪租赁7天");
        assertEquals("￥460.00", text(a, R.id.totalPriceTv));
        // The 7-day rental and the 30-day service differ in length, so adding them to the cart is
        // refused.
        click(a.findViewById(R.id.addToCartBt));
        assertEquals("请选择服务天数相同的设备", ShadowToast.getTextOfLatestToast());
        tick(a, "胎心判读服务30天");
        assertEquals("￥370.00", text(a, R.id.totalPriceTv));

        click(a.findViewById(R.id.addToCartBt));
        settle();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // A successful add starts the cart screen and finishes the detail.
        assertEquals(CartActivity.class.getName(), next(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
        List<JsonObject> rows = server.store().findAll("carts", "userId", user.get("id").getAsString());
        // The single choice stores three cart rows: the rental, the deposit and the gel.
        assertEquals(3, rows.size());

        CartActivity cart = launch(CartActivity.class, new Intent());
        ListView list = cart.findViewById(R.id.mList);
        // The cart shows the three rows as one entry, and its total is the 370.00 shown on the
        // detail.
        assertEquals(1, list.getAdapter().getCount());
        android.view.View entry = list.getAdapter().getView(0, null, list);
        assertEquals("合计：￥370.00", text(entry, R.id.priceTv));
        // Measures the entry at the list's width so the button has a text layout. The check is
        // that the button is at least as tall as its text plus padding.
        entry.measure(android.view.View.MeasureSpec.makeMeasureSpec(list.getWidth(), android.view.View.MeasureSpec.EXACTLY), 0);
        android.widget.Button orderBt = entry.findViewById(R.id.orderBt);
        assertTrue("立即下单 fits its button", orderBt.getMeasuredHeight()
                >= orderBt.getLayout().getHeight() + orderBt.getTotalPaddingTop() + orderBt.getTotalPaddingBottom());
        click(entry.findViewById(R.id.orderBt));
        settle();
        assertEquals(SettlementActivity.class.getName(), next(cart).getComponent().getClassName());
        JsonObject order = server.store().find("orders", "userId", user.get("id").getAsString());
        assertEquals("370.00", order.get("payable").getAsString());
        // Ordering moves the rows out of the cart, so a fresh cart screen lists nothing.
        assertEquals(0, launch(CartActivity.class, new Intent()).<ListView>findViewById(R.id.mList).getAdapter().getCount());
    }

    /**
     * Reads a TextView's text inside a given view, such as a list row.
     */
    private static String text(android.view.View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void orderNowCreatesTheOrderAndOpensCheckout() {
        JsonObject user = signIn();
        SettlementActivity checkout = orderNow("pk-fh1", "1", "胎心仪租赁30天");
        JsonObject order = server.store().find("orders", "userId", user.get("id").getAsString());
        assertEquals(order.get("id").getAsString(), checkout.getIntent().getStringExtra("orderId"));
        assertEquals("540.00", order.get("payable").getAsString());
        assertEquals(1, order.get("status").getAsInt());
        // The order has three lines: the chosen rental plus the deposit and gel that come with it.
        assertEquals(3, order.getAsJsonArray("mshoppingCarts").size());
        // Ordering directly still writes cart rows, and each is left with status 2.
        assertTrue(server.store().findAll("carts", "userId", user.get("id").getAsString()).stream()
                .allMatch(r -> r.get("status").getAsInt() == 2));
    }

    @Test
    public void nothingChosenIsRefused() {
        signIn();
        PackgeDetailActivity a = detail("pk-bs1", "1");
        click(a.findViewById(R.id.addToOrderBt));
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        // The refusal happens before any screen is started.
        assertNull(next(a));
    }

    @Test
    public void packageNotSoldAtTheHospitalIsRefused() {
        signIn();
        PackgeDetailActivity a = detail("pk-fh2", "2");
        assertEquals("该医院没有此套餐", ShadowToast.getTextOfLatestToast());
        // For a package the hospital does not sell, the item group list gets no rows.
        assertEquals(0, ((ListView) a.findViewById(R.id.gropList)).getChildCount());
    }
}
