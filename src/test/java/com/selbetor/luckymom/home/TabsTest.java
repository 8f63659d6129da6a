/*
 * Robolectric tests for the main screen's tabs and the daily health screen. Tab fragments are
 * looked up by the tag "tab" plus their index, and list rows are built through the adapter's
 * getView so their text can be read without a layout pass. Row clicks and tab switches are checked
 * through the intents Robolectric queues on the main activity. getNextStartedActivity hands these
 * out one at a time in start order, so the asserts must follow the order in which screens were
 * started.
 */
package com.selbetor.luckymom.home;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selbetor.luckymom.AppTestBase;
import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.monitor.BluetoothListActivity;
import com.selbetor.luckymom.activity.monitor.QuickeningActivity;
import com.selbetor.luckymom.activity.monitor.pressure.BloodpressureManagerActivity;
import com.selbetor.luckymom.activity.WebviewActivity;
import com.selbetor.luckymom.activity.monitor.HealthCareTodayActivity;
import com.selbetor.luckymom.fragment.main.DetectionFragment;
import com.selbetor.luckymom.fragment.main.DiscoverFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import android.view.ViewGroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TabsTest extends AppTestBase {

    /**
     * Reads the list of the fragment tagged "tab" plus the index; fails with a
     * NullPointerException if that fragment was never added.
     */
    private static ListView list(MainActivity main, int tab) {
        return main.getSupportFragmentManager().findFragmentByTag("tab" + tab).getView().findViewById(R.id.listView);
    }

    /**
     * Inflates a fresh row at pos and returns the text of its view with the given id.
     */
    private static String rowText(ListView list, int pos, int id) {
        return ((TextView) list.getAdapter().getView(pos, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void detectionTabListsKindsAndToDetectionSelectsIt() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selects the tab at index 2 and also starts a screen, whose intent is the first one
        // consumed below.
        main.toDetection(4);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab2") instanceof DetectionFragment);
        assertTrue(((ViewGroup) main.findViewById(R.id.tabLl)).getChildAt(2).isSelected());
        ListView kinds = list(main, 2);
        assertEquals(6, kinds.getAdapter().getCount());
        assertEquals("血压监测", rowText(kinds, 3, R.id.nameTv));
        // This queued intent came from toDetection, so it must be read before the intents from the
        // row clicks.
        assertEquals(BloodpressureManagerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // performItemClick with a null view, and position and id both set to the row index; row 5
        // passes the monitor type id as a String extra.
        kinds.performItemClick(null, 5, 5);
        Intent count = shadowOf(main).getNextStartedActivity();
        assertEquals(QuickeningActivity.class.getName(), count.getComponent().getClassName());
        assertEquals("316265517330808832", count.getStringExtra("id"));
        // Row 0 opens the Bluetooth device list, with the device kind in the "type" extra.
        kinds.performItemClick(null, 0, 0);
        Intent heart = shadowOf(main).getNextStartedActivity();
        assertEquals(BluetoothListActivity.class.getName(), heart.getComponent().getClassName());
        assertEquals("taixin", heart.getStringExtra("type"));
    }

    @Test
    public void discoverTabListsContentAndOpensRow() {
        signIn();
        chooseHospital();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens tab 3 by clicking its child in the tab bar; settle lets the list load from the
        // server.
        click(((ViewGroup) main.findViewById(R.id.tabLl)).getChildAt(3));
        settle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab3") instanceof DiscoverFragment);
        ListView rows = list(main, 3);
        // The common news plus the chosen hospital's own.
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals("本院产科门诊时间", rowText(rows, 2, R.id.nameTv));
        // Clicks the row view itself rather than calling performItemClick; row 1 opens the details
        // page with that item's id.
        click(rows.getAdapter().getView(1, null, rows));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(WebviewActivity.WebTypeEnum.INFORMATION_FOR_DETAILS, web.getSerializableExtra("from"));
        assertEquals("9012", web.getStringExtra("id"));
    }

    @Test
    public void archiveDialogAsksToCreateArchive() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The archive dialog is shown directly, with no archive stored for this user.
        main.showGregnantDialog();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
    }

    @Test
    public void healthCareTodayShowsProjectsDoneFromRecords() {
        JsonObject user = signIn();
        JsonObject m = new JsonObject();
        m.addProperty("userId", user.get("id").getAsString());
        // A single record with this type id, begun now, is stored for the user. Only the second
        // row turns done, so the screen matches each project against the records' type ids.
        m.addProperty("monitorTypeId", "316252407883640832");
        m.addProperty("beginTime", System.currentTimeMillis());
        server.store().insert("monitors", m);
        HealthCareTodayActivity a = Robolectric.buildActivity(HealthCareTodayActivity.class).setup().get();
        settle();
        ListView rows = a.findViewById(R.id.listView);
        assertEquals("血压", rowText(rows, 0, R.id.nameTv));
        assertEquals("未完成", rowText(rows, 0, R.id.stateTv));
        assertEquals("血糖", rowText(rows, 1, R.id.nameTv));
        assertEquals("已完成", rowText(rows, 1, R.id.stateTv));
    }
}
