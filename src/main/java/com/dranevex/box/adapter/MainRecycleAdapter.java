/*
 * Builds the home list. Row 0 is a banner of five bundled images, and each later row shows one
 * section: a title plus its first three ResourceDataBean items. Sections are kept in pairList as
 * (title, items) pairs, so adapter position p maps to pairList index p - 1. Image taps go to the
 * OnItemClickListener with the item's title and id, and banner taps go to the BannerViewPager
 * listener; both listeners are read at bind time, so they must be set before rows are bound or
 * tapped. stop() halts the most recently bound banner.
 */
package com.dranevex.box.adapter;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.joooonho.SelectableRoundedImageView;
import com.dranevex.box.R;
import com.dranevex.box.db.bean.homebean.ResourceDataBean;
import com.dranevex.box.view.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

public class MainRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Pair<String, List<ResourceDataBean>>> pairList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private BannerViewPager.OnPageItemClickListener onPageItemClickListener;
    private Context mContext;
    /**
     * Five bundled banner images. initHead hands all of them to the pager every time row 0 is
     * bound.
     */
    private int[] imgId = new int[]{R.mipmap.banner1, R.mipmap.banner2, R.mipmap.banner3, R.mipmap.banner4, R.mipmap.banner5};
    /**
     * Holds the pager from the most recent head bind so that stop() can reach it. It is null until
     * row 0 is first bound.
     */
    private BannerViewPager viewPager;

    public void updateData(List<Pair<String, List<ResourceDataBean>>> list) {
        pairList.clear();
        pairList.addAll(list);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(String title, int position);
    }

    /**
     * The adapter keeps a copy of the caller's list, so updateData may be given that same list.
     * Null data gives zero rows.
     */
    public MainRecycleAdapter(Context context, List<Pair<String, List<ResourceDataBean>>> data) {
        mContext = context;
        if (pairList.isEmpty() && data != null) {
            pairList.addAll(data);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type equals the position (see getItemViewType). So only position 0 gets the
        // banner layout, and every other position gets a section row.
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_home_head_item, parent, false);
            return new HeadRecycleViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_home_item, parent, false);
            return new MainRecycleViewHolder(view);
        }
    }

    class HeadRecycleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.banner_vp)
        BannerViewPager viewPager;

        public HeadRecycleViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class MainRecycleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_title)
        TextView title_tv;
        @BindView(R.id.main_img1)
        SelectableRoundedImageView img1;
        @BindView(R.id.main_img2)
        SelectableRoundedImageView img2;
        @BindView(R.id.main_img3)
        SelectableRoundedImageView img3;
        @BindView(R.id.main_tv1)
        TextView tv1;
        @BindView(R.id.main_tv2)
        TextView tv2;
        @BindView(R.id.main_tv3)
        TextView tv3;

        public MainRecycleViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadRecycleViewHolder) {
            initHead((HeadRecycleViewHolder) holder);
        }
        if (holder instanceof MainRecycleViewHolder) {
            // Subtracting one skips the banner row; for example, adapter position 3 reads pairList
            // index 2.
            initMain((MainRecycleViewHolder) holder, position - 1);
        }
    }

    /**
     * Each section must hold at least three items, because get(0), get(1) and get(2) otherwise
     * throw IndexOutOfBoundsException. Items past the third are not shown.
     */
    private void initMain(MainRecycleViewHolder holder, int position) {
        holder.title_tv.setText(pairList.get(position).first);
        Glide.with(mContext).asBitmap().load(pairList.get(position).second.get(0).getImgUrl()).into(holder.img1);
        Glide.with(mContext).asBitmap().load(pairList.get(position).second.get(1).getImgUrl()).into(holder.img2);
        Glide.with(mContext).asBitmap().load(pairList.get(position).second.get(2).getImgUrl()).into(holder.img3);
        holder.tv1.setText(pairList.get(position).second.get(0).getTitle());
        holder.tv2.setText(pairList.get(position).second.get(1).getTitle());
        holder.tv3.setText(pairList.get(position).second.get(2).getTitle());
        // The listener's second argument receives the item's id, not the row position.
        holder.img1.setOnClickListener(view -> onItemClickListener.onItemClick(
                pairList.get(position).second.get(0).getTitle(), pairList.get(position).second.get(0).getId()));
        holder.img2.setOnClickListener(view -> onItemClickListener.onItemClick(
                pairList.get(position).second.get(1).getTitle(), pairList.get(position).second.get(1).getId()));
        holder.img3.setOnClickListener(view -> onItemClickListener.onItemClick(
                pairList.get(position).second.get(2).getTitle(), pairList.get(position).second.get(2).getId()));

    }

    /**
     * Runs on every bind of row 0, so the images are passed again and start is called again each
     * time the banner row is rebound.
     */
    private void initHead(HeadRecycleViewHolder holder) {
        viewPager = holder.viewPager;
        holder.viewPager.initImg(imgId);
        holder.viewPager.start();
        // The listener is read here at bind time, so setOnPageItemClickListener has to be called
        // before the head row is bound.
        holder.viewPager.setOnPageItemClickListener(onPageItemClickListener);
    }

    public void stop() {
        if (viewPager != null) {
            viewPager.stop();
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the banner, so 4 sections give 5 rows. With no sections the count is 0,
        // and the banner is not shown either.
        return pairList != null && !pairList.isEmpty() ? pairList.size() + 1 : 0;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnPageItemClickListener(BannerViewPager.OnPageItemClickListener listener) {
        onPageItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView reuses a
        // holder only for the same position it was created for.
        return position;
    }
}
