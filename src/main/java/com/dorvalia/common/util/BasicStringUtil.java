/*
 * Holds NoUnderLineSpan, a ClickableSpan that removes the link underline, can recolor the text,
 * and forwards taps to an ILinkSpan callback set after construction.
 */
package com.dorvalia.common.util;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class BasicStringUtil {

    /**
     * Clickable span without underline. A click goes to its ILinkSpan.
     */
    public static class NoUnderLineSpan extends ClickableSpan {

        private int textColor;
        // true: 使用传入的文字颜色，false: 使用默认链接颜色
        private boolean useColor;
        private ILinkSpan iLinkSpan;

        /**
         * This constructor stores nothing, so useColor stays false and the paint keeps the default
         * link color.
         */
        public NoUnderLineSpan(Context context, String url, String text) {
        }

        public NoUnderLineSpan(Context context, String url, String text, int textColor, boolean useColor) {
            this.textColor = textColor;
            this.useColor = useColor;
        }

        public void setiLinkSpan(ILinkSpan iLinkSpan) {
            this.iLinkSpan = iLinkSpan;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super sets the link color and the underline first; the lines below then override
            // them.
            super.updateDrawState(ds);
            if (useColor) {
                ds.setColor(textColor);
            }
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // With no ILinkSpan set, a tap does nothing.
            if (iLinkSpan != null) {
                iLinkSpan.clickLink();
            }
        }

        public interface ILinkSpan {
            void clickLink();
        }
    }
}
