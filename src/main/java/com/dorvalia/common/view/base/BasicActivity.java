package com.dorvalia.common.view.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvalia.common.BasicConstant;

/**
 * Sets the content view from setLayout() in onCreate, then runs init() once the subclasses' onCreate
 * has run, so the listeners that init() sets win over their defaults.
 */
public abstract class BasicActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayout());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        init();
    }

    protected abstract int setLayout();

    protected abstract void init();

    public void back() {
        finish();
        setAnimationOut();
    }

    public void redirectTo(Class<?> cls) {
        redirectTo(cls, false, null);
    }

    /**
     * The bundle goes under BasicConstant.IntentKeysBase.BUNDLE; finish closes this screen.
     */
    public void redirectTo(Class<?> cls, boolean finish, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtra(BasicConstant.IntentKeysBase.BUNDLE, bundle);
        }
        startActivity(intent);
        setAnimationIn();
        if (finish) {
            finish();
        }
    }

    // 页面进入动画
    protected void setAnimationIn() {
    }

    // 页面退出动画
    protected void setAnimationOut() {
    }
}
