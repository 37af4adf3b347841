/*
 * Interface for an unread-count badge. Setters return the badge for chaining, and drag listeners
 * receive the state code, the badge and the view it is attached to.
 */
package com.almevel.newpartybuildings.widget.badgeview;

import android.view.View;

/**
 * 未读数角标
 */
public interface Badge {

    /** 数字为0时不显示 */
    Badge setBadgeNumber(int badgeNum);

    Badge setOnDragStateChangedListener(OnDragStateChangedListener listener);

    interface OnDragStateChangedListener {
        /** 拖拽消除成功 */
        int STATE_SUCCEED = 5;

        void onDragStateChanged(int dragState, Badge badge, View targetView);
    }
}
