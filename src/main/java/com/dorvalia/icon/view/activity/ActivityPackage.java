/*
 * Lists installed apps in a five-column grid and returns the tapped app over EventBus. The
 * bundle's PACKAGE_TYPE decides whether the whole PackageBean is posted as EventChoosePackage or
 * only its icon, converted to a bitmap, as EventChooseIcon. A background thread fills
 * packageBeanList and then sends message 1 on success or 0 on failure. The handler dismisses the
 * loading dialog and updates the views on the main thread. Without a bundle the screen shows a
 * toast and closes.
 */
package com.dorvalia.icon.view.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvalia.common.util.OnMultiClickListener;
import com.dorvalia.common.util.ToastUtil;
import com.dorvalia.icon.Constant;
import com.dorvalia.icon.R;
import com.dorvalia.icon.bean.PackageBean;
import com.dorvalia.icon.event.EventChooseIcon;
import com.dorvalia.icon.event.EventChoosePackage;
import com.dorvalia.icon.util.BitmapUtil;
import com.dorvalia.icon.util.DialogUtil;
import com.dorvalia.icon.util.SystemUtil;
import com.dorvalia.icon.util.UMUtil;
import com.dorvalia.icon.view.activity.base.BaseActivity;
import com.dorvalia.icon.view.adapter.AdapterApp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ActivityPackage extends BaseActivity {

    private RecyclerView rvPackage;
    private AdapterApp packageAdapter;

    /**
     * Filled by the worker thread and given to the adapter only when message 1 arrives; click
     * positions index into it.
     */
    private List<PackageBean> packageBeanList = new ArrayList<>();
    private TextView tvException;
    /**
     * Any value other than the two checked constants posts nothing, and a tap just closes the
     * screen.
     */
    private int chooseType;

    /**
     * Created while the activity is constructed, so it handles messages on the main thread; this
     * lets the worker thread's result touch views.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // On failure the empty-state view is shown and the adapter never receives the
                // list.
                case 0:
                    DialogUtil.dismissLoading();
                    tvException.setVisibility(View.VISIBLE);
                    break;

                case 1:
                    DialogUtil.dismissLoading();
                    packageAdapter.setDataList(packageBeanList);
                    tvException.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    protected void init() {
        ImageView ivBack = findViewById(R.id.ivBack);
        TextView tvNormalTitle = findViewById(R.id.tvNormalTitle);
        rvPackage = findViewById(R.id.rvPackage);
        tvException = findViewById(R.id.tvException);

        tvNormalTitle.setText("已安装应用");
        Bundle bundle = getIntent().getBundleExtra(Constant.IntentKeys.BUNDLE);
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is missing.
            chooseType = bundle.getInt(Constant.IntentKeys.PACKAGE_TYPE);
            initPackage();
            ivBack.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    back();
                }
            });
        }
        else {
            ToastUtil.showToast(this, "加载错误！");
            back();
        }
    }

    private void initPackage() {
        rvPackage.setLayoutManager(new GridLayoutManager(this, 5));
        rvPackage.setAdapter(packageAdapter = new AdapterApp(this));
        packageAdapter.setiApp(new AdapterApp.IApp() {
            @Override
            public void clickItem(int position) {
                if (chooseType == Constant.Defination.PACKAGE_CHOOSE) {
                    EventBus.getDefault().post(new EventChoosePackage(packageBeanList.get(position)));
                }
                else if (chooseType == Constant.Defination.PACKAGE_CHOOSE_LOGO){
                    try {
                        // If the drawable conversion throws, a toast is shown instead and the
                        // screen still closes below.
                        Bitmap bitmap = BitmapUtil.drawableToBitmap(packageBeanList.get(position).getIcon());
                        EventBus.getDefault().post(new EventChooseIcon(bitmap));
                    } catch (Exception e){
                        ToastUtil.showToast(ActivityPackage.this, "获取图标失败");
                    }
                }
                // Runs on every tap, whatever chooseType is and whether or not an event was
                // posted.
                back();
            }
        });

        // The loading dialog shown here is dismissed by both handler cases, and every run of the
        // thread ends by sending one of them.
        DialogUtil.showLoading(this);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    PackageManager pm = getPackageManager();
                    List<PackageInfo> infos = SystemUtil.getInstallItems(ActivityPackage.this);
                    // Each installed package adds one bean with its label, package name and icon.
                    // If one entry throws, the whole run reports failure, and beans added earlier
                    // stay in the list but are not shown.
                    for (int i=0; i<infos.size(); i++) {
                        PackageBean packageBean = new PackageBean();
                        packageBean.setAppName(infos.get(i).applicationInfo.loadLabel(pm).toString());
                        packageBean.setPackageName(infos.get(i).packageName);
                        packageBean.setIcon(infos.get(i).applicationInfo.loadIcon(pm));

                        packageBeanList.add(packageBean);
                    }
                    handler.sendEmptyMessage(1);
                } catch (Exception e) {
                    handler.sendEmptyMessage(0);
                }
            }
        }).start();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_package;
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtil.getInstance(this).pageAction("AZYY_Page","进入");
    }
}
