package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The endpoints of the news channels and their articles, the search, the message board and the study
 * records. An article sits in the channel leafChannelId; its channelId is that channel's top channel.
 */
final class NewsRoutes {

    private NewsRoutes() {
    }

    static void register(StubServer s) {
        s.route("homePage/find/AllChannel", r -> "2".equals(r.get("type"))
                ? StubServer.ok(children(s, r.get("parentId")))
                : StubServer.ok(StubServer.page(articles(s, r), r.get("page"), 15)));
        s.route("homePage/find/Channel", r -> StubServer.ok(children(s, r.get("parentId"))));
        s.route("homePage/find/article", r -> StubServer.ok(StubServer.page(articles(s, r), r.get("page"), 15)));
        s.route("homePage/search", r -> {
            JsonObject data = new JsonObject();
            data.add("articleList", StubServer.page(articles(s, r), r.get("page"), 15));
            return StubServer.ok(data);
        });
        s.route("user/study/record/add", r -> {
            if (s.find("articles", "id", r.get("contentId")) == null || s.find("users", "id", r.get("userId")) == null) {
                return StubServer.value(0);
            }
            JsonObject record = new JsonObject();
            record.addProperty("id", s.nextId("studyRecords"));
            record.addProperty("userId", r.get("userId"));
            record.addProperty("contentId", r.get("contentId"));
            record.addProperty("createTime", System.currentTimeMillis());
            s.table("studyRecords").add(record);
            return StubServer.value(record.get("id").getAsInt());
        });
        s.route("publish/content/save", r -> {
            String content = r.get("content");
            if (content == null || content.trim().isEmpty() || s.find("channels", "channelId", r.get("channelId")) == null
                    || s.find("users", "id", r.get("userId")) == null) {
                return StubServer.value(0);
            }
            JsonObject post = new JsonObject();
            post.addProperty("id", s.nextId("posts"));
            post.addProperty("channelId", Integer.parseInt(r.get("channelId")));
            post.addProperty("userId", r.get("userId"));
            post.addProperty("content", content);
            post.addProperty("createTime", System.currentTimeMillis());
            s.table("posts").add(post);
            return StubServer.value(post.get("id").getAsInt());
        });
    }

    /** The channels under parentId in their sort order. */
    private static JsonArray children(StubServer s, String parentId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement channel : s.table("channels")) {
            if (channel.getAsJsonObject().get("parentId").getAsString().equals(parentId)) {
                found.add(channel.getAsJsonObject());
            }
        }
        found.sort(Comparator.comparingInt(c -> c.get("sort").getAsInt()));
        JsonArray out = new JsonArray();
        found.forEach(out::add);
        return out;
    }

    /** The articles in (or under) parentChannelId and childrenCannelId, whose title holds the title asked for. */
    private static JsonArray articles(StubServer s, StubServer.Request r) {
        String title = r.get("title");
        JsonArray out = new JsonArray();
        for (JsonElement row : s.table("articles")) {
            JsonObject article = row.getAsJsonObject();
            String leaf = article.get("leafChannelId").getAsString();
            if (under(s, leaf, r.get("parentChannelId")) && under(s, leaf, r.get("childrenCannelId"))
                    && (title == null || article.get("title").getAsString().contains(title))) {
                out.add(article);
            }
        }
        return out;
    }

    /** Whether the channel is the given one or lies below it (any channel when none is given). */
    private static boolean under(StubServer s, String channelId, String ancestor) {
        for (JsonObject c = s.find("channels", "channelId", channelId); ancestor != null; ) {
            if (c == null) {
                return false;
            }
            if (c.get("channelId").getAsString().equals(ancestor)) {
                return true;
            }
            c = s.find("channels", "channelId", c.get("parentId").getAsString());
        }
        return true;
    }
}
