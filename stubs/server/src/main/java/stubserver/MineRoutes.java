package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.reply;
import static stubserver.StubServer.shown;
import static stubserver.StubServer.value;

/**
 * The endpoints of the mine page and its screens (password, branch, dates, study records), the
 * colleague list, the avatar upload and the version check.
 */
final class MineRoutes {

    private MineRoutes() {
    }

    static void register(StubServer s) {
        s.route("version/findVersion", r -> {
            JsonObject version = s.find("versions", "type", r.get("type"));
            return version == null ? reply(4001, "暂无版本信息", null) : ok(version);
        });
        s.route("user/findUserDetail", r -> {
            JsonObject user = s.find("users", "id", r.get("userId"));
            return user == null ? reply(4001, "用户不存在", null) : ok(shown(user));
        });
        s.route("user/findUsersById", r -> {
            JsonArray colleagues = new JsonArray();
            for (JsonElement row : s.table("users")) {
                JsonObject user = row.getAsJsonObject();
                JsonObject colleague = new JsonObject();
                for (String field : new String[]{"id", "phone", "roleId", "roleName", "userIcon"}) {
                    colleague.add(field, user.get(field));
                }
                colleague.add("nickname", user.get("realName"));
                colleague.add("contacts", user.get("realName"));
                colleague.add("userName", user.get("loginName"));
                colleague.addProperty("isOnline", "0");
                colleagues.add(colleague);
            }
            return ok(colleagues);
        });
        s.route("user/icon/upload", r -> {
            JsonObject user = s.find("users", "id", r.get("userId"));
            byte[] icon = r.files.get("myfile");
            if (user == null || icon == null) {
                return reply(400, "头像上传失败", null);
            }
            try {
                user.addProperty("userIcon", s.saveFile(r.fileNames.get("myfile"), icon));
            } catch (IOException e) {
                return reply(500, "头像保存失败", null);
            }
            return ok(shown(user));
        });
        s.route("user/verify/old/password", r -> {
            JsonObject user = s.find("users", "id", r.get("userId"));
            return user == null ? reply(4001, "用户不存在", null)
                    : value(user.get("password").getAsString().equals(r.get("oldPassword")) ? 1 : 0);
        });
        s.route("user/password/update", r -> {
            JsonObject user = s.find("users", "id", r.get("userId"));
            String password = r.get("newPassword");
            if (user == null || password == null || password.isEmpty()) {
                return value(0);
            }
            user.addProperty("password", password);
            return value(1);
        });
        s.route("user/getBranchByUserId", r -> ok(page(s.table("branches"), r.get("page"), 15)));
        s.route("user/updateBranchName", r -> {
            JsonObject user = s.find("users", "id", r.get("userId"));
            JsonObject branch = s.find("branches", "id", r.get("branchId"));
            if (user == null || branch == null) {
                return reply(4001, "支部不存在", null);
            }
            user.add("branchId", branch.get("id"));
            user.add("branchName", branch.get("branchName"));
            return value(1);
        });
        // The dates come as the day text the app shows (yyyy-MM-dd) and are kept in ms.
        for (String field : new String[]{"entryDate", "politicsBirthday"}) {
            s.route("user/" + field + "/update", r -> {
                JsonObject user = s.find("users", "id", r.get("userId"));
                if (user == null || r.get(field) == null) {
                    return value(0);
                }
                try {
                    user.addProperty(field, new SimpleDateFormat("yyyy-MM-dd").parse(r.get(field)).getTime());
                } catch (ParseException e) {
                    return reply(400, "日期格式错误", null);
                }
                return value(1);
            });
        }
        // The articles the user studied, newest record first, each as the article row it names.
        s.route("user/study/record/list/page", r -> {
            List<JsonObject> records = new ArrayList<>();
            for (JsonElement row : s.table("studyRecords")) {
                if (String.valueOf(r.get("userId")).equals(row.getAsJsonObject().get("userId").getAsString())) {
                    records.add(row.getAsJsonObject());
                }
            }
            records.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
            JsonArray studied = new JsonArray();
            for (JsonObject record : records) {
                JsonObject article = s.find("articles", "id", record.get("contentId").getAsString());
                if (article != null) {
                    studied.add(article);
                }
            }
            return ok(page(studied, r.get("page"), 15));
        });
    }
}
