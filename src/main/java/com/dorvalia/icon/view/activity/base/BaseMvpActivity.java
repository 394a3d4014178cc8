package com.dorvalia.icon.view.activity.base;

import android.os.Bundle;

import com.dorvalia.common.view.base.mvp.BasePresenter;
import com.dorvalia.common.view.base.mvp.BaseView;

/**
 * Creates the presenter and view and binds them before init() runs; unbinds them in
 * onDestroy.
 */
public abstract class BaseMvpActivity<P extends BasePresenter<V>, V extends BaseView> extends BaseActivity {

    private BasePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init() 里会用到 presenter，所以在 super.onCreate 之前绑定
        presenter = createPresenter();
        BaseView view = createView();
        if (presenter != null && view != null) {
            presenter.attachView(view);
        }
        super.onCreate(savedInstanceState);
    }

    protected abstract BasePresenter createPresenter();

    protected abstract BaseView createView();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
