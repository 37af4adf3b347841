/*
 * A video view that plays one URL at a time with MediaPlayer on a SurfaceView, overlaid by a title
 * strip (icon, role name, title) and a centre play/pause label. play() releases any previous
 * player, builds a new one and prepares it asynchronously. The prepared callback starts playback,
 * and the other MediaPlayer callbacks feed the listeners set through the chainable on… methods.
 * The surface and the player can appear in either order, because whichever comes second attaches
 * the display. Tapping the view shows or hides the centre label, and tapping the label toggles
 * playback.
 */
package com.almevel.newpartybuildings.widget.videoview;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almevel.newpartybuildings.data.event.PlayerConpleteEvent;
import com.almevel.newpartybuildings.util.rxbusutils.RxBusUtil;
import com.almevel.newpartybuildings.widget.fresco.KSimpleDraweeView;

/**
 * 视频播放器：MediaPlayer画面显示在SurfaceView上，顶部为标题栏(头像、角色名、标题)，中间为播放/暂停按钮。
 * 播放完成时除回调onComplete外，还通过RxBus发送PlayerConpleteEvent
 */
public class KltPlayer extends FrameLayout implements SurfaceHolder.Callback {

    public interface OnEventListener {
        void onEvent();
    }

    public interface OnWhatExtraListener {
        void onWhatExtra(int what, int extra);
    }

    private final SurfaceView surfaceView;
    private final KSimpleDraweeView iconView;
    private final TextView roleNameView, titleView, centerControl;
    /**
     * Null until play() and after release(); play() recreates it every time.
     */
    private MediaPlayer player;
    private SurfaceHolder holder;
    /**
     * prepared becomes true only in the prepared callback and false on release, so togglePlay does
     * nothing while a stream is still loading.
     */
    private boolean live, prepared;
    private String url, scaleType;
    /**
     * The last size the player reported. Both are zero until then, which makes applyScaleType fill
     * the whole view.
     */
    private int videoWidth, videoHeight;
    private OnEventListener preparedListener, completeListener;
    private OnWhatExtraListener infoListener, errorListener;

    public KltPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp in pixels. The icon is a 4 × pad square, and the centre label uses 3 × pad
        // horizontal padding.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        LinearLayout titleStrip = new LinearLayout(context);
        titleStrip.setGravity(Gravity.CENTER_VERTICAL);
        titleStrip.setBackgroundColor(0x66000000);
        titleStrip.setPadding(pad, pad, pad, pad);
        iconView = new KSimpleDraweeView(context, null);
        iconView.setVisibility(GONE);
        titleStrip.addView(iconView, new LinearLayout.LayoutParams(pad * 4, pad * 4));
        roleNameView = addText(titleStrip, 14, pad);
        titleView = addText(titleStrip, 16, pad);
        addView(titleStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        // The label is added to this FrameLayout, so it gets FrameLayout params, which the gravity
        // cast below relies on.
        centerControl = addText(this, 18, pad * 3);
        centerControl.setBackgroundColor(0x99000000);
        centerControl.setText("播放");
        ((LayoutParams) centerControl.getLayoutParams()).gravity = Gravity.CENTER;
        centerControl.setOnClickListener(v -> togglePlay());
        // 点击画面显示/隐藏中间的播放按钮
        setOnClickListener(v -> showCenterControl(centerControl.getVisibility() != VISIBLE));
    }

    private TextView addText(ViewGroup parent, float sizeSp, int pad) {
        TextView v = new TextView(getContext());
        v.setTextColor(Color.WHITE);
        v.setTextSize(sizeSp);
        v.setSingleLine();
        v.setPadding(pad, pad / 3, pad, pad / 3);
        parent.addView(v, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        return v;
    }

    /**
     * 直播流暂停后再播放时重新连接(从当前直播位置开始)，点播则从暂停处继续
     */
    public void setLive(boolean live) {
        this.live = live;
    }

    public void showCenterControl(boolean show) {
        centerControl.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * 非WiFi网络下不弹出继续播放的提示(唯一的调用者传入false)
     */
    public KltPlayer setNetChangeListener(boolean showDialog) {
        return this;
    }

    public KltPlayer onPrepared(OnEventListener listener) {
        preparedListener = listener;
        return this;
    }

    public KltPlayer onComplete(OnEventListener listener) {
        completeListener = listener;
        return this;
    }

    public KltPlayer onInfo(OnWhatExtraListener listener) {
        infoListener = listener;
        return this;
    }

    public KltPlayer onError(OnWhatExtraListener listener) {
        errorListener = listener;
        return this;
    }

    public KltPlayer setTitle(String roleName, String title, String icon) {
        roleNameView.setText(roleName);
        titleView.setText(title);
        iconView.setVisibility(TextUtils.isEmpty(icon) ? GONE : VISIBLE);
        iconView.setDraweeViewUrl(icon);
        return this;
    }

    /**
     * 准备完成后自动开始播放；地址无法打开时回调onError
     */
    public void play(String url) {
        this.url = url;
        // Releases any previous player and clears prepared before the new player is built.
        release();
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            mp.start();
            updateCenterControl();
            if (preparedListener != null) {
                preparedListener.onEvent();
            }
        });
        player.setOnCompletionListener(mp -> {
            updateCenterControl();
            if (completeListener != null) {
                completeListener.onEvent();
            }
            // Sent on each completion after the completeListener, so subscribers elsewhere learn
            // of it without holding a listener reference.
            RxBusUtil.getInstance().send(new PlayerConpleteEvent());
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (infoListener != null) {
                infoListener.onWhatExtra(what, extra);
            }
            // false reports the info event as not consumed.
            return false;
        });
        player.setOnErrorListener((mp, what, extra) -> {
            error(what, extra);
            // Returning true tells MediaPlayer the error is handled, so it does not go on to call
            // the completion listener.
            return true;
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            videoWidth = width;
            videoHeight = height;
            applyScaleType();
        });
        // If the surface does not exist yet, surfaceCreated attaches it later.
        if (holder != null) {
            player.setDisplay(holder);
        }
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            // If setDataSource or prepareAsync throws, the failure is reported as
            // MEDIA_ERROR_UNKNOWN with extra 0.
            error(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void error(int what, int extra) {
        if (errorListener != null) {
            errorListener.onWhatExtra(what, extra);
        }
    }

    private void togglePlay() {
        if (!prepared) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else if (live) {
            play(url);
        } else {
            player.start();
        }
        updateCenterControl();
    }

    private void updateCenterControl() {
        centerControl.setText(player != null && player.isPlaying() ? "暂停" : "播放");
    }

    /**
     * "fitXY"：画面拉伸铺满；其他：保持视频宽高比居中显示
     */
    public void setScaleType(String scaleType) {
        this.scaleType = scaleType;
        applyScaleType();
    }

    private void applyScaleType() {
        LayoutParams lp = (LayoutParams) surfaceView.getLayoutParams();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.MATCH_PARENT;
        // Example: for a 1080×600 view and a 1920×1080 video, scale = min(0.5625, 0.556) = 0.556,
        // giving a 1066×600 surface centred by its gravity. This is skipped for "fitXY", before
        // the first size report, and before the view has a width.
        if (!"fitXY".equals(scaleType) && videoWidth > 0 && videoHeight > 0 && getWidth() > 0) {
            float scale = Math.min(getWidth() / (float) videoWidth, getHeight() / (float) videoHeight);
            lp.width = (int) (videoWidth * scale);
            lp.height = (int) (videoHeight * scale);
        }
        surfaceView.setLayoutParams(lp);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted, so the resize runs after the current layout pass instead of changing layout
        // params inside it.
        post(this::applyScaleType);
    }

    /**
     * 释放播放器，可重复调用
     */
    public void release() {
        prepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
        // Called even when there is no player, so the label falls back to "播放".
        updateCenterControl();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        if (player != null) {
            player.setDisplay(surfaceHolder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Detached from the player so it does not render into a destroyed surface.
        holder = null;
        if (player != null) {
            player.setDisplay(null);
        }
    }
}
