package stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;

import static stubserver.StubServer.ok;
import static stubserver.StubServer.reply;
import static stubserver.StubServer.shown;

/** The endpoints of the mine page, the avatar upload and the version check. */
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
    }
}
