package com.selbetor.luckymom.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.selbetor.luckymom.AppTestBase;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.product.PackgeDetailActivity;
import com.selbetor.luckymom.activity.product.SettlementActivity;
import com.selbetor.luckymom.model.MPackage;
import com.selbetor.luckymom.model.MpackageDetailJsons;
import com.selbetor.luckymom.utils.NoDoubleClickUtil;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Shop screens driven as a person would: a package opened as the catalogue opens it, items ticked, an order placed. */
public abstract class ShopTestBase extends AppTestBase {

    /** The checkout's double-tap guard keeps the last tap time in a static field; each test starts afresh. */
    @Before
    public void forgetLastTap() throws Exception {
        Field last = NoDoubleClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1);
    }

    static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return a;
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** The package detail as the catalogue opens it for this package and hospital. */
    static PackgeDetailActivity detail(String packageId, String hospitalId) {
        MPackage p = new Gson().fromJson(server.store().get("packages", packageId), MPackage.class);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PackgeDetailActivity.class);
        i.putExtra("package", p);
        i.putExtra("hospitalId", hospitalId);
        return launch(PackgeDetailActivity.class, i);
    }

    /** Taps the check box of the item with this name. */
    static void tick(PackgeDetailActivity a, String name) {
        ListView groups = a.findViewById(R.id.gropList);
        for (int g = 0; g < groups.getAdapter().getCount(); g++) {
            ListView children = groups.getAdapter().getView(g, null, groups).findViewById(R.id.childList);
            ListAdapter items = children.getAdapter();
            for (int i = 0; i < items.getCount(); i++) {
                if (name.equals(((MpackageDetailJsons) items.getItem(i)).commodityName)) {
                    click(items.getView(i, null, children).findViewById(R.id.checkTypeIv));
                    return;
                }
            }
        }
        throw new AssertionError("no item " + name);
    }

    /** Orders the ticked items at once from the package detail and opens the checkout it leads to. */
    static SettlementActivity orderNow(String packageId, String hospitalId, String... items) {
        PackgeDetailActivity a = detail(packageId, hospitalId);
        for (String item : items) tick(a, item);
        click(a.findViewById(R.id.addToOrderBt));
        settle();
        Intent checkout = next(a);
        assertNotNull(checkout);
        assertEquals(SettlementActivity.class.getName(), checkout.getComponent().getClassName());
        return launch(SettlementActivity.class, checkout);
    }

    /** Waits for a screen the activity starts from another thread's answer (the Alipay SDK pays off the main thread). */
    static Intent awaitNext(Activity a) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            settle();
            Intent intent = next(a);
            if (intent != null) return intent;
            Thread.sleep(5);
        }
        return null;
    }

    static boolean visible(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
