/*
 * Notice card with a title, a message, an underlined tutorial link, an optional image, a close
 * icon, an action button and a banner ad area. The constructor inflates and wires every view, so
 * the fluent setters only change text, visibility or size and can be chained before show. The
 * button and close icon report to IDialogShortcut and then dismiss; the tutorial link only reports
 * and leaves the dialog open. Back and outside touches are ignored, so the dialog closes only
 * through those two controls or from code.
 */
package com.dorvalia.icon.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvalia.common.BasicApplication;
import com.dorvalia.common.util.ImageLoader;
import com.dorvalia.common.util.OnMultiClickListener;
import com.dorvalia.icon.Constant;
import com.dorvalia.icon.MyApplication;
import com.dorvalia.icon.R;
import com.dorvalia.icon.util.ad.AdUtil;

public class DialogShortCutNotice extends Dialog {

    /**
     * While null, the button and close icon still dismiss, and the tutorial link does nothing.
     */
    private IDialogShortcut iDialogShortcut;

    private Context context;
    private Window window;

    private TextView tvTitle;

    /**
     * 消息文字
     */
    private TextView tvMsg;

    /**
     * 快捷方式教程
     */
    private TextView tvMsg2;

    /**
     * 消息 scroll
     */
    private ScrollView diaMsgScroll;

    private TextView tvBtn;
    private RelativeLayout rlDialog;

    /**
     * 弹窗 width 默认 是80%
     */
    protected int dialogWidth = (int) (BasicApplication.getScreenWidth() * 0.8);

    /**
     * 关闭按钮
     */
    private ImageView ivClose;
    /**
     * 图片
     */
    private ImageView ivImg;

    private boolean showAd;
    /**
     * 广告容器
     */
    protected FrameLayout mAdContainer;

    public void setIDialogShortcut(IDialogShortcut iDialogShortcut) {
        this.iDialogShortcut = iDialogShortcut;
    }

    public DialogShortCutNotice(Context context) {
        this(context, R.style.DarkFullScreenDialog, false);
    }

    public DialogShortCutNotice(Context context, boolean showAd) {
        this(context, R.style.DarkFullScreenDialog, showAd);
    }

    public DialogShortCutNotice(Context context, int theme, boolean showAd) {
        super(context, theme);
        this.context = context;
        this.showAd = showAd;
        init();
    }


    private void init() {
        View viewDialog = LayoutInflater.from(context).inflate(R.layout.dialog_shortcut_notice, null);
        this.setContentView(viewDialog);
        tvTitle = viewDialog.findViewById(R.id.dia_title);
        tvMsg = viewDialog.findViewById(R.id.dia_msg);
        tvMsg2 = viewDialog.findViewById(R.id.dia_msg2);
        diaMsgScroll = viewDialog.findViewById(R.id.dia_msg_scroll);
        tvBtn = viewDialog.findViewById(R.id.tvBtn);

        rlDialog = viewDialog.findViewById(R.id.rlDialog);
        ivClose = viewDialog.findViewById(R.id.ivClose);
        ivImg = viewDialog.findViewById(R.id.ivImg);
        mAdContainer = viewDialog.findViewById(R.id.mAdContainer);

        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        window = this.getWindow();
        // The window is full width and as tall as the screen, while the card inside is narrowed to
        // dialogWidth below.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, MyApplication.getScreenHeight());
        window.setWindowAnimations(R.style.DialogBottomAnimation);
        rlDialog.getLayoutParams().width = dialogWidth;

        // The underline spans the whole text; setMsg2Txt later replaces it with a plain String,
        // which drops the underline.
        SpannableString spannableString = new SpannableString("如何“隐藏”原应用");
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvMsg2.setText(spannableString);

        tvBtn.setSelected(true);
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iDialogShortcut != null) {
                    iDialogShortcut.clickBtn();
                }
                dismiss();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iDialogShortcut != null) {
                    iDialogShortcut.clickClose();
                }
                dismiss();
            }
        });

        // This listener does not dismiss, so the notice stays up behind whatever clickNotice
        // opens.
        tvMsg2.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (iDialogShortcut != null) {
                    iDialogShortcut.clickNotice();
                }
            }
        });

    }


    /**
     * LinkMovementMethod makes clickable spans in ssb react to taps; the String overload does not
     * set it.
     */
    public void setMsgTxt(SpannableStringBuilder ssb) {
        tvMsg.setText(ssb);
        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 获取标题文字
     *
     * @return 标题文字
     */
    public String getTitleTxt() {
        // toString drops any spans, so only plain text comes back.
        return tvTitle.getText().toString();
    }

    /**
     * 设置标题文字
     *
     * @param titleTxt 设置标题文字
     * @return
     */
    public DialogShortCutNotice setTitleTxt(String titleTxt) {
        tvTitle.setText(titleTxt);
        return this;
    }

    /**
     * 获取消息文字
     *
     * @return 消息文字
     */
    public String getMsgTxt() {
        return tvMsg.getText().toString();
    }

    /**
     * 设置消息文字
     *
     * @param msgTxt 设置消息文字
     * @return
     */
    public DialogShortCutNotice setMsgTxt(String msgTxt) {
        // Leaves the movement method as an earlier setMsgTxt(SpannableStringBuilder) set it.
        tvMsg.setText(msgTxt);
        return this;
    }

    public DialogShortCutNotice setMsg2Txt(String msgTxt) {
        tvMsg2.setText(msgTxt);
        // Setting the text also makes the link visible, so setMsg2Visible(true) is not needed
        // afterward.
        tvMsg2.setVisibility(View.VISIBLE);
        return this;
    }


    /**
     * 设置消息是否显示
     *
     * @return
     */
    public DialogShortCutNotice setMsgVisible(boolean isVisible) {
        tvMsg.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    public DialogShortCutNotice setMsg2Visible(boolean isVisible) {
        tvMsg2.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }


    /**
     * 将对话框宽度设为固定尺寸，参数未使用
     * @return
     */
    public DialogShortCutNotice setDialogWidth(float width) {
        // The window becomes x500 wide and as tall as its content, replacing the full-width,
        // screen-height layout from init.
        int w = (int) context.getResources().getDimension(R.dimen.x500);
        window.setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }


    public DialogShortCutNotice setCloseShow(boolean isShow) {
        ivClose.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }


    /**
     * 设置 滚动区域是否显示
     */

    public DialogShortCutNotice setScrollShow(boolean isVisible) {
        diaMsgScroll.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 设置标题字体颜色
     *
     * @param titleColor
     * @return
     */
    public DialogShortCutNotice setTitleColor(int titleColor) {
        tvTitle.setTextColor(titleColor);
        return this;
    }


    /**
     * 设置消息字体大小
     *
     * @param msgTextSize
     * @return
     */
    public DialogShortCutNotice setMsgTextSize(float msgTextSize) {
        // The size is in raw pixels, not sp, so the caller must pass a pixel value such as one
        // read from a dimension resource.
        tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, msgTextSize);
        return this;
    }


    /**
     * 设置图片
     *
     * @param img 图片路径
     * @return
     */
    public DialogShortCutNotice setImage(String img) {
        ImageLoader.load(img, ivImg);
        // The image view is made visible only when an image is set; the int overload behaves the
        // same way for a resource id.
        ivImg.setVisibility(View.VISIBLE);
        return this;
    }

    public DialogShortCutNotice setImage(int imageId) {
        ImageLoader.load(imageId, ivImg);
        ivImg.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Applies to both message views but not to the title.
     */
    public void setTextGravity(int gravity) {
        tvMsg.setGravity(gravity);
        tvMsg2.setGravity(gravity);
    }

    /**
     * false hides the ad container; true loads a banner into it without changing its visibility.
     */
    public DialogShortCutNotice showBanner(boolean show) {
        if (show) {
            int bannerHeight = Constant.TT_BANNER_HEIGHT;
            int bannerWidth = Constant.TT_BANNER_WIDTH;
            // The ad is the card width minus x40, keeping the banner's ratio. Integer math
            // multiplies before dividing: 824*400/600 = 549 px.
            int adWidth = (int) (dialogWidth - context.getResources().getDimension(R.dimen.x40));
            // Both sizes are pixels passed through AdUtil.px2dip before loadTTBanner gets them.
            int width = AdUtil.px2dip(context, adWidth);
            int height = AdUtil.px2dip(context, adWidth * bannerHeight / bannerWidth);
            AdUtil.AdShow.loadTTBanner(context, Constant.TT_BANNER_ID, width, height, mAdContainer);
        } else {
            mAdContainer.setVisibility(View.GONE);
        }
        return this;
    }
}
