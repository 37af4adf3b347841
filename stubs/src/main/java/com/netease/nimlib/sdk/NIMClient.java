// Stand-in for the NetEase NIM SDK, which isn't served here: a plain local replacement with only the members the app calls.
package com.netease.nimlib.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry of the stand-in. There is no server here: what the push service would send is handed in
 * through {@link #receive(CustomNotification)} and {@link #changeStatus(StatusCode)}, and every
 * callback arrives on the main looper.
 */
public class NIMClient {

    private static SDKOptions options;
    private static Services services = new Services();

    /** Starts the SDK afresh: the options are kept and earlier observers are dropped. */
    public static void init(Context context, LoginInfo loginInfo, SDKOptions sdkOptions) {
        options = sdkOptions;
        services = new Services();
    }

    /** Returns the implementation of AuthService, AuthServiceObserver or MsgServiceObserve. */
    public static <T> T getService(Class<T> clazz) {
        return clazz.cast(services);
    }

    /** Switches the SDK's own status bar alerts; the stand-in shows none. */
    public static void toggleNotification(boolean on) {
    }

    /** Hands a custom notification to the observers, as the push service would. */
    public static void receive(CustomNotification notification) {
        deliver(services.notificationObservers, notification);
    }

    /** Hands a change of online status (e.g. StatusCode.KICKOUT) to the observers. */
    public static void changeStatus(StatusCode code) {
        deliver(services.statusObservers, code);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static <T> void deliver(List<Observer<T>> observers, T event) {
        post(() -> {
            for (Observer<T> o : new ArrayList<>(observers)) {
                o.onEvent(event);
            }
        });
    }

    private static <T> void observe(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    private static class Services implements AuthService, AuthServiceObserver, MsgServiceObserve {
        final List<Observer<StatusCode>> statusObservers = new ArrayList<>();
        final List<Observer<CustomNotification>> notificationObservers = new ArrayList<>();

        /** Succeeds for a non-empty account and token, else fails with 302 (wrong account or token). */
        @Override
        public AbortableFuture<LoginInfo> login(LoginInfo info) {
            boolean ok = !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken());
            if (ok) {
                changeStatus(StatusCode.LOGINED);
            }
            return callback -> post(() -> {
                if (ok) {
                    callback.onSuccess(info);
                } else {
                    callback.onFailed(302);
                }
            });
        }

        @Override
        public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
            observe(statusObservers, observer, register);
        }

        @Override
        public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
            observe(notificationObservers, observer, register);
        }
    }
}
