package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.ok;
import static stubserver.StubServer.value;

/**
 * The subscription endpoints. Tables: subChannels (top channels have parentId 0), subscriptions
 * (id, userId, channelId, priority; a user's order is by priority) and subContents (the channels'
 * articles, newest first).
 */
final class SubRoutes {

    private SubRoutes() {
    }

    static void register(StubServer s) {
        s.route("sub/channel/mine", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject sub : mine(s, r.get("userId"))) {
                JsonObject row = new JsonObject();
                row.add("id", sub.get("id"));
                row.add("channelId", sub.get("channelId"));
                row.add("channelName", s.find("subChannels", "channelId", sub.get("channelId").getAsString()).get("channelName"));
                out.add(row);
            }
            return ok(out);
        });
        s.route("sub/channel/all", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("subChannels")) {
                JsonObject top = e.getAsJsonObject();
                if (top.get("parentId").getAsInt() != 0) {
                    continue;
                }
                JsonObject parent = top.deepCopy();
                parent.add("topChannelName", top.get("channelName"));
                JsonArray sons = new JsonArray();
                for (JsonElement c : s.table("subChannels")) {
                    JsonObject channel = c.getAsJsonObject();
                    if (channel.get("parentId").getAsInt() == top.get("channelId").getAsInt()) {
                        JsonObject son = channel.deepCopy();
                        son.add("topChannelName", top.get("channelName"));
                        son.addProperty("isSub", subscription(s, r.get("userId"), channel.get("channelId").getAsString()) == null ? "0" : "1");
                        sons.add(son);
                    }
                }
                parent.add("sonChannels", sons);
                out.add(parent);
            }
            return ok(out);
        });
        s.route("sub/channel/add", r -> {
            String userId = r.get("userId");
            String channelId = r.get("channelId");
            if (userId == null || s.find("subChannels", "channelId", channelId) == null || subscription(s, userId, channelId) != null) {
                return value(0);
            }
            int priority = 0;
            for (JsonElement e : s.table("subscriptions")) {
                if (userId.equals(e.getAsJsonObject().get("userId").getAsString())) {
                    priority = Math.max(priority, e.getAsJsonObject().get("priority").getAsInt());
                }
            }
            JsonObject sub = new JsonObject();
            sub.addProperty("id", s.nextId("subscriptions"));
            sub.addProperty("userId", userId);
            sub.addProperty("channelId", Integer.parseInt(channelId));
            sub.addProperty("priority", priority + 1);
            s.table("subscriptions").add(sub);
            return value(1);
        });
        s.route("sub/channel/delete", r -> {
            JsonObject sub = subscription(s, r.get("userId"), r.get("channelId"));
            return value(sub != null && s.table("subscriptions").remove(sub) ? 1 : 0);
        });
        s.route("sub/channel/adjust/priority", r -> {
            List<JsonObject> mine = mine(s, r.get("userId"));
            for (int i = 1; i < mine.size(); i++) {
                if (mine.get(i).get("id").getAsString().equals(r.get("id"))) {
                    JsonElement priority = mine.get(i).get("priority");
                    mine.get(i).add("priority", mine.get(i - 1).get("priority"));
                    mine.get(i - 1).add("priority", priority);
                    return value(1);
                }
            }
            return value(0);
        });
        s.route("sub/content/list/page", r -> {
            List<String> channels = new ArrayList<>();
            if ("0".equals(r.get("channelId"))) {
                for (JsonObject sub : mine(s, r.get("userId"))) {
                    channels.add(sub.get("channelId").getAsString());
                }
            } else {
                channels.add(r.get("channelId"));
            }
            String title = r.get("title");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : s.table("subContents")) {
                JsonObject article = e.getAsJsonObject();
                if (channels.contains(article.get("channelId").getAsString())
                        && (title == null || article.get("title").getAsString().contains(title))) {
                    found.add(article);
                }
            }
            found.sort(Comparator.comparing((JsonObject a) -> a.get("releaseDate").getAsString()).reversed());
            JsonArray rows = new JsonArray();
            found.forEach(rows::add);
            return ok(StubServer.page(rows, r.get("page"), 15));
        });
    }

    /** The user's subscription records in priority order. */
    private static List<JsonObject> mine(StubServer s, String userId) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : s.table("subscriptions")) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                mine.add(e.getAsJsonObject());
            }
        }
        mine.sort(Comparator.comparingInt(sub -> sub.get("priority").getAsInt()));
        return mine;
    }

    private static JsonObject subscription(StubServer s, String userId, String channelId) {
        for (JsonObject sub : mine(s, userId)) {
            if (sub.get("channelId").getAsString().equals(channelId)) {
                return sub;
            }
        }
        return null;
    }
}
