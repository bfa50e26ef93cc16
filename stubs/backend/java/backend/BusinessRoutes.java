// Part of the backend stand-in (stubs/): the business district lists (shops, jobs, housekeeping) by
// keyword and page, each item's page, and publishing a job or a housekeeping offer.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

class BusinessRoutes {
    private static final int PAGE_SIZE = 10;

    private final MobileServer server;
    private final JsonObject data = MobileServer.load("business.json");

    BusinessRoutes(MobileServer server) {
        this.server = server;
    }

    void register(Map<String, MobileServer.Route> routes) {
        routes.put("store/storeIndex/", request -> index("commodities", request));
        routes.put("store/recruitmentIndex/", request -> index("recruitments", request));
        routes.put("store/housekeepingIndex", request -> index("housekeepings", request));
        routes.put("Store/create", request -> create("recruitments", request));
        routes.put("Store/createHouseKeeping", request -> create("housekeepings", request));
        routes.put("store/storeShow", request -> show("commodities", request));
        routes.put("store/recruitmentShow", request -> show("recruitments", request));
        routes.put("store/housekeepingShow", request -> show("housekeepings", request));
    }

    /** The curr_page-th run of PAGE_SIZE items (1-based), newest first, that contain the keyword if one is sent. */
    private JsonObject index(String table, MobileServer.Request request) {
        String keyword = request.get("keyword");
        int skip = (Integer.parseInt(request.get("curr_page")) - 1) * PAGE_SIZE;
        JsonArray rows = data.getAsJsonArray(table);
        JsonArray result = new JsonArray();
        for (int i = rows.size() - 1; i >= 0 && result.size() < PAGE_SIZE; i--) {
            JsonObject row = rows.get(i).getAsJsonObject();
            if ((keyword == null || matches(row, keyword)) && skip-- <= 0) {
                result.add(row);
            }
        }
        return MobileServer.ok("", result);
    }

    private static boolean matches(JsonObject row, String keyword) {
        for (String key : new String[]{"post_title", "post_keywords", "post_excerpt", "address", "post_content"}) {
            if (row.has(key) && row.get(key).getAsString().contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /** Stores a post of a logged-in user; a housekeeping offer keeps its uploaded image. */
    private JsonObject create(String table, MobileServer.Request request) {
        if (!loggedIn(request.get("user_login"), request.get("token"))) {
            return MobileServer.fail("请先登录");
        }
        String title = request.get("post_title");
        if (title == null || title.trim().isEmpty()) {
            return MobileServer.fail("标题不能为空");
        }
        JsonArray rows = data.getAsJsonArray(table);
        JsonObject row = new JsonObject();
        row.addProperty("id", rows.size() == 0 ? 1 : rows.get(rows.size() - 1).getAsJsonObject().get("id").getAsInt() + 1);
        row.addProperty("post_title", title);
        row.addProperty("post_excerpt", value(request, "post_excerpt"));
        row.addProperty("post_content", value(request, "post_content"));
        row.addProperty("education_background", value(request, "education_background"));
        row.addProperty("number_of_people", number(request.get("number_of_people")));
        row.addProperty("contact", value(request, "contact"));
        row.addProperty("address", "");
        row.addProperty("post_hits", 0);
        row.addProperty("cover", "");
        for (MobileServer.Upload upload : request.files) {
            if (upload.name.equals("image")) {
                row.addProperty("image", server.saveUpload(upload));
            }
        }
        rows.add(row);
        return MobileServer.ok("发布成功", null);
    }

    private boolean loggedIn(String login, String token) {
        for (JsonElement element : server.table("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("user_login").getAsString().equals(login) && user.has("token")
                    && user.get("token").getAsString().equals(token)) {
                return true;
            }
        }
        return false;
    }

    private static String value(MobileServer.Request request, String key) {
        return request.get(key) == null ? "" : request.get(key);
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The item's page: its title and every detail it has. */
    private Object show(String table, MobileServer.Request request) {
        for (JsonElement element : data.getAsJsonArray(table)) {
            JsonObject row = element.getAsJsonObject();
            if (row.get("id").getAsString().equals(request.get("id"))) {
                String title = escape(row.get("post_title").getAsString());
                StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(title)
                        .append("</title></head><body><h1>").append(title).append("</h1>");
                paragraph(page, row, "post_keywords", "标签");
                paragraph(page, row, "post_excerpt", "");
                paragraph(page, row, "address", "地址");
                paragraph(page, row, "education_background", "学历要求");
                if (row.has("number_of_people") && row.get("number_of_people").getAsInt() > 0) {
                    paragraph(page, row, "number_of_people", "人数");
                }
                paragraph(page, row, "contact", "联系方式");
                paragraph(page, row, "post_content", "");
                for (String key : new String[]{"cover", "image"}) {
                    if (row.has(key) && !row.get(key).getAsString().isEmpty()) {
                        page.append("<p><img src=\"").append(escape(row.get(key).getAsString())).append("\"></p>");
                    }
                }
                return page.append("</body></html>").toString();
            }
        }
        return "<html><head><meta charset=\"utf-8\"><title>未找到</title></head><body><p>没有这条信息</p></body></html>";
    }

    private static void paragraph(StringBuilder page, JsonObject row, String key, String label) {
        if (row.has(key) && !row.get(key).getAsString().isEmpty()) {
            page.append("<p>").append(label.isEmpty() ? "" : label + "：").append(escape(row.get(key).getAsString())).append("</p>");
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
