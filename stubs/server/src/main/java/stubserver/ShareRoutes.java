package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import static stubserver.StubServer.ok;
import static stubserver.StubServer.reply;
import static stubserver.StubServer.value;

/**
 * Document sharing. Table "shares" holds one row per file and recipient: {"fileId", "userId" (the
 * recipient), "isRead" "0"/"1", "createTime"}; the sharer is the owner of the file in "documents".
 * A share whose file is gone from "documents" no longer shows.
 */
final class ShareRoutes {

    private ShareRoutes() {
    }

    static void register(StubServer s) {
        s.route("share/file/share", r -> {
            int done = 0;
            for (String fileId : ids(r.get("ids"))) {
                for (String to : ids(r.get("userIds"))) {
                    if (DocumentRoutes.owned(s, fileId, r.get("userId")) == null || to.equals(r.get("userId")) || s.find("users", "id", to) == null) {
                        continue;
                    }
                    if (share(s, fileId, to) == null) {
                        JsonObject row = new JsonObject();
                        row.addProperty("fileId", fileId);
                        row.addProperty("userId", to);
                        row.addProperty("isRead", "0");
                        row.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S").format(new Date()));
                        s.table("shares").add(row);
                    }
                    done++;
                }
            }
            return value(done);
        });
        s.route("share/file/share/list", r -> {
            String me = r.get("userId");
            List<JsonObject> rows = new ArrayList<>();
            boolean readAll = true;
            if ("1".equals(r.get("type"))) {
                for (JsonElement e : s.table("documents")) {
                    JsonObject doc = e.getAsJsonObject();
                    if (me != null && me.equals(doc.get("userId").getAsString()) && !recipients(s, doc.get("id").getAsString()).isEmpty()) {
                        rows.add(doc);
                    }
                }
            } else {
                for (JsonElement e : s.table("shares")) {
                    JsonObject share = e.getAsJsonObject();
                    JsonObject doc = s.find("documents", "id", share.get("fileId").getAsString());
                    if (doc == null || !share.get("userId").getAsString().equals(me)) {
                        continue;
                    }
                    JsonObject row = doc.deepCopy();
                    JsonObject owner = s.find("users", "id", doc.get("userId").getAsString());
                    row.add("shareUserId", doc.get("userId"));
                    row.add("shareNikename", owner == null ? null : owner.get("realName"));
                    row.add("isRead", share.get("isRead"));
                    row.add("shareTime", share.get("createTime"));
                    readAll &= "1".equals(share.get("isRead").getAsString());
                    rows.add(row);
                }
            }
            String key = "1".equals(r.get("type")) ? "createTime" : "shareTime";
            rows.sort((a, b) -> b.get(key).getAsString().compareTo(a.get(key).getAsString()));
            JsonArray all = new JsonArray();
            rows.forEach(all::add);
            JsonObject data = new JsonObject();
            // The share lists count a page full at 20 rows.
            data.add("shareFiles", StubServer.page(all, r.get("page"), 20));
            data.addProperty("readAll", readAll ? "1" : "0");
            return ok(data);
        });
        s.route("share/file/delete/share", r -> {
            int done = 0;
            for (String fileId : ids(r.get("ids"))) {
                if (DocumentRoutes.owned(s, fileId, r.get("userId")) != null) {
                    remove(s, fileId, null);
                    done++;
                }
            }
            return value(done);
        });
        s.route("share/file/info", r -> {
            if (DocumentRoutes.owned(s, r.get("id"), r.get("userId")) == null) {
                return reply(4001, "文件不存在", null);
            }
            JsonArray people = new JsonArray();
            for (JsonObject share : recipients(s, r.get("id"))) {
                JsonObject user = s.find("users", "id", share.get("userId").getAsString());
                JsonObject person = new JsonObject();
                person.add("userId", share.get("userId"));
                person.add("nikename", user.get("realName"));
                person.add("userIcon", user.get("userIcon"));
                people.add(person);
            }
            return ok(people);
        });
        s.route("share/file/delete/one", r -> DocumentRoutes.owned(s, r.get("id"), r.get("userId")) == null ? value(0)
                : value(remove(s, r.get("id"), r.get("delUserId"))));
        s.route("share/file/read/update", r -> {
            JsonObject share = share(s, r.get("id"), r.get("userId"));
            if (share == null || DocumentRoutes.owned(s, r.get("id"), r.get("shareUserId")) == null) {
                return value(0);
            }
            share.addProperty("isRead", "1");
            return value(1);
        });
    }

    private static List<String> ids(String joined) {
        return joined == null || joined.isEmpty() ? new ArrayList<>() : Arrays.asList(joined.split(","));
    }

    private static JsonObject share(StubServer s, String fileId, String userId) {
        for (JsonObject share : recipients(s, fileId)) {
            if (share.get("userId").getAsString().equals(userId)) {
                return share;
            }
        }
        return null;
    }

    private static List<JsonObject> recipients(StubServer s, String fileId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("shares")) {
            if (e.getAsJsonObject().get("fileId").getAsString().equals(fileId)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** Removes the file's shares with one recipient, or with all when userId is null; gives how many. */
    private static int remove(StubServer s, String fileId, String userId) {
        int n = 0;
        for (Iterator<JsonElement> it = s.table("shares").iterator(); it.hasNext(); ) {
            JsonObject share = it.next().getAsJsonObject();
            if (share.get("fileId").getAsString().equals(fileId) && (userId == null || share.get("userId").getAsString().equals(userId))) {
                it.remove();
                n++;
            }
        }
        return n;
    }
}
