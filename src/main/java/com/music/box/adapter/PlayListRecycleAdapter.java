/*
 * Lists tracks for playing, each row with image, title, name and an optional overflow menu. The
 * adapter keeps its own list, changed through updateDatas, addDatasToEnd and addDataToNext, each
 * of which redraws every row. A row tap hands the whole list and the row index to the registered
 * listener. The popup menu posts an EventModel on the default EventBus, so subscribers elsewhere
 * can add the track to up next, likes or a play list.
 */
package com.music.box.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.joooonho.SelectableRoundedImageView;
import com.music.box.R;
import com.music.box.bean.DataBean;
import com.music.box.model.EventModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlayListRecycleAdapter extends RecyclerView.Adapter<PlayListRecycleAdapter.PlayListViewHolder> {

    /**
     * Starts empty; the constructor and updateDatas copy items into it rather than keeping the
     * caller's list.
     */
    private List<DataBean> list=new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * When false, no row shows the menu; it is read at bind time, so a change appears only after
     * the next redraw.
     */
    private boolean isShowMenu=true;
    private Context mContext;

    public interface OnItemClickListener {
        void onItemClick(List<DataBean> dataBeans,int position);
    }

    public PlayListRecycleAdapter(Context mContext, List<DataBean> list) {
        this.mContext = mContext;
        if(list!=null&&!list.isEmpty())
        this.list.addAll(list);

    }

    @Override
    public PlayListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view=LayoutInflater.from(mContext).inflate(R.layout.fragment_home_playlist_item,parent,false);

        return new PlayListViewHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull PlayListViewHolder holder, int position) {
        holder.title_tv.setText(list.get(position).getTitle());
        holder.name_tv.setText(list.get(position).getName());
        Glide.with(mContext).load(list.get(position).getImgUrl()).into(holder.imageView);

        // INVISIBLE rather than GONE keeps the menu's space, so rows line up whether or not the
        // item has a menu; items flagged isPlayList never get one.
        if(!isShowMenu||list.get(position).isPlayList()){

            holder.menu_img.setVisibility(View.INVISIBLE);
        }else {
            holder.menu_img.setVisibility(View.VISIBLE);
            holder.menu_img.setOnClickListener(v -> {

                initMenu(list.get(position),holder);

            });

        }

        // The listener receives the adapter's own list, not a copy; addOnItemClickListener must
        // run before the first tap.
        holder.info_lin.setOnClickListener(v-> onItemClickListener.onItemClick(list,position));
    }

    /**
     * The popup anchors to the row's menu icon; each of the three menu ids posts a different
     * message type with the same dataBean, and any other id posts nothing.
     */
    private void initMenu(DataBean dataBean,PlayListViewHolder viewHolder) {
        PopupMenu popupMenu=new PopupMenu(mContext,viewHolder.menu_img);
        popupMenu.getMenuInflater().inflate(R.menu.playlist_item_menu,popupMenu.getMenu());
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(menuItem -> {

            switch (menuItem.getItemId()){
                case R.id.menu_next_play:
                    EventBus.getDefault().post(new EventModel(EventModel.MessageType.ADD_NEXT_PLAY,dataBean));
                    break;
                case R.id.menu_add_like:
                    EventBus.getDefault().post(new EventModel(EventModel.MessageType.ADD_LIKE,dataBean));
                    break;
                case R.id.menu_add_playlist:
                    EventBus.getDefault().post(new EventModel(EventModel.MessageType.ADD_VIDEOLIST,dataBean));
                    break;

            }

            // Returning false reports the click to PopupMenu as not consumed.
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return list==null||list.isEmpty()?0:list.size();
    }

    /**
     * list must be non-null; its items are copied, so later changes to the caller's list do not
     * reach the adapter.
     */
    public void updateDatas(List<DataBean> list){

        if(this.list==null){
            this.list=list;

        }else {
            this.list.clear();
            this.list.addAll(list);

        }

        notifyDataSetChanged();

    }

    public void addDatasToEnd(DataBean dataBean){

        this.list.add(dataBean);
        notifyDataSetChanged();

    }

    /**
     * An index at or past the end appends: with three items, index 5 adds at position 3, while
     * index 1 inserts before the old second item.
     */
    public void addDataToNext(int index,DataBean dataBean){

        if(index>=list.size())this.list.add(dataBean);
        else this.list.add(index,dataBean);

        notifyDataSetChanged();
    }
    public void addOnItemClickListener(OnItemClickListener onItemClickListener){

        this.onItemClickListener=onItemClickListener;

    }

    public void setShowMenu(boolean showMenu) {
        isShowMenu = showMenu;
    }

    class PlayListViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.playlist_item_title)
        TextView title_tv;
        @BindView(R.id.playlist_item_name)
        TextView name_tv;
        @BindView(R.id.playlist_item_img)
        SelectableRoundedImageView imageView;
        @BindView(R.id.playlist_item_menu)
        ImageView menu_img;
        @BindView(R.id.info_lin)
        RelativeLayout info_lin;
        public PlayListViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this,itemView);

        }
    }
}
