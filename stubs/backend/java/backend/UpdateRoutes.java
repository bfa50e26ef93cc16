// Part of the backend stand-in (stubs/): the update check, answering the latest version bare (no
// envelope), with its APK URL on this server.
package backend;

import com.google.gson.JsonObject;

import java.util.Map;

class UpdateRoutes {
    private final JsonObject latest = MobileServer.load("update.json");
    private final MobileServer server;

    UpdateRoutes(MobileServer server) {
        this.server = server;
    }

    void register(Map<String, MobileServer.Route> routes) {
        routes.put("App/checkUpdate", request -> {
            JsonObject answer = latest.deepCopy();
            answer.addProperty("url", server.url(latest.get("url").getAsString()));
            return answer;
        });
    }
}
