package com.almevel.newpartybuildings;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.almevel.newpartybuildings.commen.UserInfoCache;
import com.almevel.newpartybuildings.data.UserInfo;
import com.almevel.newpartybuildings.util.sputils.AuthPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.okhttp.Dispatcher;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.Map;
import java.util.function.Supplier;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The stub server, started once in this process on the port the base URL setting names, and screen helpers. */
public final class TestServer {

    private static StubServer server;

    private TestServer() {
    }

    public static synchronized StubServer get() {
        if (server == null) {
            try {
                server = new StubServer(URI.create(System.getProperty("partybuilding.base_url")).getPort(),
                        new File("stubs/server/seed.json"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            server.start();
        }
        return server;
    }

    /** Runs the main looper until the value is there (an HTTP answer has come), at most 10 s. */
    public static <T> T await(Supplier<T> value) {
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idle();
            T result = value.get();
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("nothing came within 10 s");
        return null;
    }

    /** Saves a seed user as a login would (user JSON, account and token), so screens run as that user. */
    public static UserInfo signIn(String userId) {
        JsonObject user = StubServer.shown(get().find("users", "id", userId));
        AuthPreferences.saveUserinfo(user.toString());
        AuthPreferences.saveUserAccount(user.get("accid").getAsString());
        AuthPreferences.saveUserToken(user.get("token").getAsString());
        UserInfo info = new Gson().fromJson(user, UserInfo.class);
        UserInfoCache.setMyUserInfo(info);
        UserInfoCache.setAccount(info.getAccid());
        return info;
    }

    /**
     * Runs the action while the server answers the path by the given route, then puts its own route back.
     * A null route leaves the path out, so a request to it fails with 404 (the client's onError).
     */
    @SuppressWarnings("unchecked")
    public static void answering(String path, StubServer.Route route, Runnable action) {
        Map<String, StubServer.Route> routes;
        try {
            Field field = StubServer.class.getDeclaredField("routes");
            field.setAccessible(true);
            routes = (Map<String, StubServer.Route>) field.get(get());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        StubServer.Route own = route == null ? routes.remove(path) : routes.put(path, route);
        try {
            action.run();
        } finally {
            routes.put(path, own);
        }
    }

    /** Answers half a second late by dropping the connection, so the client's onError comes after the screen has gone. */
    public static final StubServer.Route LATE_FAILURE = r -> {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        throw new IllegalStateException("dropped");
    };

    /** Waits until no request is in flight, then runs what their answers posted. */
    public static void answered() {
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().getDispatcher();
        await(() -> calls.getRunningCallCount() + calls.getQueuedCallCount() == 0);
        shadowOf(getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The first list in the view tree. */
    public static RecyclerView recycler(View root) {
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            RecyclerView found = recycler(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
