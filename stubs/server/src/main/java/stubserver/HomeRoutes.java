package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The endpoints of home page, its notice window and the apply grid. */
final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register(StubServer s) {
        s.route("homePage/find", r -> {
            JsonObject data = new JsonObject();
            data.add("showList", s.table("banners"));
            data.add("channleList", topChannels(s));
            data.add("articleList", StubServer.page(s.table("articles"), r.get("page"), 15));
            return StubServer.ok(data);
        });
        s.route("color/findAppColor", r -> {
            JsonObject window = s.find("noticeWindows", "phoneType", r.get("phoneType"));
            if (window == null) {
                window = new JsonObject();
                window.addProperty("open", "0");
            }
            return StubServer.ok(window);
        });
        s.route("apply/findApplyByroleId", r -> {
            JsonArray items = new JsonArray();
            for (JsonElement item : s.table("applies")) {
                if (item.getAsJsonObject().getAsJsonArray("roleIds").contains(new JsonPrimitive(r.get("roleId")))) {
                    items.add(item);
                }
            }
            return StubServer.ok(items);
        });
    }

    /** The first-level channels (parentId 0) in their sort order: the home tiles read them by index. */
    private static JsonArray topChannels(StubServer s) {
        List<JsonObject> top = new ArrayList<>();
        for (JsonElement channel : s.table("channels")) {
            if (channel.getAsJsonObject().get("parentId").getAsInt() == 0) {
                top.add(channel.getAsJsonObject());
            }
        }
        top.sort(Comparator.comparingInt(c -> c.get("sort").getAsInt()));
        JsonArray out = new JsonArray();
        top.forEach(out::add);
        return out;
    }
}
