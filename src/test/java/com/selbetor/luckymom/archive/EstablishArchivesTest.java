/*
 * Drives the archive-creation screen the way a user reaches it, from MainActivity's pregnancy
 * dialog, with the test server behind it. createArchiveInThreeSteps walks all three steps and
 * checks each refusal toast, the records saved on the server, the risk badge and the screens
 * opened afterwards. The other two tests cover an image pick followed by a refused name, and the
 * skip confirmation. Each test first signs in a new user and chooses a hospital, which
 * openFromMain relies on.
 */
package com.selbetor.luckymom.archive;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.selbetor.luckymom.AppTestBase;
import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.Pickers;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.users.DocumentCompleteActivity;
import com.selbetor.luckymom.activity.users.EstablishArchivesActivity;
import com.selbetor.luckymom.model.GHospital;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EstablishArchivesTest extends AppTestBase {

    /** Taps the button of the showing dialog that reads {@code text}. */
    static void dialogButton(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The search is depth-first and returns the first view whose text matches exactly.
        View bt = find(d.getWindow().getDecorView(), text);
        click(bt);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * A toast after Next means the step refused to advance; settle() first lets any request it
     * started answer.
     */
    private static void saysNext(EstablishArchivesActivity a, String toast) {
        click(a.findViewById(R.id.rightBt));
        settle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static EstablishArchivesActivity openFromMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // The pregnancy dialog path only applies while the freshly signed-in user has no pregnancy
        // record.
        assertFalse(main.isTrueGPregnant());
        // The dialog is opened directly rather than waiting for MainActivity to show it.
        main.showGregnantDialog();
        dialogButton("去建档");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(EstablishArchivesActivity.class.getName(), next.getComponent().getClassName());
        // Built from the recorded intent so the screen gets whatever extras MainActivity put on
        // it.
        EstablishArchivesActivity a = Robolectric.buildActivity(EstablishArchivesActivity.class, next).setup().get();
        settle();
        return a;
    }

    @Test
    public void createArchiveInThreeSteps() {
        JsonObject user = signIn();
        GHospital hospital = chooseHospital();
        EstablishArchivesActivity a = openFromMain();

        // step 0: name and birthday
        ((EditText) a.findViewById(R.id.chineseNameEt)).setText("");
        // An empty name is refused before any other field is checked.
        saysNext(a, "请输入姓名");
        ((EditText) a.findViewById(R.id.chineseNameEt)).setText("林小雨");
        saysNext(a, "请选择出生日期");
        click(a.findViewById(R.id.birthdayTv));
        Pickers.pickTime(1995, 5, 1, 0, 0);
        click(a.findViewById(R.id.rightBt));
        settle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.tab2Ll).getVisibility());
        // signIn() returned the server's own record, so what the screen saves shows up in this
        // object.
        assertEquals("林小雨", user.get("chineseName").getAsString());
        assertEquals("1995-05-01 00:00:00", user.get("birthday").getAsString());
        // The test never enters the sex value; the screen sends it on its own.
        assertEquals("2", user.get("sex").getAsString());

        // step 1: the hospital is the one chosen at sign-in; each missing field in turn
        assertEquals(hospital.name, text(a, R.id.hospitalNameTv));
        saysNext(a, "请选择预产期");
        click(a.findViewById(R.id.yzTv));
        // Index 12 in the first list and index 3 in the second give 12 weeks and 3 days.
        Pickers.pick(12, 3);
        assertEquals("12周3天", text(a, R.id.yzTv));
        saysNext(a, "请选择医生");
        click(a.findViewById(R.id.doctorNameTv));
        // The doctor list needs a department first, so this tap only raises a toast.
        assertEquals("请选择科室", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.departmentNameTv));
        // settle() lets the department list load from the server before the picker is driven.
        settle();
        Pickers.pick(0);
        click(a.findViewById(R.id.doctorNameTv));
        settle();
        Pickers.pick(1);
        assertEquals("陈静", text(a, R.id.doctorNameTv));
        saysNext(a, "请输入联系人姓名");
        ((EditText) a.findViewById(R.id.emergencyContactEt)).setText("林大海");
        saysNext(a, "请输入联系人电话");
        ((EditText) a.findViewById(R.id.contactMobileEt)).setText("13900001111");
        click(a.findViewById(R.id.relationshipTv));
        Pickers.pick(0);
        click(a.findViewById(R.id.rightBt));
        settle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.tab3Ll).getVisibility());
        JsonObject p = server.store().find("pregnants", "userId", user.get("id").getAsString());
        assertEquals("1", p.get("hospitalId").getAsString());
        assertEquals("9202", p.get("doctorId").getAsString());
        // The due-date choice is stored as the last period: 12 weeks 3 days is 87 days before
        // today.
        assertEquals(LocalDate.now().minusDays(12 * 7 + 3).toString(), p.get("lastMenstrual").getAsString());

        // step 2: risk factors on the server, the badge follows the highest level
        GridView grid = a.findViewById(R.id.mGridView);
        assertEquals("低风险", text(a, R.id.riskLevelTv));
        // Each cell is built through the adapter and clicked, as a tap on it would be; the badge
        // shows the highest level among the chosen factors.
        grid.getAdapter().getView(0, null, grid).performClick();
        settle();
        assertEquals("一般风险", text(a, R.id.riskLevelTv));
        grid.getAdapter().getView(6, null, grid).performClick();
        settle();
        assertEquals("高风险", text(a, R.id.riskLevelTv));
        // Clicking the same cell again unchooses it, so the level drops back to that of cell 0.
        grid.getAdapter().getView(6, null, grid).performClick();
        settle();
        assertEquals("一般风险", text(a, R.id.riskLevelTv));
        // Only cell 0's factor remains on the server, which shows that unchoosing also deleted the
        // stored record.
        assertEquals(1, server.store().findAll("riskPregnants", "pregnantId", p.get("id").getAsString()).size());

        click(a.findViewById(R.id.rightBt));
        Intent done = shadowOf(a).getNextStartedActivity();
        assertEquals(DocumentCompleteActivity.class.getName(), done.getComponent().getClassName());
        // The archive screen closes itself when it hands over to the completion screen.
        assertTrue(a.isFinishing());
        DocumentCompleteActivity complete = Robolectric.buildActivity(DocumentCompleteActivity.class, done).setup().get();
        click(complete.findViewById(R.id.rightBt));
        Intent catalogue = shadowOf(complete).getNextStartedActivity();
        // 0 is the default, so 1 shows the extra was set.
        assertEquals(1, catalogue.getIntExtra("pos", 0));
        click(complete.findViewById(R.id.leftBt));
        assertEquals(MainActivity.class.getName(), shadowOf(complete).getNextStartedActivity().getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // A fresh MainActivity now finds the pregnancy record.
        assertTrue(main.isTrueGPregnant());
    }

    @Test
    public void photoWithoutNameEndsTheSpinner() throws Exception {
        signIn();
        chooseHospital();
        // The image is written where the picture selector can list it; its bytes are just a short
        // text.
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "me.png"))) {
            out.write("png-bytes".getBytes("UTF-8"));
        }
        EstablishArchivesActivity a = openFromMain();
        click(a.findViewById(R.id.imageUrlCiv));
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        PictureSelectorActivity gallery = Robolectric.buildActivity(PictureSelectorActivity.class, pick).setup().get();
        // The selector's result is handed back to the archive screen as if the selector had
        // finished.
        shadowOf(a).receiveResult(pick, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        ((EditText) a.findViewById(R.id.chineseNameEt)).setText("");
        click(a.findViewById(R.id.rightBt));
        // Each quiet settle() takes at least 15 ms (three 5 ms rounds), so 200 rounds give the
        // toast a few seconds to appear.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) settle(); // the upload is not OkGo's
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        // The latest dialog, the spinner, must be closed once the name check fails.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void skipAsksThenReturnsToMain() {
        signIn();
        chooseHospital();
        EstablishArchivesActivity a = openFromMain();
        click(a.findViewById(R.id.leftBt));
        // Cancelling the confirmation keeps the screen open.
        dialogButton("取消");
        assertFalse(a.isFinishing());
        click(a.findViewById(R.id.leftBt));
        // Confirming returns to MainActivity and closes this screen.
        dialogButton("确定");
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
