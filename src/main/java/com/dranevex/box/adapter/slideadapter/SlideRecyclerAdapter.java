/*
 * Binds DataBean rows of the libary_item layout to a holder's child views, found through
 * RecyclerViewHolder.getView. The delete view reports the row position to the listener set by
 * setOnDeleteClickListener. A tap on the info area passes mData and the position to the listener
 * set by setOnItemClickLister. The item menu view is always hidden.
 */
package com.dranevex.box.adapter.slideadapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dranevex.box.R;
import com.dranevex.box.bean.DataBean;

import java.util.List;

public class SlideRecyclerAdapter extends BaseRecyclerViewAdapter<DataBean> {

    private OnDeleteClickLister mDeleteClickListener;

    private OnItemClickLister onItemClickLister;

    public SlideRecyclerAdapter(Context context, List<DataBean> data) {
        super(context, data, R.layout.libary_item);
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, final DataBean data, final int position) {
        View delete = holder.getView(R.id.tv_delete);
        // The tag is refreshed on every bind. The single click listener below is attached only the
        // first time, so it reads the position of whichever row the recycled holder now shows.
        delete.setTag(position);
        if (!delete.hasOnClickListeners()) {
            delete.setOnClickListener(view -> {
                if (mDeleteClickListener != null) {
                    mDeleteClickListener.onDeleteClick(view, (Integer) view.getTag());
                }
            });
        }
        Glide.with(mContext).asBitmap().load(data.getImgUrl()).into((ImageView) holder.getView(R.id.library_item_item_img));
        ((TextView)holder.getView(R.id.library_item_item_title)).setText(data.getTitle());
        ((TextView)holder.getView(R.id.library_item_item_name)).setText(data.getName());
        // GONE also removes the menu's space from the row layout.
        holder.getView(R.id.library_item_item_menu).setVisibility(View.GONE);
        holder.getView(R.id.library_item_rel_info).setOnClickListener(view -> onItemClickLister.onItemClick(mData,position));
    }

    public void setOnDeleteClickListener(OnDeleteClickLister deleteClickListener) {
        this.mDeleteClickListener = deleteClickListener;
    }

    public void setOnItemClickLister(OnItemClickLister onItemClickLister) {
        this.onItemClickLister = onItemClickLister;
    }

    /**
     * 删除监听器
     */
    public interface OnDeleteClickLister {

        void onDeleteClick(View view, int position);

    }

    public interface OnItemClickLister {
        void onItemClick(List<DataBean> list ,int index);
    }

}
