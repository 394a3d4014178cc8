/*
 * Full-width dialog that slides up from the bottom using the installed-app screen layout, with a
 * fixed title text. It closes through its back icon, the back key or a touch outside the window.
 */
package com.dorvalia.icon.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvalia.common.util.OnMultiClickListener;
import com.dorvalia.icon.R;

/**
 * 手机已安装应用列表
 */
public class DialogPackage extends Dialog {

    private Context context;

    public DialogPackage(Context context) {
        this(context, R.style.FullScreenDialog);
    }

    public DialogPackage(Context context, int theme) {
        super(context, theme);
        this.context = context;
        // Runs from the constructor, so every instance already has its title and back handler
        // before it is shown.
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_package, null);
        setContentView(view);
        ImageView ivBack = view.findViewById(R.id.ivBack);
        TextView tvNormalTitle = view.findViewById(R.id.tvNormalTitle);
        tvNormalTitle.setText("已安装应用");

        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.DialogAddAnimation2);
        // The window is as tall as its content and anchored to the bottom edge.
        window.setGravity(Gravity.BOTTOM);

        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);

        // The back icon only dismisses; no result or callback reaches the caller.
        ivBack.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });
    }
}
