// Part of the backend stand-in (stubs/): the personal center's paths (profile fields, avatar).
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Base64;
import java.util.Map;

class PersonalRoutes {
    private final MobileServer server;

    PersonalRoutes(MobileServer server) {
        this.server = server;
    }

    void register(Map<String, MobileServer.Route> routes) {
        routes.put("User/updateInfo", this::updateInfo);
        routes.put("User/updateAvatar", this::updateAvatar);
    }

    /** Stores the fields sent (each call sends one) and answers with the user's profile fields. */
    private JsonObject updateInfo(MobileServer.Request params) {
        JsonObject user = server.findUser("user_login", params.get("user_login"));
        if (user == null) {
            return MobileServer.fail("用户不存在");
        }
        if (params.get("nicename") != null) {
            user.addProperty("user_nicename", params.get("nicename"));
        }
        if (params.get("sex") != null) {
            user.addProperty("sex", Integer.parseInt(params.get("sex")));
        }
        if (params.get("birthday") != null) {
            user.addProperty("birthday", params.get("birthday"));
        }
        if (params.get("signature") != null) {
            user.addProperty("signature", params.get("signature"));
        }
        JsonObject fields = new JsonObject();
        fields.add("nicename", user.get("user_nicename"));
        fields.add("sex", user.has("sex") ? new JsonPrimitive(user.get("sex").getAsString()) : null);
        fields.add("birthday", user.get("birthday"));
        fields.add("signature", user.get("signature"));
        return MobileServer.ok("修改成功", fields);
    }

    /** Keeps the Base64 picture (line breaks allowed) as an upload; its URL becomes the avatar. */
    private JsonObject updateAvatar(MobileServer.Request params) {
        JsonObject user = server.findUser("id", params.get("id"));
        if (user == null || params.get("pic_data") == null) {
            return MobileServer.fail("头像上传失败");
        }
        byte[] bytes = Base64.getMimeDecoder().decode(params.get("pic_data"));
        String url = server.saveUpload(new MobileServer.Upload("pic_data", "avatar-" + user.get("id").getAsString() + ".jpg", bytes));
        user.addProperty("avatar", url);
        return MobileServer.ok("头像已更新", new JsonPrimitive(url));
    }
}
