// Stand-in for the NetEase NIM SDK (AVChat), which isn't served here: a plain local replacement with only the members the app calls.
package com.netease.nimlib.sdk.avchat;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatTextureViewRenderer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rooms live in this process only: creating a room that exists answers 417, joining one that
 * doesn't answers 404. There is no camera, codec or stream here, so the media calls do nothing
 * and the settings are only kept. Callbacks and observer events arrive on the main looper.
 */
public class AVChatManager {

    private static final AVChatManager INSTANCE = new AVChatManager();

    private final Set<String> rooms = new HashSet<>();
    private final List<AVChatStateObserver> observers = new ArrayList<>();
    private AVChatParameters parameters;

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    public synchronized void createRoom(String roomName, String extraMessage, AVChatCallback<AVChatChannelInfo> callback) {
        boolean created = rooms.add(roomName);
        post(() -> {
            if (created) {
                callback.onSuccess(new AVChatChannelInfo());
            } else {
                callback.onFailed(417);
            }
        });
    }

    /** Joining sends onJoinedChannel(200, ...) and onCallEstablished() to the observers. */
    public synchronized void joinRoom2(String roomName, AVChatType type, AVChatCallback<AVChatData> callback) {
        boolean exists = rooms.contains(roomName);
        post(() -> {
            if (!exists) {
                callback.onFailed(404);
                return;
            }
            callback.onSuccess(new AVChatData());
            for (AVChatStateObserver o : snapshot()) {
                o.onJoinedChannel(200, null, null, 0);
                o.onCallEstablished();
            }
        });
    }

    /** Leaving closes the room. */
    public synchronized void leaveRoom2(String roomName, AVChatCallback<Void> callback) {
        rooms.remove(roomName);
        post(() -> {
            callback.onSuccess(null);
            for (AVChatStateObserver o : snapshot()) {
                o.onLeaveChannel();
            }
        });
    }

    public synchronized void observeAVChatState(AVChatStateObserver observer, boolean register) {
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    public void setParameters(AVChatParameters p) {
        parameters = p;
    }

    /** The settings last given, kept as the session would keep them. */
    public AVChatParameters getParameters() {
        return parameters;
    }

    public void setupVideoCapturer(AVChatCameraCapturer c) {
    }

    public void setupLocalVideoRender(AVChatTextureViewRenderer render, boolean mirror, int scalingType) {
    }

    public void enableRtc() {
    }

    public void disableRtc() {
    }

    public void enableVideo() {
    }

    public void disableVideo() {
    }

    public void setVideoQualityStrategy(int strategy) {
    }

    public void startVideoPreview() {
    }

    public void stopVideoPreview() {
    }

    public void setChannelProfile(int profile) {
    }

    public void enableAudienceRole(boolean audience) {
    }

    private synchronized List<AVChatStateObserver> snapshot() {
        return new ArrayList<>(observers);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
