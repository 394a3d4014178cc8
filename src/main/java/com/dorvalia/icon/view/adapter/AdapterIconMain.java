/*
 * Builds a home feed from IconListBean rows of three kinds, chosen by each row's type. A totals
 * row shows the series and icon counts, and a device row shows the phone model and brand images. A
 * series row holds a horizontal inner list of that series' styles. Binding a series row creates a
 * fresh AdapterIconMainSeries and wires two taps: the header opens the series screen and an inner
 * item opens that style's detail screen, each also sending an event through UMUtil. Both taps cast
 * the context to MainActivity, so the adapter must be built with that activity.
 */
package com.dorvalia.icon.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvalia.common.util.ImageLoader;
import com.dorvalia.common.util.OnMultiClickListener;
import com.dorvalia.icon.Constant;
import com.dorvalia.icon.R;
import com.dorvalia.icon.bean.IconListBean;
import com.dorvalia.icon.util.SystemUtil;
import com.dorvalia.icon.util.UMUtil;
import com.dorvalia.icon.view.activity.ActivityIconSeries;
import com.dorvalia.icon.view.activity.ActivityIconSeriesDetail;
import com.dorvalia.icon.view.activity.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdapterIconMain extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<IconListBean> dataList = new ArrayList<>();
    private Context context;
    /**
     * These values serve both as the bean type codes and as the RecyclerView view types, and
     * getItemViewType maps any other bean type to ITEM_TYPE_ICON.
     */
    private int ITEM_TYPE_COUNT = 1;
    private int ITEM_TYPE_BRAND = 2;
    private int ITEM_TYPE_ICON = 3;

    public AdapterIconMain(Context context) {
        this.context = context;
    }

    /**
     * Stores the list reference and redraws every row, and the list must not be null.
     */
    public void setDataList(List<IconListBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_COUNT) {
            return new CountViewHolder(LayoutInflater.from(context).inflate(R.layout.item_icon_list_count, null));
        } else if (viewType == ITEM_TYPE_BRAND) {
            return new BrandViewHolder(LayoutInflater.from(context).inflate(R.layout.item_icon_list_phone, null));
        } else {
            return new SeriesViewHolder(LayoutInflater.from(context).inflate(R.layout.item_icon_series, null));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CountViewHolder) {
            CountViewHolder countViewHolder = (CountViewHolder) holder;
            // The counts are turned into strings first, because TextView.setText with an int would
            // treat the number as a resource id.
            countViewHolder.tvCount.setText("" + dataList.get(position).getCount().getSeries());
            countViewHolder.tvCount2.setText("" + dataList.get(position).getCount().getIcon());
        } else if (holder instanceof BrandViewHolder) {
            BrandViewHolder brandViewHolder = (BrandViewHolder) holder;
            // The model text comes from the device, not from the bean.
            brandViewHolder.tvMobileType.setText(SystemUtil.getSystemModel());
            try {
                // Null or empty image URLs are skipped, leaving those image views unchanged. A
                // missing brand object throws, and the catch leaves the row with only the model
                // text.
                if (dataList.get(position).getBrand().getLogo() != null && !"".equals(dataList.get(position).getBrand().getLogo())) {
                    ImageLoader.load(dataList.get(position).getBrand().getLogo(), brandViewHolder.ivLogo);
                }
                if (dataList.get(position).getBrand().getPhone() != null && !"".equals(dataList.get(position).getBrand().getPhone())) {
                    ImageLoader.load(dataList.get(position).getBrand().getPhone(), brandViewHolder.ivPhone);
                }
            } catch (Exception e) {

            }
        } else if (holder instanceof SeriesViewHolder) {
            SeriesViewHolder seriesViewHolder = (SeriesViewHolder) holder;
            seriesViewHolder.tvName.setText(dataList.get(position).getListBean().getName());
            // A new inner adapter and layout manager are made on every bind, so a recycled row
            // starts again at its first inner item.
            AdapterIconMainSeries seriesAdapter = new AdapterIconMainSeries(context);
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            seriesViewHolder.rvSeries.setLayoutManager(linearLayoutManager);
            seriesViewHolder.rvSeries.setAdapter(seriesAdapter);
            // The inner adapter's type stays 0, so its cover images keep the full 4:3 height.
            seriesAdapter.setDataList(dataList.get(position).getListBean().getSeries());
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) seriesViewHolder.rvSeries.getLayoutParams();
            // Only the last row gets a y200 bottom margin, leaving space at the end of the feed.
            // Every other row resets it to zero because holders are recycled between rows.
            if (dataList.size() == position + 1) {
                layoutParams.setMargins(0, 0, 0, (int) context.getResources().getDimension(R.dimen.y200));
            } else {
                layoutParams.setMargins(0, 0, 0, 0);
            }
            seriesViewHolder.rvSeries.setLayoutParams(layoutParams);
            seriesViewHolder.rlSeries.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    // The header tap passes the whole list bean to ActivityIconSeries under
                    // ICON_BEAN, and putSerializable needs that bean to be Serializable.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(Constant.IntentKeys.ICON_BEAN, dataList.get(position).getListBean());
                    ((MainActivity) context).redirectTo(ActivityIconSeries.class, false, bundle);

                    // The event records which list was tapped, by its name, under a fixed key and
                    // value.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("list_name", dataList.get(position).getListBean().getName());
                    map.put("TB_ZhuTiLieBiao", "点击");
                    UMUtil.getInstance(context).functionAction(map);
                }
            });
            // position picks the outer row and positionSeries the tapped inner item, and together
            // they select the series entry whose style and id go to the detail screen.
            seriesAdapter.setIAdapterIcon(new IAdapterIcon() {
                @Override
                public void clickItem(int positionSeries) {
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.IntentKeys.ICON_NAME, dataList.get(position).getListBean().getName());
                    bundle.putString(Constant.IntentKeys.SERIES_NAME, dataList.get(position).getListBean().getSeries().get(positionSeries).getStyle());
                    bundle.putString(Constant.IntentKeys.SERIES_ID, dataList.get(position).getListBean().getSeries().get(positionSeries).getId());
                    ((MainActivity) context).redirectTo(ActivityIconSeriesDetail.class, false, bundle);

                    HashMap<String, String> map = new HashMap<>();
                    // The event value joins id and style with a colon, so id 12 with style flat
                    // gives 12:flat.
                    map.put("series", dataList.get(position).getListBean().getSeries().get(positionSeries).getId()+":"+dataList.get(position).getListBean().getSeries().get(positionSeries).getStyle());
                    map.put("TB_ZhuTiXiangQing", "点击");
                    UMUtil.getInstance(context).functionAction(map);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Types 1 and 2 keep their own layouts, and 0 or any other value becomes a series row.
        // Such a row must carry a list bean, or binding it throws.
        if (dataList.get(position).getType() == ITEM_TYPE_COUNT) {
            return ITEM_TYPE_COUNT;
        } else if (dataList.get(position).getType() == ITEM_TYPE_BRAND) {
            return ITEM_TYPE_BRAND;
        } else {
            return ITEM_TYPE_ICON;
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class CountViewHolder extends RecyclerView.ViewHolder {

        private TextView tvCount;
        private TextView tvCount2;

        public CountViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCount = itemView.findViewById(R.id.tvCount);
            tvCount2 = itemView.findViewById(R.id.tvCount2);
        }
    }

    public class BrandViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivLogo;
        private ImageView ivPhone;
        private TextView tvMobileType;

        public BrandViewHolder(@NonNull View itemView) {
            super(itemView);
            ivLogo = itemView.findViewById(R.id.ivLogo);
            ivPhone = itemView.findViewById(R.id.ivPhone);
            tvMobileType = itemView.findViewById(R.id.tvMobileType);
        }
    }

    public class SeriesViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private RecyclerView rvSeries;
        private RelativeLayout rlSeries;

        public SeriesViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            rvSeries = itemView.findViewById(R.id.rvSeries);
            rlSeries = itemView.findViewById(R.id.rlSeries);
        }
    }
}
