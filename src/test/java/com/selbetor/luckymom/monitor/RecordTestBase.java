package com.selbetor.luckymom.monitor;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selbetor.luckymom.AppTestBase;

import org.robolectric.shadows.ShadowDialog;

/**
 * Helpers of the drug, exercise, symptom and fetal-movement tests: a signed-in user with an archive, list rows and
 * views found by their text.
 */
abstract class RecordTestBase extends AppTestBase {
    static final String SUGAR = "316252407883640832";
    static final String PRESSURE = "316189802716475392";

    /** Signs a user in with a pregnancy archive whose last menstruation was 10 weeks and 3 days ago. */
    static JsonObject signInWithArchive() {
        JsonObject user = signIn();
        JsonObject pregnant = new JsonObject();
        pregnant.addProperty("userId", user.get("id").getAsString());
        pregnant.addProperty("lastMenstrual", new java.text.SimpleDateFormat("yyyy-MM-dd")
                .format(new java.util.Date(System.currentTimeMillis() - 73L * 24 * 3600 * 1000)));
        server.store().insert("pregnants", pregnant);
        return user;
    }

    /** Row i of a list as the list shows it (bound by the adapter). */
    static View row(AdapterView<?> list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    static TextView rowText(AdapterView<?> list, int i, int id) {
        return row(list, i).findViewById(id);
    }

    /** The view in the tree whose text is {@code text}, or null. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Clicks the button with this text in the dialog that is showing. */
    static void clickDialog(String button) {
        Dialog d = ShadowDialog.getLatestDialog();
        click(withText(d.getWindow().getDecorView(), button));
    }

    /** The records the user saved, in the order saved. */
    static java.util.List<JsonObject> records(JsonObject user) {
        return server.store().findAll("projectRecords", "userId", user.get("id").getAsString());
    }
}
