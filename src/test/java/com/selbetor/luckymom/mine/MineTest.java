/*
 * Robolectric tests for the "mine" tab and the screens behind it: profile and order badges, the
 * settings screen (push, Bluetooth mode, cache, version check, logout), the personal information
 * editor and the mobile number change. Screens are chained as Android would chain them. next
 * builds the activity whose intent was just queued, and result feeds the finished screen's result
 * code and intent back to the screen that asked, so calls must follow the order in which the
 * screens were started. Server state is checked by reading JsonObjects from the fake server's
 * store after the screens act, and local state through UserSp and SPUtils.
 */
package com.selbetor.luckymom.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selbetor.luckymom.AppTestBase;
import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.Pickers;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.users.AboutUsActivity;
import com.selbetor.luckymom.activity.users.BluetoothModeActivity;
import com.selbetor.luckymom.activity.users.ChangeMobileActivity;
import com.selbetor.luckymom.activity.users.EditTextActivity;
import com.selbetor.luckymom.activity.users.LoginActivity;
import com.selbetor.luckymom.activity.users.PersonalInformationActivity;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.fragment.main.SetTheCenterActivity;
import com.selbetor.luckymom.utils.ClickUtil;
import com.selbetor.luckymom.utils.SPUtils;
import com.selbetor.luckymom.utils.UserSp;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import q.rorbin.badgeview.QBadgeView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTest extends AppTestBase {

    /** The rows' fast-click guard is static: each test starts with a fresh one. */
    @Before
    public void enableFastClickRows() throws Exception {
        // Setting the field to -1 through reflection lets the first click of each test pass the
        // guard, whatever the previous test clicked last.
        Field last = ClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1);
    }

    private MainActivity openMine() {
        // The "pos" extra of 4 opens the main screen on the mine tab, and settle lets its requests
        // finish.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("pos", 4);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();
        return main;
    }

    /** Opens the screen the activity started last (with its extras), as Android would. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Asserts that the queued intent targets the expected class before building that screen
        // from it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return a;
    }

    /** Hands the finished screen's result back to the screen that asked for it. */
    private static void result(Activity asker, Activity answered) {
        // Takes the asker's queued for-result request, so the reply is matched to that request.
        Intent request = shadowOf(asker).getNextStartedActivityForResult().intent;
        shadowOf(asker).receiveResult(request, shadowOf(answered).getResultCode(), shadowOf(answered).getResultIntent());
        settle();
    }

    private static void clickDialogButton(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        click(find(d.getWindow().getDecorView(), text));
    }

    /**
     * Depth-first search in child order for the first TextView whose text equals text exactly;
     * returns null when none matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The badge's number; the badge shares a container with its target, which takes the target's id. */
    private static int badge(View container) {
        // Returns -1 when the container holds no badge, so a missing badge fails the count
        // asserts.
        ViewGroup group = (ViewGroup) container;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof QBadgeView) return ((QBadgeView) group.getChildAt(i)).getBadgeNumber();
        }
        return -1;
    }

    /**
     * Orders are stored with an empty cart list. The returned object is the stored one, so a test
     * may add cart items to it afterwards.
     */
    private static JsonObject order(JsonObject user, int status) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", user.get("id").getAsString());
        o.addProperty("status", status);
        o.add("mshoppingCarts", new com.google.gson.JsonArray());
        return server.store().insert("orders", o);
    }

    @Test
    public void mineTabShowsUserAndOrderCounts() {
        // An order that belongs to another user checks that counts are per user: the payment badge
        // shows 2, not 3.
        JsonObject other = signIn();
        order(other, 1);
        JsonObject user = signIn();
        JsonObject unpaid = order(user, 1);
        order(user, 1);
        order(user, 4);
        // A rental cart item with an end time in the past makes one of the two status 4 orders
        // overdue. The other stays in use, giving 1 and 1 below.
        JsonObject ended = new JsonObject();
        ended.addProperty("categoryType", "租赁类");
        ended.addProperty("billingType", 1);
        ended.addProperty("endTime", "2020-01-01 00:00:00");
        order(user, 4).getAsJsonArray("mshoppingCarts").add(ended);
        // The orders with status 5 and status 6 together give an after-sales count of 1.
        order(user, 5);
        order(user, 6);
        MainActivity main = openMine();
        assertEquals(user.get("nickName").getAsString(), text(main, R.id.nameTv));
        assertEquals(user.get("mobile").getAsString(), text(main, R.id.phoneTv));
        assertEquals(2, badge(main.findViewById(R.id.forThePaymentIv)));
        assertEquals(1, badge(main.findViewById(R.id.inTheUseIv)));
        assertEquals(1, badge(main.findViewById(R.id.overdueIv)));
        assertEquals(1, badge(main.findViewById(R.id.afterSalesIv)));

        // New counts (event 1012) renumber the one badge of each icon.
        unpaid.addProperty("status", 5);
        EventBus.getDefault().post(new IntEvent(1012));
        settle();
        assertEquals(1, badge(main.findViewById(R.id.forThePaymentIv)));
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.forThePaymentIv)).getChildCount());
    }

    @Test
    public void settingsPushBluetoothAndAbout() {
        JsonObject user = signIn();
        MainActivity main = openMine();
        click(main.findViewById(R.id.settingIv));
        SetTheCenterActivity settings = next(main, SetTheCenterActivity.class);
        Switch push = settings.findViewById(R.id.noticeSw);
        assertTrue(push.isChecked());
        // Turning push off is sent to the server and saved locally, as the two asserts check.
        push.setChecked(false);
        settle();
        assertFalse(user.get("openPush").getAsBoolean());
        assertFalse(UserSp.getOpenPush(settings));

        // With the token removed from the stored user, the next push change fails, the switch
        // falls back to off and the login toast shows.
        user.remove("token");
        push.setChecked(true);
        settle();
        assertFalse(push.isChecked());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        assertEquals(settings.getString(R.string.spp_mode), text(settings, R.id.bluetoothTv));
        // The default shows the SPP mode string. Choosing BLE finishes the chooser, and its result
        // must be handed back before the settings text changes.
        click(settings.findViewById(R.id.bluetoothRl));
        BluetoothModeActivity mode = next(settings, BluetoothModeActivity.class);
        click(mode.findViewById(R.id.bleLl));
        assertTrue(mode.isFinishing());
        result(settings, mode);
        assertEquals(settings.getString(R.string.ble_mode), text(settings, R.id.bluetoothTv));

        click(settings.findViewById(R.id.aboutUsRl));
        AboutUsActivity about = next(settings, AboutUsActivity.class);
        assertEquals("关于我们", text(about, R.id.titleTv));
    }

    @Test
    public void settingsCacheVersionAndLogout() throws IOException {
        signIn();
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 3 × 1024 is 3072 bytes, shown as "3.00KB". After clearing, the size reads "0K", a
            // different format from the non-empty one.
            out.write(new byte[3 * 1024]);
        }
        SetTheCenterActivity settings = Robolectric.buildActivity(SetTheCenterActivity.class).setup().get();
        assertEquals("3.00KB", text(settings, R.id.theCacheTv));
        click(settings.findViewById(R.id.theCacheRl));
        // Clearing is confirmed in a dialog, and the file is gone afterwards.
        clickDialogButton("确定");
        assertEquals("0K", text(settings, R.id.theCacheTv));
        assertFalse(cached.exists());

        // With no version stored, the check reports that the app is already current.
        click(settings.findViewById(R.id.versionRl));
        settle();
        assertEquals("当前已经是最新版本", ShadowToast.getTextOfLatestToast());
        JsonObject v = new JsonObject();
        // A stored versionCode of 2 is treated as newer, so the check shows the upgrade dialog
        // with this summary.
        v.addProperty("versionCode", 2);
        v.addProperty("summary", "修复问题");
        v = server.store().insert("versions", v);
        try {
            click(settings.findViewById(R.id.versionRl));
            settle();
            assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "修复问题") != null);
            clickDialogButton("升级");
            // Upgrading opens the download page through an ACTION_VIEW intent.
            Intent download = shadowOf(settings).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals("http://protocol.example/download.html", download.getDataString());
        } finally {
            // Removes the inserted version even when an assert fails, so later version checks find
            // none.
            server.store().delete("versions", v.get("id").getAsString());
        }

        click(settings.findViewById(R.id.logoutBt));
        // Confirming logout clears the token, starts the login screen and finishes settings.
        clickDialogButton("退出");
        assertNull(UserSp.getToken(settings));
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void personalInformationSavesOnLeaving() throws Exception {
        JsonObject user = signIn();
        // The photo is written under the app's external pictures directory. Its byte length is
        // later compared with the uploaded file's size.
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File photo = new File(dir, "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write("png-bytes".getBytes("UTF-8"));
        }
        MainActivity main = openMine();
        click(main.findViewById(R.id.myLl));
        PersonalInformationActivity info = next(main, PersonalInformationActivity.class);
        assertEquals(user.get("nickName").getAsString(), text(info, R.id.nicknameTv));

        String[] names = {"小满", "王小满"};
        int[] rows = {R.id.nameRl, R.id.chineseNameRl};
        // Edits the nickname and then the real name, each through its own edit screen whose result
        // is handed back.
        for (int i = 0; i < 2; i++) {
            click(info.findViewById(rows[i]));
            EditTextActivity edit = next(info, EditTextActivity.class);
            ((EditText) edit.findViewById(R.id.strEt)).setText(names[i]);
            click(edit.findViewById(R.id.rightTv));
            result(info, edit);
        }
        click(info.findViewById(R.id.sexRl));
        // Picker index 1 is the option shown as "男" below.
        Pickers.pick(1);
        click(info.findViewById(R.id.birthdayRl));
        // Picks the birthday with hour and minute at zero; the stored value carries a 00:00:00
        // time.
        Pickers.pickTime(1990, 5, 3, 0, 0);
        click(info.findViewById(R.id.imageUrlCiv));
        // Opens the image picker and returns its result to the editor. The size assert below ties
        // the upload to the photo written above.
        Activity gallery = next(info, com.luck.picture.lib.PictureSelectorActivity.class);
        result(info, gallery);
        assertEquals("男", text(info, R.id.sexTv));
        assertEquals("1990-05-03", text(info, R.id.birthdayTv));

        click(info.findViewById(R.id.backIv));
        // Saving happens on leaving. Up to 200 settle rounds run until the screen finishes, so
        // several rounds of queued work can complete before the assert.
        for (int i = 0; i < 200 && !info.isFinishing(); i++) settle();
        assertTrue(info.isFinishing());
        settle(); // the reload event 1005 starts
        assertEquals("小满", user.get("nickName").getAsString());
        assertEquals("王小满", user.get("chineseName").getAsString());
        assertEquals(1, user.get("sex").getAsInt());
        assertEquals("1990-05-03 00:00:00", user.get("birthday").getAsString());
        String url = user.get("imageUrl").getAsString();
        // The uploaded file is found in the store by the last path segment of the image URL.
        JsonObject file = server.store().find("files", "key", url.substring(url.lastIndexOf('/') + 1));
        assertEquals(photo.length(), file.get("size").getAsLong());
        assertEquals(url, SPUtils.get(info, "imageUrl"));
        // The main screen shows the new nickname after the reload event.
        assertEquals("小满", text(main, R.id.nameTv));
    }

    @Test
    public void nicknameAloneKeepsTheStoredRealName() {
        signIn();
        // A real name saved locally before the screen opens must survive a save that changes only
        // the nickname.
        UserSp.saveChineseName(RuntimeEnvironment.getApplication(), "王小满");
        PersonalInformationActivity info = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        settle();
        click(info.findViewById(R.id.nameRl));
        EditTextActivity edit = next(info, EditTextActivity.class);
        ((EditText) edit.findViewById(R.id.strEt)).setText("小满");
        click(edit.findViewById(R.id.rightTv));
        result(info, edit);
        click(info.findViewById(R.id.backIv));
        settle();
        assertTrue(info.isFinishing());
        assertEquals("王小满", SPUtils.get(info, "chineseName"));
    }

    @Test
    public void changeMobileSignsOut() {
        JsonObject user = signIn();
        PersonalInformationActivity info = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        settle();
        click(info.findViewById(R.id.mobileRl));
        ChangeMobileActivity change = next(info, ChangeMobileActivity.class);
        Button code = change.findViewById(R.id.getVerificationCodeBt);
        // Input is checked in order: an empty number, a seven-digit number, then a valid number
        // without a code, each with its own toast.
        click(code);
        assertEquals(change.getString(R.string.please_enter_your_mobile_phone_number), ShadowToast.getTextOfLatestToast());
        ((EditText) change.findViewById(R.id.mobileEt)).setText("1370000");
        click(code);
        assertEquals(change.getString(R.string.please_input_the_correct_mobile_phone_number), ShadowToast.getTextOfLatestToast());
        ((EditText) change.findViewById(R.id.mobileEt)).setText("13700001111");
        click(change.findViewById(R.id.rightTv));
        assertEquals(change.getString(R.string.please_enter_the_correct_verification_code), ShadowToast.getTextOfLatestToast());
        click(code);
        settle();
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // After a successful send, the button stays disabled.
        assertFalse(code.isEnabled());

        String sent = server.store().lastCode("13700001111");
        ((EditText) change.findViewById(R.id.checkCodeEt)).setText("000000".equals(sent) ? "111111" : "000000");
        click(change.findViewById(R.id.rightTv));
        settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code leaves the screen open.
        assertFalse(change.isFinishing());

        ((EditText) change.findViewById(R.id.checkCodeEt)).setText(sent);
        click(change.findViewById(R.id.rightTv));
        settle();
        // The right code updates the mobile number on the server and then signs out: the token is
        // cleared, the login screen is started and this screen finishes.
        assertEquals("13700001111", user.get("mobile").getAsString());
        assertNull(UserSp.getToken(change));
        assertEquals(LoginActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        assertTrue(change.isFinishing());
    }
}
