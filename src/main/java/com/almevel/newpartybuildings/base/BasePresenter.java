package com.almevel.newpartybuildings.base;

import android.content.Context;

/**
 * 基础presenter: holds the context it was made with (the activity) and the attached view.
 * getHView() is null once the view is detached, so callers check it before use.
 */
public abstract class BasePresenter<V extends IHView> implements IPresenter<V> {

    protected Context mContext;
    private V mView;

    public BasePresenter(Context context) {
        mContext = context;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onDestroy() {
        detachView(false);
    }

    @Override
    public boolean isViewAttached() {
        return mView != null;
    }

    @Override
    public V getHView() {
        return mView;
    }

    @Override
    public void onStop() {
    }

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView(boolean retainInstance) {
        mView = null;
    }

    @Override
    public void checkViewAttached() {
        if (!isViewAttached()) {
            throw new IllegalStateException("Call attachView(view) before asking the presenter for data");
        }
    }
}
