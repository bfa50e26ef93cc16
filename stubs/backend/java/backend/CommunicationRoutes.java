// Part of the backend stand-in (stubs/): the online-communication paths: complaints (stored with
// their type and the names of the images received) and the topics with their comments (new
// comments are stored).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

public class CommunicationRoutes {
    /** The complaints received, for the tests that read them back. */
    private static final JsonArray complaints = new JsonArray();

    private final MobileServer server;

    CommunicationRoutes(MobileServer server) {
        this.server = server;
    }

    void register(Map<String, MobileServer.Route> routes) {
        routes.put("complaint/add", this::addComplaint);
        new TopicBoard(server, MobileServer.load("topics.json")).register(routes, "Topic/index", "Topic");
    }

    /** Every complaint received so far: user_login, content, complaint_belong and images (file names). */
    public static synchronized JsonArray complaints() {
        return complaints.deepCopy();
    }

    private JsonObject addComplaint(MobileServer.Request request) {
        JsonObject user = server.loggedIn(request);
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
}
