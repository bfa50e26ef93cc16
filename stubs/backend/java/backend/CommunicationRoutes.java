// Part of the backend stand-in (stubs/): the online-communication paths: complaints (stored with
// their type and the names of the images received) and the topics with their comments (new
// comments are stored).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class CommunicationRoutes {
    /** The complaints received, for the tests that read them back. */
    private static final JsonArray complaints = new JsonArray();

    private final MobileServer server;
    private final JsonObject topics = MobileServer.load("topics.json");

    CommunicationRoutes(MobileServer server) {
        this.server = server;
    }

    void register(Map<String, MobileServer.Route> routes) {
        routes.put("complaint/add", this::addComplaint);
        routes.put("Topic/index", this::topicList);
        routes.put("Topic/getTopicDetail", this::topicDetail);
        routes.put("Topic/getTopicsComments", this::comments);
        routes.put("Topic/commentTopic", this::comment);
    }

    /** Every complaint received so far: user_login, content, complaint_belong and images (file names). */
    public static synchronized JsonArray complaints() {
        return complaints.deepCopy();
    }

    /** The user the request names, when its token is the one the user last logged in with. */
    private JsonObject user(MobileServer.Request request) {
        for (JsonElement row : server.table("users")) {
            JsonObject user = row.getAsJsonObject();
            if (user.get("user_login").getAsString().equals(request.get("user_login")) && user.has("token")
                    && user.get("token").getAsString().equals(request.get("token"))) {
                return user;
            }
        }
        return null;
    }

    private JsonObject addComplaint(MobileServer.Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return MobileServer.fail("请先登录");
        }
        String content = request.get("content");
        if (content == null || content.trim().isEmpty()) {
            return MobileServer.fail("投诉内容不能为空");
        }
        JsonObject complaint = new JsonObject();
        complaint.add("user_login", user.get("user_login"));
        complaint.addProperty("content", content);
        complaint.addProperty("complaint_belong", request.get("complaint_belong"));
        JsonArray images = new JsonArray();
        for (MobileServer.Upload upload : request.files) {
            if ("image".equals(upload.name)) {
                images.add(upload.filename);
            }
        }
        complaint.add("images", images);
        synchronized (CommunicationRoutes.class) {
            complaints.add(complaint);
        }
        return MobileServer.ok("投诉已提交，我们会尽快处理", null);
    }

    private JsonObject find(String id) {
        for (JsonElement row : topics.getAsJsonArray("topics")) {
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
            if (user.get("id").equals(row.get("user_id"))) {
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

    /** The page-th run of size rows (1-based); past the end, an empty list. */
    private static JsonArray page(JsonArray rows, String page, String size) {
        int length = Integer.parseInt(size);
        JsonArray result = new JsonArray();
        for (int i = Math.max((Integer.parseInt(page) - 1) * length, 0); i < rows.size() && result.size() < length; i++) {
            result.add(rows.get(i));
        }
        return result;
    }

    /** Topics newest first, paged. */
    private JsonObject topicList(MobileServer.Request request) {
        JsonArray rows = topics.getAsJsonArray("topics");
        JsonArray newestFirst = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            newestFirst.add(withAuthor(rows.get(i).getAsJsonObject(), "user_info"));
        }
        return MobileServer.ok("", page(newestFirst, request.get("page"), request.get("size")));
    }

    private JsonObject topicDetail(MobileServer.Request request) {
        if (user(request) == null) {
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
        if (user(request) == null) {
            return MobileServer.envelope(MobileServer.FAILURE, "请先登录", new JsonArray());
        }
        JsonArray rows = new JsonArray();
        for (JsonElement comment : topics.getAsJsonArray("comments")) {
            if (comment.getAsJsonObject().get("topic_id").getAsString().equals(request.get("id"))) {
                rows.add(withAuthor(comment.getAsJsonObject(), "user_message"));
            }
        }
        return MobileServer.ok("", page(rows, request.get("page"), request.get("size")));
    }

    private JsonObject comment(MobileServer.Request request) {
        JsonObject user = user(request);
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
        JsonArray rows = topics.getAsJsonArray("comments");
        int id = 0;
        for (JsonElement row : rows) {
            id = Math.max(id, row.getAsJsonObject().get("id").getAsInt());
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", id + 1);
        comment.addProperty("topic_id", request.get("id"));
        comment.add("user_id", user.get("id"));
        comment.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        comment.addProperty("content", content);
        rows.add(comment);
        return MobileServer.ok("评论成功", withAuthor(comment, "user_message"));
    }
}
