/*
 * Maps a gravity value to a slide animation resource, picking the in or out variant from a flag.
 */
package com.almevel.newpartybuildings.widget.pickerview.utils;

import android.view.Gravity;

import com.almevel.newpartybuildings.R;

/**
 *     desc   : 滑动动画，暂时只有一种(底入底出)
 */
public class PickerViewAnimateUtil {

    private static final int INVALID = -1;


    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        switch (gravity) {
            case Gravity.BOTTOM:
                return isInAnimation ? R.anim.pickerview_slide_in_bottom : R.anim.pickerview_slide_out_bottom;
            default:
                // Every gravity other than BOTTOM yields -1 rather than a resource id.
                return INVALID;
        }
    }

}
