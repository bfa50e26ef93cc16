// Part of the backend stand-in (stubs/): the phone-number directory page, built from numbers.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

class NumberRoutes {
    private final JsonArray groups = MobileServer.load("numbers.json").getAsJsonArray("groups");

    void register(Map<String, MobileServer.Route> routes) {
        routes.put("appView/telNumberService", this::telNumberService);
    }

    /** One heading per group and a tel: link per number, which the app hands to the dialer. */
    private Object telNumberService(MobileServer.Request request) {
        StringBuilder page = new StringBuilder("<html><head><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>号码百事通</title></head><body>");
        for (JsonElement element : groups) {
            JsonObject group = element.getAsJsonObject();
            page.append("<h3>").append(group.get("name").getAsString()).append("</h3><ul>");
            for (JsonElement entry : group.getAsJsonArray("numbers")) {
                String name = entry.getAsJsonObject().get("name").getAsString();
                String number = entry.getAsJsonObject().get("number").getAsString();
                page.append("<li>").append(name).append(" <a href=\"tel:").append(number).append("\">")
                        .append(number).append("</a></li>");
            }
            page.append("</ul>");
        }
        return page.append("</body></html>").toString();
    }
}
