// Part of the backend stand-in (stubs/): the party-building paths (party members by live status,
// grids and their heads, political presses and their pages) and the council hall (Chamber topics
// and comments, storing new ones).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

class PartyRoutes {
    private final MobileServer server;
    private final JsonObject party = MobileServer.load("party.json");

    PartyRoutes(MobileServer server) {
        this.server = server;
    }

    /** Registers after PressRoutes: the political presses' pages join its Press/detail. */
    void register(Map<String, MobileServer.Route> routes) {
        routes.put("Political/liveStatusIndex", this::partyMembers);
        routes.put("GridPolitical/getGridIndex", this::grids);
        routes.put("GridPolitical/getGridHead", this::gridHeads);
        routes.put("PoliticalPress/index", this::politicalPresses);
        routes.put("Chamber", this::topics);
        routes.put("Chamber/publishOrUpdate", this::publish);
        routes.put("Chamber/getTopicDetail", this::topicDetail);
        routes.put("Chamber/getTopicsComments", this::comments);
        routes.put("Chamber/commentTopic", this::comment);
        final MobileServer.Route pressDetail = routes.get("Press/detail");
        routes.put("Press/detail", request -> {
            JsonObject press = find("politicalPresses", request.get("id"));
            if (press != null) {
                return pressPage(press);
            }
            return pressDetail != null ? pressDetail.answer(request) : MobileServer.fail("没有这篇文章");
        });
    }

    /** The user the request names, when its token is the one the user last logged in with. */
    private JsonObject user(MobileServer.Request request) {
        String login = request.get("user_login");
        for (JsonElement row : server.table("users")) {
            JsonObject user = row.getAsJsonObject();
            if (user.get("user_login").getAsString().equals(login) && user.has("token")
                    && user.get("token").getAsString().equals(request.get("token"))) {
                return user;
            }
        }
        return null;
    }

    private JsonObject find(String table, String id) {
        for (JsonElement row : party.getAsJsonArray(table)) {
            if (row.getAsJsonObject().get("id").getAsString().equals(id)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** The page-th run of size rows (1-based); past the end, an empty list. */
    private static JsonArray page(JsonArray rows, String page, String size) {
        int length = Integer.parseInt(size);
        int from = (Integer.parseInt(page) - 1) * length;
        JsonArray result = new JsonArray();
        for (int i = Math.max(from, 0); i < rows.size() && result.size() < length; i++) {
            result.add(rows.get(i));
        }
        return result;
    }

    /** Rows of a seed table whose key has the value. */
    private JsonArray where(String table, String key, String value) {
        JsonArray result = new JsonArray();
        for (JsonElement row : party.getAsJsonArray(table)) {
            if (row.getAsJsonObject().get(key).getAsString().equals(value)) {
                result.add(row);
            }
        }
        return result;
    }

    private JsonObject partyMembers(MobileServer.Request request) {
        if (user(request) == null) {
            return MobileServer.fail("请先登录");
        }
        return MobileServer.ok("", page(where("partyMembers", "live_id", request.get("id")), request.get("page"),
                request.get("size")));
    }

    private JsonObject grids(MobileServer.Request request) {
        if (user(request) == null) {
            return MobileServer.fail("请先登录");
        }
        return MobileServer.ok("", party.getAsJsonArray("grids"));
    }

    private JsonObject gridHeads(MobileServer.Request request) {
        if (user(request) == null) {
            return MobileServer.fail("请先登录");
        }
        return MobileServer.ok("", where("gridHeads", "grid_id", request.get("id")));
    }

    private JsonObject politicalPresses(MobileServer.Request request) {
        return MobileServer.ok("", page(where("politicalPresses", "term", request.get("term_name")),
                request.get("page"), request.get("length")));
    }

    private static String pressPage(JsonObject press) {
        String title = press.get("post_title").getAsString();
        return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>"
                + press.get("post_modified").getAsString() + "</p><p>" + press.get("content").getAsString()
                + "</p></body></html>";
    }

    /** A topic or comment as the app reads it, with its author under authorKey. */
    private JsonObject withAuthor(JsonObject row, String authorKey) {
        JsonObject result = row.deepCopy();
        for (JsonElement element : server.table("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("id").getAsString().equals(row.get("user_id").getAsString())) {
                JsonObject author = new JsonObject();
                author.add("id", user.get("id"));
                author.add("user_login", user.get("user_login"));
                author.add("user_nicename", user.get("user_nicename"));
                author.add("avatar", user.get("avatar"));
                result.add(authorKey, author);
            }
        }
        return result;
    }

    /** Topics newest first, paged. */
    private JsonObject topics(MobileServer.Request request) {
        JsonArray topics = party.getAsJsonArray("topics");
        JsonArray newestFirst = new JsonArray();
        for (int i = topics.size() - 1; i >= 0; i--) {
            newestFirst.add(withAuthor(topics.get(i).getAsJsonObject(), "user_info"));
        }
        return MobileServer.ok("", page(newestFirst, request.get("page"), request.get("size")));
    }

    private JsonObject publish(MobileServer.Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return MobileServer.fail("请先登录");
        }
        String title = request.get("title");
        String content = request.get("content");
        if (title == null || title.trim().isEmpty() || content == null || content.trim().isEmpty()) {
            return MobileServer.fail("标题和内容不能为空");
        }
        JsonObject topic = new JsonObject();
        topic.addProperty("id", nextId("topics"));
        topic.add("user_id", user.get("id"));
        topic.addProperty("created_at", now());
        topic.addProperty("title", title);
        topic.addProperty("content", content);
        party.getAsJsonArray("topics").add(topic);
        return MobileServer.ok("发布成功", withAuthor(topic, "user_info"));
    }

    private JsonObject topicDetail(MobileServer.Request request) {
        if (user(request) == null) {
            return MobileServer.fail("请先登录");
        }
        JsonObject topic = find("topics", request.get("id"));
        if (topic == null) {
            return MobileServer.fail("话题不存在");
        }
        return MobileServer.ok("", withAuthor(topic, "user_info"));
    }

    /** A topic's comments oldest first, paged. The app reads data as a list even on failure. */
    private JsonObject comments(MobileServer.Request request) {
        if (user(request) == null) {
            return MobileServer.envelope(MobileServer.FAILURE, "请先登录", new JsonArray());
        }
        JsonArray comments = new JsonArray();
        for (JsonElement comment : where("comments", "topic_id", request.get("id"))) {
            comments.add(withAuthor(comment.getAsJsonObject(), "user_message"));
        }
        return MobileServer.ok("", page(comments, request.get("page"), request.get("size")));
    }

    private JsonObject comment(MobileServer.Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return MobileServer.fail("请先登录");
        }
        if (find("topics", request.get("id")) == null) {
            return MobileServer.fail("话题不存在");
        }
        String content = request.get("content");
        if (content == null || content.trim().isEmpty()) {
            return MobileServer.fail("评论内容不能为空");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", nextId("comments"));
        comment.addProperty("topic_id", request.get("id"));
        comment.add("user_id", user.get("id"));
        comment.addProperty("created_at", now());
        comment.addProperty("content", content);
        party.getAsJsonArray("comments").add(comment);
        return MobileServer.ok("评论成功", withAuthor(comment, "user_message"));
    }

    private int nextId(String table) {
        int max = 0;
        for (JsonElement row : party.getAsJsonArray(table)) {
            max = Math.max(max, row.getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
