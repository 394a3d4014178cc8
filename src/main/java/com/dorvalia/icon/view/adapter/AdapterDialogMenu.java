/*
 * Lists string entries for a dialog menu, each as a text row with an optional per-row color. The
 * tapped row's position goes to an IAdapterDialogMenu listener. Labels come from setDataList and
 * colors from setTextColors, and each call redraws every row. Colors are matched to labels by
 * index.
 */
package com.dorvalia.icon.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvalia.common.util.OnMultiClickListener;
import com.dorvalia.icon.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterDialogMenu extends RecyclerView.Adapter<AdapterDialogMenu.MenuViewHolder> {
    private Context context;
    private List<String> dataList = new ArrayList<>();
    private IAdapterDialogMenu iAdapterDialogMenu;

    public void setiAdapterDialogMenu(IAdapterDialogMenu iAdapterDialogMenu) {
        this.iAdapterDialogMenu = iAdapterDialogMenu;
    }

    public AdapterDialogMenu(Context context) {
        this.context = context;
    }

    public void setDataList(List<String> dataList) {
        // Stores the list reference as given, so it must not be null, and redraws every row.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * The array holds color ints indexed like dataList and may be shorter than the list.
     */
    public void setTextColors(int[] colors) {
        this.textColors = colors;
        notifyDataSetChanged();
    }

    public int[] textColors;

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dialog_menu, null));
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        holder.tvMenu.setText(dataList.get(position));
        try {
            // A shorter color array throws for the extra rows, and the catch leaves those rows
            // with whatever color the text view already had. For example, three labels with two
            // colors leave the third label's color unset by this code.
            if (textColors != null) {
                holder.tvMenu.setTextColor(textColors[position]);
            }
        } catch (Exception e) {

        }
        // The listener sits on the text view itself, so only taps on the text reach the callback,
        // with the position bound at that time.
        holder.tvMenu.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (iAdapterDialogMenu != null) {
                    iAdapterDialogMenu.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder {
        private TextView tvMenu;

        public MenuViewHolder(View itemView) {
            super(itemView);
            tvMenu = itemView.findViewById(R.id.tvMenu);
        }
    }

    public interface IAdapterDialogMenu {
        void onItemClick(int position);
    }
}
