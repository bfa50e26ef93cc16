// Part of the backend stand-in (stubs/): the press lists by term and page, and each press page.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

class PressRoutes {
    private final JsonArray presses = MobileServer.load("press.json").getAsJsonArray("presses");

    void register(Map<String, MobileServer.Route> routes) {
        routes.put("Press/index", this::index);
        routes.put("Press/detail", this::detail);
    }

    /** The page-th run of length items of the term, 1-based. */
    private JsonObject index(MobileServer.Request request) {
        int page = Integer.parseInt(request.get("page"));
        int length = Integer.parseInt(request.get("length"));
        JsonArray result = new JsonArray();
        int skip = (page - 1) * length;
        for (JsonElement press : presses) {
            if (press.getAsJsonObject().get("term").getAsString().equals(request.get("term_name")) && skip-- <= 0
                    && result.size() < length) {
                result.add(press);
            }
        }
        return MobileServer.ok("", result);
    }

    private Object detail(MobileServer.Request request) {
        for (JsonElement element : presses) {
            JsonObject press = element.getAsJsonObject();
            if (press.get("id").getAsString().equals(request.get("id"))) {
                return page(press);
            }
        }
        return MobileServer.fail("没有这篇文章");
    }

    /** A press as a plain HTML page: its title, date and content. */
    static String page(JsonObject press) {
        String title = press.get("post_title").getAsString();
        return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>"
                + press.get("post_modified").getAsString() + "</p><p>" + press.get("content").getAsString()
                + "</p></body></html>";
    }
}
