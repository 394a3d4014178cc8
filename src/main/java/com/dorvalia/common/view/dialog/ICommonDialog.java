/*
 * Callback set for confirm, cancel and close actions of a notice dialog.
 */
package com.dorvalia.common.view.dialog;

public interface ICommonDialog {

    void onSurePressed();
    void onCancelPressed();
    void onClosePressed();
}
