// Part of the backend stand-in (stubs/): a board of topics with their comments, as the online
// communication (Topic/...) and the council hall (Chamber...) serve them; new topics and comments
// are stored.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

class TopicBoard {
    private final MobileServer server;
    private final JsonArray topics;
    private final JsonArray comments;

    /** The seed holds "topics" and "comments" arrays. */
    TopicBoard(MobileServer server, JsonObject seed) {
        this.server = server;
        this.topics = seed.getAsJsonArray("topics");
        this.comments = seed.getAsJsonArray("comments");
    }

    /** Serves the list at listPath and the detail and comment paths under prefix. */
    void register(Map<String, MobileServer.Route> routes, String listPath, String prefix) {
        routes.put(listPath, this::list);
        routes.put(prefix + "/getTopicDetail", this::detail);
        routes.put(prefix + "/getTopicsComments", this::comments);
        routes.put(prefix + "/commentTopic", this::comment);
    }

    private JsonObject find(String id) {
        for (JsonElement row : topics) {
            if (row.getAsJsonObject().get("id").getAsString().equals(id)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** A copy of the row with its user's id, user_login, user_nicename and avatar under authorKey. */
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

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Topics newest first, paged. */
    private JsonObject list(MobileServer.Request request) {
        JsonArray newestFirst = new JsonArray();
        for (int i = topics.size() - 1; i >= 0; i--) {
            newestFirst.add(withAuthor(topics.get(i).getAsJsonObject(), "user_info"));
        }
        return MobileServer.ok("", MobileServer.page(newestFirst, request.get("page"), request.get("size")));
    }

    /** Stores a new topic of the logged-in user. */
    JsonObject publish(MobileServer.Request request) {
        JsonObject user = server.loggedIn(request);
        if (user == null) {
            return MobileServer.fail("请先登录");
        }
        String title = request.get("title");
        String content = request.get("content");
        if (title == null || title.trim().isEmpty() || content == null || content.trim().isEmpty()) {
            return MobileServer.fail("标题和内容不能为空");
        }
        JsonObject topic = new JsonObject();
        topic.addProperty("id", MobileServer.nextId(topics));
        topic.add("user_id", user.get("id"));
        topic.addProperty("created_at", now());
        topic.addProperty("title", title);
        topic.addProperty("content", content);
        topics.add(topic);
        return MobileServer.ok("发布成功", withAuthor(topic, "user_info"));
    }

    private JsonObject detail(MobileServer.Request request) {
        if (server.loggedIn(request) == null) {
            return MobileServer.fail("请先登录");
        }
        JsonObject topic = find(request.get("id"));
        if (topic == null) {
            return MobileServer.fail("话题不存在");
        }
        return MobileServer.ok("", withAuthor(topic, "user_info"));
    }

    /** A topic's comments oldest first, paged. The app reads data as a list even on failure. */
    private JsonObject comments(MobileServer.Request request) {
        if (server.loggedIn(request) == null) {
            return MobileServer.envelope(MobileServer.FAILURE, "请先登录", new JsonArray());
        }
        JsonArray rows = new JsonArray();
        for (JsonElement comment : comments) {
            if (comment.getAsJsonObject().get("topic_id").getAsString().equals(request.get("id"))) {
                rows.add(withAuthor(comment.getAsJsonObject(), "user_message"));
            }
        }
        return MobileServer.ok("", MobileServer.page(rows, request.get("page"), request.get("size")));
    }

    private JsonObject comment(MobileServer.Request request) {
        JsonObject user = server.loggedIn(request);
        if (user == null) {
            return MobileServer.fail("请先登录");
        }
        if (find(request.get("id")) == null) {
            return MobileServer.fail("话题不存在");
        }
        String content = request.get("content");
        if (content == null || content.trim().isEmpty()) {
            return MobileServer.fail("评论内容不能为空");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", MobileServer.nextId(comments));
        comment.addProperty("topic_id", request.get("id"));
        comment.add("user_id", user.get("id"));
        comment.addProperty("created_at", now());
        comment.addProperty("content", content);
        comments.add(comment);
        return MobileServer.ok("评论成功", withAuthor(comment, "user_message"));
    }
}
