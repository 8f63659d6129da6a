// Stand-in for the vendor's API server: sign-in (SMS code, password, WeChat) and the area and
// hospital lists the sign-in screens pick from. SMS codes are "sent" by printing them.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class LoginApi implements Api {

    @Override
    public void register(ApiServer s) {
        s.on("mobile/v1/users/sendVerificationCode", this::sendVerificationCode);
        s.on("mobile/v1/users/loginByMobileAndCode", this::loginByCode);
        s.on("mobile/v1/users/loginByMobileAndPwd", this::loginByPwd);
        s.on("mobile/v1/wechat/wechatLoginForApp", this::wechatLogin);
        s.on("mobile/v1/wechat/wechatLoginForAppBindingMobile", this::wechatBindMobile);
        s.on("mobile/v1/area/getList", c -> c.ok(c.store().all("areas")));
        s.on("mobile/v1/hospital/getHospital", this::hospitalsOfCity);
    }

    static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    private void sendVerificationCode(Call c) throws Exception {
        String mobile = c.param("mobile");
        if (!isMobile(mobile)) {
            c.fail("请输入正确的手机号");
            return;
        }
        String code = c.store().newCode(mobile, c.param("type"));
        System.out.println("SMS code for " + mobile + ": " + code);
        c.ok();
    }

    private void loginByCode(Call c) throws Exception {
        String mobile = c.param("mobile");
        if (!isMobile(mobile) || !c.store().useCode(mobile, c.param("checkCode"))) {
            c.fail("验证码错误");
            return;
        }
        JsonObject user = c.store().find("users", "mobile", mobile);
        c.ok(signIn(c.store(), user != null ? user : newUser(c.store(), mobile)));
    }

    private void loginByPwd(Call c) throws Exception {
        JsonObject user = c.store().find("users", "mobile", String.valueOf(c.param("mobile")));
        String pwd = c.param("pwd");
        if (user == null || !user.has("pwd") || pwd == null || !pwd.equals(user.get("pwd").getAsString())) {
            c.fail("账号或密码错误");
            return;
        }
        c.ok(signIn(c.store(), user));
    }

    /**
     * The stand-in cannot ask WeChat, so the code stands for the WeChat identity (openId). A bound
     * identity signs in; an unbound one answers only {"openId": code}, with no token, for the
     * bind-mobile screen.
     */
    private void wechatLogin(Call c) throws Exception {
        String openId = c.param("code");
        if (openId == null || openId.isEmpty()) {
            c.fail("微信授权失败");
            return;
        }
        JsonObject user = c.store().find("users", "openId", openId);
        if (user == null) {
            JsonObject unbound = new JsonObject();
            unbound.addProperty("openId", openId);
            c.ok(unbound);
            return;
        }
        c.ok(signIn(c.store(), user));
    }

    private void wechatBindMobile(Call c) throws Exception {
        String openId = c.param("openId");
        String mobile = c.param("mobile");
        if (openId == null || openId.isEmpty()) {
            c.fail("微信授权已失效,请重新登录");
            return;
        }
        if (!isMobile(mobile) || !c.store().useCode(mobile, c.param("checkCode"))) {
            c.fail("验证码错误");
            return;
        }
        JsonObject user = c.store().find("users", "mobile", mobile);
        JsonObject owner = c.store().find("users", "openId", openId);
        if (owner != null && owner != user) {
            c.fail("该微信已绑定其他手机号");
            return;
        }
        if (user != null && user.has("openId") && !openId.equals(user.get("openId").getAsString())) {
            c.fail("该手机号已绑定其他微信");
            return;
        }
        if (user == null) {
            user = newUser(c.store(), mobile);
        }
        user.addProperty("openId", openId);
        c.ok(signIn(c.store(), user));
    }

    /**
     * The hospitals of a city, named alone or as province + city (the archive's hospital address);
     * gatewayAddress (the service address) is this server for a hospital with service.
     */
    private void hospitalsOfCity(Call c) throws Exception {
        List<JsonObject> list = new ArrayList<>();
        String place = String.valueOf(c.param("city"));
        List<JsonObject> found = c.store().findAll("hospitals", "city", place);
        if (found.isEmpty()) {
            found = c.store().findAll("hospitals", "hospitalAddress", place);
        }
        for (JsonObject h : found) {
            JsonObject o = h.deepCopy();
            boolean service = o.has("service") && o.get("service").getAsBoolean();
            o.addProperty("gatewayAddress", service ? c.baseUrl() : "");
            list.add(o);
        }
        c.ok(list);
    }

    public static JsonObject newUser(Store store, String mobile) {
        JsonObject user = new JsonObject();
        user.addProperty("mobile", mobile);
        user.addProperty("nickName", "用户" + mobile.substring(mobile.length() - 4));
        user.addProperty("imageUrl", "");
        user.addProperty("openPush", true);
        return store.insert("users", user);
    }

    /** Gives the user a new token and answers the UserInfo the app keeps. */
    public static JsonObject signIn(Store store, JsonObject user) {
        synchronized (store) {
            user.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            JsonObject info = user.deepCopy();
            info.remove("pwd");
            info.add("userId", info.get("id"));
            return info;
        }
    }
}
