/*
 * Lists playlists as DataBean rows with an image, a title, an optional name and, for rows not
 * marked liked, a menu icon. The type value, fixed at construction, decides what the menu's delete
 * item removes: 0 removes a custom playlist through DBManager.removePlaylist, and any other value
 * removes a liked playlist through removeToPlayListLike. A deletion touches only the database; the
 * rows shown change when the owner passes fresh data to updateDatas. Row taps go to the listener
 * set by addOnItemClickListener, which must be set before any tap.
 */
package com.dranevex.box.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.dranevex.box.db.DBManager;
import com.dranevex.box.db.bean.creatplaylistbean.CustomizeSongListBean;
import com.dranevex.box.db.bean.playlistbean.PlayListBean;

import java.util.ArrayList;
import java.util.List;

public class LibraryRecycleAdapter extends RecyclerView.Adapter<LibraryRecycleAdapter.LibraryListViewHolder> {
    private List<DataBean> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private Context mContext;
    /**
     * 0 selects custom-playlist deletion in initMenu; every other value selects liked-playlist
     * deletion.
     */
    private int type = 0;

    public interface OnItemClickListener {
        void onItemClick(List<DataBean> list, int position);
    }

    public LibraryRecycleAdapter(Context context, List<DataBean> data, int type) {
        mContext = context;
        this.type = type;
        if (data != null && !data.isEmpty()) {
            list.addAll(data);
        }
    }

    /**
     * Replaces the rows with a copy of data and redraws all of them. data must not be null,
     * because addAll is called on it directly.
     */
    public void updateDatas(List<DataBean> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LibraryListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_home_playlist_item, parent, false);
        return new LibraryListViewHolder(view);
    }

    class LibraryListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.playlist_item_img)
        SelectableRoundedImageView imageView;
        @BindView(R.id.info_lin)
        RelativeLayout info_lin;
        @BindView(R.id.playlist_item_title)
        TextView title_tv;
        @BindView(R.id.playlist_item_name)
        TextView name_tv;
        @BindView(R.id.playlist_item_menu)
        ImageView menu_img;

        public LibraryListViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull LibraryListViewHolder holder, int position) {
        holder.title_tv.setText(list.get(position).getTitle());
        if (TextUtils.isEmpty(list.get(position).getName())) {
            holder.name_tv.setVisibility(View.GONE);
        } else {
            holder.name_tv.setVisibility(View.VISIBLE);
            holder.name_tv.setText(list.get(position).getName());
        }
        Glide.with(mContext).load(list.get(position).getImgUrl()).into(holder.imageView);
        // Liked rows get no menu at all. The else branch sets VISIBLE again because a recycled
        // holder may still carry GONE from a liked row.
        if (list.get(position).isLike()) {
            holder.menu_img.setVisibility(View.GONE);
        } else {
            holder.menu_img.setVisibility(View.VISIBLE);
            holder.menu_img.setOnClickListener(view -> initMenu(position, holder));
        }
        holder.info_lin.setOnClickListener(view -> onItemClickListener.onItemClick(list, position));
    }

    /**
     * Each tap builds a new popup from library_menu, anchored to this row's menu icon. The row's
     * DataBean is read once, before the popup opens, and the delete action uses that copy.
     */
    private void initMenu(int position, LibraryListViewHolder holder) {
        DataBean dataBean = list.get(position);
        PopupMenu popupMenu = new PopupMenu(mContext, holder.menu_img);
        popupMenu.getMenuInflater().inflate(R.menu.library_menu, popupMenu.getMenu());
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.menu_library_delete:
                    if (type == 0) {
                        // Only the title (stored as the name) and the image URL are copied into
                        // the bean passed to removePlaylist.
                        CustomizeSongListBean customizeSongListBean = new CustomizeSongListBean();
                        customizeSongListBean.setName(dataBean.getTitle());
                        customizeSongListBean.setImgUrl(dataBean.getImgUrl());
                        DBManager.getInstance().removePlaylist(mContext, customizeSongListBean);
                    } else {
                        PlayListBean playListBean = new PlayListBean();
                        // The row's video id is used as the playlist id for the liked-list
                        // removal.
                        playListBean.setPlaylistId(dataBean.getVideoId());
                        DBManager.getInstance().removeToPlayListLike(mContext, playListBean);
                    }
                    break;
            }
            // Returning false tells PopupMenu that the click was not consumed.
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return list != null && !list.isEmpty() ? list.size() : 0;
    }

    public void addOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }
}
