/*
 * Declares the presenter contract for a view type V that extends IHView: lifecycle callbacks,
 * attaching and detaching that view, and getting, testing or checking the binding.
 */
package com.almevel.newpartybuildings.base;

public interface IPresenter<V extends IHView> {

    void onStart();

    /**
     * 销毁视图
     */
    void onDestroy();

    /**
     * 是否绑定view
     */
    boolean isViewAttached();

    /**
     * 获取view的接口
     */
    V getHView();

    void onStop();

    /**
     * 绑定view
     */
    void attachView(V view);

    /**
     * 解绑view
     */
    void detachView(boolean retainInstance);

    //验证
    void checkViewAttached();


}
