/*
 * Presenter that passes an icon-series id, together with the currently attached view, to its
 * model, which loads the data and reports back to that view.
 */
package com.dorvalia.icon.mvp.presenter;

import com.dorvalia.common.view.base.mvp.BasePresenter;
import com.dorvalia.icon.mvp.VActivityIconSeries;
import com.dorvalia.icon.mvp.model.MActivityIconSeries;

public class PActivityIconSeries extends BasePresenter<VActivityIconSeries> {

    private MActivityIconSeries model = new MActivityIconSeries();

    public void getIconSeries(String id){
        model.getIconSeries(id,getView());
    }
}
