/*
 * Dialog pinned to the bottom of the screen that lists text options in a RecyclerView above a
 * cancel button. The constructor builds the window, views and adapter, so setMenuList and
 * setTextColors only forward to an adapter that already exists. Tapping an option reports its
 * position through IDialogMenu, and tapping cancel calls onCancel; both paths then dismiss the
 * dialog.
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

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorvalia.common.weight.RecyclerViewNoScroll;
import com.dorvalia.icon.R;
import com.dorvalia.icon.view.adapter.AdapterDialogMenu;

import java.util.List;

/**
 * 菜单 Menu 选择性对话框
 */
public class DialogMenu extends Dialog {

    private Context context;


    private RecyclerViewNoScroll rvMenu;

    /**
     * 底部取消按钮
     */
    private TextView tvCancel;

    private AdapterDialogMenu menuAdapter;


    /**
     * 对话框回调监听
     */
    private IDialogMenu iDialogMenu;

    /**
     * Can be set before or after showing, since the click handlers read this field at click time;
     * with no listener, taps still dismiss the dialog.
     */
    public void setiDialogMenu(IDialogMenu iDialogMenu) {
        this.iDialogMenu = iDialogMenu;
    }

    /**
     * 给条目文字着色
     *
     * @param colors
     */
    public void setTextColors(int[] colors) {
        menuAdapter.setTextColors(colors);
    }

    /**
     * A null list is ignored and the current entries stay; any other list, even an empty one, goes
     * to the adapter.
     */
    public void setMenuList(List<String> menuList) {
        if (menuList == null) {
            return;
        }
        menuAdapter.setDataList(menuList);
    }

    public DialogMenu(Context context) {
        this(context, R.style.DarkFullScreenDialog);
    }

    public DialogMenu(Context context, int theme) {
        super(context, theme);
        this.context = context;
        // init must run here because every setter relies on menuAdapter, which only init creates.
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_menu, null);
        setContentView(view);
        Window window = getWindow();
        // Anchors the window to the bottom edge, full width and as tall as its content.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogBottomAnimation);
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 9.0f;
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Must come before rvMenu and tvCancel are used below, or both would still be null.
        findViews(view);

        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);

        rvMenu.setLayoutManager(new LinearLayoutManager(context));
        rvMenu.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        menuAdapter = new AdapterDialogMenu(context);
        rvMenu.setAdapter(menuAdapter);
        // Each selection is reported first and then closes the menu, so the dialog never stays
        // open after a choice.
        menuAdapter.setiAdapterDialogMenu(new AdapterDialogMenu.IAdapterDialogMenu() {
            @Override
            public void onItemClick(int position) {
                if (iDialogMenu != null) {
                    iDialogMenu.onClickMenu(position);
                }
                dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iDialogMenu != null) {
                    iDialogMenu.onCancel();
                }
                dismiss();
            }
        });

    }

    private void findViews(View view) {
        tvCancel = view.findViewById(R.id.tvCancel);
        rvMenu = view.findViewById(R.id.rvMenu);
    }

    public interface IDialogMenu {

        /**
         * 点击选项
         *
         * @param position
         */
        void onClickMenu(int position);

        /**
         * 点击取消
         */
        void onCancel();
    }
}
