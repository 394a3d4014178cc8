/*
 * A FrameLayout that also carries a Fragment class and a Fragment instance, set and read through
 * plain accessors with no checks. Nothing here creates the Fragment from the class, so both fields
 * stay null until a caller sets them.
 */
package com.dorvalia.common.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * A tab view that holds its Fragment class and, once created, the Fragment instance.
 */
public class CustomerFrameLayout extends FrameLayout {

    private Class<?> mClass;
    private Fragment mFragment;

    public CustomerFrameLayout(Context context) {
        super(context);
    }

    public CustomerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Class<?> getmClass() {
        return mClass;
    }

    public void setmClass(Class<?> mClass) {
        this.mClass = mClass;
    }

    public Fragment getmFragment() {
        return mFragment;
    }

    public void setmFragment(Fragment mFragment) {
        this.mFragment = mFragment;
    }
}
