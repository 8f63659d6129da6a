/*
 * Robolectric tests of the drug-dose screens. Each test signs in a user with a pregnancy archive
 * through RecordTestBase. It then drives DrugListActivity, DrugAddActivity and DrugHistoryActivity
 * through their views and the shared number and time pickers. Screens are chained by reading the
 * intent one screen started and building the next activity from it. settle() runs after each step
 * that talks to the in-memory server, so responses are applied before the toasts, rows and stored
 * records are checked. pickDay is also used by the exercise and symptom tests.
 */
package com.selbetor.luckymom.monitor;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selbetor.luckymom.Pickers;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.monitor.DrugAddActivity;
import com.selbetor.luckymom.activity.monitor.DrugHistoryActivity;
import com.selbetor.luckymom.activity.monitor.DrugListActivity;
import com.selbetor.luckymom.model.GProjectsVo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DrugTest extends RecordTestBase {
    private static final String INSULIN = "361203906120003584";

    /** Picks a time on the showing picker: days from today (positive = future). */
    static void pickDay(int days) {
        // Calendar.MONTH is zero-based while the picker takes a one-based month, hence the +1. The
        // clock is always set to 08:30. Callers pass 1 to get the refusal for a future time, and
        // -1 or -2 for a past day that is accepted.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        Pickers.pickTime(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), 8, 30);
    }

    @Test
    public void insulinDosesWithACustomDrugAreSavedAndShownInHistory() {
        JsonObject user = signInWithArchive();
        Intent in = new Intent().putExtra("type", 1).putExtra("data", new GProjectsVo(INSULIN, SUGAR, "U"));
        // Type 1 with this group's data loads four drug rows and the group's title.
        DrugListActivity list = Robolectric.buildActivity(DrugListActivity.class, in).setup().get();
        settle();
        ListView rows = list.findViewById(R.id.mList);
        assertEquals("胰岛素", ((TextView) list.findViewById(R.id.titleTv)).getText().toString());
        assertEquals(4, rows.getCount());

        // Completing before any row has a dose is refused with a toast. Completing with a dose but
        // no time is refused too, as checked a few lines below.
        click(list.findViewById(R.id.completeBt));
        assertEquals("请添加胰岛素！", ShadowToast.getTextOfLatestToast());
        click(rowText(rows, 0, R.id.projectsValue));
        // The two picker columns are whole units and tenths, so (4, 5) shows as "4.5" and the
        // count of dosed rows becomes 1.
        Pickers.pick(4, 5);
        assertEquals("4.5", rowText(rows, 0, R.id.projectsValue).getText().toString());
        assertEquals("1", ((TextView) list.findViewById(R.id.countTv)).getText().toString());
        click(list.findViewById(R.id.completeBt));
        assertEquals("请选择时间！", ShadowToast.getTextOfLatestToast());

        // A drug of her own: no name is refused; the dose picked here comes back to the list's new last row.
        click(list.findViewById(R.id.rightTv));
        Intent add = shadowOf(list).getNextStartedActivity();
        // The add screen is built from the exact intent the list started, so the unit "U" from the
        // list's data reaches its company field.
        DrugAddActivity drugAdd = Robolectric.buildActivity(DrugAddActivity.class, add).setup().get();
        assertEquals("U", ((TextView) drugAdd.findViewById(R.id.company)).getText().toString());
        // Saving with the name field still empty is refused.
        click(drugAdd.findViewById(R.id.rightTv));
        assertEquals(drugAdd.getString(R.string.please_enter_name), ShadowToast.getTextOfLatestToast());
        ((EditText) drugAdd.findViewById(R.id.nameEt)).setText("自备胰岛素");
        click(drugAdd.findViewById(R.id.projectsValue));
        Pickers.pick(6, 0);
        click(drugAdd.findViewById(R.id.rightTv));
        // The first settle lets the save finish and close the add screen. The second lets the list
        // take in the new drug before its rows are counted.
        settle();
        assertTrue(drugAdd.isFinishing());
        settle();
        // The own drug is appended as row 4 with its 6.0 dose while row 0 keeps 4.5, so two rows
        // now carry doses.
        assertEquals(5, rows.getCount());
        assertEquals("自备胰岛素", rowText(rows, 4, R.id.name).getText().toString());
        assertEquals("6.0", rowText(rows, 4, R.id.projectsValue).getText().toString());
        assertEquals("4.5", rowText(rows, 0, R.id.projectsValue).getText().toString());
        assertEquals("2", ((TextView) list.findViewById(R.id.countTv)).getText().toString());

        click(list.findViewById(R.id.timeTv));
        // One day ahead is refused as a future time. Picking yesterday is then accepted, and both
        // doses are saved as two records in list order.
        pickDay(1);
        assertEquals("选择时间不能大于当前时间!", ShadowToast.getTextOfLatestToast());
        click(list.findViewById(R.id.timeTv));
        pickDay(-1);
        click(list.findViewById(R.id.completeBt));
        settle();
        assertTrue(list.isFinishing());
        List<JsonObject> saved = records(user);
        assertEquals(2, saved.size());
        assertEquals("4.5", saved.get(0).get("projectsValue").getAsString());
        assertEquals(SUGAR, saved.get(1).get("monitorTypeId").getAsString());

        // History: the sugar tab shows the day with its pregnancy week; the pressure tab has its own add button.
        Intent h = new Intent().putExtra("xtId", SUGAR).putExtra("xyId", PRESSURE).putExtra("company", "U").putExtra("pos", 0);
        DrugHistoryActivity history = Robolectric.buildActivity(DrugHistoryActivity.class, h).setup().get();
        settle();
        ListView days = history.findViewById(R.id.mList);
        assertEquals(1, days.getCount());
        assertEquals("(孕10周+2天)", rowText(days, 0, R.id.weekAndDayTv).getText().toString());
        ListView day = row(days, 0).findViewById(R.id.mList);
        assertEquals(2, day.getCount());
        assertEquals("门冬胰岛素", rowText(day, 0, R.id.nameTv).getText().toString());
        assertEquals("4.5U", rowText(day, 0, R.id.projectsValue).getText().toString());
        assertEquals("6.0U", rowText(day, 1, R.id.projectsValue).getText().toString());
        // Both records belong to the sugar type, so the pressure tab's day list is empty. Its add
        // button starts a drug screen whose data carries the pressure type and the isPressure
        // flag.
        click(withText(history.findViewById(R.id.mTab), "血压用药"));
        settle();
        assertEquals(0, days.getCount());
        click(history.findViewById(R.id.xyBt));
        Intent oral = shadowOf(history).getNextStartedActivity();
        GProjectsVo data = (GProjectsVo) oral.getSerializableExtra("data");
        assertEquals("360857135078453248", data.id);
        assertEquals(PRESSURE, data.monitorTypeId);
        assertTrue(oral.getBooleanExtra("isPressure", false));
    }

    @Test
    public void aDrugNameTakenIsRefusedAndOwnDrugsStayWithTheirOwner() {
        signInWithArchive();
        Intent in = new Intent().putExtra("data", new GProjectsVo("361205854856556544", SUGAR, "粒")).putExtra("title", "口服降糖药");
        // The add screen is given a group and an explicit title. Typing a name the group already
        // has is refused by the server and the screen stays open.
        DrugAddActivity add = Robolectric.buildActivity(DrugAddActivity.class, in).setup().get();
        ((EditText) add.findViewById(R.id.nameEt)).setText("二甲双胍");
        click(add.findViewById(R.id.rightTv));
        settle();
        assertEquals("该名称已存在", ShadowToast.getTextOfLatestToast());
        assertTrue(!add.isFinishing());
        ((EditText) add.findViewById(R.id.nameEt)).setText("我的降糖药");
        click(add.findViewById(R.id.rightTv));
        settle();
        assertTrue(add.isFinishing());

        // After signing in again, the type 2 list for the same group shows three rows, so the drug
        // saved above is not among them. Its title comes from the group, since no title extra is
        // passed.
        signInWithArchive();
        Intent other = new Intent().putExtra("type", 2).putExtra("data", new GProjectsVo("361205854856556544", SUGAR, "粒"));
        DrugListActivity list = Robolectric.buildActivity(DrugListActivity.class, other).setup().get();
        settle();
        assertEquals("口服降糖药", ((TextView) list.findViewById(R.id.titleTv)).getText().toString());
        assertEquals(3, ((ListView) list.findViewById(R.id.mList)).getCount());
    }
}
