/*
 * Shows the saved favourite playlists from PlayListManager, with a no-records TextView shown
 * whenever the list is empty. initView registers with EventBus, initData loads the list, sets the
 * empty view and attaches the adapter, and onDestroyView unregisters. A tap posts SEARCH_SINGLE
 * carrying the playlist page URL built from the row's video id, its title and the id -999. An
 * UPDATE_FAVORITE_PLAYLIST event reloads the same list in place.
 */
package com.dranevex.box.fragment.libraryfragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dranevex.box.R;
import com.dranevex.box.adapter.LibraryRecycleAdapter;
import com.dranevex.box.bean.DataBean;
import com.dranevex.box.db.bean.playlistbean.PlayListManager;
import com.dranevex.box.fragment.BaseFragment;
import com.dranevex.box.model.EventModel;
import com.dranevex.box.model.Ip;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFavoritePlaylistFragment extends BaseFragment implements LibraryRecycleAdapter.OnItemClickListener {
    @BindView(R.id.fragment_library_recycle)
    RecyclerView recyclerView;
    @BindView(R.id.fragment_library_no_msg)
    TextView textView;
    private LibraryRecycleAdapter libraryRecycleAdapter;
    private List<DataBean> list;

    @Override
    protected int getLayoutId() {
        return R.layout.library_recycleview;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }

    @Override
    protected void initData() {
        // initPlayList must run first: it creates list, which checkIsEmpty and the adapter
        // constructor both read.
        initPlayList();
        checkIsEmpty();
        libraryRecycleAdapter = new LibraryRecycleAdapter(getContext(), list, 1);
        recyclerView.setAdapter(libraryRecycleAdapter);
        libraryRecycleAdapter.addOnItemClickListener(this);
    }

    /**
     * 检查是否有记录
     */
    private void checkIsEmpty() {
        // With zero favourites the placeholder text shows; one or more rows hide it, and the
        // RecyclerView itself stays visible either way.
        if (list.isEmpty()) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化收藏列表
     */
    private void initPlayList() {
        // Called only from initData, so onEvent refills this instance rather than replacing the
        // list the adapter holds.
        list = new ArrayList<>();
        list.addAll(PlayListManager.getPlayList());
    }

    @Override
    public void onItemClick(List<DataBean> list, int position) {
        // The row's video id is used as the playlist id in Ip.getPlayListUrl.
        EventBus.getDefault().post(new EventModel(EventModel.MessageType.SEARCH_SINGLE, Ip.getPlayListUrl(list.get(position).getVideoId()), list.get(position).getTitle(), -999));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel eventModel) {
        if (eventModel.getMessageType() == EventModel.MessageType.UPDATE_FAVORITE_PLAYLIST) {
            list.clear();
            list.addAll(PlayListManager.getPlayList());
            // The placeholder is updated against the refilled list before the adapter is told of
            // the new rows.
            checkIsEmpty();
            libraryRecycleAdapter.updateDatas(list);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
