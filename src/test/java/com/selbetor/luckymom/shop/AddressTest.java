/*
 * Drives the add-address and address-list screens under Robolectric and checks both what they show
 * and the address records held in the test server's store. The one test presses save repeatedly to
 * walk through each validation toast in turn, filling one field at a time. It then adds a second
 * address marked as default. On the list screen it moves the default back to the first address and
 * deletes a row. The helpers type into an EditText, press save and compare the latest toast, and
 * read the stored addresses of the signed-in user.
 */
package com.selbetor.luckymom.shop;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.selbetor.luckymom.Pickers;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.users.AddAddressActivity;
import com.selbetor.luckymom.activity.users.MyAddressListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AddressTest extends ShopTestBase {

    private static void type(AddAddressActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Only the most recent toast is compared, so this checks the message left after this press of
     * save.
     */
    private static void saveExpecting(AddAddressActivity a, String toast) {
        click(a.findViewById(R.id.saveBt));
        settle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static List<JsonObject> addresses(JsonObject user) {
        // Filters the shared store on userId equal to the user's id, so only this user's addresses
        // are counted; the user object must carry an id or getAsString fails.
        return server.store().findAll("addresses", "userId", user.get("id").getAsString());
    }

    @Test
    public void addSetDefaultAndDelete() {
        JsonObject user = signIn();
        AddAddressActivity a = launch(AddAddressActivity.class, new Intent());
        // The expected toasts show the form checking its fields in a fixed order: each empty or
        // invalid field is reported before the next one is examined.
        saveExpecting(a, "请输入收货人姓名");
        type(a, R.id.nameEt, "李四");
        saveExpecting(a, "请输入手机号码");
        // A seven-digit number gets a different message from an empty one, so the form checks the
        // number's format and not just whether one was entered.
        type(a, R.id.mobileEt, "1391234");
        saveExpecting(a, "请输入正确的手机号码");
        type(a, R.id.mobileEt, "13912345678");
        saveExpecting(a, "请选择所在地区");
        click(a.findViewById(R.id.areaTv));
        settle();
        // Chooses option 1 in each of the picker's two columns; the area text then reads as
        // asserted below.
        Pickers.pick(1, 1);
        assertEquals("江苏省苏州市", ((android.widget.TextView) a.findViewById(R.id.areaTv)).getText().toString());
        saveExpecting(a, "请输入详细地址");
        type(a, R.id.addressEt, "人民路8号");
        saveExpecting(a, "保存成功");
        // After the first successful save exactly one address is stored for this user.
        assertEquals(1, addresses(user).size());

        AddAddressActivity b = launch(AddAddressActivity.class, new Intent());
        type(b, R.id.nameEt, "王五");
        type(b, R.id.mobileEt, "13987654321");
        type(b, R.id.addressEt, "解放路2号");
        click(b.findViewById(R.id.areaTv));
        settle();
        Pickers.pick(2, 0);
        // Tapping the default row before saving marks this second address as the default.
        click(b.findViewById(R.id.isDefaultLl));
        saveExpecting(b, "保存成功");

        ActivityController<MyAddressListActivity> ctl = Robolectric.buildActivity(MyAddressListActivity.class).setup();
        settle();
        ListView list = ctl.get().findViewById(R.id.mList);
        assertEquals(2, list.getAdapter().getCount());
        // The default address is listed first, so the second address, saved as default, sits at
        // row 0.
        assertEquals("王五", text(list, 0, R.id.nameTv));

        // Row 1 is fetched afresh from the adapter and its default toggle tapped; afterwards the
        // first address leads the list and the store holds exactly one default, so the old default
        // was cleared.
        click(list.getAdapter().getView(1, null, list).findViewById(R.id.isDefaultLl));
        settle();
        assertEquals("李四", text(list, 0, R.id.nameTv));
        assertEquals(1, addresses(user).stream().filter(o -> o.get("isDefault").getAsInt() == 1).count());

        // Deleting the row that is no longer default leaves one row and one stored record, and the
        // add button stays visible.
        click(list.getAdapter().getView(1, null, list).findViewById(R.id.deleteTv));
        settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("李四", addresses(user).get(0).get("name").getAsString());
        assertTrue(ctl.get().findViewById(R.id.addBt).isShown());
    }

    /**
     * Builds a row view through the adapter instead of reading laid-out children, so it works
     * whether or not the ListView has been measured.
     */
    private static String text(ListView list, int row, int id) {
        return ((android.widget.TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }
}
