/*
 * Shows DataBean rows in a RecyclerView, each with an image, title, name and an optional overflow
 * menu, and shows ten blank placeholder rows while there is no data. The adapter keeps its own
 * copy of the rows; the update methods change that copy and then redraw every row with
 * notifyDataSetChanged. Row taps go to the listener set by addOnItemClickListener. Menu choices
 * are posted as EventModel messages on the default EventBus, so the adapter never acts on an item
 * itself.
 */
package com.dranevex.box.adapter;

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
import com.dranevex.box.R;
import com.dranevex.box.bean.DataBean;
import com.dranevex.box.model.EventModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlayListRecycleAdapter extends RecyclerView.Adapter<PlayListRecycleAdapter.PlayListViewHolder> {

    private Context mContext;

    /**
     * The adapter owns this copy and never reassigns it, so it is never null. Callers' list
     * objects are not kept, only their elements.
     */
    private List<DataBean> list = new ArrayList<>();

    private OnItemClickListener onItemClickListener;

    /**
     * When false, no row shows its menu. When true, only rows whose isPlayList() is false show it.
     */
    private boolean isShowMenu = true;

    public PlayListRecycleAdapter(Context mContext, List<DataBean> list) {
        this.mContext = mContext;
        // A null or empty argument leaves the copy empty, so getItemCount reports the ten
        // placeholders.
        if (list != null && !list.isEmpty()) {
            this.list.addAll(list);
        }
    }

    @NonNull
    @Override
    public PlayListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_home_playlist_item, parent, false);
        return new PlayListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PlayListViewHolder holder, final int position) {
        // Placeholder rows shown while the list is empty have no data to bind; a recycled holder is
        // cleared of the row it showed.
        if (position >= list.size()) {
            holder.title_tv.setText("");
            holder.name_tv.setText("");
            Glide.with(mContext).clear(holder.imageView);
            holder.menu_img.setVisibility(View.INVISIBLE);
            holder.info_lin.setOnClickListener(null);
            return;
        }

        holder.title_tv.setText(list.get(position).getTitle());
        holder.name_tv.setText(list.get(position).getName());
        Glide.with(mContext).load(list.get(position).getImgUrl()).into(holder.imageView);
        // Example: with isShowMenu true, a row whose isPlayList() returns true still gets
        // INVISIBLE. That keeps the menu's space in the layout and hides a menu left visible on a
        // recycled holder.
        if (isShowMenu && !list.get(position).isPlayList()) {
            holder.menu_img.setVisibility(View.VISIBLE);
            // The listener is replaced on every bind, so a recycled holder opens the menu for the
            // row it now shows.
            holder.menu_img.setOnClickListener(view -> initMenu(list.get(position),holder));
        } else {
            holder.menu_img.setVisibility(View.INVISIBLE);
        }
        // The tap hands over the whole internal list plus the index, so the receiver can reach
        // neighbouring rows. A listener must be set before the first tap.
        holder.info_lin.setOnClickListener(view -> onItemClickListener.onItemClick(list,position));
    }

    private void initMenu(final DataBean dataBean, PlayListViewHolder holder) {
        PopupMenu popupMenu = new PopupMenu(mContext, holder.menu_img);
        popupMenu.getMenuInflater().inflate(R.menu.playlist_item_menu, popupMenu.getMenu());
        popupMenu.show();

        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.menu_add_like:
                    //加入我喜欢的
                    EventBus.getDefault().post(new EventModel(EventModel.MessageType.ADD_LIKE, dataBean));
                    break;
                case R.id.menu_next_play:
                    //下一首播放
                    EventBus.getDefault().post(new EventModel(EventModel.MessageType.ADD_NEXT_PLAY, dataBean));
                    break;
                case R.id.menu_add_playlist:
                    //添加到播放列表
                    EventBus.getDefault().post(new EventModel(EventModel.MessageType.ADD_VIDEOLIST, dataBean));
                    break;
            }

            // Returning false reports the click as unhandled to PopupMenu. Ids outside the three
            // cases post nothing.
            return false;
        });
    }


    @Override
    public int getItemCount() {
        // Example: 0 stored rows gives 10 rows, all bound by the placeholder branch; 3 stored rows
        // gives 3.
        return list == null || list.isEmpty() ? 10 : list.size();
    }

    /**
     * Replaces all rows with the given ones. An empty argument switches the view back to ten
     * placeholders.
     */
    public void updateDatas(List<DataBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void loadMoreDatas(List<DataBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addDatasToEnd(DataBean dataBean) {
        this.list.add(dataBean);
        notifyDataSetChanged();
    }

    /**
     * Inserts at index, or appends when index is at or past the end. With 4 rows, index 2 makes
     * the item third and index 9 makes it fifth. A negative index makes ArrayList.add throw
     * IndexOutOfBoundsException.
     */
    public void addDataToNext(int index, DataBean dataBean) {
        if (index >= list.size()) {
            list.add(dataBean);
        } else {
            list.add(index, dataBean);
        }
        notifyDataSetChanged();
    }

    public void addOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setShowMenu(boolean showMenu) {
        this.isShowMenu = showMenu;
    }


    class PlayListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.playlist_item_img)
        SelectableRoundedImageView imageView;
        @BindView(R.id.playlist_item_menu)
        ImageView menu_img;
        @BindView(R.id.playlist_item_title)
        TextView title_tv;
        @BindView(R.id.playlist_item_name)
        TextView name_tv;
        @BindView(R.id.info_lin)
        RelativeLayout info_lin;

        public PlayListViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(List<DataBean> dataBeans, int index);
    }
}
