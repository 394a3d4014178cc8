/*
 * Shows icon images from URL strings as cells sized from the screen width, in one of two styles
 * chosen by type. It is set up builder-style: setDataList and setType return the adapter, and only
 * build triggers a redraw, so the setters must be followed by build. Type 1 is a compact style
 * that reacts to no taps and shows at most 20 icons. Any other type, 0 by default, uses larger
 * spacing and reports taps to IAdapterIcon.
 */
package com.dorvalia.icon.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvalia.common.util.ImageLoader;
import com.dorvalia.common.util.OnMultiClickListener;
import com.dorvalia.icon.MyApplication;
import com.dorvalia.icon.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterIcon extends RecyclerView.Adapter<AdapterIcon.ChildVH> {

    private Context context;
    private List<String> dataList = new ArrayList<>();
    /**
     * A value of 1 selects the compact style, and every other value selects the full, clickable
     * style.
     */
    private int type;
    private IAdapterIcon iAdapterIcon;

    public void setIAdapterIcon(IAdapterIcon iAdapterIcon){
        this.iAdapterIcon=iAdapterIcon;
    }

    public AdapterIcon setDataList(List<String> dataList) {
        // Null or empty input is replaced by a fresh empty list, so getItemCount and binding never
        // see null.
        if (dataList == null || dataList.size() == 0) {
            this.dataList = new ArrayList<>();
        } else {
            this.dataList = dataList;
        }
        return this;
    }

    /**
     * The setters do not notify the RecyclerView, so this call is what makes their changes appear.
     */
    public void build() {
        notifyDataSetChanged();
    }

    public AdapterIcon setType(int type) {
        this.type = type;
        return this;
    }

    public AdapterIcon(Context context) {
        this.context = context;
    }

    @Override
    public ChildVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChildVH(LayoutInflater.from(context).inflate(R.layout.item_icon_list, null));
    }

    @Override
    public void onBindViewHolder(ChildVH holder, int position) {
        // The same layout params object is changed in place and set back, so margins and height
        // carry over between rebinds of a recycled cell.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.rlIcon.getLayoutParams();
        if (type == 1) {
            layoutParams.setMargins((int) context.getResources().getDimension(R.dimen.x10), (int) context.getResources().getDimension(R.dimen.x10),
                    (int) context.getResources().getDimension(R.dimen.x10), (int) context.getResources().getDimension(R.dimen.x10));
            // The height fits five cells into 70% of the screen width after six x15 gaps. For a
            // 1080px screen with x15 at 15px, 756 - 90 = 666 is cast to int and then divided by 5
            // as an int, giving 133px.
            layoutParams.height = (int) (MyApplication.getScreenWidth() * 0.7 - context.getResources().getDimension(R.dimen.x15) * 6) / 5;
            holder.rlIcon.setLayoutParams(layoutParams);
            holder.rlIcon.setPadding((int) context.getResources().getDimension(R.dimen.x15), (int) context.getResources().getDimension(R.dimen.x15),
                    (int) context.getResources().getDimension(R.dimen.x15), (int) context.getResources().getDimension(R.dimen.x15));
        } else {
            layoutParams.setMargins((int) context.getResources().getDimension(R.dimen.x15), (int) context.getResources().getDimension(R.dimen.x15),
                    (int) context.getResources().getDimension(R.dimen.x15), (int) context.getResources().getDimension(R.dimen.x15));
            // This fits five cells across the full width after six x20 gaps. For 1080px with x20
            // at 20px, (1080 - 120) / 5 = 192px.
            layoutParams.height = (int) (MyApplication.getScreenWidth() - context.getResources().getDimension(R.dimen.x20) * 6) / 5;
            holder.rlIcon.setLayoutParams(layoutParams);
            holder.rlIcon.setPadding((int) context.getResources().getDimension(R.dimen.x20), (int) context.getResources().getDimension(R.dimen.x20),
                    (int) context.getResources().getDimension(R.dimen.x20), (int) context.getResources().getDimension(R.dimen.x20));
            // Only this style sets a click listener, reporting the position captured at bind time.
            holder.rlIcon.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    if(iAdapterIcon!=null){
                        iAdapterIcon.clickItem(position);
                    }
                }
            });
        }
        // Background and image are applied in both styles, after the style-specific sizing.
        holder.rlIcon.setBackground(context.getResources().getDrawable(R.drawable.bg_icon));
        ImageLoader.load(dataList.get(position), holder.ivIcon);
    }

    @Override
    public int getItemCount() {
        // The cap of 20 applies only to type 1, so with 35 entries type 1 shows 20 and other types
        // show all 35.
        int count = Math.min(dataList.size(), 20);
        return type == 1 ? count : dataList.size();
    }

    public class ChildVH extends RecyclerView.ViewHolder {

        private ImageView ivIcon;
        private RelativeLayout rlIcon;

        public ChildVH(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            rlIcon = itemView.findViewById(R.id.rlIcon);
        }
    }
}
