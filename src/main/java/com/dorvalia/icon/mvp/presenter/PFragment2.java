/*
 * Presenter that routes picture picking to its model. The model receives the host activity at
 * construction, and the dialog, local-picture and result calls then go straight to it. Only
 * onChooseResult also hands over the attached view.
 */
package com.dorvalia.icon.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorvalia.common.view.base.mvp.BasePresenter;
import com.dorvalia.icon.mvp.VFragment2;
import com.dorvalia.icon.mvp.model.MFragment2;

public class PFragment2 extends BasePresenter<VFragment2> {

    private MFragment2 model = new MFragment2();

    public PFragment2(Activity activity){
        model.setActivity(activity);
    }

    public void showPickPictureDialog(Context context){
        model.showPickPicture(context);

    }

    public void onChooseResult(Context context,int requestCode,Intent data){
        model.onChooseResult(context,requestCode, data,getView());

    }

    public void getLocalPicture(Context context){
        model.getLocalPicture(context);
    }

}
