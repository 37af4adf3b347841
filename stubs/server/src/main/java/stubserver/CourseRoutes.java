package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.reply;

/**
 * The course videos (list, search, play) and the course statistics. Every count is computed from the
 * table "views" (one row per view of a live or a video: userId, trainDetailId, title, playTime, time),
 * never from stored totals.
 */
final class CourseRoutes {

    private CourseRoutes() {
    }

    static void register(StubServer s) {
        s.route("bunch/planting/find/list/page", r -> {
            String search = r.get("searchContent") == null ? "" : r.get("searchContent");
            List<JsonObject> videos = new ArrayList<>();
            for (JsonElement row : s.table("videos")) {
                JsonObject video = row.getAsJsonObject();
                if (video.get("videoName").getAsString().contains(search)) {
                    JsonObject shown = video.deepCopy();
                    shown.remove("sdMp4Url");
                    shown.addProperty("count", String.valueOf(views(s, "trainDetailId", video.get("trainDetailId").getAsString()).size()));
                    videos.add(shown);
                }
            }
            videos.sort(Comparator.comparingLong((JsonObject v) -> v.get("createTime").getAsLong()).reversed());
            return ok(page(array(videos), r.get("page"), 15));
        });
        s.route("bunch/planting/find/sdMp4Url", r -> {
            JsonObject video = s.find("videos", "vid", r.get("vid"));
            if (video == null) {
                return reply(4001, "视频不存在", null);
            }
            s.recordView(r.get("userId"), video.get("trainDetailId"), video.get("videoName"), video.get("createTime"));
            JsonObject data = new JsonObject();
            data.add("sdMp4Url", video.get("sdMp4Url"));
            return ok(data);
        });
        s.route("statistics/findStudyStatistics", r -> {
            Map<String, JsonObject> courses = new LinkedHashMap<>();
            Set<String> learners = new HashSet<>();
            for (JsonElement row : s.table("views")) {
                JsonObject view = row.getAsJsonObject();
                String id = view.get("trainDetailId").getAsString();
                if (!courses.containsKey(id)) {
                    List<JsonObject> seen = views(s, "trainDetailId", id);
                    JsonObject course = new JsonObject();
                    course.addProperty("id", id);
                    course.add("title", view.get("title"));
                    course.add("playTime", view.get("playTime"));
                    course.addProperty("playCount", seen.size());
                    course.addProperty("userCount", viewers(seen, "userId"));
                    courses.put(id, course);
                }
                learners.add(view.get("userId").getAsString());
            }
            List<JsonObject> rows = new ArrayList<>(courses.values());
            sort(rows, "1".equals(r.get("orderBy")) ? "playTime" : "userCount", r.get("orderType"));
            JsonObject data = new JsonObject();
            data.addProperty("courseCount", String.valueOf(rows.size()));
            data.addProperty("studyCount", String.valueOf(learners.size()));
            data.add("list", page(array(rows), r.get("page"), 15));
            return ok(data);
        });
        s.route("statistics/findUserStatistics", r -> {
            List<JsonObject> rows = new ArrayList<>();
            int looks = 0;
            for (JsonElement row : s.table("users")) {
                JsonObject user = row.getAsJsonObject();
                List<JsonObject> seen = views(s, "userId", user.get("id").getAsString());
                JsonObject member = new JsonObject();
                member.add("id", user.get("id"));
                member.add("realName", user.get("realName"));
                member.addProperty("lookCount", seen.size());
                member.addProperty("courseCount", viewers(seen, "trainDetailId"));
                rows.add(member);
                looks += seen.size();
            }
            sort(rows, "2".equals(r.get("orderBy")) ? "courseCount" : "lookCount", r.get("orderType"));
            JsonObject data = new JsonObject();
            data.addProperty("userCount", String.valueOf(rows.size()));
            data.addProperty("lookCount", String.valueOf(looks));
            data.add("list", page(array(rows), r.get("page"), 15));
            return ok(data);
        });
        s.route("statistics/findStudyStatisticsDetail", r ->
                ok(page(counts(s, views(s, "trainDetailId", r.get("trainDetailId")), "userId", r.get("orderType")), r.get("page"), 20)));
        s.route("statistics/findUserStatisticsDetail", r ->
                ok(page(counts(s, views(s, "userId", r.get("memberId")), "trainDetailId", r.get("orderType")), r.get("page"), 15)));
    }

    /** The views whose field holds the value. */
    static List<JsonObject> views(StubServer s, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement row : s.table("views")) {
            if (row.getAsJsonObject().get(field).getAsString().equals(value)) {
                out.add(row.getAsJsonObject());
            }
        }
        return out;
    }

    /** How many different values the field takes in the views. */
    private static int viewers(List<JsonObject> views, String field) {
        Set<String> seen = new HashSet<>();
        views.forEach(v -> seen.add(v.get(field).getAsString()));
        return seen.size();
    }

    /** One row per value of the field (a member's realName, or a course's title) with its number of views. */
    private static JsonArray counts(StubServer s, List<JsonObject> views, String by, String orderType) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject view : views) {
            JsonObject row = rows.computeIfAbsent(view.get(by).getAsString(), k -> {
                JsonObject c = new JsonObject();
                if ("userId".equals(by)) {
                    JsonObject user = s.find("users", "id", k);
                    c.addProperty("realName", user == null ? k : user.get("realName").getAsString());
                } else {
                    c.add("title", view.get("title"));
                }
                c.addProperty("count", 0);
                return c;
            });
            row.addProperty("count", row.get("count").getAsInt() + 1);
        }
        List<JsonObject> list = new ArrayList<>(rows.values());
        sort(list, "count", orderType);
        return array(list);
    }

    /** orderType "1" sorts the field high to low, anything else low to high; ties keep their order. */
    private static void sort(List<JsonObject> rows, String field, String orderType) {
        Comparator<JsonObject> by = Comparator.comparingLong(row -> row.get(field).getAsLong());
        rows.sort("1".equals(orderType) ? by.reversed() : by);
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }
}
