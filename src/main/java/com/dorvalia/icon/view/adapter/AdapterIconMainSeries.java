/*
 * Binds a list of icon series to cards, each showing the series style, its count, a cover image
 * and a nested five-column grid of that series' icons driven by its own AdapterIcon. Callers chain
 * setType and setDataList, then call build to redraw. setIAdapterIcon receives the card position
 * when the card or its image is tapped. Card width is always 70% of the screen width, and type
 * picks the cover image height.
 */
package com.dorvalia.icon.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvalia.common.util.ImageLoader;
import com.dorvalia.common.util.OnMultiClickListener;
import com.dorvalia.icon.MyApplication;
import com.dorvalia.icon.R;
import com.dorvalia.icon.bean.IconBean;

import java.util.ArrayList;
import java.util.List;

public class AdapterIconMainSeries extends RecyclerView.Adapter<AdapterIconMainSeries.IconSeriesVH> {

    /**
     * Receives the bound position on taps; while null, taps on the card and image do nothing.
     */
    private IAdapterIcon iAdapterIcon;

    /**
     * Starts empty so getItemCount returns 0 before any data arrives; setDataList replaces this
     * reference and does not copy it, and it must not be given null because getItemCount calls
     * size on it.
     */
    private List<IconBean.ListBean.SeriesBean> dataList;

    private Context context;

    /**
     * Read only in onBindViewHolder: 1 gives the cover image half height, and any other value,
     * including the default 0, gives full height.
     */
    private int type;

    public AdapterIconMainSeries(Context context) {
        dataList = new ArrayList<>();
        this.context = context;
    }

    public AdapterIconMainSeries setType(int type) {
        this.type = type;
        return this;
    }

    public void setIAdapterIcon(IAdapterIcon iAdapterIcon) {
        this.iAdapterIcon = iAdapterIcon;
    }

    /**
     * Stores the list only; nothing on screen changes until build is called.
     */
    public AdapterIconMainSeries setDataList(List<IconBean.ListBean.SeriesBean> dataList) {
        this.dataList = dataList;
        return this;
    }

    /**
     * Redraws every card, so call it after setType and setDataList.
     */
    public void build() {
        notifyDataSetChanged();
    }

    @Override
    public AdapterIconMainSeries.IconSeriesVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IconSeriesVH(LayoutInflater.from(context).inflate(R.layout.item_icon_series_child, null));
    }

    @Override
    public void onBindViewHolder(IconSeriesVH iconSeriesVH, int position) {
        iconSeriesVH.tvSeries.setText(dataList.get(position).getStyle());
        iconSeriesVH.tvSeriesCount.setText(dataList.get(position).getCount() + "");
        // A fresh child adapter and grid manager are created on every bind, so a recycled holder
        // always shows this position's icons and never the previous ones.
        AdapterIcon adapterIcon = new AdapterIcon(context).setType(1).setDataList(dataList.get(position).getIcons());
        iconSeriesVH.rvSeriesChild.setLayoutManager(new GridLayoutManager(context, 5));
        iconSeriesVH.rvSeriesChild.setAdapter(adapterIcon);

        // Both this listener and the image listener report the position captured when the card was
        // bound.
        iconSeriesVH.rlAll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (iAdapterIcon != null) {
                    iAdapterIcon.clickItem(position);
                }
            }
        });
        ImageLoader.load(dataList.get(position).getImg(), iconSeriesVH.ivImg);
        iconSeriesVH.ivImg.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (iAdapterIcon != null) {
                    iAdapterIcon.clickItem(position);
                }
            }
        });
        // rlAll must sit directly inside a RelativeLayout in item_icon_series_child, because its
        // layout params are cast to RelativeLayout.LayoutParams here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iconSeriesVH.rlAll.getLayoutParams();
        // Example: with a 1080 px screen width the card is (int) 756.0 = 756 px wide.
        layoutParams.width = (int) (MyApplication.getScreenWidth() * 0.7);
        // Only the last card gets the x30 right margin, so the list ends with the same gap it
        // starts with; every other card has only a left and a top margin.
        if (position == dataList.size() - 1) {
            layoutParams.setMargins((int) context.getResources().getDimension(R.dimen.x30),
                    (int) context.getResources().getDimension(R.dimen.y30),
                    (int) context.getResources().getDimension(R.dimen.x30),
                    0);
        } else {
            layoutParams.setMargins((int) context.getResources().getDimension(R.dimen.x30),
                    (int) context.getResources().getDimension(R.dimen.y30),
                    0,
                    0);
        }
        iconSeriesVH.rlAll.setLayoutParams(layoutParams);
        if (type == 1) {
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) iconSeriesVH.ivImg.getLayoutParams();
            // The cast applies before the halving, so integer division follows: 1080 * 0.7 * 0.75
            // = 567.0, cast to 567, then 567 / 2 = 283 px.
            layoutParams1.height = (int) (MyApplication.getScreenWidth() * 0.7 * 0.75) / 2;
            iconSeriesVH.ivImg.setLayoutParams(layoutParams1);
        } else {
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) iconSeriesVH.ivImg.getLayoutParams();
            // Full height, 567 px for a 1080 px screen width.
            layoutParams1.height = (int) (MyApplication.getScreenWidth() * 0.7 * 0.75);
            iconSeriesVH.ivImg.setLayoutParams(layoutParams1);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the card views once per inflated item so each bind can reuse them.
     */
    public class IconSeriesVH extends RecyclerView.ViewHolder {

        private RelativeLayout rlAll;
        private ImageView ivImg;

        private TextView tvSeries, tvSeriesCount;
        private RecyclerView rvSeriesChild;

        public IconSeriesVH(View itemView) {
            super(itemView);

            tvSeries = itemView.findViewById(R.id.tvSeries);
            tvSeriesCount = itemView.findViewById(R.id.tvSeriesCount);
            rvSeriesChild = itemView.findViewById(R.id.rvSeriesChild);
            rlAll = itemView.findViewById(R.id.rlAll);
            ivImg = itemView.findViewById(R.id.ivImg);
        }
    }
}
