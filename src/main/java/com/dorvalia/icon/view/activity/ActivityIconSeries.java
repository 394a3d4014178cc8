/*
 * Shows the series of one icon entry in a two-column grid and opens the detail screen for the
 * tapped series. init reads the entry from the intent bundle, puts its name in the title and gives
 * its series list to the adapter. A tap builds a new bundle with the entry name and the tapped
 * series' style and id, then opens ActivityIconSeriesDetail. When an EventChooseIcon arrives,
 * onEvent closes this screen as well.
 */
package com.dorvalia.icon.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvalia.icon.Constant;
import com.dorvalia.icon.R;
import com.dorvalia.icon.bean.IconBean;
import com.dorvalia.icon.event.EventChooseIcon;
import com.dorvalia.icon.util.UMUtil;
import com.dorvalia.icon.view.activity.base.BaseActivity;
import com.dorvalia.icon.view.adapter.AdapterIconMainSeries;
import com.dorvalia.icon.view.adapter.IAdapterIcon;

import org.greenrobot.eventbus.Subscribe;

public class ActivityIconSeries extends BaseActivity {

    private TextView tvNormalTitle;
    private RecyclerView rvSeries;
    private AdapterIconMainSeries seriesAdapter;

    /**
     * Stays null if the bundle or its serialized entry is missing; then no click listener is set
     * and the grid stays empty.
     */
    private IconBean.ListBean listBean;

    @Override
    protected void init() {

        tvNormalTitle = findViewById(R.id.tvNormalTitle);
        rvSeries = findViewById(R.id.rvSeries);
        seriesAdapter = new AdapterIconMainSeries(this);
        rvSeries.setLayoutManager(new GridLayoutManager(this, 2));
        rvSeries.setAdapter(seriesAdapter);

        Bundle bundle = getIntent().getBundleExtra(Constant.IntentKeys.BUNDLE);
        if (bundle != null) {
            listBean = (IconBean.ListBean) bundle.getSerializable(Constant.IntentKeys.ICON_BEAN);
            if (listBean != null) {
                tvNormalTitle.setText(listBean.getName());

                // The listener looks up listBean's series by adapter position, so positions must
                // match the same list passed to setDataList below.
                seriesAdapter.setIAdapterIcon(new IAdapterIcon() {
                    @Override
                    public void clickItem(int position) {
                        Bundle bundle = new Bundle();
                        bundle.putString(Constant.IntentKeys.ICON_NAME, listBean.getName());
                        bundle.putString(Constant.IntentKeys.SERIES_NAME, listBean.getSeries().get(position).getStyle());
                        bundle.putString(Constant.IntentKeys.SERIES_ID, listBean.getSeries().get(position).getId());
                        redirectTo(ActivityIconSeriesDetail.class, false, bundle);
                    }
                });
                // The series list is built with type 1, while ActivityIconSeriesDetail builds its
                // icon grid with type 2.
                seriesAdapter.setDataList(listBean.getSeries())
                        .setType(1)
                        .build();
            }
        }
    }

    /**
     * ActivityIconSeriesDetail posts this event after an icon bitmap loads, so both screens close
     * together once a choice is made.
     */
    @Subscribe
    public void onEvent(EventChooseIcon event){
        back();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_icon_series;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the detail screen logs another visit.
        UMUtil.getInstance(this).pageAction("ZTLB_Page","进入");
    }
}
