/*
 * Runs the app's start-up under Robolectric. MainActivity is built and set up, then each activity
 * it starts is built in turn from the recorded intent, until one starts nothing. The last screen's
 * visible texts are printed depth-first, and its decor view is drawn into a bitmap that native
 * graphics mode renders with real pixels.
 */
package com.selbetor.luckymom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

import server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start on the JVM host: with the server stand-in running, it launches MainActivity as the launcher
 * would, follows the screen it opens, prints that screen's texts and writes its picture to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws IOException {
        ApiServer server = TestServer.start();
        try {
            Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Robolectric records started activities instead of launching them, so each hop is
            // built here by hand from the same intent and its extras.
            Intent next = shadowOf(screen).getNextStartedActivity();
            while (next != null) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(cls, next).setup().get();
                next = shadowOf(screen).getNextStartedActivity();
            }
            View root = screen.getWindow().getDecorView();
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            printTexts(root);
            // After setup() the decor view already has its laid-out size, so the bitmap matches
            // the screen.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                // PNG is lossless; the quality argument has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/start.png");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            // In finally so the server is stopped even when a step throws.
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // An empty text prints the hint in brackets instead, so empty input fields still
            // appear.
            if (text.length() > 0) System.out.println("  " + text);
            else if (hint != null) System.out.println("  [" + hint + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
