/*
 * Shows StyleResource entries as picture tiles with titles and makes every seventh tile taller.
 * Tapping a tile hands its title to the listener set by setOnItemClickListener. The list is kept
 * by reference, not copied, so the caller's later changes appear only after the adapter is
 * notified.
 */
package com.dranevex.box.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.joooonho.SelectableRoundedImageView;
import com.dranevex.box.R;
import com.dranevex.box.db.bean.stylebean.StyleResource;
import com.dranevex.box.utils.U;

import java.util.List;

public class StyleFragmentAdapter extends RecyclerView.Adapter<StyleFragmentAdapter.StyleViewHolder> {

    private Context mContext;

    private List<StyleResource> list;

    private OnItemClickListener onItemClickListener;

    public StyleFragmentAdapter(Context mContext, List<StyleResource> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @NonNull
    @Override
    public StyleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.style_fragment_styleitem, parent, false);
        return new StyleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StyleViewHolder holder, int position) {
        holder.name_tv.setText(list.get(position).getTitle());
        // Position is zero-based, so positions 6, 13, 20 and so on get the height U.dip2px returns
        // for 114, and all others get the height it returns for 100.
        if ((position + 1) % 7 == 0) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,U.dip2px(mContext, 114));
            holder.imageView.setLayoutParams(layoutParams);
        } else {
            // A recycled holder may come from a seventh item; ordinary items keep the layout's size.
            holder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, U.dip2px(mContext, 100)));
        }
        Glide.with(mContext).asBitmap().load(list.get(position).getImgUrl()).into(holder.imageView);
        // The title is looked up at click time, using the position captured at bind time. Each
        // rebind replaces the listener.
        holder.imageView.setOnClickListener(view -> onItemClickListener.onItemClick(list.get(position).getTitle()));
    }

    @Override
    public int getItemCount() {
        // A null list shows no tiles instead of failing.
        return list == null ? 0 : list.size();
    }

    class StyleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.style_item_img)
        SelectableRoundedImageView imageView;

        @BindView(R.id.style_item_name)
        TextView name_tv;

        public StyleViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String style);
    }
}
