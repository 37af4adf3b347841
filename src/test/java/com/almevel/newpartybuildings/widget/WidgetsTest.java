/*
 * Robolectric tests of two custom views created in code inside a plain Activity. A drag on
 * Baywindow's inner layout that ends with a one-pixel move must leave the layout visible. The
 * speech button of EditTextHasSpeech opens a popup whose prompt moves from click_end back to
 * click_start, and the popup must close when the view leaves its parent.
 */
package com.almevel.newpartybuildings.widget;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.widget.talkEdittext.EditTextHasSpeech;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The floating card and the speech input, built the way their screens build them. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * Sends one event straight to the view, with down and event time 0, then recycles it, since
     * MotionEvent objects come from a shared pool.
     */
    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void cardBuiltFromCodeSnapsBackAfterADragThatEndsStill() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Baywindow card = new Baywindow(activity);
        activity.setContentView(card);
        View inner = card.findViewById(R.id.baywindow_rl_id);
        // Down at (100,100), a 100-pixel move to (200,200), then a one-pixel move and a lift at
        // the same point, so the drag ends with no motion.
        touch(inner, MotionEvent.ACTION_DOWN, 100, 100);
        touch(inner, MotionEvent.ACTION_MOVE, 200, 200);
        touch(inner, MotionEvent.ACTION_MOVE, 201, 201);
        touch(inner, MotionEvent.ACTION_UP, 201, 201);
        assertEquals(View.VISIBLE, inner.getVisibility());
    }

    @Test
    public void speechSessionEndsOnAnErrorAndThePopupClosesWithTheView() {
        // Frames wait for the clock, so the endless wave animation cannot keep the looper busy.
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        EditTextHasSpeech speech = new EditTextHasSpeech(activity, Robolectric.buildAttributeSet().build());
        root.addView(speech);
        // Robolectric's application shadow records the popup that the speech icon opens as the
        // latest popup window.
        speech.findViewById(R.id.iv_speech).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView prompt = popup.getContentView().findViewById(R.id.textView);
        // Tapping iv_loading starts a session, which the click_end prompt shows.
        popup.getContentView().findViewById(R.id.iv_loading).performClick();
        assertEquals(activity.getString(R.string.click_end), prompt.getText().toString());
        // The stand-in recognizer ends every session with an error.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(activity.getString(R.string.click_start), prompt.getText().toString());

        assertTrue(popup.isShowing());
        // Removing the view from its parent must dismiss the popup it opened.
        root.removeView(speech);
        assertFalse(popup.isShowing());
    }
}
