/*
 * Shows the home page as a vertical list of titled sections, each holding three resource items
 * taken in order from ResourceDataManager, and turns taps into EventModel posts on the default
 * EventBus. The fragment registers with EventBus in initView and unregisters in onDestroyView. An
 * UPDATE_RESOURCE event rebuilds the sections and hands them to the existing adapter.
 */
package com.dranevex.box.fragment;

import android.util.Pair;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dranevex.box.R;
import com.dranevex.box.adapter.MainRecycleAdapter;
import com.dranevex.box.bean.DataBean;
import com.dranevex.box.db.bean.homebean.ResourceDataBean;
import com.dranevex.box.db.bean.homebean.ResourceDataManager;
import com.dranevex.box.model.EventModel;
import com.dranevex.box.model.Ip;
import com.dranevex.box.view.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements BannerViewPager.OnPageItemClickListener,
        MainRecycleAdapter.OnItemClickListener {

    @BindView(R.id.main_recycle)
    RecyclerView recyclerView;

    private MainRecycleAdapter mainRecycleAdapter;

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        // Prepares ResourceDataManager, whose title and data lists getData reads.
        ResourceDataManager.init();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

    }

    @Override
    protected void initData() {
        initMainPageData();
    }

    private void initMainPageData() {
        List<Pair<String, List<ResourceDataBean>>> pairList = getData();
        // This adapter is reused later by onEvent and onDestroyView.
        mainRecycleAdapter = new MainRecycleAdapter(getActivity(), pairList);
        recyclerView.setAdapter(mainRecycleAdapter);
        mainRecycleAdapter.setOnItemClickListener(this);
        mainRecycleAdapter.setOnPageItemClickListener(this);
    }

    /**
     * Title i gets data items 3i to 3i+2, so the data list needs at least three items per title;
     * for example the third title (i = 2) gets subList(6, 9), a view over the list returned by
     * getDataList.
     */
    private List<Pair<String, List<ResourceDataBean>>> getData() {
        List<Pair<String, List<ResourceDataBean>>> pairList = new ArrayList<>();
        List<String> titleBeans = ResourceDataManager.getTitleList();
        List<ResourceDataBean> resourceDataBeanList = ResourceDataManager.getDataList();
        int count = 0;
        for (int i = 0; i < titleBeans.size(); i++) {
            Pair<String, List<ResourceDataBean>> pair = new Pair<>(titleBeans.get(i), resourceDataBeanList.subList(count, count + 3));
            count = count + 3;
            pairList.add(pair);
        }
        return pairList;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel event) {
        // Other message types are ignored here.
        if (event.getMessageType() == EventModel.MessageType.UPDATE_RESOURCE) {
            List<Pair<String, List<ResourceDataBean>>> pairList = getData();
            // Reuses the adapter rather than creating a new one, so initMainPageData must have run
            // before this event arrives.
            mainRecycleAdapter.updateData(pairList);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mainRecycleAdapter.stop();
        // Pairs with the register in initView, so a recreated view can register again without
        // EventBus rejecting a duplicate subscriber.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onItemClick(int position) {
        // Positions 0 to 4 each start a search with a preset Ip address and title string, all
        // passing -999 as the last argument; any other position posts nothing.
        switch (position) {
            case 0:
                EventBus.getDefault().post(new EventModel(EventModel.MessageType.SEARCH_SINGLE, Ip.THIS_WEEK_MUSIC, getString(R.string.this_week_new_music), -999));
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
        }
    }

    @Override
    public void onItemClick(String title, int position) {
        // Positions 6 and above play one video directly. The Ip arrays are indexed from 0 at
        // position 6, so position 8 uses VIDEOID[2] and VIDEO_NAME[2], while the image comes from
        // the data list at the unshifted position 8.
        if (position > 5) {
            List<DataBean> data = new ArrayList<>();
            DataBean dataBean = new DataBean();
            dataBean.setVideoId(Ip.VIDEOID[position - 6]);
            dataBean.setTitle(title);
            dataBean.setName(Ip.VIDEO_NAME[position - 6]);
            dataBean.setImgUrl(ResourceDataManager.getDataList().get(position).getImgUrl());
            data.add(dataBean);
            EventBus.getDefault().post(new EventModel(data, 0));
        } else {
            // Positions 0 to 5 post a search using the address Ip.getHomeUrl gives for that
            // position.
            EventBus.getDefault().post(new EventModel(EventModel.MessageType.SEARCH_SINGLE, Ip.getHomeUrl(position), title, position));
        }

    }

}
