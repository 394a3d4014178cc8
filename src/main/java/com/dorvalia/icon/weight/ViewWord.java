/*
 * Builds a square frame holding a borderless, centred EditText that fills it. The frame's own
 * background is the icon colour, while the text colour and size are set on the field. getText
 * returns null instead of empty text when nothing is typed, so callers can test for a missing
 * word.
 */
package com.dorvalia.icon.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * Square text icon: the word typed in, drawn in its text colour and size (px) on its background
 * colour.
 */
public class ViewWord extends FrameLayout {

    private EditText edWord;

    public ViewWord(Context context) {
        this(context, null);
    }

    public ViewWord(Context context, AttributeSet attrs) {
        super(context, attrs);
        edWord = new EditText(context);
        edWord.setBackground(null);
        edWord.setGravity(Gravity.CENTER);
        edWord.setTextColor(Color.WHITE);
        edWord.setHint("输入文字");
        addView(edWord, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Because the width spec is used for both dimensions, a slot offering 300px of width measures
     * 300 by 300.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度取宽度，保持正方形
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    /**
     * 没有输入文字时返回 null
     */
    public CharSequence getText() {
        return edWord.length() == 0 ? null : edWord.getText();
    }

    public void setHint(CharSequence hint) {
        edWord.setHint(hint);
    }

    /**
     * 单位 px
     */
    public void setTextSize(float size) {
        edWord.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * Returns pixels, the same unit setTextSize takes, so a value read here can be passed back
     * unchanged.
     */
    public float getTextSize() {
        return edWord.getTextSize();
    }

    public void setTextColor(int color) {
        edWord.setTextColor(color);
    }

    public void setBgColor(int color) {
        setBackgroundColor(color);
    }
}
