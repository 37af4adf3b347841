package com.almevel.newpartybuildings.util.draghelper;

//视图渲染器实现改变背景色
public interface OnDragVHListener {

    // 拖拽选中背景变化
    void onItemSelected();

    // 拖拽结束时背景还原
    void onItemFinish();
}
