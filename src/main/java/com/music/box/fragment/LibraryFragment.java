/*
 * Lists the user's library as a History row, a Like row, then one row per saved playlist, each
 * with a song count, and turns taps into EventBus events. initData builds the rows once and
 * installs the adapter with its menu hidden. Each time the fragment becomes visible again,
 * updateData clears the same list, rebuilds it and pushes it to the adapter, so counts and
 * playlists follow the database.
 */
package com.music.box.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dranevex.box.fragment.BaseFragment;
import com.music.box.R;
import com.music.box.adapter.PlayListRecycleAdapter;
import com.music.box.bean.DataBean;
import com.music.box.db.bean.OwnerLikeManager;
import com.music.box.db.bean.historybean.HistoryManager;
import com.music.box.db.bean.playlistbean.PlayListBean;
import com.music.box.db.bean.playlistbean.PlayListManager;
import com.music.box.model.EventModel;
import com.music.box.model.Ip;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LibraryFragment extends BaseFragment implements PlayListRecycleAdapter.OnItemClickListener {
    @BindView(R.id.library_list)
    RecyclerView recyclerView;
    private PlayListRecycleAdapter playListRecycleAdapter;
    private List<DataBean> list;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_library;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
        getData();
        playListRecycleAdapter = new PlayListRecycleAdapter(getContext(), list);
        playListRecycleAdapter.setShowMenu(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(playListRecycleAdapter);
        playListRecycleAdapter.addOnItemClickListener(this);
    }

    /**
     * The call order fixes the row positions: History at 0, Like at 1, playlists from 2 on, which
     * is what onItemClick relies on.
     */
    private void getData() {
        initHistory();
        initLikeList();
        initPlayList();
    }

    private void initHistory() {
        DataBean history = new DataBean();
        history.setImgUrl("file:///android_asset/history.png");
        history.setTitle("History");
        // The count is the number of history entries when the row is built; it changes only when
        // updateData rebuilds the list.
        history.setName(HistoryManager.getAllHistory().size() + " songs");
        list.add(history);
    }

    private void initPlayList() {
        List<PlayListBean> playList = PlayListManager.getPlayList();
        for (PlayListBean palyListBean : playList) {
            DataBean dataBean = new DataBean();
            dataBean.setImgUrl(palyListBean.getImgUrl());
            dataBean.setTitle(palyListBean.getTitle());
            dataBean.setName(palyListBean.getNum() + " songs");
            // The playlist id is kept in the videoId field; onItemClick reads it back to build the
            // playlist URL.
            dataBean.setVideoId(palyListBean.getPlaylistId());
            list.add(dataBean);
        }
    }

    private void initLikeList() {
        DataBean like = new DataBean();
        like.setImgUrl("file:///android_asset/like.png");
        like.setTitle("Like");
        like.setName(OwnerLikeManager.getList().size() + " songs");
        list.add(like);
    }

    /**
     * Position 0 opens history and position 1 opens likes; any other position searches the
     * playlist URL built from that row's stored id, with -999 as the last argument.
     */
    @Override
    public void onItemClick(List<DataBean> list, int position) {
        if (position == 0) {
            EventBus.getDefault().post(new EventModel(EventModel.MessageType.LIBRARY_ITEM_HISTORY));
        } else if (position == 1) {
            EventBus.getDefault().post(new EventModel(EventModel.MessageType.LIBRARY_ITEM_LIKE));
        } else {
            EventBus.getDefault().post(new EventModel(EventModel.MessageType.SEARCH_SINGLE, Ip.getPlayListUrl(list.get(position).getVideoId()), list.get(position).getTitle(), -999));
        }

    }

    /**
     * Rebuilds on becoming visible because history, likes and playlists can change while the
     * fragment is hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            updateData();
        }
    }

    private void updateData() {
        // Clearing first is required: getData only appends, so without it every show would
        // duplicate all rows.
        list.clear();
        getData();
        playListRecycleAdapter.updateDatas(list);
    }
}
