package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.reply;
import static stubserver.StubServer.value;

/**
 * The endpoints of live classes. Table "trainDetails" holds the lives users plan or start (status
 * "1" saved, "2" preview, "3" started; isRecord a boolean, startTime ms, pushUsers the ids allowed);
 * table "trains" holds the lives run from them (status "1" live, "0" ended; channelName, push and
 * pull URLs). There is no stream here: every live plays the recording of table "liveSamples".
 * train/openTrain adds a row to table "views", from which the list counts its viewers.
 */
final class LiveRoutes {

    private LiveRoutes() {
    }

    static void register(StubServer s) {
        s.route("train/findTrainList", r -> {
            JsonArray lives = new JsonArray();
            for (JsonObject train : newestFirst(s.table("trains"))) {
                JsonObject anchor = s.find("users", "id", train.get("userId").getAsString());
                JsonObject live = new JsonObject();
                live.add("trainId", train.get("id"));
                live.add("trainDetailId", train.get("trainDetailId"));
                live.add("title", train.get("title"));
                live.add("status", train.get("status"));
                live.add("pushUsers", train.get("pushUsers"));
                live.add("realName", anchor.get("realName"));
                live.add("roleName", anchor.get("roleName"));
                live.add("icon", anchor.get("userIcon"));
                live.addProperty("count", String.valueOf(CourseRoutes.views(s, "trainDetailId", train.get("trainDetailId").getAsString()).size()));
                lives.add(live);
            }
            return ok(page(lives, r.get("page"), 15));
        });
        s.route("train/findTrainDetails", r -> {
            JsonArray mine = new JsonArray();
            for (JsonObject detail : newestFirst(s.table("trainDetails"))) {
                String status = detail.get("status").getAsString();
                if (detail.get("userId").getAsString().equals(r.get("userId")) && ("1".equals(status) || "2".equals(status))) {
                    JsonObject shown = detail.deepCopy();
                    shown.add("push", push(s, detail));
                    mine.add(shown);
                }
            }
            return ok(page(mine, r.get("page"), 15));
        });
        s.route("train/addTrainDetail", r -> {
            if (s.find("users", "id", r.get("userId")) == null || empty(r.get("title"))) {
                return reply(400, "请输入直播标题", null);
            }
            JsonObject detail = empty(r.get("id")) ? null : s.find("trainDetails", "id", r.get("id"));
            if (detail == null) {
                detail = new JsonObject();
                detail.addProperty("id", String.valueOf(s.nextId("trainDetails")));
                detail.addProperty("userId", r.get("userId"));
                detail.addProperty("createTime", System.currentTimeMillis());
                s.table("trainDetails").add(detail);
            }
            try {
                detail.addProperty("startTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(r.get("startTime")).getTime());
            } catch (ParseException | NullPointerException e) {
                return reply(400, "开播时间格式不对", null);
            }
            detail.addProperty("title", r.get("title"));
            detail.addProperty("detail", r.get("detail") == null ? "" : r.get("detail"));
            detail.addProperty("isRecord", "1".equals(r.get("isRecord")));
            for (String field : new String[]{"noticeRemind", "startRemind", "startRemindTime", "status"}) {
                detail.addProperty(field, r.get(field));
            }
            detail.addProperty("pushUsers", r.get("pushUsers") == null ? "" : r.get("pushUsers"));
            return value(1);
        });
        s.route("train/delTrainDetail", r -> value(s.table("trainDetails").remove(s.find("trainDetails", "id", r.get("trainDetailId"))) ? 1 : 0));
        s.route("train/open/live", r -> {
            JsonObject user = s.find("users", "id", r.get("userId"));
            JsonObject detail = s.find("trainDetails", "id", r.get("trainDetailId"));
            if (user == null || (detail == null && empty(r.get("trainTitle")))) {
                return reply(400, "直播信息不全", null);
            }
            if (detail == null) {
                detail = new JsonObject();
                detail.addProperty("id", String.valueOf(s.nextId("trainDetails")));
                detail.addProperty("userId", user.get("id").getAsString());
                detail.addProperty("title", r.get("trainTitle"));
                detail.addProperty("detail", r.get("detail") == null ? "" : r.get("detail"));
                detail.addProperty("isRecord", "true".equals(r.get("isRecord")));
                detail.addProperty("pushUsers", r.get("pushUsers") == null ? "" : r.get("pushUsers"));
                detail.addProperty("createTime", System.currentTimeMillis());
                detail.addProperty("startTime", System.currentTimeMillis());
                s.table("trainDetails").add(detail);
            }
            detail.addProperty("status", "3");
            JsonObject train = new JsonObject();
            String id = String.valueOf(s.nextId("trains"));
            train.addProperty("id", id);
            train.add("trainDetailId", detail.get("id"));
            train.add("userId", user.get("id"));
            train.add("title", detail.get("title"));
            train.add("pushUsers", detail.get("pushUsers"));
            train.addProperty("isRecord", "true".equals(r.get("isRecord")));
            train.addProperty("channelName", "live_" + id + "_" + System.currentTimeMillis());
            train.addProperty("trainPushUrl", "rtmp://127.0.0.1/live/" + train.get("channelName").getAsString());
            train.add("trainPullUrl", s.table("liveSamples").get(0).getAsJsonObject().get("pull"));
            train.addProperty("status", "1");
            train.addProperty("createTime", System.currentTimeMillis());
            s.table("trains").add(train);

            JsonObject channel = new JsonObject();
            channel.addProperty("id", id);
            channel.addProperty("trainId", id);
            channel.add("trainDetailId", train.get("trainDetailId"));
            channel.add("channelName", train.get("channelName"));
            channel.add("cid", train.get("channelName"));
            channel.add("trainPushUrl", train.get("trainPushUrl"));
            channel.add("trainPullUrl", train.get("trainPullUrl"));
            channel.add("trainStatus", train.get("status"));
            channel.add("trainTitle", train.get("title"));
            channel.add("trainName", train.get("title"));
            channel.add("trainInitiator", train.get("userId"));
            channel.add("isRecord", train.get("isRecord"));
            channel.addProperty("createTime", String.valueOf(train.get("createTime").getAsLong()));
            return ok(channel);
        });
        s.route("train/getStatusByChannelId", r -> {
            JsonObject train = s.find("trains", "id", r.get("trainId"));
            JsonObject data = new JsonObject();
            data.addProperty("status", train == null ? "0" : train.get("status").getAsString());
            return ok(data);
        });
        s.route("train/pushLiveRemind", r -> {
            JsonObject train = s.find("trains", "id", r.get("trainId"));
            if (train == null || !"1".equals(train.get("status").getAsString())) {
                return reply(404, "直播已结束", null);
            }
            // The push service can't be reached from here: the reminder is kept in table "liveReminds".
            JsonObject remind = new JsonObject();
            remind.add("trainId", train.get("id"));
            remind.addProperty("pushUsers", r.get("pushUsers") == null ? "" : r.get("pushUsers"));
            remind.addProperty("time", System.currentTimeMillis());
            s.table("liveReminds").add(remind);
            return value(1);
        });
        s.route("train/update/train/status", r -> {
            JsonObject train = s.find("trains", "id", r.get("id"));
            if (train == null || empty(r.get("status"))) {
                return value(0);
            }
            train.addProperty("status", r.get("status"));
            return value(1);
        });
        s.route("train/openTrain", r -> {
            JsonObject train = s.find("trains", "id", r.get("trainId"));
            JsonObject user = s.find("users", "id", r.get("userId"));
            JsonObject data = new JsonObject();
            if (train == null || user == null) {
                data.addProperty("status", "0");
                return reply(502, "直播不存在", data);
            }
            data.add("status", train.get("status"));
            data.add("title", train.get("title"));
            data.add("pull", train.get("trainPullUrl"));
            data.add("realName", s.find("users", "id", train.get("userId").getAsString()).get("realName"));
            if ("1".equals(train.get("status").getAsString())) {
                s.recordView(user.get("id").getAsString(), train.get("trainDetailId"), train.get("title"), train.get("createTime"));
            }
            return ok(data);
        });
    }

    /** The push object of a detail: the allowed ids and, in the same order, their names. */
    private static JsonObject push(StubServer s, JsonObject detail) {
        String ids = detail.get("pushUsers").getAsString();
        List<String> names = new ArrayList<>();
        for (String id : ids.isEmpty() ? new String[0] : ids.split(",")) {
            JsonObject user = s.find("users", "id", id);
            names.add(user == null ? id : user.get("realName").getAsString());
        }
        JsonObject owner = s.find("users", "id", detail.get("userId").getAsString());
        JsonObject push = new JsonObject();
        push.addProperty("pushUserId", ids);
        push.addProperty("pushUsers", String.join(",", names));
        push.add("userRole", owner.get("roleId"));
        push.add("userRoleName", owner.get("roleName"));
        return push;
    }

    private static List<JsonObject> newestFirst(JsonArray rows) {
        List<JsonObject> list = new ArrayList<>();
        rows.forEach(row -> list.add(row.getAsJsonObject()));
        list.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        return list;
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }
}
