/*
 * Shows a vertical list of icon entries fetched through the presenter: init sets up the
 * RecyclerView and adapter, shows a loading dialog and asks the presenter for the index. The
 * presenter answers through onIndexSuccess with raw JSON or through onError. The JSON is parsed
 * with Gson and flattened into typed rows: one count row, one brand row, then one row per list
 * entry, which replace the adapter's data. Either callback dismisses the loading dialog, and
 * onResume and onPause bracket analytics page tracking.
 */
package com.dorvalia.icon.view.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dorvalia.common.view.base.mvp.BasePresenter;
import com.dorvalia.common.view.base.mvp.BaseView;
import com.dorvalia.icon.R;
import com.dorvalia.icon.bean.IconBean;
import com.dorvalia.icon.bean.IconListBean;
import com.dorvalia.icon.mvp.VFragment1;
import com.dorvalia.icon.mvp.presenter.PFragment1;
import com.dorvalia.icon.util.DialogUtil;
import com.dorvalia.icon.util.UMUtil;
import com.dorvalia.icon.view.adapter.AdapterIconMain;
import com.dorvalia.icon.view.fragment.base.BaseMvpFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class Fragment1 extends BaseMvpFragment<PFragment1, VFragment1> implements VFragment1 {
    
    /**
     * Holds the same instance that createPresenter returns, typed concretely so getIndex can be
     * called. init dereferences it, so createPresenter must have run before init.
     */
    private PFragment1 presenter;
    private RecyclerView rvIcon;
    private AdapterIconMain iconAdapter;
    
    @Override
    protected BasePresenter createPresenter() {
        presenter = new PFragment1();
        return presenter;
    }
    
    @Override
    protected BaseView createView() {
        return this;
    }
    
    @Override
    protected int setLayoutId() {
        return R.layout.fragment1;
    }
    
    @Override
    protected void init() {
        rvIcon = getRootView().findViewById(R.id.rvIcon);
        rvIcon.setLayoutManager(new LinearLayoutManager(getActivity()));
        iconAdapter = new AdapterIconMain(getActivity());
        rvIcon.setAdapter(iconAdapter);
        
        // This dialog is closed either by the finally block in onIndexSuccess or by onError.
        DialogUtil.showLoading(getActivity());
        presenter.getIndex();
    }
    
    @Override
    public void onIndexSuccess(String jsonStr) {
        try {
            Gson gson = new Gson();
            IconBean iconBean = gson.fromJson(jsonStr, IconBean.class);
            if (iconBean != null) {
                // Row order is fixed and each row is tagged by type. For example, a response with
                // 4 list entries gives 6 rows: count (type 1) at index 0, brand (type 2) at 1, and
                // entries (type 3) at 2 to 5.
                List<IconListBean> dataList = new ArrayList<>();
                
                IconListBean countRow = new IconListBean();
                countRow.setCount(iconBean.getCount());
                countRow.setType(1);
                dataList.add(countRow);
                
                IconBean.BrandBean brand = iconBean.getBrand();
                IconListBean brandRow = new IconListBean();
                brandRow.setType(2);
                brandRow.setBrand(brand);
                dataList.add(brandRow);
                
                List<IconBean.ListBean> list = iconBean.getList();
                for (int i = 0; i < list.size(); i++) {
                    IconListBean seriesRow = new IconListBean();
                    seriesRow.setListBean(list.get(i));
                    seriesRow.setType(3);
                    dataList.add(seriesRow);
                }
                // Replaces the adapter's rows only when parsing produced a non-null bean.
                iconAdapter.setDataList(dataList);
            }
        } catch (Exception e) {
            // do noting
        } finally {
            // The finally block runs after success, a parse failure or any exception while
            // building rows, so the loading dialog is dismissed in every case.
            DialogUtil.dismissLoading();
        }
    }
    
    @Override
    public void onError(String err) {
        DialogUtil.dismissLoading();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Starts analytics page tracking, which onPause ends with the same page name.
        MobclickAgent.onPageStart("图标");
        UMUtil.getInstance(getActivity()).pageAction("TB_Page", "进入");
    }
    
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("图标");
    }
}
