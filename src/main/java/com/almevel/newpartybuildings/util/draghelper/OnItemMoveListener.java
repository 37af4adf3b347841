/*
 * Callback that reports an item moved from one list position to another.
 */
package com.almevel.newpartybuildings.util.draghelper;

//拖拽移动条目时的回调
public interface OnItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);
}
