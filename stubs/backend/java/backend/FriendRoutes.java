// Part of the backend stand-in (stubs/): the address book and friend paths (communities, user search,
// friends, friend requests), seeded from friends.json. Requests and answers are stored.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

class FriendRoutes {
    private final MobileServer server;
    private final JsonArray communities;
    /** Community, address and type of each community member, by user id. */
    private final JsonObject members;
    /** Pairs of user ids. */
    private final JsonArray friendships;
    /** Friend requests: from, to (user ids), content, applicated_time, result ("0" open, "1" agreed, "2" refused), hasread. */
    private final JsonArray requests;

    FriendRoutes(MobileServer server) {
        this.server = server;
        JsonObject seed = MobileServer.load("friends.json");
        communities = seed.getAsJsonArray("communities");
        members = seed.getAsJsonObject("members");
        friendships = seed.getAsJsonArray("friendships");
        requests = seed.getAsJsonArray("requests");
        // The residents of this seed join the users, so they can log in and be found.
        server.table("users").addAll(seed.getAsJsonArray("residents"));
    }

    void register(Map<String, MobileServer.Route> routes) {
        routes.put("Community/getAllSubCommunity", this::communities);
        routes.put("User/search", this::searchUsers);
        routes.put("Friends/getFriends", this::getFriends);
        routes.put("Friends/searchUser", this::searchFriends);
        routes.put("Friends/addFriend", this::addFriend);
        routes.put("Friends/getApplications", this::getApplications);
        routes.put("Friends/agreeFriendApplication", this::agree);
    }

    private static int id(JsonObject user) {
        return user.get("id").getAsInt();
    }

    private static String text(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : "";
    }

    private static int number(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A user as a Friend: id, user_login, user_nicename, avatar, sex, birthday, signature. */
    private static JsonObject friend(JsonObject user) {
        JsonObject friend = new JsonObject();
        friend.addProperty("id", id(user));
        friend.addProperty("user_login", text(user, "user_login"));
        friend.addProperty("user_nicename", text(user, "user_nicename"));
        friend.addProperty("avatar", text(user, "avatar"));
        friend.addProperty("sex", user.has("sex") ? user.get("sex").getAsInt() : 0);
        friend.addProperty("birthday", text(user, "birthday"));
        friend.addProperty("signature", text(user, "signature"));
        return friend;
    }

    private String communityName(int communityId) {
        for (JsonElement row : communities) {
            if (row.getAsJsonObject().get("id").getAsInt() == communityId) {
                return row.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    private boolean friends(int a, int b) {
        for (JsonElement pair : friendships) {
            JsonArray ids = pair.getAsJsonArray();
            int x = ids.get(0).getAsInt();
            int y = ids.get(1).getAsInt();
            if (x == a && y == b || x == b && y == a) {
                return true;
            }
        }
        return false;
    }

    private JsonObject openRequest(int from, int to) {
        for (JsonElement row : requests) {
            JsonObject request = row.getAsJsonObject();
            if (request.get("from").getAsInt() == from && request.get("to").getAsInt() == to
                    && "0".equals(text(request, "result"))) {
                return request;
            }
        }
        return null;
    }

    private JsonObject communities(MobileServer.Request params) {
        return MobileServer.ok("", communities.deepCopy());
    }

    /**
     * Community members whose nickname contains the text, in the named community (any when empty),
     * one currPage (from 1) of size at a time.
     */
    private JsonObject searchUsers(MobileServer.Request params) {
        String nickname = params.get("nickname") == null ? "" : params.get("nickname");
        String community = params.get("communityName") == null ? "" : params.get("communityName");
        int size = Math.max(1, number(params.get("size"), 20));
        int skip = (Math.max(1, number(params.get("currPage"), 1)) - 1) * size;
        JsonArray page = new JsonArray();
        for (JsonElement row : server.table("users")) {
            JsonObject user = row.getAsJsonObject();
            JsonObject member = members.getAsJsonObject(String.valueOf(id(user)));
            if (member == null || !text(user, "user_nicename").contains(nickname)
                    || !community.isEmpty() && !community.equals(communityName(member.get("community").getAsInt()))) {
                continue;
            }
            if (skip > 0) {
                skip--;
            } else if (page.size() < size) {
                JsonObject item = new JsonObject();
                item.addProperty("userId", id(user));
                item.addProperty("user_login", text(user, "user_login"));
                item.addProperty("user_nicename", text(user, "user_nicename"));
                item.addProperty("avatar", text(user, "avatar"));
                item.addProperty("type", member.get("type").getAsInt());
                item.addProperty("address", text(member, "address"));
                page.add(item);
            }
        }
        return MobileServer.ok("", page);
    }

    private JsonObject getFriends(MobileServer.Request params) {
        JsonObject me = server.findUser("user_login", params.get("user_login"));
        if (me == null) {
            return MobileServer.fail("用户不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonElement row : server.table("users")) {
            JsonObject user = row.getAsJsonObject();
            if (friends(id(me), id(user))) {
                list.add(friend(user));
            }
        }
        return MobileServer.ok("", list);
    }

    /** Users whose nickname contains the text, from start to end; no match is a failure with a message. */
    private JsonObject searchFriends(MobileServer.Request params) {
        String nickname = params.get("nickname") == null ? "" : params.get("nickname");
        int start = Math.max(0, number(params.get("start"), 0));
        int end = number(params.get("end"), 100);
        JsonArray list = new JsonArray();
        int index = 0;
        for (JsonElement row : server.table("users")) {
            JsonObject user = row.getAsJsonObject();
            if (!nickname.isEmpty() && text(user, "user_nicename").contains(nickname)) {
                if (index >= start && index < end) {
                    list.add(friend(user));
                }
                index++;
            }
        }
        return index == 0 ? MobileServer.fail("没有找到相关用户") : MobileServer.ok("", list);
    }

    /** Stores a request from user_login to the user friendId. */
    private JsonObject addFriend(MobileServer.Request params) {
        JsonObject me = server.findUser("user_login", params.get("user_login"));
        JsonObject other = server.findUser("id", params.get("friendId"));
        if (me == null || other == null) {
            return MobileServer.fail("用户不存在");
        }
        if (id(me) == id(other)) {
            return MobileServer.fail("不能添加自己为好友");
        }
        if (friends(id(me), id(other))) {
            return MobileServer.fail("你们已经是好友了");
        }
        if (openRequest(id(me), id(other)) != null) {
            return MobileServer.fail("已发送过好友申请，请等待对方同意");
        }
        JsonObject request = new JsonObject();
        request.addProperty("from", id(me));
        request.addProperty("to", id(other));
        request.addProperty("content", params.get("message") != null ? params.get("message")
                : "我是" + text(me, "user_nicename") + "，请求添加你为好友");
        request.addProperty("applicated_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        request.addProperty("result", "0");
        request.addProperty("hasread", "0");
        requests.add(request);
        return MobileServer.ok("好友申请已发送", new JsonPrimitive(requests.size()));
    }

    /** The open requests to user_login, newest first, from start, at most limit, with each sender's profile. */
    private JsonObject getApplications(MobileServer.Request params) {
        JsonObject me = server.findUser("user_login", params.get("user_login"));
        if (me == null) {
            return MobileServer.fail("用户不存在");
        }
        int skip = Math.max(0, number(params.get("start"), 0));
        int limit = Math.max(1, number(params.get("limit"), 40));
        JsonArray list = new JsonArray();
        for (int i = requests.size() - 1; i >= 0 && list.size() < limit; i--) {
            JsonObject request = requests.get(i).getAsJsonObject();
            JsonObject sender = server.findUser("id", request.get("from").getAsString());
            if (request.get("to").getAsInt() != id(me) || !"0".equals(text(request, "result")) || sender == null) {
                continue;
            }
            if (skip > 0) {
                skip--;
                continue;
            }
            JsonObject message = new JsonObject();
            message.addProperty("from", request.get("from").getAsString());
            message.addProperty("hasread", text(request, "hasread"));
            message.addProperty("result", text(request, "result"));
            message.addProperty("content", text(request, "content"));
            message.addProperty("applicated_time", text(request, "applicated_time"));
            message.addProperty("user_login", text(sender, "user_login"));
            message.addProperty("user_nicename", text(sender, "user_nicename"));
            message.addProperty("avatar", text(sender, "avatar"));
            message.addProperty("sex", sender.has("sex") ? sender.get("sex").getAsInt() : 0);
            message.addProperty("birthday", text(sender, "birthday"));
            list.add(message);
        }
        return MobileServer.ok("", list);
    }

    /** Answers the open request from friendId to user_login: agree 1 makes them friends, 2 refuses. */
    private JsonObject agree(MobileServer.Request params) {
        JsonObject me = server.findUser("user_login", params.get("user_login"));
        int from = number(params.get("friendId"), -1);
        String agree = params.get("agree");
        JsonObject request = me == null ? null : openRequest(from, id(me));
        if (request == null) {
            return MobileServer.fail("好友申请不存在");
        }
        if (!"1".equals(agree) && !"2".equals(agree)) {
            return MobileServer.fail("参数错误");
        }
        request.addProperty("result", agree);
        request.addProperty("hasread", "1");
        JsonArray ids = new JsonArray();
        if ("1".equals(agree)) {
            if (!friends(from, id(me))) {
                ids.add(from);
                ids.add(id(me));
                friendships.add(ids.deepCopy());
            }
            return MobileServer.ok("已添加为好友", ids);
        }
        return MobileServer.ok("已拒绝该申请", ids);
    }
}
