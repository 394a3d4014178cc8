/*
 * A centered loading dialog whose progress bar and notice text come from an inflated layout. The
 * constructor inflates and binds every view, so the setters work before show. setShowType
 * rearranges the same views into a side-by-side or a stacked form. It does this by changing
 * orientation, text margin, bar size and padding, all read from dimension resources and truncated
 * to int.
 */
package com.dorvalia.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvalia.common.R;

/**
 * Description: loading框
 */
 
public class DialogLoading extends Dialog {

    private Context context;
    ProgressBar pIcon;
    LinearLayout llProcess;
    RelativeLayout rlAll;
    TextView tvNotice;

    /**
     * Codes for setShowType; any other value leaves the layout as inflated.
     */
    public static int SHOW_HORIZONTAL = 1;
    public static int SHOW_VERTICAL = 0;

    public DialogLoading(Context context) {
        this(context, R.style.DarkFullScreenDialog);
    }

    public DialogLoading(Context context, int theme) {
        super(context, theme);
        this.context = context;
        init();
    }

    private void init() {

        // Inflated without a parent, so the root view's own layout attributes from the XML are not
        // applied.
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        setContentView(layout);

        pIcon  = layout.findViewById(R.id.pIcon);
        llProcess = layout.findViewById(R.id.llProcess);
        rlAll = layout.findViewById(R.id.rlAll);
        tvNotice = layout.findViewById(R.id.tvNotice);

        getWindow().setGravity(Gravity.CENTER);
        // By default the back key cancels but outside taps do not; BasicDialogUtil overrides both.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public void setNoticeInfo(String info) {
        tvNotice.setText(info);
    }

    /**
     * 0：显示 ， 8 ： 隐藏
     * @param visibility
     */
    public void setShowNotice(int visibility) {
        tvNotice.setVisibility(visibility);
    }

    public void setShowType(int type) {
        if (type == SHOW_HORIZONTAL){
            llProcess.setOrientation(LinearLayout.HORIZONTAL);
            // The cast needs tvNotice to hold LinearLayout params, or it throws
            // ClassCastException. setMargins replaces all four margins, so switching modes clears
            // the other mode's margin.
            LinearLayout.LayoutParams noticeParams = (LinearLayout.LayoutParams)tvNotice.getLayoutParams();
            noticeParams.setMargins((int) context.getResources().getDimension(R.dimen.x30),
                    0,0,0);
            tvNotice.setLayoutParams(noticeParams);

            // The bar is forced to an x80 square only in this branch; the padding below is left
            // x50, top x30, right x30, bottom x50.
            pIcon.getLayoutParams().width = (int) context.getResources().getDimension(R.dimen.x80);
            pIcon.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.x80);

            rlAll.setPadding((int) context.getResources().getDimension(R.dimen.x50),
                    (int) context.getResources().getDimension(R.dimen.x30),
                    (int) context.getResources().getDimension(R.dimen.x30),
                    (int) context.getResources().getDimension(R.dimen.x50));

        } else if (type == SHOW_VERTICAL) {
            // The bar size is not reset here, so after a horizontal call it stays an x80 square;
            // padding is x80 on every side.
            llProcess.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams noticeParams = (LinearLayout.LayoutParams)tvNotice.getLayoutParams();
            noticeParams.setMargins(0,
                    (int) context.getResources().getDimension(R.dimen.x10),
                    0,0);
            tvNotice.setLayoutParams(noticeParams);

            rlAll.setPadding((int) context.getResources().getDimension(R.dimen.x80),
                    (int) context.getResources().getDimension(R.dimen.x80),
                    (int) context.getResources().getDimension(R.dimen.x80),
                    (int) context.getResources().getDimension(R.dimen.x80));

        }

    }

}
