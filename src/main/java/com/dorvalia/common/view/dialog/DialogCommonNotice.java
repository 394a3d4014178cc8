/*
 * Notice dialog configured through chained setters that each return this, then shown by the
 * caller. All three buttons share one click handler: sure, cancel or close calls the matching
 * ICommonDialog method and dismisses, except that sure is blocked with a toast while the checkbox
 * row is visible and unticked. Checkbox changes are forwarded to IDialogCheck as they happen.
 */
package com.dorvalia.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dorvalia.common.R;
import com.dorvalia.common.util.ToastUtil;

/**
 * Notice card: title, scrollable message, sure/cancel/close, and an optional agreement checkbox
 * that must be ticked before sure does anything.
 */
public class DialogCommonNotice extends Dialog implements View.OnClickListener {

    private TextView tvTitle, tvMsg, tvSure, tvCancel, tvCheck;
    private View ivClose, llCheck;
    private CheckBox cbCheck;
    private ICommonDialog iCommonDialog;
    private IDialogCheck iDialogCheck;
    private String checkBoxInfo;

    public DialogCommonNotice(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        setContentView(R.layout.dialog_common_notice);
        // The window background is made transparent so only the layout's own background shows
        // around the card.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        tvTitle = findViewById(R.id.tvNoticeTitle);
        tvMsg = findViewById(R.id.tvNoticeMsg);
        tvSure = findViewById(R.id.tvNoticeSure);
        tvCancel = findViewById(R.id.tvNoticeCancel);
        ivClose = findViewById(R.id.ivNoticeClose);
        llCheck = findViewById(R.id.llNoticeCheck);
        cbCheck = findViewById(R.id.cbNotice);
        tvCheck = findViewById(R.id.tvNoticeCheck);

        // This class is the listener for sure, cancel and close; onClick tells them apart by
        // identity.
        tvSure.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticks made before an IDialogCheck is set are not reported.
                if (iDialogCheck != null) {
                    iDialogCheck.onChecked(isChecked);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == tvSure) {
            // 勾选框显示且未勾选时，只提示
            if (llCheck.getVisibility() == View.VISIBLE && !cbCheck.isChecked()) {
                ToastUtil.showToast(getContext(), checkBoxInfo);
                // Returning here skips dismiss, so the dialog stays open for the user to tick the
                // box.
                return;
            }
            if (iCommonDialog != null) {
                iCommonDialog.onSurePressed();
            }
        } else if (v == tvCancel) {
            if (iCommonDialog != null) {
                iCommonDialog.onCancelPressed();
            }
        } else if (iCommonDialog != null) {
            iCommonDialog.onClosePressed();
        }
        // Dismiss runs even when no ICommonDialog is set.
        dismiss();
    }

    public DialogCommonNotice setTitleTxt(String title) {
        tvTitle.setText(title);
        // The title is made visible whenever text is set, so an unset title keeps the layout's own
        // visibility.
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    // String or spans; links in the text are clickable
    public DialogCommonNotice setMsgTxt(CharSequence msg) {
        tvMsg.setText(msg);
        // LinkMovementMethod lets ClickableSpans in the text, such as NoUnderLineSpan, receive
        // taps.
        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    public DialogCommonNotice setMsgGravity(int gravity) {
        tvMsg.setGravity(gravity);
        return this;
    }

    // px
    public DialogCommonNotice setMsgTextSize(float size) {
        // Size is taken in pixels, e.g. a value from Resources.getDimension, not in sp.
        tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        return this;
    }

    public DialogCommonNotice setSureTxt(String sure) {
        tvSure.setText(sure);
        return this;
    }

    public DialogCommonNotice setCancelTxt(String cancel) {
        tvCancel.setText(cancel);
        return this;
    }

    public DialogCommonNotice setCancelShow(boolean show) {
        tvCancel.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public DialogCommonNotice setCloseShow(boolean show) {
        ivClose.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    // px
    public DialogCommonNotice setDialogWidth(float width) {
        // The width is cast to int, dropping any fraction, and the height wraps the content.
        getWindow().setLayout((int) width, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public DialogCommonNotice setiCommonDialog(ICommonDialog iCommonDialog) {
        this.iCommonDialog = iCommonDialog;
        return this;
    }

    public DialogCommonNotice setCheckBoxShow(boolean show) {
        // This row's visibility is what onClick checks, so hiding it lets sure pass unticked.
        llCheck.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    // 未勾选时点确定的提示
    public DialogCommonNotice setCheckBoxInfo(String info) {
        this.checkBoxInfo = info;
        return this;
    }

    public DialogCommonNotice setCheckBoxText(CharSequence text) {
        tvCheck.setText(text);
        // Same movement method as the message, so links in the checkbox label respond.
        tvCheck.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    public DialogCommonNotice setiDialogCheck(IDialogCheck iDialogCheck) {
        this.iDialogCheck = iDialogCheck;
        return this;
    }
}
