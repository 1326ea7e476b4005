/*
 * Shows music styles as rows of image and name, taken from a list the adapter holds by reference.
 * onBindViewHolder sets the title, sizes the image so that every seventh row is taller, and loads
 * the image with Glide. A tap passes the title to the listener set through setOnItemClickListener.
 */
package com.music.box.adapter;

import android.annotation.SuppressLint;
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
import com.music.box.R;
import com.dranevex.box.db.bean.stylebean.StyleResource;
import com.music.box.utils.U;

import java.util.List;

public class StyleFragmentAdapter extends RecyclerView.Adapter<StyleFragmentAdapter.StyleViewHolder> {

    private Context mContext;
    private OnItemClickListener onItemClickListener;
    /**
     * Held by reference, not copied; null gives zero rows through getItemCount.
     */
    private List<StyleResource> list;

    public interface OnItemClickListener {
        void onItemClick(String style);
    }

    public StyleFragmentAdapter(Context mContext, List<StyleResource> list) {
        this.mContext = mContext;
        this.list=list;
    }

    @Override
    public StyleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view=LayoutInflater.from(mContext).inflate(R.layout.style_fragment_styleitem,parent,false);

        return new StyleViewHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull StyleViewHolder holder, int position) {
        holder.name_tv.setText(list.get(position).getTitle());

        // Every seventh item (positions 6, 13, 20, ...) gets a full-width image whose height comes
        // from U.dip2px with 114. The others get the layout's 100dp back, as a recycled view may
        // carry the larger size.
        if((position+1)%7==0){

            // Only width and height are set here; any margins or rules the layout gave the image
            // are dropped on each bind.
            ViewGroup.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,U.dip2px(mContext,114.0F));
            holder.imageView.setLayoutParams(params);
        }else {
            holder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,U.dip2px(mContext,100.0F)));
        }

        // asBitmap makes Glide decode a still image, so an animated source shows a single frame.
        Glide.with(mContext).asBitmap().load(list.get(position).getImgUrl()).into(holder.imageView);
        // Tapping sends the item's title as style. setOnItemClickListener must have been called
        // first.
        holder.imageView.setOnClickListener(v->{
            onItemClickListener.onItemClick(list.get(position).getTitle());
        });
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    /**
     * Fields are package-private because StyleFragmentAdapter$StyleViewHolder_ViewBinding sets
     * them directly during ButterKnife.bind.
     */
    class StyleViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.style_item_img)
        SelectableRoundedImageView imageView;
        @BindView(R.id.style_item_name)
        TextView  name_tv;

        public StyleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

        }
    }

    /**
     * Replaces any earlier listener; rows that are already bound use the new one, since their
     * click lambdas read the field when tapped.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
