/*
 * Shared helpers for the fetal tests, built on AppTestBase. device() and provideService() set up
 * Robolectric's Bluetooth adapter and service binding, reading() and audio() build frames with
 * LMTPDecoder, and the view helpers find text, buttons and drawn lines in screens and dialogs.
 * Both dialog helpers look only at the latest dialog that ShadowDialog reports.
 */
package com.selbetor.luckymom.fetal;

import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.luckcome.lmtpdecorder.LMTPDecoder;
import com.selbetor.luckymom.AppTestBase;
import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.service.BluetoothBaseService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The fetal area's test helpers: the device's part (adapter, frames, the bound service) and dialogs. */
abstract class FetalTestBase extends AppTestBase {

    /** Signed in, hospital 1 chosen, and MainActivity started so that it has stored the hospital's limits. */
    static void openMain() {
        signIn();
        chooseHospital();
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
    }

    /**
     * Every call configures the same address, so a second call renames and retypes the device
     * returned earlier; tests that need two devices take another address from the adapter. The
     * adapter is also switched on.
     */
    static BluetoothDevice device(String name, int type) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice d = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(d).setName(name);
        shadowOf(d).setType(type);
        return d;
    }

    /** The app binds the service by class; the host hands it a real instance of that service. */
    static <S extends BluetoothBaseService> S provideService(Class<S> cls) {
        // Must be called before the app binds. Robolectric then answers bindService for this exact
        // intent with the service's own binder, so the app talks to the instance returned here.
        S service = Robolectric.buildService(cls).create().get();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, cls),
                new ComponentName(app, cls), service.onBind(null));
        return service;
    }

    /** A reading frame as the device sends it. */
    static byte[] reading(int fhr, int toco) {
        // The (byte) casts keep only the low 8 bits, so fhr and toco values from 0 to 255 arrive
        // intact; the other four bytes are fixed.
        return LMTPDecoder.frame(LMTPDecoder.TYPE_FHR, new byte[]{(byte) fhr, (byte) toco, 0, 3, 90, 3});
    }

    static byte[] audio(String sound) {
        // The string is turned into bytes with the platform's default charset.
        return LMTPDecoder.frame(LMTPDecoder.TYPE_AUDIO, sound.getBytes());
    }

    /**
     * Sleeps in real time rather than advancing the looper, for work that happens off the main
     * thread. An interrupt is rethrown unchecked so callers need not declare it.
     */
    static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** The lines the view draws in this colour, each {x1, y1, x2, y2}. */
    static List<float[]> linesIn(View v, int color) {
        List<float[]> lines = new ArrayList<>();
        // The view must already be laid out, because Bitmap.createBitmap rejects a zero width or
        // height. The anonymous Canvas records only drawLine calls whose paint colour matches
        // exactly. All other drawing, including drawLines and paths, still goes to the bitmap and
        // is not counted.
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float x1, float y1, float x2, float y2, Paint paint) {
                if (paint.getColor() == color) lines.add(new float[]{x1, y1, x2, y2});
            }
        });
        return lines;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks the button with that text in the dialog showing now. */
    static void clickDialog(String label) {
        // Clicks the first TextView, in depth-first order, whose text equals the label. Buttons
        // are TextViews, so their labels match too.
        Dialog d = ShadowDialog.getLatestDialog();
        View b = find(d.getWindow().getDecorView(), label);
        if (b == null) throw new AssertionError("no button " + label);
        click(b);
    }

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        StringBuilder sb = new StringBuilder();
        // Joins the text of every TextView in the dialog, depth first, each followed by '|', so
        // callers can check for a phrase anywhere in it.
        collect(d.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    private static View find(View v, String label) {
        // contentEquals compares against the CharSequence as it is, so styled text matches by its
        // characters alone. Returns null when nothing matches.
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), label);
                if (f != null) return f;
            }
        }
        return null;
    }
}
