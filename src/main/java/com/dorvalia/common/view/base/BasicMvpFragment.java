/*
 * Base fragment that, in onCreate, builds its presenter and view interface through subclass
 * factory methods and attaches the view to the presenter, then detaches it in onDestroy. Fields
 * are filled only while null, so a repeated onCreate on the same instance keeps the existing
 * objects.
 */
package com.dorvalia.common.view.base;

import android.os.Bundle;

import com.dorvalia.common.view.base.mvp.BasePresenter;
import com.dorvalia.common.view.base.mvp.BaseView;

public abstract class BasicMvpFragment<P extends BasePresenter<V>, V extends BaseView> extends BasicFragment {

    private P presenter;
    private V view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化业务Presenter层类
        if(presenter == null){
            presenter = createPresenter();
        }
        // 初始化View层接口
        if (view == null) {
            view = createView();
        }
        // 绑定View与Presenter
        if (this.presenter != null && this.view != null) {
            // If either factory returns null, no attach happens and the matching getter returns
            // null.
            this.presenter.attachView(view);
        }
    }

    protected abstract P createPresenter();
    protected abstract V createView();

    public P getPresenter() { return presenter; }
    public V getmView() { return view; }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.presenter != null) {
            this.presenter.detachView();
        }
    }

}
