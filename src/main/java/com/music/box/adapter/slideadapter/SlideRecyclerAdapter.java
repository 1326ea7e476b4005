/*
 * Binds DataBean tracks into libary_item rows, showing the cover image, title and name, and passes
 * taps on a row's delete view and info area to listeners set by the caller. A delete tap reports
 * the row position read from the view's tag. An info tap reports the whole data list and the
 * position that was bound.
 */
package com.music.box.adapter.slideadapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.music.box.R;
import com.music.box.bean.DataBean;

import java.util.List;

/**
 * 类说明：包含删除
 */
public class SlideRecyclerAdapter extends BaseRecyclerViewAdapter<DataBean> {

    private OnDeleteClickLister mDeleteClickListener;
    private OnItemClickLister onItemClickLister;
    public interface OnDeleteClickLister{
        void onDeleteClick(View v, int pos);
    }

    public interface OnItemClickLister{
        void onItemClick(List<DataBean> data, int pos);
    }

    public SlideRecyclerAdapter(Context context, List<DataBean> data) {
        super(context, data, R.layout.libary_item);
    }

    @Override
    protected void onBindData(RecyclerViewHolder viewHolder, DataBean model,final int position) {
        View deleteView = viewHolder.getView(R.id.tv_delete);
        // The tag is refreshed on every bind, so the single click listener on a recycled view
        // reports the row that view shows now.
        deleteView.setTag(position);
        // The delete listener is attached only the first time a view is bound, and it reads the
        // position from the tag when tapped.
        if(!deleteView.hasOnClickListeners()){
            deleteView.setOnClickListener(v -> {
                if(mDeleteClickListener != null){
                    mDeleteClickListener.onDeleteClick(v, (Integer) v.getTag());
                }
            });
        }
        Glide.with(mContext).asBitmap().load(model.getImgUrl()).into((ImageView)viewHolder.getView(R.id.library_item_item_img));
        ((TextView)viewHolder.getView(R.id.library_item_item_title)).setText(model.getTitle());
        ((TextView)viewHolder.getView(R.id.library_item_item_name)).setText(model.getName());
        // The per-row menu is hidden in this list.
        viewHolder.getView(R.id.library_item_item_menu).setVisibility(View.GONE);

        // Unlike the delete view, this gets a new listener that captures position on every bind.
        viewHolder.getView(R.id.library_item_rel_info).setOnClickListener(v -> onItemClickLister.onItemClick(mData, position));
    }

    public void setOnDeleteClickListener(OnDeleteClickLister listener){
        this.mDeleteClickListener = listener;
    }

    public void setOnItemClickLister(OnItemClickLister listener){
        this.onItemClickLister = listener;
    }

}
