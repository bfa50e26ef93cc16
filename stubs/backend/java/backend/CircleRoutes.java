// Part of the backend stand-in (stubs/): the circle paths (SNS/...): posts with their uploaded photos,
// likes and comments, seeded from circles.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

class CircleRoutes {
    private final MobileServer server;
    private final JsonArray circles;
    private final JsonArray likes;
    private final JsonArray comments;

    CircleRoutes(MobileServer server) {
        this.server = server;
        JsonObject seed = MobileServer.load("circles.json");
        circles = seed.getAsJsonArray("circles");
        likes = seed.getAsJsonArray("likes");
        comments = seed.getAsJsonArray("comments");
        // The seed photos are kept like uploads; the posts name them by their saved names.
        for (JsonElement element : seed.getAsJsonArray("photos")) {
            JsonObject photo = element.getAsJsonObject();
            String name = photo.get("name").getAsString();
            String saved = savedName(server.saveUpload(new MobileServer.Upload("image", name,
                    Base64.getDecoder().decode(photo.get("base64").getAsString()))));
            for (JsonElement circle : circles) {
                JsonArray images = circle.getAsJsonObject().getAsJsonArray("images");
                for (int i = 0; i < images.size(); i++) {
                    if (images.get(i).getAsString().equals(name)) {
                        images.set(i, new JsonPrimitive(saved));
                    }
                }
            }
        }
    }

    void register(Map<String, MobileServer.Route> routes) {
        routes.put("SNS/getAllMsg", this::getAll);
        routes.put("SNS/getOneDetail", this::getOne);
        routes.put("SNS/getOneComments", this::getComments);
        routes.put("SNS/getLiker", this::getLikers);
        routes.put("SNS/sendMsg", this::send);
        routes.put("SNS/LikeOneMsg", this::like);
        routes.put("SNS/deleteOneMsg", this::deleteOne);
        routes.put("SNS/CommentOneMsg", this::comment);
        // CircleApi writes this path with a trailing "\n"; OkHttp trims it from the URL it sends.
        routes.put("SNS/deleteOneComment", this::deleteComment);
    }

    /** The name saveUpload kept a file under: the last part of its URL. */
    private static String savedName(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /** The user whose key (phone, user_login or id) has the value, if the token is the one of its login. */
    private JsonObject user(String key, String value, String token) {
        JsonObject user = server.findUser(key, value);
        return user != null && user.has("token") && user.get("token").getAsString().equals(token) ? user : null;
    }

    private JsonObject userById(int id) {
        for (JsonElement row : server.table("users")) {
            if (row.getAsJsonObject().get("id").getAsInt() == id) {
                return row.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    private JsonObject find(JsonArray table, String key, String id) {
        for (JsonElement row : table) {
            if (row.getAsJsonObject().get(key).getAsString().equals(id)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** Adds the author's name and avatar, as the app shows them, to a copy of a post or comment. */
    private JsonObject withAuthor(JsonObject row) {
        JsonObject copy = row.deepCopy();
        JsonObject author = userById(row.get("uid").getAsInt());
        copy.addProperty("nicename", author.has("user_nicename") ? author.get("user_nicename").getAsString() : "");
        copy.addProperty("avatar", author.has("avatar") ? author.get("avatar").getAsString() : "");
        return copy;
    }

    /** A post as the app reads it: its photos as URLs, its like count and the viewer's like, its comment count. */
    private JsonObject circle(JsonObject post, JsonObject viewer) {
        JsonObject circle = withAuthor(post);
        circle.remove("images");
        JsonArray urls = new JsonArray();
        for (JsonElement name : post.getAsJsonArray("images")) {
            urls.add(server.url("/uploads/" + name.getAsString()));
        }
        circle.add("urls", urls);
        int id = post.get("id").getAsInt();
        int like = 0;
        boolean liked = false;
        for (JsonElement row : likes) {
            if (row.getAsJsonObject().get("circle").getAsInt() == id) {
                like++;
                liked |= row.getAsJsonObject().get("uid").getAsInt() == viewer.get("id").getAsInt();
            }
        }
        circle.addProperty("like", like);
        circle.addProperty("is_like_by_owner", liked);
        circle.addProperty("comment_nums", rowsOf(comments, id).size());
        return circle;
    }

    /** The rows of a table that belong to a post, in the order they were added. */
    private JsonArray rowsOf(JsonArray table, int circleId) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : table) {
            if (row.getAsJsonObject().get("circle").getAsInt() == circleId) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The currPage-th run of size rows, 1-based, of rows taken newest first. */
    private static JsonArray page(JsonArray rows, MobileServer.Request request) {
        int page = Integer.parseInt(request.get("currPage"));
        int size = Integer.parseInt(request.get("size"));
        JsonArray result = new JsonArray();
        for (int i = rows.size() - 1 - (page - 1) * size; i >= 0 && result.size() < size; i--) {
            result.add(rows.get(i));
        }
        return result;
    }

    private JsonObject getAll(MobileServer.Request request) {
        JsonObject viewer = user("phone", request.get("username"), request.get("Token"));
        if (viewer == null) {
            return MobileServer.fail("请先登录");
        }
        JsonArray result = new JsonArray();
        for (JsonElement post : page(circles, request)) {
            result.add(circle(post.getAsJsonObject(), viewer));
        }
        return MobileServer.ok("", result);
    }

    private JsonObject getOne(MobileServer.Request request) {
        JsonObject viewer = user("phone", request.get("username"), request.get("Token"));
        JsonObject post = find(circles, "id", request.get("id"));
        if (viewer == null) {
            return MobileServer.fail("请先登录");
        }
        return post == null ? MobileServer.fail("动态已删除") : MobileServer.ok("", circle(post, viewer));
    }

    private JsonObject getComments(MobileServer.Request request) {
        if (user("phone", request.get("username"), request.get("Token")) == null) {
            return MobileServer.fail("请先登录");
        }
        JsonArray result = new JsonArray();
        for (JsonElement comment : page(rowsOf(comments, Integer.parseInt(request.get("id"))), request)) {
            result.add(withAuthor(comment.getAsJsonObject()));
        }
        return MobileServer.ok("", result);
    }

    private JsonObject getLikers(MobileServer.Request request) {
        if (user("phone", request.get("username"), request.get("Token")) == null) {
            return MobileServer.fail("请先登录");
        }
        JsonArray result = new JsonArray();
        for (JsonElement like : page(rowsOf(likes, Integer.parseInt(request.get("id"))), request)) {
            result.add(withAuthor(like.getAsJsonObject()));
        }
        return MobileServer.ok("", result);
    }

    /** A new post from the multipart fields, with each uploaded photo kept and named in it. */
    private JsonObject send(MobileServer.Request request) {
        JsonObject author = user("user_login", request.get("username"), request.get("Token"));
        if (author == null) {
            return MobileServer.fail("请先登录");
        }
        JsonArray images = new JsonArray();
        for (MobileServer.Upload upload : request.files) {
            images.add(savedName(server.saveUpload(upload)));
        }
        JsonObject post = new JsonObject();
        post.addProperty("id", MobileServer.nextId(circles));
        post.add("uid", author.get("id"));
        post.addProperty("content", request.get("content"));
        post.addProperty("createtime", now());
        post.add("images", images);
        circles.add(post);
        return MobileServer.ok("发布成功", null);
    }

    /** Likes the post, or takes the like back when the user has already liked it. */
    private JsonObject like(MobileServer.Request request) {
        JsonObject user = user("id", request.get("userId"), request.get("token"));
        if (user == null) {
            return MobileServer.fail("请先登录");
        }
        if (find(circles, "id", request.get("dynamicId")) == null) {
            return MobileServer.fail("动态已删除");
        }
        for (Iterator<JsonElement> it = likes.iterator(); it.hasNext(); ) {
            JsonObject like = it.next().getAsJsonObject();
            if (like.get("circle").getAsString().equals(request.get("dynamicId")) && like.get("uid").equals(user.get("id"))) {
                it.remove();
                return MobileServer.ok("已取消", null);
            }
        }
        JsonObject like = new JsonObject();
        like.addProperty("circle", Integer.parseInt(request.get("dynamicId")));
        like.add("uid", user.get("id"));
        likes.add(like);
        return MobileServer.ok("已点赞", null);
    }

    private JsonObject deleteOne(MobileServer.Request request) {
        JsonObject user = user("id", request.get("userId"), request.get("token"));
        JsonObject post = find(circles, "id", request.get("dynamicId"));
        if (user == null) {
            return MobileServer.fail("请先登录");
        }
        if (post == null || !post.get("uid").equals(user.get("id"))) {
            return MobileServer.fail("只能删除自己的动态");
        }
        circles.remove(post);
        for (JsonArray table : new JsonArray[]{likes, comments}) {
            for (JsonElement row : rowsOf(table, post.get("id").getAsInt())) {
                table.remove(row);
            }
        }
        return MobileServer.ok("已删除", null);
    }

    private JsonObject comment(MobileServer.Request request) {
        JsonObject user = user("id", request.get("userId"), request.get("token"));
        if (user == null) {
            return MobileServer.fail("请先登录");
        }
        if (find(circles, "id", request.get("dynamicId")) == null) {
            return MobileServer.fail("动态已删除");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", MobileServer.nextId(comments));
        comment.addProperty("circle", Integer.parseInt(request.get("dynamicId")));
        comment.add("uid", user.get("id"));
        comment.addProperty("to_uid", request.get("to_uid"));
        comment.addProperty("content", request.get("content"));
        comment.addProperty("createtime", now());
        comments.add(comment);
        return MobileServer.ok("评论成功", null);
    }

    private JsonObject deleteComment(MobileServer.Request request) {
        JsonObject user = user("id", request.get("userId"), request.get("token"));
        JsonObject comment = find(comments, "id", request.get("commentId"));
        if (user == null) {
            return MobileServer.fail("请先登录");
        }
        if (comment == null || !comment.get("uid").equals(user.get("id"))) {
            return MobileServer.fail("只能删除自己的评论");
        }
        comments.remove(comment);
        return MobileServer.ok("已删除", null);
    }
}
