/*
 * Gets a square image from the camera or gallery. It explains and requests permission with a
 * notice dialog when needed, shows a camera-or-gallery chooser, and launches the chosen system
 * activity. The result goes through a 1:1 crop, and the cropped file is saved as a PNG.
 * setActivity must come before any launch, then showPickPicture or getLocalPicture, then
 * onChooseResult from the host's result handling for each request code. mOutputFile is the shared
 * scratch file: created before each camera or gallery launch, used as crop output, decoded after
 * the crop, then deleted.
 */
package com.dorvalia.icon.mvp.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.dorvalia.common.BasicConstant.IntentKeysBase.IntentRequest;
import com.dorvalia.common.util.BasicPermissionUtil;
import com.dorvalia.common.util.ToastUtil;
import com.dorvalia.common.view.dialog.DialogCommonNotice;
import com.dorvalia.common.view.dialog.ICommonDialog;
import com.dorvalia.icon.mvp.VFragment2;
import com.dorvalia.icon.util.BitmapUtil;
import com.dorvalia.icon.util.SystemUtil;
import com.dorvalia.icon.view.dialog.DialogSelfPhoto;
import com.dorvalia.icon.view.dialog.IPhotoDialog;

import java.io.File;
import java.util.List;

public class MFragment2 {

    /**
     * Host for every startActivityForResult, so results return to it and it must forward them to
     * onChooseResult.
     */
    private Activity activity;
    /**
     * Temp .tmp file in the external storage root, named by the current millis. It is reassigned
     * on every camera or gallery launch, so only the latest one is tracked.
     */
    private File mOutputFile;
    /**
     * Last chooser shown; onChooseResult dismisses it after any result.
     */
    private DialogSelfPhoto dialog;
    private final String IMAGE_UNSPECIFIED = "image/*";
    /**
     * Set to the saved PNG path after a successful crop.
     */
    private String headLocalPath;//拍照后本地头像地址


    /**
     * 必须设置
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    //获取照片
    public void showPickPicture(Context context) {
        // Without camera permission, a notice dialog explains the request first, and the chooser
        // opens only after the grant succeeds. Exceptions while building or showing the notice are
        // swallowed, so nothing appears in that case.
        if (!BasicPermissionUtil.checkPermission(BasicPermissionUtil.cameraPermission)) {
            try {
                DialogCommonNotice noticeDialog = new DialogCommonNotice(context);
                noticeDialog.setTitleTxt("授权提醒");
                noticeDialog.setSureTxt("开始授权");
                noticeDialog.setCloseShow(true);
                noticeDialog.setMsgTxt("为了更好的为您服务，需要您授权我们使用以下设备权限\n\n" +
                        "1、相机\n" + "2、访问系统相册");
                noticeDialog.setiCommonDialog(new ICommonDialog() {
                    @Override
                    public void onSurePressed() {
                        // Requests the camera permission set; on success the chooser opens with
                        // the same context.
                        BasicPermissionUtil.getPermission(BasicPermissionUtil.cameraPermission, new BasicPermissionUtil.IPermission() {
                            @Override
                            public void onSuccess() {
                                showDialog(context);
                            }

                            @Override
                            public void onFail(List<String> errorPermissions) {
                                ToastUtil.showToast("获取相关权限失败，相关权限或被禁止，请在设置-权限管理中赋予相关权限");
                            }
                        });
                    }

                    @Override
                    public void onCancelPressed() {

                    }

                    @Override
                    public void onClosePressed() {

                    }
                });
                noticeDialog.show();
            }catch (Exception e){

            }
        }else{
            showDialog(context);
        }

    }

    public void getLocalPicture(Context context){
        // Same flow as showPickPicture but for storage permission. Here getLocalPic makes the
        // request itself and goes straight to the gallery instead of the chooser.
        if (!BasicPermissionUtil.checkPermission(BasicPermissionUtil.cardPermission)) {
            try {
                DialogCommonNotice noticeDialog = new DialogCommonNotice(context);
                noticeDialog.setTitleTxt("授权提醒");
                noticeDialog.setSureTxt("开始授权");
                noticeDialog.setCloseShow(true);
                noticeDialog.setMsgTxt("为了更好的为您服务，需要您授权我们使用以下设备权限\n\n"+"1、访问系统相册");
                noticeDialog.setiCommonDialog(new ICommonDialog() {
                    @Override
                    public void onSurePressed() {
                        getLocalPic();
                    }

                    @Override
                    public void onCancelPressed() {

                    }

                    @Override
                    public void onClosePressed() {

                    }
                });
                noticeDialog.show();
            }catch (Exception e){

            }
        }else{
            getLocalPic();
        }
    }

    /**
     * Requests storage permission, then creates a new temp file and opens the system gallery
     * filtered to images. The temp file must exist here because clipPhoto later writes the crop
     * into it.
     */
    private void getLocalPic(){
        BasicPermissionUtil.getPermission(BasicPermissionUtil.cardPermission, new BasicPermissionUtil.IPermission() {
            @Override
            public void onSuccess() {
                String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                mOutputFile = new File(path, System.currentTimeMillis() + ".tmp");
                Intent intentFromGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intentFromGallery.setType(IMAGE_UNSPECIFIED); // 设置文件类型
                activity.startActivityForResult(intentFromGallery, IntentRequest.TAKE_LOCAL_PIC);
            }

            @Override
            public void onFail(List<String> errorPermissions) {
                ToastUtil.showToast("获取相关权限失败，相关权限或被禁止，请在设置-权限管理中赋予相关权限");
            }
        });
    }

    //拍照回调
    public void onChooseResult(final Context context, int requestCode, final Intent data,final VFragment2 view) {
        if (requestCode == IntentRequest.TAKE_PHOTO) {
            // Checked after the camera returns: without a camera or an SD card it toasts and
            // returns before cropping.
            if (!SystemUtil.hasCamera()) {
                ToastUtil.showToast(context, "无法打开相机拍照！");
                return;
            }
            if (!SystemUtil.existSDCard()) {
                ToastUtil.showToast("未发现SD卡，无法储存照片！");
                return;
            }
            clipPhoto(Uri.fromFile(mOutputFile));
        } else if (requestCode == IntentRequest.TAKE_LOCAL_PIC) {
            clipPhoto(data.getData());
        } else if (requestCode == IntentRequest.TAKE_PHOTO_CROP) {
            try {
                // Saved under the app's external DCIM folder as millis plus ".png", such as
                // 1234.png. A null directory throws, and that ends in the failure toast.
                String savePath = context.getExternalFilesDir(Environment.DIRECTORY_DCIM).getPath() + File.separator + System.currentTimeMillis() + ".png";
                Bitmap bm = BitmapFactory.decodeFile(mOutputFile.getAbsolutePath());
                // Written at quality 100 through BitmapUtil, then the path is stored and reported
                // to the view.
                BitmapUtil.savePNG_After(bm, savePath, 100);
                headLocalPath = savePath;
                if(view!=null){
                    view.onPhotoResult(savePath);
                }
            } catch (Exception e) {
                ToastUtil.showToast("截取照片失败！");
            }finally {
                // The temp file is removed after every crop result, whether saving succeeded or
                // failed.
                if (mOutputFile != null)
                    mOutputFile.delete();
            }
        }
        if(dialog!=null){
            dialog.dismiss();
        }
    }

    /**
     * Builds a new chooser on each call and keeps it in dialog. Each option rechecks its own
     * permission and silently does nothing if it is missing.
     */
    private void showDialog(final Context context){
        dialog = new DialogSelfPhoto(context);
        dialog.setIPhotoDialog(new IPhotoDialog() {
            @Override
            public void takePhoto() {
                if (BasicPermissionUtil.checkPermission(BasicPermissionUtil.cameraPermission)) {
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                    // A fresh temp file is made for each shot. EXTRA_OUTPUT makes the camera write
                    // the full photo to its Uri, and the TAKE_PHOTO result later crops that same
                    // file.
                    mOutputFile = new File(path, System.currentTimeMillis() + ".tmp");
                    Uri uri = Uri.fromFile(mOutputFile);
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // 指定调用相机拍照后照片的储存路径
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    activity.startActivityForResult(intent, IntentRequest.TAKE_PHOTO);
                }
            }

            @Override
            public void takeLocalPic() {
                if (BasicPermissionUtil.checkPermission(BasicPermissionUtil.cardPermission)) {
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                    mOutputFile = new File(path, System.currentTimeMillis() + ".tmp");
                    Intent intentFromGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intentFromGallery.setType(IMAGE_UNSPECIFIED); // 设置文件类型
                    activity.startActivityForResult(intentFromGallery, IntentRequest.TAKE_LOCAL_PIC);
                }
            }

            @Override
            public void cancel() {

            }
        });
        // Skipped when activity is finishing.
        if(!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Launches the system crop action on uri with a 1:1 aspect and a 300x300 output, writing into
     * mOutputFile, so that file must already be set. For a camera photo the source and output are
     * the same file, so the crop overwrites the original; the TAKE_PHOTO_CROP result then reads
     * it.
     */
    public void clipPhoto(Uri uri) {
        // 剪切选中图片
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // Also asks the crop activity to return the bitmap in the result extras, though the result
        // handler reads only the file.
        intent.putExtra("return-data", true);
        intent.putExtra("output", Uri.fromFile(mOutputFile.getAbsoluteFile()));
        activity.startActivityForResult(intent, IntentRequest.TAKE_PHOTO_CROP);
    }
}
