/*
 * Builds a bottom tab button in code: a centred 15sp TextView fills the frame, its label comes
 * from the tabText styled attribute, and its colours follow the selected state. Because it extends
 * CustomerFrameLayout, each tab can also hold its Fragment class and instance.
 */
package com.dorvalia.common.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.dorvalia.common.R;

/**
 * Bottom tab button: a label from the tabText attribute; selected and unselected differ in label
 * and background colour.
 */
public class MainTabBtn extends CustomerFrameLayout {

    private TextView tvTab;

    public MainTabBtn(Context context) {
        this(context, null);
    }

    public MainTabBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MainTabBtn);
        tvTab = new TextView(context);
        tvTab.setText(ta.getString(R.styleable.MainTabBtn_tabText));
        ta.recycle();
        tvTab.setGravity(Gravity.CENTER);
        tvTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(tvTab, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Applies the unselected colours at once; without this call the label would keep the
        // default TextView colour until the first setSelected.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // 选中：蓝底白字；未选中：浅灰底深灰字
        tvTab.setTextColor(selected ? 0xFFFFFFFF : 0xFF666666);
        setBackgroundColor(selected ? 0xFF3F8CFF : 0xFFF5F5F5);
    }
}
