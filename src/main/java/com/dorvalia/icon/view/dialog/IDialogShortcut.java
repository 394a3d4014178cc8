package com.dorvalia.icon.view.dialog;

/**
 * 点击接口回调
 */
public interface IDialogShortcut {

    /**
     * click button
     */
    void clickBtn();

    /**
     * 点击展开帮助教程
     */
    void clickNotice();

    /**
     * 关闭
     */
    void clickClose();

}
