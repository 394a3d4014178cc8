package com.dorvalia.common.view.base.mvp;

/**
 * Holds the attached view; getView() is null once detached.
 */
public class BasePresenter<V extends BaseView> {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public V getView() {
        return view;
    }
}
