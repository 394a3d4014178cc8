/*
 * Single callback that delivers a checked or unchecked state.
 */
package com.dorvalia.common.view.dialog;

public interface IDialogCheck {

    void onChecked(boolean isChecked);
}
