// Part of the backend stand-in (stubs/): the account paths (log in, captcha, register, reset).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;

class AccountRoutes {
    private final MobileServer server;
    /** Captcha last sent to each phone; the SMS is printed instead of sent. */
    final Map<String, String> captchas = new HashMap<>();
    /** Phones whose registrations the community holds for review (register.json). */
    private final JsonArray reviewPhones = MobileServer.load("register.json").getAsJsonArray("reviewPhones");

    AccountRoutes(MobileServer server) {
        this.server = server;
    }

    void register(Map<String, MobileServer.Route> routes) {
        routes.put("session/create", this::login);
        routes.put("captcha/create", this::captcha);
        routes.put("user/create", this::createUser);
        routes.put("user/update", this::resetPassword);
        routes.put("User/detail", this::detail);
    }

    /** The user as the app reads it: every field but the password. */
    static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    private JsonObject login(MobileServer.Request params) {
        JsonObject user = server.findUser("phone", params.get("username"));
        if (user == null || !user.get("password").getAsString().equals(params.get("password"))) {
            return MobileServer.fail("用户名或密码错误");
        }
        user.addProperty("token", server.newCode(16));
        return MobileServer.ok("登录成功", publicUser(user));
    }

    private JsonObject captcha(MobileServer.Request params) {
        String phone = params.get("phone");
        if (phone == null || phone.isEmpty()) {
            return MobileServer.fail("请输入手机号");
        }
        String code = server.newCode(6);
        captchas.put(phone, code);
        System.out.println("[backend] SMS to " + phone + ": captcha " + code);
        JsonObject result = MobileServer.ok("验证码已发送", null);
        result.addProperty("test", code);
        return result;
    }

    /** True when the captcha matches the last one sent to the phone, which it then uses up. */
    private boolean takeCaptcha(String phone, String captcha) {
        if (captcha == null || !captcha.equals(captchas.get(phone))) {
            return false;
        }
        captchas.remove(phone);
        return true;
    }

    private JsonObject createUser(MobileServer.Request params) {
        String phone = params.get("phone");
        if (!takeCaptcha(phone, params.get("captcha"))) {
            return MobileServer.fail("验证码错误");
        }
        if (server.findUser("phone", phone) != null) {
            return MobileServer.fail("该手机号已注册");
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", MobileServer.nextId(server.table("users")));
        user.addProperty("user_login", phone);
        user.addProperty("phone", phone);
        user.addProperty("user_nicename", params.get("name"));
        user.addProperty("avatar", "");
        user.addProperty("birthday", "");
        user.addProperty("signature", "");
        user.addProperty("password", params.get("password"));
        // Under review when the seed flag holds every registration, or when the phone is listed for review.
        boolean review = server.data.get("registrationReview").getAsBoolean() || reviewPhones.contains(new JsonPrimitive(phone));
        user.addProperty("reviewStatus", review ? 0 : 1);
        server.table("users").add(user);
        return MobileServer.envelope(review ? "1001301" : "1001302", review ? "注册成功，等待审核" : "注册成功", publicUser(user));
    }

    private JsonObject resetPassword(MobileServer.Request params) {
        String phone = params.get("phone");
        JsonObject user = server.findUser("phone", phone);
        if (user == null) {
            return MobileServer.fail("该手机号未注册");
        }
        if (!takeCaptcha(phone, params.get("captcha"))) {
            return MobileServer.fail("验证码错误");
        }
        user.addProperty("password", params.get("password"));
        return MobileServer.ok("密码已重置", null);
    }

    /** A user by user_login, as the chat's conversation list shows the other side. */
    private JsonObject detail(MobileServer.Request params) {
        JsonObject user = server.findUser("user_login", params.get("user_login"));
        return user == null ? MobileServer.fail("用户不存在") : MobileServer.ok("", publicUser(user));
    }
}
