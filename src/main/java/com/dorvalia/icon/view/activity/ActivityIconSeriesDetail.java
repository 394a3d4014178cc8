/*
 * Loads the icons of one series through the presenter and shows them in a five-column grid;
 * tapping an icon downloads it as a bitmap and posts it over EventBus. init reads the entry name,
 * series name and series id from the bundle, sets both titles and wires the adapter, then asks the
 * presenter for the series. The presenter answers through onIndexSuccess with JSON or through
 * onError. init uses the presenter field that createPresenter fills, so it depends on
 * createPresenter having run first. iconList is shared between the JSON callback and the click
 * handler.
 */
package com.dorvalia.icon.view.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.dorvalia.common.util.ToastUtil;
import com.dorvalia.common.view.base.mvp.BasePresenter;
import com.dorvalia.common.view.base.mvp.BaseView;
import com.dorvalia.common.weight.RecyclerViewNoScroll;
import com.dorvalia.icon.AppConfig;
import com.dorvalia.icon.Constant;
import com.dorvalia.icon.R;
import com.dorvalia.icon.bean.IconBean;
import com.dorvalia.icon.event.EventChooseIcon;
import com.dorvalia.icon.mvp.VActivityIconSeries;
import com.dorvalia.icon.mvp.presenter.PActivityIconSeries;
import com.dorvalia.icon.util.UMUtil;
import com.dorvalia.icon.view.activity.base.BaseMvpActivity;
import com.dorvalia.icon.view.adapter.AdapterIcon;
import com.dorvalia.icon.view.adapter.IAdapterIcon;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ActivityIconSeriesDetail extends BaseMvpActivity<PActivityIconSeries, VActivityIconSeries>
        implements VActivityIconSeries {

    private TextView tvNormalTitle;
    private TextView tvTitle;
    private RecyclerViewNoScroll rvSeries;
    private TextView tvException;
    private AdapterIcon iconAdapter;

    private IconBean.ListBean.SeriesBean seriesBean;
    private PActivityIconSeries presenter;
    /**
     * Starts empty and is replaced by the parsed icon URLs; click positions index into whichever
     * list is current.
     */
    private List<String> iconList = new ArrayList<>();

    @Override
    protected void init() {

        tvNormalTitle = findViewById(R.id.tvNormalTitle);
        rvSeries = findViewById(R.id.rvSeries);
        tvException = findViewById(R.id.tvException);
        tvTitle = findViewById(R.id.tvTitle);

        // The grid keeps a fixed size and does not take part in nested scrolling.
        rvSeries.setHasFixedSize(true);
        rvSeries.setNestedScrollingEnabled(false);

        Bundle bundle = getIntent().getBundleExtra(Constant.IntentKeys.BUNDLE);
        if (bundle != null) {
            String iconName = bundle.getString(Constant.IntentKeys.ICON_NAME);
            String seriesName = bundle.getString(Constant.IntentKeys.SERIES_NAME);
            String seriesId = bundle.getString(Constant.IntentKeys.SERIES_ID);

            tvNormalTitle.setText(iconName);
            tvTitle.setText(seriesName);

            rvSeries.setLayoutManager(new GridLayoutManager(this, 5));
            iconAdapter = new AdapterIcon(this);
            rvSeries.setAdapter(iconAdapter);

            iconAdapter.setIAdapterIcon(new IAdapterIcon() {
                @Override
                public void clickItem(int position) {
                    // Loads the URL at the tapped position into a SimpleTarget rather than a view,
                    // so the result arrives as a raw Bitmap in the callbacks below.
                    Glide.with(ActivityIconSeriesDetail.this)
                            .asBitmap()
                            .load(iconList.get(position))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    // The bitmap is posted before this screen closes;
                                    // ActivityIconSeries listens for the same event and closes
                                    // too.
                                    EventBus.getDefault().post(new EventChooseIcon(resource));
                                    back();
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    // On failure the screen stays open, so the user can tap the
                                    // icon again.
                                    ToastUtil.showToast(ActivityIconSeriesDetail.this, "获取图片资源失败，请重新尝试");
                                }
                            });
                }
            });

            // Runs only when the bundle exists; if the SERIES_ID key is absent, seriesId is null.
            presenter.getIconSeries(seriesId);
        }

        // Incremented on every init, with or without a bundle.
        AppConfig.addIconSeriesNumOfTimes();
    }

    @Override
    protected BaseView createView() {
        return this;
    }

    @Override
    protected BasePresenter createPresenter() {
        presenter = new PActivityIconSeries();
        return presenter;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_icon_series_detail;
    }

    @Override
    public void onIndexSuccess(String data) {
        try {
            // Gson returns null for null or empty input, which skips the update. Malformed JSON
            // throws and is sent to onError, which closes the screen.
            this.seriesBean = new Gson().fromJson(data, IconBean.ListBean.SeriesBean.class);
            if (this.seriesBean != null) {
                iconList = this.seriesBean.getIcons();
                // The adapter is built with type 2 and the parsed list, the same list the click
                // handler indexes.
                iconAdapter.setType(2)
                        .setDataList(iconList)
                        .build();
            }
        } catch (Exception e) {
            onError(e.getMessage());
        }
    }

    @Override
    public void onError(String error) {
        // Every failure, including a parse error from onIndexSuccess, shows a toast and leaves the
        // screen.
        ToastUtil.showToast("加载失败！");
        back();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtil.getInstance(this).pageAction("ZTXQ_Page","进入");
    }
}
