package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static stubserver.StubServer.ok;
import static stubserver.StubServer.reply;
import static stubserver.StubServer.value;

/** A member's own documents (table "documents"): list, upload, rename and delete. */
final class DocumentRoutes {

    /** MyDocumentfragment counts a page full at 20 rows. */
    private static final int PAGE = 20;

    private DocumentRoutes() {
    }

    static void register(StubServer s) {
        s.route("share/file/mine/list", r -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement row : s.table("documents")) {
                if (row.getAsJsonObject().get("userId").getAsString().equals(r.get("userId"))) {
                    mine.add(row.getAsJsonObject());
                }
            }
            // newest first; createTime "yyyy-MM-dd HH:mm:ss.S" sorts as text
            mine.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
            JsonArray rows = new JsonArray();
            mine.forEach(rows::add);
            return ok(StubServer.page(rows, r.get("page"), PAGE));
        });
        s.route("share/file/fileUpload", r -> {
            byte[] bytes = r.files.get("myfile");
            if (bytes == null || r.get("userId") == null) {
                return reply(400, "文档上传失败", null);
            }
            // the multipart header carries the name as UTF-8; the server read it byte by byte
            String name = new String(r.fileNames.get("myfile").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            JsonObject doc = new JsonObject();
            doc.addProperty("id", String.valueOf(s.nextId("documents")));
            doc.addProperty("userId", r.get("userId"));
            doc.addProperty("fileOriginalName", name);
            try {
                doc.addProperty("fileUrl", s.saveFile(name, bytes));
            } catch (IOException e) {
                return reply(500, "文档保存失败", null);
            }
            doc.addProperty("fileSize", bytes.length);
            doc.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + ".0");
            s.table("documents").add(doc);
            return value(1);
        });
        s.route("share/file/rename", r -> {
            JsonObject doc = owned(s, r.get("id"), r.get("userId"));
            String newName = r.get("newName");
            if (doc == null || newName == null || newName.isEmpty()) {
                return value(0);
            }
            String old = doc.get("fileOriginalName").getAsString();
            doc.addProperty("fileOriginalName", newName + (old.lastIndexOf('.') >= 0 ? old.substring(old.lastIndexOf('.')) : ""));
            return value(1);
        });
        s.route("share/file/delete", r -> {
            List<String> ids = Arrays.asList(String.valueOf(r.get("ids")).split(","));
            int deleted = 0;
            for (String id : ids) {
                JsonObject doc = owned(s, id, r.get("userId"));
                if (doc != null) {
                    s.table("documents").remove(doc);
                    deleted++;
                }
            }
            // a deleted file is shared no more
            JsonArray shares = s.table("shares");
            for (int i = shares.size() - 1; i >= 0; i--) {
                JsonElement fileId = shares.get(i).getAsJsonObject().get("fileId");
                if (fileId != null && ids.contains(fileId.getAsString()) && s.find("documents", "id", fileId.getAsString()) == null) {
                    shares.remove(i);
                }
            }
            return value(deleted);
        });
    }

    /** The file when it belongs to the user, else null. */
    static JsonObject owned(StubServer s, String id, String userId) {
        JsonObject doc = s.find("documents", "id", id);
        return doc != null && doc.get("userId").getAsString().equals(userId) ? doc : null;
    }
}
