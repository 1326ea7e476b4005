/*
 * Shows DataBean items as dialog_item rows, each with a Glide-loaded image, a title and an
 * optional name. The constructor copies the given list once and nothing replaces it later, so the
 * rows stay fixed for the adapter's life. Tapping a row's info area passes the whole list and the
 * row's position to the listener from addOnItemClickListener. That listener must be set before any
 * tap.
 */
package com.dranevex.box.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.dranevex.box.bean.DataBean;

import java.util.ArrayList;
import java.util.List;

public class DialogRecycleAdapter extends RecyclerView.Adapter<DialogRecycleAdapter.DialogViewHolder> {


    private Context mContext;
    private List<DataBean> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(List<DataBean> list, int position);
    }

    public DialogRecycleAdapter(Context context, List<DataBean> data) {
        mContext = context;
        // Null or empty data leaves the internal list empty, so getItemCount returns 0.
        if (data != null && !data.isEmpty()) {
            list.addAll(data);
        }
    }

    @NonNull
    @Override
    public DialogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_item, parent, false);
        return new DialogViewHolder(view);
    }

    class DialogViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.dialog_item_img)
        SelectableRoundedImageView imageView;
        @BindView(R.id.dialog_info_lin)
        RelativeLayout info_lin;
        @BindView(R.id.dialog_item_title)
        TextView title_tv;
        @BindView(R.id.dialog_item_name)
        TextView name_tv;

        public DialogViewHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind finds the matching _ViewBinding class by name and runs it to fill
            // the four annotated fields.
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DialogViewHolder holder, int position) {
        holder.title_tv.setText(list.get(position).getTitle());
        // Visibility is set in both branches because holders are reused; otherwise a row without a
        // name would keep the previous row's state. GONE also removes the space the name would
        // take.
        if (TextUtils.isEmpty(list.get(position).getName())) {
            holder.name_tv.setVisibility(View.GONE);
        } else {
            holder.name_tv.setVisibility(View.VISIBLE);
            holder.name_tv.setText(list.get(position).getName());
        }
        Glide.with(mContext).load(list.get(position).getImgUrl()).into(holder.imageView);
        // The listener receives the adapter's own list, not a copy, together with the position
        // captured at bind time.
        holder.info_lin.setOnClickListener(view -> onItemClickListener.onItemClick(list, position));
    }

    @Override
    public int getItemCount() {
        return list != null && !list.isEmpty() ? list.size() : 0;
    }

    public void addOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }
}
