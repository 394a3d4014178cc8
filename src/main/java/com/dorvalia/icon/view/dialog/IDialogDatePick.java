package com.dorvalia.icon.view.dialog;

/**
 * 日期选择对话框监听
 */
public interface IDialogDatePick {

    /**
     * @param year  年
     * @param month 月
     * @param day   日
     * @param hour  时
     * @param min   分
     */
    void onConfirm(String year, String month, String day, String hour, String min);

    /**
     * 关闭
     */
    void onDismiss();

    /**
     * 取消
     */
    void cancel();
}
