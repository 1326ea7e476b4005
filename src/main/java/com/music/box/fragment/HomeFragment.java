/*
 * Shows the home screen as a vertical list of titled sections, each holding three resource items,
 * and turns taps into EventBus events. initView registers with EventBus and initialises
 * ResourceDataManager. initData then builds the sections through getData and installs the adapter,
 * with this fragment as both of its click listeners. An UPDATE_RESOURCE event rebuilds the
 * sections from ResourceDataManager and hands them to the same adapter. onDestroyView stops the
 * adapter and unregisters, pairing the registration done in initView.
 */
package com.music.box.fragment;

import android.util.Pair;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dranevex.box.fragment.BaseFragment;
import com.music.box.R;
import com.music.box.adapter.MainRecycleAdapter;
import com.music.box.bean.DataBean;
import com.music.box.db.bean.homebean.ResourceDataBean;
import com.music.box.db.bean.homebean.ResourceDataManager;
import com.music.box.model.EventModel;
import com.music.box.model.Ip;
import com.music.box.utils.CLog;
import com.music.box.view.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements BannerViewPager.OnPageItemClickListener, MainRecycleAdapter.OnItemClickListener {

    @BindView(R.id.main_recycle)
    RecyclerView recyclerView;
    private MainRecycleAdapter mainRecycleAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        // This registration is undone in onDestroyView; without that unregister the bus would keep
        // calling onEvent on a fragment whose view is gone.
        EventBus.getDefault().register(this);
        // getData reads titles and items from ResourceDataManager, so it has to be initialised
        // here before the sections are built.
        ResourceDataManager.init();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }

    @Override
    protected void initData() {
        initMainPageData();
    }

    private void initMainPageData() {
        List<Pair<String, List<ResourceDataBean>>> data = getData();
        mainRecycleAdapter = new MainRecycleAdapter(getActivity(), data);
        recyclerView.setAdapter(mainRecycleAdapter);
        mainRecycleAdapter.setOnItemClickListener(this);
        mainRecycleAdapter.setOnPageItemClickListener(this);
    }

    /**
     * Slices the flat item list into consecutive groups of three, one group per title, in title
     * order. With two titles and six items, title 0 gets items 0..2 and title 1 gets items 3..5.
     * The item list must hold at least three items per title or subList throws
     * IndexOutOfBoundsException; items beyond that are left out.
     */
    private List<Pair<String, List<ResourceDataBean>>> getData() {
        List<Pair<String, List<ResourceDataBean>>> list = new ArrayList<>();
        List<String> titleList = ResourceDataManager.getTitleList();
        List<ResourceDataBean> dataList = ResourceDataManager.getDataList();
        int column = 3;
        int row = 0;
        for (int i = row; i < titleList.size(); i++) {
            // subList returns a view backed by dataList, not a copy.
            list.add(new Pair<>(titleList.get(i), dataList.subList(row, row + column)));
            row += column;
        }
        return list;
    }

    /**
     * Runs on the main thread so the adapter can be updated directly; mainRecycleAdapter must
     * already exist, which initData ensures.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel model) {
        if (model.getMessageType() == EventModel.MessageType.UPDATE_RESOURCE) {
            List<Pair<String, List<ResourceDataBean>>> data = getData();
            mainRecycleAdapter.updateData(data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        CLog.e("home onPause");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mainRecycleAdapter.stop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Positions 0 to 4 each post a fixed search event, with a title from string resources and -999
     * as the last argument; any other position does nothing.
     */
    @Override
    public void onItemClick(int position) {
        CLog.e("ppppp=" + position);
        switch (position) {
            case 0:
                EventBus.getDefault().post(new EventModel(EventModel.MessageType.SEARCH_SINGLE, Ip.NEW_SONGS_2019, getString(R.string.this_week_new_music), -999));
                break;
            case 1:
                EventBus.getDefault().post(new EventModel(EventModel.MessageType.SEARCH_SINGLE, Ip.HOT_MUSIC_VIDEO, getString(R.string.popular_music), -999));
                break;
            case 2:
                EventBus.getDefault().post(new EventModel(EventModel.MessageType.SEARCH_SINGLE, Ip.NEW_SONGS_2019, getString(R.string.best_music), -999));
                break;
            case 3:
                EventBus.getDefault().post(new EventModel(EventModel.MessageType.SEARCH_SINGLE, Ip.NEW_GOOD_MUSIC_PLAYLIST2019, getString(R.string.new_music_playlist), -999));
                break;
            case 4:
                EventBus.getDefault().post(new EventModel(EventModel.MessageType.SEARCH_SINGLE, Ip.TOP_50_THIS_WEEK, getString(R.string.top_50_music), -999));
                break;
            default:
                break;
        }
    }

    /**
     * Positions above 5 play one video directly. Position 7, for example, reads entry 1 of
     * Ip.VIDEOID and Ip.VIDEO_NAME and the image of item 7 in ResourceDataManager, then posts that
     * one-item list starting at index 0. Positions 0 to 5 post a search for
     * Ip.getHomeUrl(position), passing the position as the last argument.
     */
    @Override
    public void onItemClick(String title, int position) {
        if (position > 5) {
            List<DataBean> list = new ArrayList<>();
            DataBean dataBean = new DataBean();
            dataBean.setVideoId(Ip.VIDEOID[position - 6]);
            dataBean.setTitle(title);
            dataBean.setName(Ip.VIDEO_NAME[position - 6]);
            dataBean.setImgUrl(ResourceDataManager.getDataList().get(position).getImgUrl());
            list.add(dataBean);
            EventBus.getDefault().post(new EventModel(list, 0));
            return;
        }
        EventBus.getDefault().post(new EventModel(EventModel.MessageType.SEARCH_SINGLE, Ip.getHomeUrl(position), title, position));
    }

}
