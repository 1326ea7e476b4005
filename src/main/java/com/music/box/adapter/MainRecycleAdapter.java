/*
 * Builds the home screen list: a banner row at adapter position 0, then one row per (title,
 * resources) pair that shows the first three resources as image and caption. getItemViewType gives
 * position 0 type 0, so onCreateViewHolder inflates the banner layout there and the item layout
 * elsewhere. onBindViewHolder then sends the holder to initHead, or to initMain with the position
 * shifted down by one. Taps leave through the two listener fields, and stop halts the banner bound
 * last.
 */
package com.music.box.adapter;

import android.annotation.SuppressLint;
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
import com.music.box.R;
import com.music.box.db.bean.homebean.ResourceDataBean;
import com.music.box.view.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

public class MainRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * The constructor replaces this with the caller's own list, so updateData clears and refills
     * that same list the caller passed in.
     */
    private List<Pair<String, List<ResourceDataBean>>> pairList = new ArrayList<>();
    private int[] imgId = {R.mipmap.banner1, R.mipmap.banner2, R.mipmap.banner3, R.mipmap.banner4, R.mipmap.banner5};
    /**
     * The pager from the most recent banner bind, kept so that stop can reach it.
     */
    private BannerViewPager viewPager;
    private OnItemClickListener onItemClickListener;
    private BannerViewPager.OnPageItemClickListener onPageItemClickListener;


    public interface OnItemClickListener {
        void onItemClick(String title, int id);
    }

    /**
     * pairList is always empty at this point, so the check passes and pairs is kept by reference;
     * a null pairs gives zero rows.
     */
    public MainRecycleAdapter(Context mContext, List<Pair<String, List<ResourceDataBean>>> pairs) {
        this.mContext = mContext;
        if (this.pairList.isEmpty()) {
            this.pairList = pairs;
        }
    }

    public void updateData(List<Pair<String, List<ResourceDataBean>>> pairs) {

        // Copied first, since pairs may be the very list that clear empties.
        List<Pair<String, List<ResourceDataBean>>> copy = new ArrayList<>(pairs);
        this.pairList.clear();
        this.pairList.addAll(copy);
        notifyDataSetChanged();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_home_head_item, parent, false);
            return new HeadRecycleViewHolder(view);
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_home_item, parent, false);
        return new MainRecycleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HeadRecycleViewHolder) {
            initHead((HeadRecycleViewHolder) holder);
        }

        // Row 1 shows pairList index 0: with three pairs there are four rows, and row 3 reads
        // index 2.
        if (holder instanceof MainRecycleViewHolder)
            initMain(((MainRecycleViewHolder) holder), position - 1);

    }

    /**
     * Each pair must hold at least three resources, because indexes 0 to 2 are read without a size
     * check; fewer throws IndexOutOfBoundsException during the bind.
     */
    @SuppressLint("CheckResult")
    private void initMain(MainRecycleViewHolder mainHolder, int position) {

        mainHolder.title_tv.setText(pairList.get(position).first);
        Glide.with(mContext)
                .asBitmap()
                .load(pairList.get(position).second.get(0).getImgUrl())
                .into(mainHolder.img1);
        Glide.with(mContext)
                .asBitmap()
                .load(pairList.get(position).second.get(1).getImgUrl())
                .into(mainHolder.img2);
        Glide.with(mContext)
                .asBitmap()
                .load(pairList.get(position).second.get(2).getImgUrl())
                .into(mainHolder.img3);

        mainHolder.tv1.setText(pairList.get(position).second.get(0).getTitle());
        mainHolder.tv2.setText(pairList.get(position).second.get(1).getTitle());
        mainHolder.tv3.setText(pairList.get(position).second.get(2).getTitle());

        // These lambdas read pairList and onItemClickListener when tapped; setOnItemClickListener
        // must have run by then or the tap throws NullPointerException.
        mainHolder.img1.setOnClickListener(v -> onItemClickListener.onItemClick(pairList.get(position).second.get(0).getTitle(),pairList.get(position).second.get(0).getId()));
        mainHolder.img2.setOnClickListener(v -> onItemClickListener.onItemClick(pairList.get(position).second.get(1).getTitle(),pairList.get(position).second.get(1).getId()));
        mainHolder.img3.setOnClickListener(v -> onItemClickListener.onItemClick(pairList.get(position).second.get(2).getTitle(),pairList.get(position).second.get(2).getId()));

    }

    /**
     * The page listener is handed over at bind time, so setOnPageItemClickListener has to run
     * before the banner row is bound for the pager to receive it.
     */
    private void initHead(HeadRecycleViewHolder headHolder) {

        viewPager=headHolder.viewPager;
        headHolder.viewPager.initImg(imgId);
        headHolder.viewPager.start();
        headHolder.viewPager.setOnPageItemClickListener(onPageItemClickListener);

    }

    public void stop() {
        if(viewPager!=null)
        viewPager.stop();
    }

    @Override
    public int getItemCount() {


        // One extra row for the banner: four pairs give five rows; an empty or null list shows
        // nothing, not even the banner.
        return (pairList == null || pairList.isEmpty()) ? 0 : pairList.size() + 1;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnPageItemClickListener(BannerViewPager.OnPageItemClickListener onPageItemClickListener) {
        this.onPageItemClickListener = onPageItemClickListener;
    }

    /**
     * Returning the position makes each row its own view type: 0 selects the banner layout and
     * every other value the item layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Fields stay package-private because the matching _ViewBinding class in this package assigns
     * them directly when ButterKnife.bind runs.
     */
    class HeadRecycleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.banner_vp)
        BannerViewPager viewPager;

        public HeadRecycleViewHolder(View itemView) {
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


        public MainRecycleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

}
