/*
 * A floating card that the user can drag and that opens a URL when tapped. Both constructors
 * inflate the card layout, bind its child views and call init, which reads the screen sizes once
 * and attaches a touch listener to the inner layout. The listener moves the whole view: on both
 * axes when the scroller type is ALLMOVE, or only vertically with x held at 0 when it is
 * UPANDDOWN. It keeps the view inside the screen. When a drag ends, the view slides to an edge. A
 * tap opens the stored url in BrowserActivity and then hides the inner layout. Callers fill the
 * content through the getters, and they should set url and bartitle before the user taps.
 */
package com.almevel.newpartybuildings.widget;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.feature.main.activity.BrowserActivity;
import com.almevel.newpartybuildings.util.ScreenUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.almevel.newpartybuildings.widget.fresco.KSimpleDraweeView;

public class Baywindow extends RelativeLayout {


    //===============================控件布局===============================
    private String url;
    private String bartitle;
    /**
     * These fields are assigned by ButterKnife.bind, so they stay null until the layout has been
     * inflated and bound.
     */
    @Bind(R.id.pwindow_background_im_id)
    KSimpleDraweeView pwindowBackgroundImId;
    @Bind(R.id.pwindow_cancle_im_id)
    ImageView pwindowCancleImId;
    @Bind(R.id.pwindow_iv_line_id)
    ImageView pwindow_iv_line_id;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.pwindow_tv_activity_time_id)
    TextView pwindowTvActivityTimeId;
    @Bind(R.id.pwindow_tv_activity_coutent_id)
    TextView pwindowTvActivityCoutentId;
    @Bind(R.id.baywindow_rl_id)
    RelativeLayout baywindowRlId;

    /**
     * Like the two-argument constructor, this one inflates the layout and binds the views before
     * init runs.
     */
    public Baywindow(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_baywindow, this, true);
        ButterKnife.bind(this);
        init(context);
    }

    /**
     * Used when the view is declared in a layout file; it runs the same inflate, bind and init
     * steps as the one-argument constructor.
     */
    public Baywindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Binding needs the inflated children, and init needs baywindowRlId bound, so these three
        // calls cannot be reordered.
        LayoutInflater.from(context).inflate(R.layout.layout_baywindow, this, true);
        ButterKnife.bind(this);
        init(context);
    }

    //===============================私有变量===============================
    private int lastX = 0; //上一次移动的位置X
    private int startDownX = 0;//手指按下X
    private int lastY = 0; //上一次移动的位置Y
    private int startDownY = 0;//手指按下Y


    //===============================公用变量===============================
    private boolean isDrag;     //是否拖拽
    /**
     * Screen sizes in pixels, read once in init; the move handler clamps against them and the
     * release handler snaps against them.
     */
    private int screenWidth;
    private int screenWidthHalf;
    private int screenHeight;
    private int statusHeight;
    private int virtualHeight;

    //x,y移动
    private int scrollerType;

    /**
     * Values for scrollerType: ALLMOVE moves on both axes, and UPANDDOWN moves only vertically.
     */
    private int ALLMOVE = 0;//x,y
    private int UPANDDOWN = 1;//y

    private boolean isIntercept = false;


    /**
     * Must run after binding, because it attaches the listener to baywindowRlId.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void init(Context context) {
        screenWidth = ScreenUtil.getScreenWidth(getContext());
        screenWidthHalf = screenWidth / 2;
        screenHeight = ScreenUtil.getScreenHeight(getContext());
        statusHeight = ScreenUtil.getStatusHeight(getContext());
        virtualHeight = ScreenUtil.getVirtualBarHeight(getContext());

        // The listener sits on the inner layout, but setX and setY below move the whole Baywindow.
        baywindowRlId.setOnTouchListener((v, event) -> {

            int rawX = (int) event.getRawX();
            int rawY = (int) event.getRawY();

            // Masking out the pointer index lets a secondary finger's events match only as their
            // base action. Those do not match any case, so they are ignored.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {//多点触摸
                case MotionEvent.ACTION_DOWN:
                    isDrag = false;
                    // This stops scrolling parents from taking over the gesture while the card is
                    // being dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);//通知父类组件不要拦截触控事件
                    // In vertical-only mode, lastX is 0 and dx below is forced to 0, so horizontal
                    // finger motion is ignored.
                    lastX = scrollerType == ALLMOVE ? rawX : 0;
                    lastY = rawY;

                    break;
                case MotionEvent.ACTION_MOVE:
                    //移除一点点的误差
                    int dx = scrollerType == ALLMOVE ? rawX - lastX : 0;
                    // Raw screen coordinates are used, so moving the view does not shift the
                    // reference point of the deltas.
                    int dy = rawY - lastY;
                    // Moves under 3 px count as jitter. For example, dx=2 and dy=2 give sqrt(8)
                    // truncated to 2, so nothing moves and the gesture is not marked as a drag.
                    // lastX and lastY are not updated then, so small moves add up until they pass
                    // the threshold.
                    int distance = (int) Math.sqrt(dx * dx + dy * dy);
                    if (distance < 3) {
                        break;
                    }
                    // Once set, isDrag stays true until the next ACTION_DOWN, so the release is
                    // treated as the end of a drag.
                    isDrag = true;

                    // The new position is the current position plus the finger's movement since
                    // the last applied move.
                    float x = getX() + dx;
                    float y = getY() + dy;
                    //设置不能出界
                    if (x < 0) {
                        x = 0;
                    } else if (x > screenWidth - getWidth()) {
                        // Clamp to the right edge. With screenWidth 1080 and width 200, any x
                        // above 880 becomes 880.
                        x = screenWidth - getWidth();
                    }
                    if (y < 0) {
                        y = 0;
                    }
                    // The bottom limit subtracts the status bar height. With screenHeight 1920,
                    // status 60 and height 300, y is capped at 1560.
                    if (y > screenHeight - statusHeight - getHeight()) {
                        y = screenHeight - statusHeight - getHeight();
                    }
                    // Any scroller type other than ALLMOVE pins the view to the left edge.
                    if (scrollerType != ALLMOVE) {
                        x = 0;
                    }
                    setX(x);
                    setY(y);
                    // The reference point only advances after a move is applied, matching the
                    // reset done on ACTION_DOWN.
                    lastX = scrollerType == ALLMOVE ? rawX : 0;
                    lastY = rawY;
                    break;
                case MotionEvent.ACTION_UP:
                    // isDrag is set by the first move of 3 px or more, so only a gesture without
                    // one is handled as a tap.
                    if (isDrag) {
                        // Clears any pressed state before the view slides to an edge.
                        setPressed(false);
                        if (scrollerType == ALLMOVE) {
                            // The view goes to the side where the finger was lifted, not where the
                            // view's own centre is.
                            if (rawX >= screenWidthHalf) {

                                // xBy moves the view by the gap to the right edge. For example,
                                // with screenWidth 1080, width 200 and x 700, it moves by 180 and
                                // ends at 880.
                                animate().setInterpolator(new DecelerateInterpolator()).setDuration(500).xBy(screenWidth - getWidth() - getX()).
                                        start();
                            } else {

                                // Slides the view from its current x back to 0 over 500 ms.
                                ObjectAnimator oa = ObjectAnimator.ofFloat(this, "x", getX(), 0);
                                oa.setInterpolator(new DecelerateInterpolator());
                                oa.setDuration(500);
                                oa.start();
                            }
                        }
                        if (scrollerType == UPANDDOWN) {
                            // In vertical-only mode x is already 0, so this animation keeps the
                            // view at the left edge. Scroller types other than ALLMOVE or
                            // UPANDDOWN get no release animation.
                            ObjectAnimator oa = ObjectAnimator.ofFloat(this, "x", getX(), 0);
                            oa.setInterpolator(new DecelerateInterpolator());
                            oa.setDuration(500);
                            oa.start();
                        }
                    } else {
                        // Without a url, a tap only hides the card.
                        if (StringUtil.isNotEmpty(url)) {
                            BrowserActivity.start(context, 2, url, bartitle);
                        }
                        // Only the inner layout is hidden, not the Baywindow itself, so the view
                        // stays attached to its parent.
                        baywindowRlId.setVisibility(GONE);
                    }
                    break;

            }
            // Returning true consumes every event, so the inner layout receives no click or
            // long-click handling of its own.
            return true;

        });
    }//初始化

    /**
     * The getters below return the bound child views so callers can set text and images; they are
     * null if called after unbinding.
     */
    public TextView getTitleView() {
        return tvTitle;
    }


    public TextView getTimeView() {
        return pwindowTvActivityTimeId;
    }


    public ImageView getBackgroundView() {
        return pwindowBackgroundImId;
    }

    public TextView getContentView() {
        return pwindowTvActivityCoutentId;
    }

    public ImageView getPwindowCancleView() {
        return pwindowCancleImId;
    }

    public ImageView getPwindowIvlineid() {
        return pwindow_iv_line_id;
    }

    /**
     * Compared against ALLMOVE (0) and UPANDDOWN (1); the default 0 allows dragging on both axes.
     */
    public void setScrollerType(int scrollerType) {
        this.scrollerType = scrollerType;
    }

    /**
     * Passed to BrowserActivity as the page title when the card is tapped.
     */
    public void setBartitle(String bartitle) {
        this.bartitle = bartitle;
    }

    /**
     * Read on each tap, so a url set after init still applies to later taps.
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
