/*
 * Edits a text icon. A two-page pager of FragmentWord instances, indexes 0 and 1 tabbed as text
 * and background, sits beside a ViewWord preview. EventBus events carrying a text colour, text
 * size or background colour update that preview. The button renders the preview to a bitmap, posts
 * it as an EventChooseIcon and closes the activity.
 */
package com.dorvalia.icon.view.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dorvalia.common.util.OnMultiClickListener;
import com.dorvalia.icon.Constant;
import com.dorvalia.icon.MyApplication;
import com.dorvalia.icon.R;
import com.dorvalia.icon.event.EventChangeBgColor;
import com.dorvalia.icon.event.EventChangeText;
import com.dorvalia.icon.event.EventChooseIcon;
import com.dorvalia.icon.util.BitmapUtil;
import com.dorvalia.icon.util.UMUtil;
import com.dorvalia.icon.view.activity.base.BaseActivity;
import com.dorvalia.icon.view.adapter.pager.AdapterWordPager;
import com.dorvalia.icon.view.fragment.FragmentWord;
import com.dorvalia.icon.weight.ViewWord;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActivityWords extends BaseActivity{
    private TextView tvNormalTitle;
    private ViewPager vpPager;
    private List<Fragment> fragmentList;
    private AdapterWordPager wordPagerAdapter;
    private TabLayout tabLayout;
    private String[] wordTitle = new String[]{"文字", "背景"};

    private ViewWord vWord;

    private TextView tvBtn;

    @Override
    protected int setLayout() {
        return R.layout.activity_word;
    }

    @Override
    protected void init() {
        tvNormalTitle = findViewById(R.id.tvNormalTitle);
        vpPager = findViewById(R.id.vpPager);
        vWord = findViewById(R.id.vWord);
        tabLayout = findViewById(R.id.tabLayout);
        tvBtn = findViewById(R.id.tvBtn);

        // The preview starts at the default logo text size, so getWordTextSize returns that value
        // before any size event arrives.
        vWord.setTextSize(Constant.DEFAULT_LOGO_TEXT_SIZE);
        tvNormalTitle.setText("文字图标");

        initPager();
        initTab();
        initBtn();
    }

    private void initBtn() {
        tvBtn.setSelected(true);
        tvBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // With no text entered, the hint is cleared so placeholder text does not end up in
                // the captured bitmap.
                if (vWord.getText() == null) {
                    vWord.setHint("");
                }
                Bitmap bitmap = BitmapUtil.getShareBitmap(ActivityWords.this, vWord);
                EventBus.getDefault().post(new EventChooseIcon(bitmap));

                back();
            }
        });
    }

    private void initPager() {
        fragmentList = new ArrayList<>();
        // 添加文字和背景的fragment
        fragmentList.add(FragmentWord.newInstance(0));
        fragmentList.add(FragmentWord.newInstance(1));

        wordPagerAdapter = new AdapterWordPager(getSupportFragmentManager(), fragmentList);
        vpPager.setAdapter(wordPagerAdapter);
        // The pager gets the screen height minus the y300 dimension; a 1920-pixel screen with a
        // 300-pixel dimension leaves 1620 pixels. The changed layout params take effect on the
        // next layout pass.
        int height = (int) (MyApplication.getScreenHeight() - getResources().getDimension(R.dimen.y300));
        vpPager.getLayoutParams().height = height;
    }

    private void initTab() {
        // setupWithViewPager creates one tab per adapter page, so both titles find a tab.
        // requireNonNull throws if the adapter ever has fewer pages than wordTitle has entries.
        tabLayout.setupWithViewPager(vpPager);
        for (int i = 0; i < wordTitle.length; i++) {
            Objects.requireNonNull(tabLayout.getTabAt(i)).setText(wordTitle[i]);
        }
    }

    @Subscribe
    public void onEvent(EventChangeText event) {
        int textColor = event.getTextColor();
        float textSize = event.getTextSize();
        int type = event.getType();
        // 0: 改变文字颜色，其他: 改变文字大小
        if (type == 0) {
            vWord.setTextColor(textColor);
        } else {
            vWord.setTextSize(textSize);
        }
    }

    @Subscribe
    public void onEvent(EventChangeBgColor event) {
        vWord.setBgColor(event.getBgColor());
    }

    /**
     * Public accessors for the preview's text size, for callers holding this activity rather than
     * posting events.
     */
    public float getWordTextSize() {
        return vWord.getTextSize();
    }

    public void setWordTextSize(float size) {
        vWord.setTextSize(size);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reports a page-entry event to the analytics helper on every resume, not only on
        // creation.
        UMUtil.getInstance(this).pageAction("WZTB_Page", "进入");
    }
}
