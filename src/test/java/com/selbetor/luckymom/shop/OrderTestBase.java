/*
 * Helpers shared by order tests. Orders are created the way a user would make them, through the
 * package detail and checkout, and then their stored JSON on the test server is edited into the
 * wanted state. A status number indexes a table of display names, so status and statusName always
 * change together. Other helpers open the order detail for a stored order, turn it into the app's
 * model, read rows and text from views, click dialog buttons by their label, and check which
 * activity a screen started next.
 */
package com.selbetor.luckymom.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selbetor.luckymom.activity.product.OrderDetailActivity;
import com.selbetor.luckymom.activity.product.SettlementActivity;
import com.selbetor.luckymom.model.MOrder;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Orders made through the shop, moved on as the hospital's side moves them (payment, shipping). */
public abstract class OrderTestBase extends ShopTestBase {
    /**
     * The index is the status number, and slot 0 holds an empty name: 1 awaiting payment, 2
     * awaiting shipment, 3 awaiting receipt, 4 in use, 5 completed, 6 refunding, 7 overdue, 8
     * cancelled. A number outside 0..8 throws ArrayIndexOutOfBoundsException in status(order,
     * status).
     */
    private static final String[] STATUS_NAMES = {"", "待付款", "待发货", "待收货", "使用中", "已完成", "退款中", "已逾期", "已取消"};

    /** Orders the item at hospital 1 through the package detail and checkout; the order is then given these values. */
    static JsonObject order(String packageId, String item, int status, int paymentType, int typeOrder) {
        // Hospital "1" is fixed. The checkout is finished at once because only the order id it was
        // started with is needed.
        SettlementActivity s = orderNow(packageId, "1", item);
        s.finish();
        // Looks up the order the checkout was opened for in the test server's store; the values
        // below are then written onto that object.
        JsonObject o = server.store().get("orders", s.getIntent().getStringExtra("orderId"));
        o.addProperty("paymentType", paymentType);
        o.addProperty("typeOrder", typeOrder);
        status(o, status);
        return o;
    }

    /**
     * Sets the status number and its display name together; for example, 6 also sets the refunding
     * name.
     */
    static void status(JsonObject order, int status) {
        order.addProperty("status", status);
        order.addProperty("statusName", STATUS_NAMES[status]);
    }

    /**
     * Looks the order up again by id in the store and reads its current status number, so the
     * check covers what the app's requests changed.
     */
    static int status(JsonObject order) {
        return server.store().get("orders", order.get("id").getAsString()).get("status").getAsInt();
    }

    /**
     * Opens the order detail with the order's id as "orderId", the same extra the order list
     * passes.
     */
    static OrderDetailActivity detail(JsonObject order) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        i.putExtra("orderId", order.get("id").getAsString());
        return launch(OrderDetailActivity.class, i);
    }

    /**
     * Converts the stored order JSON to the MOrder model with Gson, for screens that take the
     * whole order as an extra.
     */
    static MOrder model(JsonObject order) {
        return new Gson().fromJson(server.store().get("orders", order.get("id").getAsString()), MOrder.class);
    }

    /**
     * Searches depth-first and returns the first TextView whose text equals the string, or null
     * when none matches. Buttons match too, because they are TextViews.
     */
    static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Clicks the button with this label in the latest dialog, then settles so the button's action
     * completes.
     */
    static void clickDialog(String button) {
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button));
        settle();
    }

    /** Row {@code position} of a list, as shown. */
    static View row(ListView list, int position) {
        // Builds the row through the adapter with no recycled view, so it shows the adapter's data
        // even when the list has not been laid out.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Fails with a message that names the expected screen when nothing was started or a different
     * activity was.
     */
    static Intent nextOf(Activity a, Class<?> cls) {
        Intent i = next(a);
        if (i == null || !cls.getName().equals(i.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + ", got " + i);
        }
        return i;
    }
}
