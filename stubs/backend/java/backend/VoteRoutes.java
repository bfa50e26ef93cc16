// Part of the backend stand-in (stubs/): the votes list, one vote with its counts, and casting a vote.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

class VoteRoutes {
    /** Options are joined with this literal in the "options" string the app splits. */
    private static final String SEPARATOR = "-*,*-";

    private final JsonObject data = MobileServer.load("votes.json");

    void register(Map<String, MobileServer.Route> routes) {
        routes.put("Votes/index", this::index);
        routes.put("Votes/detail", this::detail);
        routes.put("Votes/update", this::update);
    }

    private JsonObject index(MobileServer.Request request) {
        JsonArray result = new JsonArray();
        for (JsonElement vote : data.getAsJsonArray("votes")) {
            result.add(shown(vote.getAsJsonObject()));
        }
        return MobileServer.ok("", result);
    }

    private JsonObject detail(MobileServer.Request request) {
        JsonObject vote = findVote(request.get("vote_id"));
        if (vote == null) {
            return MobileServer.fail("没有这个投票");
        }
        return MobileServer.ok("", shown(vote));
    }

    /** Counts one answer (1-based option) per user and vote. */
    private JsonObject update(MobileServer.Request request) {
        JsonObject vote = findVote(request.get("vote_id"));
        if (vote == null) {
            return MobileServer.fail("没有这个投票");
        }
        String userId = request.get("user_id");
        int answer;
        try {
            answer = Integer.parseInt(request.get("anwser"));
        } catch (NumberFormatException e) {
            answer = 0;
        }
        if (answer < 1 || answer > vote.getAsJsonArray("options").size()) {
            return MobileServer.fail("请选择一个选项");
        }
        JsonArray records = data.getAsJsonArray("records");
        for (JsonElement row : records) {
            JsonObject record = row.getAsJsonObject();
            if (record.get("vote_id").getAsInt() == vote.get("id").getAsInt()
                    && record.get("user_id").getAsString().equals(userId)) {
                return MobileServer.fail("您已经投过票了");
            }
        }
        JsonObject record = new JsonObject();
        record.addProperty("vote_id", vote.get("id").getAsInt());
        record.addProperty("user_id", userId);
        record.addProperty("anwser", answer);
        records.add(record);
        return MobileServer.ok("投票成功", null);
    }

    private JsonObject findVote(String id) {
        for (JsonElement row : data.getAsJsonArray("votes")) {
            JsonObject vote = row.getAsJsonObject();
            if (vote.get("id").getAsString().equals(id)) {
                return vote;
            }
        }
        return null;
    }

    /** The vote as the app reads it: options joined into one string, and each option's count. */
    private JsonObject shown(JsonObject vote) {
        JsonObject copy = vote.deepCopy();
        JsonArray options = vote.getAsJsonArray("options");
        StringBuilder joined = new StringBuilder();
        JsonArray sums = new JsonArray();
        for (int i = 0; i < options.size(); i++) {
            if (i > 0) {
                joined.append(SEPARATOR);
            }
            joined.append(options.get(i).getAsString());
            int num = 0;
            for (JsonElement row : data.getAsJsonArray("records")) {
                JsonObject record = row.getAsJsonObject();
                if (record.get("vote_id").getAsInt() == vote.get("id").getAsInt()
                        && record.get("anwser").getAsInt() == i + 1) {
                    num++;
                }
            }
            JsonObject sum = new JsonObject();
            sum.addProperty("option", options.get(i).getAsString());
            sum.addProperty("num", num);
            sums.add(sum);
        }
        copy.addProperty("options", joined.toString());
        copy.add("option_sum", sums);
        return copy;
    }
}
