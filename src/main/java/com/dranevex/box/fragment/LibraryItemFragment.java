/*
 * Shows one saved list of videos in a swipe-to-delete list, chosen by the "flag" argument:
 * "history" or "like" pick the built-in lists, and any other flag is taken as the name of a custom
 * playlist. newInstance stores the flag, initView reads it into name and sets up the toolbar, and
 * then initData loads the matching list and wires up the adapter. Because name drives both
 * initList and updateDB, loading and deleting always go to the same store. Item taps and the
 * toolbar navigation press are only posted on EventBus as EventModel messages.
 */
package com.dranevex.box.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import butterknife.BindView;

import com.dranevex.box.R;
import com.dranevex.box.adapter.slideadapter.SlideRecyclerAdapter;
import com.dranevex.box.bean.DataBean;
import com.dranevex.box.db.DBManager;
import com.dranevex.box.db.bean.OwnerLikeManager;
import com.dranevex.box.db.bean.creatplaylistbean.CustomizeBean;
import com.dranevex.box.db.bean.creatplaylistbean.CustomizeManager;
import com.dranevex.box.db.bean.historybean.HistoryManager;
import com.dranevex.box.model.EventModel;
import com.dranevex.box.view.SlideRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LibraryItemFragment extends BaseFragment implements View.OnClickListener, SlideRecyclerAdapter.OnItemClickLister {

    /**
     * Only these two flags reach the built-in stores; every other string falls to the default
     * branches in initList and updateDB.
     */
    private static final String HISTORY = "history";
    private static final String LIKE = "like";
    @BindView(R.id.library_item_toolbar)
    Toolbar toolbar;
    @BindView(R.id.fragment_library_item_list)
    SlideRecyclerView slideRecyclerView;

    private List<DataBean> list;
    private SlideRecyclerAdapter slideRecyclerAdapter;
    private String name;

    public static LibraryItemFragment newInstance(String flag) {
        Bundle bundle = new Bundle();
        bundle.putString("flag", flag);
        LibraryItemFragment fragment = new LibraryItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_library_item;
    }

    @Override
    protected void initView() {

        // The "" default keeps name non-null, because a switch on a null String throws
        // NullPointerException.
        name = getArguments().getString("flag", "");
        toolbar.setNavigationOnClickListener(this);
        toolbar.setTitle(name);
        toolbar.setTitleTextColor(getResources().getColor(R.color.color_e0e0e0));

        slideRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));

    }

    @Override
    protected void initData() {

        // initList must run first because the adapter is built around the same list object that
        // the delete handler later mutates.
        initList();
        slideRecyclerAdapter = new SlideRecyclerAdapter(getContext(), list);
        slideRecyclerView.setAdapter(slideRecyclerAdapter);

        // The database row is removed before the item leaves the list, since updateDB needs the
        // bean; deleting position 2 of 5 drops that row and leaves 4 items, then closeMenu shuts
        // the open swipe menu.
        slideRecyclerAdapter.setOnDeleteClickListener((v, position) -> {
            updateDB(list.get(position));
            list.remove(position);
            slideRecyclerAdapter.notifyDataSetChanged();
            slideRecyclerView.closeMenu();
        });

        slideRecyclerAdapter.setOnItemClickLister(this);

    }

    private void updateDB(DataBean dataBean) {

        switch (name) {
            case HISTORY:
                DBManager.getInstance().removeHistory(getContext(), dataBean);
                break;
            case LIKE:
                DBManager.getInstance().removeToOwnerLike(getContext(), dataBean);
                break;

            default:
                // A custom playlist entry is identified by video id plus playlist name, so only
                // those two fields are filled for the removal.
                CustomizeBean customizeBean = new CustomizeBean();
                customizeBean.setVideoId(dataBean.getVideoId());
                customizeBean.setCustomName(name);
                DBManager.getInstance().removeFromPlaylist(getContext(), customizeBean);
                break;
        }
    }

    private void initList() {

        switch (name) {

            case HISTORY:
                list = HistoryManager.getDataBeans();
                break;
            case LIKE:
                list = OwnerLikeManager.getDataBeans();
                break;

            default:
                list = CustomizeManager.getCustomizeBeanList(name);
                break;
        }


    }

    @Override
    public void onClick(View v) {
        // The toolbar navigation listener is the only click source registered here, so every click
        // means back.
        EventBus.getDefault().post(new EventModel(EventModel.MessageType.BACK));
    }

    @Override
    public void onItemClick(List<DataBean> list, int position) {
        // The whole current list plus the tapped index is sent, so the receiver can play from that
        // item onward.
        EventBus.getDefault().post(new EventModel(list, position));
    }

}
