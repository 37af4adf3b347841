package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The endpoints of the message tab's live reminder. */
final class MessageRoutes {

    private MessageRoutes() {
    }

    /** train/openRemind keeps one reminder per user and live (table "reminders"); value 1 when it is set. */
    static void register(StubServer s) {
        s.route("train/openRemind", r -> {
            String userId = r.get("userId"), trainDetailId = r.get("trainDetailId");
            if (s.find("users", "id", userId) == null || trainDetailId == null || trainDetailId.isEmpty()) {
                return StubServer.value(0);
            }
            for (JsonElement row : s.table("reminders")) {
                JsonObject old = row.getAsJsonObject();
                if (old.get("userId").getAsString().equals(userId) && old.get("trainDetailId").getAsString().equals(trainDetailId)) {
                    return StubServer.value(1);
                }
            }
            JsonObject reminder = new JsonObject();
            reminder.addProperty("userId", userId);
            reminder.addProperty("trainDetailId", trainDetailId);
            s.table("reminders").add(reminder);
            return StubServer.value(1);
        });
    }
}
