/*
 * Robolectric tests of the exercise and symptom record screens. Each test opens a screen for a
 * project group and selects entries: exercise rows through a minutes dialog, symptoms in a grid.
 * It checks the refusal toasts for a missing selection or time, then saves with a past day from
 * DrugTest.pickDay. Finally it reads the saved projectRecords and the matching history screen.
 * Dialog buttons are clicked by their text through clickDialog, and settle() applies server
 * responses before each assert.
 */
package com.selbetor.luckymom.monitor;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.monitor.MovementHistoryActivity;
import com.selbetor.luckymom.activity.monitor.MovementListActivity;
import com.selbetor.luckymom.activity.monitor.SymptomHistoryActivity;
import com.selbetor.luckymom.activity.monitor.SymptomsActivity;
import com.selbetor.luckymom.model.GProjectsVo;
import com.selbetor.luckymom.model.ProjectByUserDayResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ExerciseAndSymptomsTest extends RecordTestBase {

    @Test
    public void exerciseMinutesGiveEnergyAndAreSavedWithTheirHistory() {
        JsonObject user = signInWithArchive();
        Intent in = new Intent().putExtra("data", new GProjectsVo("361100000000000004", SUGAR, "分钟"));
        MovementListActivity a = Robolectric.buildActivity(MovementListActivity.class, in).setup().get();
        settle();
        ListView rows = a.findViewById(R.id.mList);
        assertEquals("散步", rowText(rows, 0, R.id.name).getText().toString());

        click(a.findViewById(R.id.completeBt));
        assertEquals("请添加运动!", ShadowToast.getTextOfLatestToast());
        // Tapping a row's select icon opens a dialog preset to 30 minutes with the row's energy
        // rate. The minutes in the field when saving become that row's value.
        click(row(rows, 0).findViewById(R.id.selectIv));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("90千卡/30分钟", ((TextView) d.findViewById(R.id.energyTv)).getText().toString());
        EditText minutes = d.findViewById(R.id.projectsValue);
        assertEquals("30", minutes.getText().toString());
        minutes.setText("40");
        clickDialog("保存");
        // Row 3 is saved with the preset 30 minutes.
        click(row(rows, 3).findViewById(R.id.selectIv));
        clickDialog("保存");
        // walking 40 min at 90 kcal/30 min + swimming 30 min at 210 kcal/30 min
        assertEquals("2", ((TextView) a.findViewById(R.id.countTv)).getText().toString());
        // 40 × 90 / 30 = 120 for the walk plus 30 × 210 / 30 = 210 for the swim gives 330.
        assertEquals("330", ((TextView) a.findViewById(R.id.valueTv)).getText().toString());
        // Tapping a selected row's icon again unselects it, so only the walk's 120 remains.
        click(row(rows, 3).findViewById(R.id.selectIv));
        assertEquals("120", ((TextView) a.findViewById(R.id.valueTv)).getText().toString());

        click(a.findViewById(R.id.completeBt));
        assertEquals("请选择时间！", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.timeTv));
        DrugTest.pickDay(-1);
        click(a.findViewById(R.id.completeBt));
        settle();
        assertTrue(a.isFinishing());
        // Only the still-selected walk is saved, as a single record carrying its 120 kcal.
        List<JsonObject> saved = records(user);
        assertEquals(1, saved.size());
        assertEquals(120, saved.get(0).get("energy").getAsInt());

        // The history for this exercise group shows the walk's 40 minutes with the unit appended.
        Intent h = new Intent().putExtra("xtId", SUGAR).putExtra("id", "361100000000000004").putExtra("company", "分钟");
        MovementHistoryActivity history = Robolectric.buildActivity(MovementHistoryActivity.class, h).setup().get();
        settle();
        ListView day = row(history.findViewById(R.id.mList), 0).findViewById(R.id.mList);
        assertEquals("散步", rowText(day, 0, R.id.nameTv).getText().toString());
        assertEquals("40分钟", rowText(day, 0, R.id.projectsValue).getText().toString());
    }

    @Test
    public void noSymptomsIsExclusiveAndSymptomsAreSavedWithTheirHistory() {
        JsonObject user = signInWithArchive();
        Intent in = new Intent().putExtra("data", new GProjectsVo("361100000000000005", PRESSURE, "sp"));
        SymptomsActivity a = Robolectric.buildActivity(SymptomsActivity.class, in).setup().get();
        settle();
        GridView grid = a.findViewById(R.id.mGridView);
        @SuppressWarnings("unchecked")
        List<ProjectByUserDayResponse> items = ((com.selbetor.luckymom.base.BaseRecyclerAdapter<ProjectByUserDayResponse>) grid.getAdapter()).getDatas();

        click(a.findViewById(R.id.finishBt));
        assertEquals("请添加症状", ShadowToast.getTextOfLatestToast());
        // Item 0 excludes all others. Choosing it after items 1 and 2 clears them, and choosing 1
        // and 3 afterwards clears item 0 again.
        click(row(grid, 1));
        click(row(grid, 2));
        click(row(grid, 0));
        assertTrue(items.get(0).isSelected);
        assertFalse(items.get(1).isSelected || items.get(2).isSelected);
        click(row(grid, 1));
        click(row(grid, 3));
        assertFalse(items.get(0).isSelected);
        ((EditText) a.findViewById(R.id.descriptionEt)).setText("下午明显");
        // Symptoms and a description alone are not enough; saving still needs a time.
        click(a.findViewById(R.id.finishBt));
        assertEquals("请选择时间！", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.timeTv));
        DrugTest.pickDay(-2);
        click(a.findViewById(R.id.finishBt));
        settle();
        assertTrue(a.isFinishing());
        // The two chosen symptoms are saved as one value joined by a slash, and the free-text
        // description is saved alongside.
        JsonObject saved = records(user).get(0);
        assertEquals("头痛/视物模糊", saved.get("projectsValue").getAsString());

        // pos 1 opens the symptom tab. The record is dated two days back, so 73 − 2 = 71 days = 10
        // weeks + 1 day, and the row shows the description under the symptom names.
        Intent h = new Intent().putExtra("xtId", SUGAR).putExtra("xyId", PRESSURE).putExtra("company", "sp").putExtra("pos", 1);
        SymptomHistoryActivity history = Robolectric.buildActivity(SymptomHistoryActivity.class, h).setup().get();
        settle();
        ListView days = history.findViewById(R.id.mList);
        assertEquals("(孕10周+1天)", rowText(days, 0, R.id.weekAndDayTv).getText().toString());
        ListView day = row(days, 0).findViewById(R.id.mList);
        assertEquals("头痛/视物模糊", rowText(day, 0, R.id.nameTv).getText().toString());
        assertEquals("下午明显", rowText(day, 0, R.id.projectsValue).getText().toString());
    }

    @Test
    public void aDescriptionWithoutSymptomsToChooseFromIsRefused() {
        signInWithArchive();
        // a symptom group that has no entries
        Intent in = new Intent().putExtra("data", new GProjectsVo("361100000000000099", PRESSURE, "sp"));
        SymptomsActivity a = Robolectric.buildActivity(SymptomsActivity.class, in).setup().get();
        settle();
        ((EditText) a.findViewById(R.id.descriptionEt)).setText("下午明显");
        click(a.findViewById(R.id.timeTv));
        DrugTest.pickDay(-1);
        // With no entries to choose from, a description and a time still do not allow saving, and
        // the screen stays open.
        click(a.findViewById(R.id.finishBt));
        assertEquals("请添加症状", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
