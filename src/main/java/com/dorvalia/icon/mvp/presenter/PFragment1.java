/*
 * Presenter whose getIndex asks its model to load index data and deliver it straight to the
 * currently attached view.
 */
package com.dorvalia.icon.mvp.presenter;

import com.dorvalia.common.view.base.mvp.BasePresenter;
import com.dorvalia.icon.mvp.VFragment1;
import com.dorvalia.icon.mvp.model.MFragment1;

public class PFragment1 extends BasePresenter<VFragment1> {

    private MFragment1 model = new MFragment1();

    public void getIndex(){
        model.getIndex(getView());
    }

}
