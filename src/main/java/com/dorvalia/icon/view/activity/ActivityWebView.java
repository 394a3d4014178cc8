/*
 * Shows a web page in a WebView, using the title and URL from the intent bundle. init shows the
 * loading dialog, reads the bundle, enables JavaScript and DOM storage, routes every link back
 * into the same WebView and then loads the URL. The first progress update dismisses the loading
 * dialog. An SSL error opens a dialog whose two buttons and back key all cancel the load.
 */
package com.dorvalia.icon.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvalia.common.util.ToastUtil;
import com.dorvalia.icon.Constant;
import com.dorvalia.icon.R;
import com.dorvalia.icon.util.DialogUtil;
import com.dorvalia.icon.view.activity.base.BaseActivity;

public class ActivityWebView extends BaseActivity {

    private WebView wbReport;
    private ImageView ivBack;
    private TextView tvNormalTitle;
    private String loadUrl;
    private String title;

    @Override
    protected void init() {

        tvNormalTitle      = findViewById(R.id.tvNormalTitle);
        wbReport           = findViewById(R.id.wbReport);
        ivBack             = findViewById(R.id.ivBack);

        // Shown before the bundle is checked; only onProgressChanged dismisses it.
        DialogUtil.showLoading(this);
        Bundle bundle = getIntent().getBundleExtra(Constant.IntentKeys.BUNDLE);
        if (bundle != null){
            loadUrl = bundle.getString(Constant.IntentKeys.WEB_URL);
            title   = bundle.getString(Constant.IntentKeys.TITLE);

            tvNormalTitle.setText(title);
        }
        else {
            // init does not return here; the setup below still runs, with loadUrl left null.
            ToastUtil.showToast(this, getResources().getString(R.string.toast_str2));
            back();
        }

        wbReport.getSettings().setJavaScriptEnabled(true);
        wbReport.getSettings().setDomStorageEnabled(true);

        wbReport.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Dismisses on every progress change; the first call closes the dialog and later
                // calls repeat the dismissal.
                DialogUtil.dismissLoading();
            }
        });

        wbReport.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError e) {
                // Both buttons call cancel and nothing calls proceed, so a page with an SSL error
                // never finishes loading.
                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityWebView.this);
                builder.setMessage("ssl证书验证失败");
                builder.setPositiveButton(getResources().getString(R.string.btn_positive_str3), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                builder.setNegativeButton(getResources().getString(R.string.btn_negative_str1), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Only the release of the back key is handled; it cancels the load, closes
                        // the dialog and consumes the event. Other keys pass through.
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

        WebSettings webSetting = wbReport.getSettings();
        //允许加载网络图片
        webSetting.setBlockNetworkImage(false);
        //设置混合模式，正常情况下application运行在https下，webView默认是禁止所有http的图片的
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        wbReport.loadUrl(loadUrl);  // 加载远程链接

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
