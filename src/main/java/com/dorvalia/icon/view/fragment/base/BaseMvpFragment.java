package com.dorvalia.icon.view.fragment.base;

import android.os.Bundle;

import com.dorvalia.common.view.base.mvp.BasePresenter;
import com.dorvalia.common.view.base.mvp.BaseView;

/**
 * Creates the presenter and view and binds them in onCreate, before the layout is inflated and
 * init runs; unbinds them in onDestroy.
 */
public abstract class BaseMvpFragment<P extends BasePresenter<V>, V extends BaseView> extends BaseFragment {

    private BasePresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化Presenter并绑定View
        presenter = createPresenter();
        BaseView view = createView();
        if (presenter != null && view != null) {
            presenter.attachView(view);
        }
    }

    protected abstract BasePresenter createPresenter();

    protected abstract BaseView createView();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
