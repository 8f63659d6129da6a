package com.selbetor.luckymom;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.selbetor.luckymom.model.GHospital;
import com.selbetor.luckymom.model.UserInfo;
import com.selbetor.luckymom.utils.HospitalSpUtils;
import com.selbetor.luckymom.utils.UserSp;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Calendar;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.Dispatcher;
import server.ApiServer;
import server.LoginApi;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: one server stand-in for the run, a signed-in user, and waiting for requests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static ApiServer server;
    private static int users;

    @BeforeClass
    public static void startServer() {
        if (server == null) server = TestServer.start();
    }

    /** A click as a person makes it: ButterKnife ignores a second click until the main looper has run. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * ButterKnife's click guard is static: a test that ended right after a click must not block the next one.
     * The screens of earlier tests are never destroyed: a new EventBus keeps them from answering this test's events.
     */
    @Before
    public void resetStatics() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Requests that a test left running are answered within it, not in the next test's set-up. */
    @After
    public void answerLeftRequests() {
        settle();
    }

    /** Signs a new user in, as the sign-in screen would leave it; returns the server's user record. */
    protected static JsonObject signIn() {
        JsonObject user = LoginApi.newUser(server.store(), String.valueOf(13900000000L + ++users));
        UserInfo info = new Gson().fromJson(LoginApi.signIn(server.store(), user), UserInfo.class);
        UserSp.saveUser(RuntimeEnvironment.getApplication(), info);
        return user;
    }

    /** Adds a province without cities, last in the server's area list; the caller deletes it again. */
    protected static JsonObject provinceWithoutCities() {
        JsonObject area = new JsonObject();
        area.addProperty("name", "海外");
        area.add("children", new com.google.gson.JsonArray());
        return server.store().insert("areas", area);
    }

    /**
     * On a monitoring dashboard: picks yesterday's records while the server has no 症状 day project (so the list is
     * one shorter) and returns the record the dashboard then shows.
     */
    protected static String recordOfYesterdayWithoutSymptoms(Activity a) {
        JsonObject symptoms = server.store().get("dayProjects", "361100000000000005");
        server.store().delete("dayProjects", "361100000000000005");
        try {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, -1);
            click(a.findViewById(R.id.startDate1Tv));
            Pickers.pickTime(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH), 0, 0);
            settle();
            return text(a, R.id.abbreviationTv);
        } finally {
            server.store().insert("dayProjects", symptoms);
        }
    }

    /** Chooses the server's first hospital, as the hospital picker would. */
    protected static GHospital chooseHospital() {
        JsonObject h = server.store().get("hospitals", "1").deepCopy();
        h.addProperty("gatewayAddress", server.address());
        GHospital hospital = new Gson().fromJson(h, GHospital.class);
        HospitalSpUtils.put(RuntimeEnvironment.getApplication(), hospital);
        return hospital;
    }

    /** Waits until the app's requests have answered and the main looper has run what they posted. */
    protected static void settle() {
        Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
        for (int quiet = 0, i = 0; quiet < 3 && i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = d.runningCallsCount() + d.queuedCallsCount() == 0 ? quiet + 1 : 0;
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen with the extras of the intent, as its opener would, and waits for its requests. */
    protected static <T extends Activity> T openScreen(Class<T> cls, Intent extras) {
        T a = Robolectric.buildActivity(cls, extras.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
        settle();
        return a;
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the view showing exactly this text under root. */
    protected static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            click(root);
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The class name of the screen the activity started last, or null. */
    protected static String nextScreen(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }
}
