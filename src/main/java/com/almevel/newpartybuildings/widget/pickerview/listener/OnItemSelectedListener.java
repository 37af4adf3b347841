/*
 * Declares a callback that receives the integer index of a selected item.
 */
package com.almevel.newpartybuildings.widget.pickerview.listener;

/**
 * WheelView滚动选择时监听器
 */

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
