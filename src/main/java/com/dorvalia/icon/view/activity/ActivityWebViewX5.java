/*
 * Shows one web page in an in-app browser. init configures the WebView, installs a client that
 * decides how each navigated URL is handled, and loads the URL and title taken from the launching
 * intent's bundle. The header arrow and the hardware back key both step back through the page
 * history before leaving. File uploads requested by a page go through the chrome client. It stores
 * the page's callback in mUploadAndroidMsg, and onActivityResult later answers that callback with
 * the picked URIs and clears it, pairing the two through request code 2001.
 */
package com.dorvalia.icon.view.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvalia.common.BasicConfig;
import com.dorvalia.common.util.LogUtil;
import com.dorvalia.common.util.ToastUtil;
import com.dorvalia.icon.AppConfig;
import com.dorvalia.icon.Constant;
import com.dorvalia.icon.R;
import com.dorvalia.icon.util.DialogUtil;
import com.dorvalia.icon.util.WebUtil;
import com.dorvalia.icon.view.activity.base.BaseActivity;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.smtt.utils.TbsLog;

import java.util.HashMap;
import java.util.Map;

public class ActivityWebViewX5 extends BaseActivity {

    private TextView tvNormalTitle;
    private WebView wb;
    private ImageView ivBack;

    private String loadUrl;
    private String title;

    private HHWebViewChromeClient mWebViewChromeClient;
    /**
     * Pending file-chooser callback, kept between onShowFileChooser and onActivityResultAboveL;
     * null whenever no upload is waiting.
     */
    private ValueCallback<Uri[]> mUploadAndroidMsg;
    /**
     * Sent as the Referer header when pages on the tenpay host are reloaded in
     * shouldOverrideUrlLoading.
     */
    private String payReferer = "http://wall.app.example";
    @Override
    protected int setLayout() {
        return R.layout.activity_web_x5;
    }

    @Override
    protected void init() {
        tvNormalTitle = findViewById(R.id.tvNormalTitle);
        wb = findViewById(R.id.wb);
        ivBack = findViewById(R.id.ivBack);

        // Settings are applied before the first loadUrl at the end of init. JavaScript, DOM
        // storage, the app cache and geolocation are enabled, and their cache, database and
        // geolocation storage goes to private app directories created by getDir with mode 0.
        WebSettings webSetting = wb.getSettings();
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setAppCachePath(this.getDir("appcache", 0).getPath());
        webSetting.setDatabasePath(this.getDir("databases", 0).getPath());
        webSetting.setGeolocationDatabasePath(this.getDir("geolocation", 0).getPath());
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        long time = System.currentTimeMillis();
        TbsLog.d("time-cost", "cost time: " + (System.currentTimeMillis() - time));

        // createInstance has to run before getInstance, which the next line calls to sync cookies.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();

        wb.setWebChromeClient(mWebViewChromeClient = new HHWebViewChromeClient());

        wb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try{
                    // The ACTION_VIEW intent is built up front because both the app-scheme branch
                    // and the non-http fallback below launch it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (url.startsWith("weixin://wap/pay?")                //微信
                            || url.startsWith("alipays://")                 //支付宝
                            || url.startsWith("mailto://")                  //邮件
                            || url.startsWith("tel:")                       //电话
                            || url.startsWith("dianping://")) {             //大众点评

                        startActivity(intent); //用intent启动拨打电话等..
                        return true;
                    }else if (url.startsWith("market://")){
                        // 以下固定写法,打开应用商店
                        try {
                            String[] urls = url.split("id=");
                            if (urls.length >= 2) {
                                WebUtil.jumpMarketRate(ActivityWebViewX5.this, urls[urls.length - 1]);
                            }
                        } catch (Exception ex) {
                            LogUtil.e(BasicConfig.APP_TAG + "shouldOverrideUrlLoading", ex.toString());
                        }
                        return true;
                    }else if (url.startsWith("https://wx.tenpay.com")) {
                        // These payment pages are reloaded with an explicit Referer header from
                        // payReferer; returning true stops the plain load without that header.
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", payReferer);
                        view.loadUrl(url, extraHeaders);
                        return true;
                    }else {

                        String action =  intent.getAction();
                        String scheme = intent.getScheme();

                        System.out.println("action:"+action);
                        System.out.println("scheme:"+scheme);

                        // Any scheme other than http and https is treated as an app link. A
                        // loading dialog shows for 1500 ms, dismissed by a Handler on the main
                        // thread, while the intent starts the external app.
                        if (!"http".equals(scheme)
                                && !"https".equals(scheme)) {
                            Log.e(AppConfig.APP_TAG + "LOAD_X5_URL", "url_stop:" + scheme);
                            DialogUtil.showLoading(ActivityWebViewX5.this);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    DialogUtil.dismissLoading();
                                }
                            }, 1500);
                            startActivity(intent);
                            return true;
                        }

                        // URLs carrying this package parameter are swallowed: they are neither
                        // loaded nor opened.
                        if(url.contains("pkgname=com.android36kr.app")) {
                            return true;
                        }

                        // Ordinary http(s) URLs load in this same WebView, so they join the back
                        // history that ivBack and onKeyDown walk.
                        view.loadUrl(url);
                        Log.e(AppConfig.APP_TAG + "LOAD_X5_URL", url);
                        return true;
                    }
                }catch (Exception e){
                    return true;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, final SslError e) {

                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityWebViewX5.this);
                builder.setMessage("ssl证书验证失败");
                builder.setPositiveButton(getResources().getString(R.string.btn_positive_str3),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.cancel();
                            }
                        });
                builder.setNegativeButton(getResources().getString(R.string.btn_negative_str1),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.cancel();
                            }
                        });
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Matching only ACTION_UP makes the cancel run once per press instead of
                        // on both the down and up events.
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            handler.cancel();
                            dialog.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
                builder.create().show();

            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back through the page history first; only when there is none does the
                // activity close via back().
                if (wb.canGoBack()) {
                    wb.goBack();// 返回前一个页面
                } else {
                    back();
                }
            }
        });

        // URL and title arrive in a nested bundle under Constant.IntentKeys.BUNDLE. Without that
        // bundle a toast is shown and the activity closes without loading anything.
        Bundle extras = getIntent().getBundleExtra(Constant.IntentKeys.BUNDLE);
        if (extras != null) {
            loadUrl = extras.getString(Constant.IntentKeys.WEB_URL);
            title = extras.getString(Constant.IntentKeys.TITLE);
            tvNormalTitle.setText(title);
            wb.loadUrl(loadUrl);
        } else {
            ToastUtil.showToast(this, getResources().getString(R.string.toast_str2));
            back();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the base class teardown, guarded in case the field was never
        // set.
        if (wb != null) {
            wb.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a previous page exists, back goes to it and the event is consumed; otherwise the
        // activity's default back handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wb.canGoBack()) {
            wb.goBack(); // goBack()表示返回wb的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Chrome client whose only override opens a system content picker for page file inputs.
     */
    class HHWebViewChromeClient extends WebChromeClient {

        /**
         * Stores the callback, then launches a chooser for openable content. It filters by the
         * first accept type the page lists, or allows any type when the list is null or empty.
         * Returning true tells the WebView the result will be delivered through the callback.
         */
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            mUploadAndroidMsg = filePathCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
                // 使用网页要求的第一个文件类型
                intent.setType(fileChooserParams.getAcceptTypes()[0]);
            } else{
                intent.setType("*/*");//不限文件类型
            }
            startActivityForResult(Intent.createChooser(intent, "选择图片"), 2001);
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only file-chooser results (request 2001) are forwarded; other request codes reach just
        // the base class.
        if (requestCode == 2001) {
            onActivityResultAboveL(requestCode, resultCode, data);
        }
    }

    /**
     * Hands the picked files to the waiting page and clears the field. A cancelled or empty result
     * sends null, and a missing callback makes the call a no-op.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (requestCode != 2001 || mUploadAndroidMsg == null) {
            return;
        }

        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                // With multi-select, ClipData holds one URI per item, so three picked images give
                // a three-element array.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                        LogUtil.e(AppConfig.APP_TAG + "onActivityResultAboveL", "onActivityResultAboveL: " + results[i].getPath());
                    }
                }
                // A non-null data string replaces the ClipData array with a single URI, so when
                // both are present only the data URI is reported.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        mUploadAndroidMsg.onReceiveValue(results);
        // Cleared so that a later result with no pending chooser returns early at the null check
        // above.
        mUploadAndroidMsg = null;
    }
}
