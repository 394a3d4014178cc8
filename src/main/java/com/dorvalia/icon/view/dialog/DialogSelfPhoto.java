/*
 * Bottom dialog offering three choices: take a photo, pick a local picture, or cancel. The dialog
 * handles all three clicks itself: the photo and local options first check for a camera or storage
 * through SystemUtil, then ask for permission through BasicPermissionUtil, and call IPhotoDialog
 * only when it is granted, with a toast on denial. Only cancel dismisses, so after a photo or
 * local choice the caller decides whether to close the dialog.
 */
package com.dorvalia.icon.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorvalia.common.util.BasicPermissionUtil;
import com.dorvalia.common.util.ToastUtil;
import com.dorvalia.icon.R;
import com.dorvalia.icon.util.SystemUtil;

import java.util.List;

/**
 * dialog Selector pictures
 */
public class DialogSelfPhoto extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView pd_take_photo;
    private TextView pd_choose_local;
    private TextView pd_cancel;
    private View rootView;
    /**
     * 回调
     */
    private IPhotoDialog iPhotoDialog;

    //相机权限
    private int REQUEST_CAMERA = 100;

    //读写权限
    private int REQUEST_WRITE_EXTERNAL_STORAGE = 101;

    /**
     * 设置回调
     *
     * @param iPhotoDialog
     */
    public void setIPhotoDialog(IPhotoDialog iPhotoDialog) {
        this.iPhotoDialog = iPhotoDialog;
    }


    public DialogSelfPhoto(Context context) {
        this(context, R.style.DarkFullScreenDialog);
    }

    public DialogSelfPhoto(Context context, int theme) {
        super(context, theme);
        this.context = context;
        // init runs in the constructor, so the views and click handling exist before the dialog is
        // shown.
        init();
    }


    private void init() {
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_self_photo, null);
        setContentView(rootView);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogBottomAnimation);
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 9.0f;
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        findViews();

        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
    }


    private void findViews() {
        pd_take_photo = rootView.findViewById(R.id.pd_take_photo);
        pd_choose_local = rootView.findViewById(R.id.pd_choose_local);
        pd_cancel = rootView.findViewById(R.id.pd_cancel);

        // Listeners are attached right after the views are found, since setListener needs all
        // three to be non-null.
        setListener();
    }


    private void setListener() {
        // All three options share this dialog's onClick, which tells them apart by view id.
        pd_take_photo.setOnClickListener(this);
        pd_choose_local.setOnClickListener(this);
        pd_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pd_take_photo:
                // Without a camera the tap does nothing: no permission request, toast or callback.
                if (SystemUtil.hasCamera()) {
                    BasicPermissionUtil.getPermission(BasicPermissionUtil.cameraPermission, new BasicPermissionUtil.IPermission() {
                        @Override
                        public void onSuccess() {
                            if (iPhotoDialog != null) {
                                iPhotoDialog.takePhoto();
                            }
                        }

                        @Override
                        public void onFail(List<String> permission) {
                            ToastUtil.showToast(context, "获取相关权限失败，请重新尝试");
                        }
                    });
                }
                break;
            case R.id.pd_choose_local:
                // Without external storage the tap does nothing, as with the camera check.
                if (SystemUtil.existSDCard()) {
                    BasicPermissionUtil.getPermission(BasicPermissionUtil.cardPermission, new BasicPermissionUtil.IPermission() {
                        @Override
                        public void onSuccess() {
                            if (iPhotoDialog != null) {
                                iPhotoDialog.takeLocalPic();
                            }
                        }

                        @Override
                        public void onFail(List<String> permission) {
                            ToastUtil.showToast(context, "获取相关权限失败，请重新尝试");
                        }
                    });
                }
                break;
            // Cancel is the only option that notifies the caller and closes the dialog.
            case R.id.pd_cancel:
                if (iPhotoDialog != null) {
                    iPhotoDialog.cancel();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

}
