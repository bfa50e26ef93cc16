// Part of the backend stand-in (stubs/): the party-building paths (party members by live status,
// grids and their heads, political presses and their pages) and the council hall (Chamber topics
// and comments, storing new ones).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
        TopicBoard chamber = new TopicBoard(server, party);
        chamber.register(routes, "Chamber", "Chamber");
        routes.put("Chamber/publishOrUpdate", chamber::publish);
        final MobileServer.Route pressDetail = routes.get("Press/detail");
        routes.put("Press/detail", request -> {
            JsonObject press = find("politicalPresses", request.get("id"));
            if (press != null) {
                return PressRoutes.page(press);
            }
            return pressDetail != null ? pressDetail.answer(request) : MobileServer.fail("没有这篇文章");
        });
    }

    private JsonObject find(String table, String id) {
        for (JsonElement row : party.getAsJsonArray(table)) {
            if (row.getAsJsonObject().get("id").getAsString().equals(id)) {
                return row.getAsJsonObject();
            }
        }
        return null;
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
        if (server.loggedIn(request) == null) {
            return MobileServer.fail("请先登录");
        }
        return MobileServer.ok("", MobileServer.page(where("partyMembers", "live_id", request.get("id")), request.get("page"),
                request.get("size")));
    }

    private JsonObject grids(MobileServer.Request request) {
        if (server.loggedIn(request) == null) {
            return MobileServer.fail("请先登录");
        }
        return MobileServer.ok("", party.getAsJsonArray("grids"));
    }

    private JsonObject gridHeads(MobileServer.Request request) {
        if (server.loggedIn(request) == null) {
            return MobileServer.fail("请先登录");
        }
        return MobileServer.ok("", where("gridHeads", "grid_id", request.get("id")));
    }

    private JsonObject politicalPresses(MobileServer.Request request) {
        return MobileServer.ok("", MobileServer.page(where("politicalPresses", "term", request.get("term_name")),
                request.get("page"), request.get("length")));
    }
}
