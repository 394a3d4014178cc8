/*
 * Shows PackageBean entries in a RecyclerView, each as an icon loaded through ImageLoader and an
 * app name. Taps are reported by adapter position to an IApp listener. The caller supplies rows
 * with setDataList and the listener with setiApp. Because the listener field is read at tap time,
 * it can be set before or after rows are bound, and until it is set, taps do nothing.
 */
package com.dorvalia.icon.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvalia.common.util.ImageLoader;
import com.dorvalia.icon.R;
import com.dorvalia.icon.bean.PackageBean;

import java.util.ArrayList;
import java.util.List;

public class AdapterApp extends RecyclerView.Adapter<AdapterApp.AppVH> {

    private Context context;
    private List<PackageBean> dataList = new ArrayList<>();
    private IApp iApp;

    public AdapterApp(Context context) {
        this.context = context;
    }

    public void setiApp(IApp iApp) {
        this.iApp = iApp;
    }

    /**
     * Stores the given list reference and redraws every row. The list must not be null, since
     * getItemCount calls size on it.
     */
    public void setDataList(List<PackageBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AppVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item root's layout_ attributes are not applied.
        return new AppVH(LayoutInflater.from(context).inflate(R.layout.item_package, null));
    }

    @Override
    public void onBindViewHolder(@NonNull AppVH holder, int position) {
        ImageLoader.load(dataList.get(position).getIcon(), holder.ivIcon);
        holder.tvName.setText(dataList.get(position).getAppName());
        holder.rlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iApp != null) {
                    // The position was captured at bind time, so it indexes dataList as it stood
                    // when the row was bound.
                    iApp.clickItem(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * The listener receives the row index, and the caller looks the entry up in its own copy of
     * the list.
     */
    public interface IApp {
        void clickItem(int position);
    }

    public class AppVH extends RecyclerView.ViewHolder {
        private ImageView ivIcon;
        private TextView tvName;
        private RelativeLayout rlAll;

        public AppVH(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvName = itemView.findViewById(R.id.tvName);
            rlAll = itemView.findViewById(R.id.rlAll);
        }
    }
}
