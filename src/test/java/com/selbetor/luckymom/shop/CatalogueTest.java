/*
 * Tests the catalogue tab of the main screen, which pairs a category list with the packages of the
 * selected category and leads on to package detail and the cart. Each test signs in and chooses a
 * hospital before opening the tab, and the tab shows that hospital's name. A sticky IntEvent
 * posted before the tab opens preselects a category. The After hook removes any sticky IntEvent so
 * it cannot carry over into the next test. The last test empties the category list by rewriting
 * parentId in the server store and restores the original value in a finally block.
 */
package com.selbetor.luckymom.shop;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.product.CartActivity;
import com.selbetor.luckymom.activity.product.PackgeDetailActivity;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.model.ClassInfo;
import com.selbetor.luckymom.model.MPackage;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class CatalogueTest extends ShopTestBase {

    @After
    public void dropCategoryEvent() {
        // Sticky events stay on the default bus after a test ends; without this removal, a later
        // catalogue would open with a category already chosen.
        EventBus.getDefault().removeStickyEvent(IntEvent.class);
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            Object o = a.getItem(i);
            // The two lists hold different item types, so an item that is not a ClassInfo is cast
            // to MPackage; any other type would throw ClassCastException.
            names.add(o instanceof ClassInfo ? ((ClassInfo) o).name : ((MPackage) o).name);
        }
        return names;
    }

    private static MainActivity catalogue() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Taps tab-bar child 1 and settles, so the categories and packages are loaded before
        // callers inspect the lists.
        click(((android.view.ViewGroup) main.findViewById(R.id.tabLl)).getChildAt(1));
        settle();
        return main;
    }

    @Test
    public void catalogueListsCategoriesAndTheirPackages() {
        signIn();
        chooseHospital();
        MainActivity main = catalogue();
        assertEquals("杭州市妇产科医院", text(main, R.id.hospitalNameTv));
        ListView classes = main.findViewById(R.id.mClassLv);
        ListView packages = main.findViewById(R.id.bodyLv);
        assertEquals("[胎心服务, 胎监服务, 血糖服务, 血压服务, 报告解读]", names(classes).toString());
        // With no category tapped, the package list shows the packages of the first category.
        assertEquals("[胎心仪租赁套餐, 胎心仪购买套餐]", names(packages).toString());

        // Tapping row 3, the blood-pressure category, switches the package list to that category's
        // single package.
        click(classes.getAdapter().getView(3, null, classes));
        settle();
        assertEquals("[血压计租赁套餐]", names(packages).toString());

        click(packages.getAdapter().getView(0, null, packages));
        Intent detail = next(main);
        assertEquals(PackgeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the whole package as a Serializable extra and the hospital id
        // as the String "1".
        assertEquals("pk-bp1", ((MPackage) detail.getSerializableExtra("package")).id);
        assertEquals("1", detail.getStringExtra("hospitalId"));

        click(main.findViewById(R.id.toCartIv));
        assertEquals(CartActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void monitorScreenEventSelectsItsCategory() {
        signIn();
        chooseHospital();
        // Posted as sticky before the tab is built, so the screen sees the event when it starts.
        // The result is category 2 marked isSelect, with its package shown.
        EventBus.getDefault().postSticky(new IntEvent(10013));
        MainActivity main = catalogue();
        ListView classes = main.findViewById(R.id.mClassLv);
        assertEquals("血糖服务", ((ClassInfo) classes.getAdapter().getItem(2)).name);
        assertEquals(true, ((ClassInfo) classes.getAdapter().getItem(2)).isSelect);
        assertEquals("[血糖仪租赁套餐]", names(main.findViewById(R.id.bodyLv)).toString());
    }

    @Test
    public void categoryEventWithNoCategoriesIsKept() {
        signIn();
        chooseHospital();
        // Installs a default bus that rethrows subscriber exceptions, so a crash in the screen's
        // event handler fails the test instead of only being logged.
        EventBus.builder().throwSubscriberException(true).installDefaultEventBus();
        List<com.google.gson.JsonObject> all = server.store().findAll("categories", "parentId", "269827693909127168");
        // Moving every child category to another parentId leaves the catalogue with no categories.
        // The finally block puts the original parent back so the shared store is unchanged for
        // other tests.
        for (com.google.gson.JsonObject c : all) c.addProperty("parentId", "-");
        try {
            MainActivity main = catalogue();
            assertEquals(0, ((ListView) main.findViewById(R.id.mClassLv)).getAdapter().getCount());
            // The test passes only if the handler copes with this event when there are no
            // categories; because the bus rethrows, any exception in the handler fails the test.
            EventBus.getDefault().postSticky(new IntEvent(10013));
        } finally {
            for (com.google.gson.JsonObject c : all) c.addProperty("parentId", "269827693909127168");
        }
    }
}
