/*
 * Shows either the history list or the liked-songs list in a swipe-to-delete list, chosen by the
 * "flag" argument (0 for history, 1 for likes). A delete removes the entry from the database
 * through DBManager, then from the shown list, and refreshes the adapter. A tap posts the whole
 * list with the tapped position, and the toolbar's navigation button posts BACK.
 */
package com.music.box.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dranevex.box.fragment.BaseFragment;
import com.music.box.R;
import com.music.box.adapter.slideadapter.SlideRecyclerAdapter;
import com.music.box.bean.DataBean;
import com.music.box.db.DBManager;
import com.music.box.db.bean.OwnerLikeManager;
import com.music.box.db.bean.historybean.HistoryManager;
import com.music.box.model.EventModel;
import com.dranevex.box.view.SlideRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LibraryItemFragment extends BaseFragment implements View.OnClickListener, SlideRecyclerAdapter.OnItemClickLister {

    @BindView(R.id.fragment_library_item_list)
    SlideRecyclerView slideRecyclerView;
    @BindView(R.id.library_item_toolbar)
    Toolbar toolbar;
    SlideRecyclerAdapter slideRecyclerAdapter;
    List<DataBean> list;

    /**
     * The flag should be 0 or 1: for any other value initList leaves list null and updateDB does
     * nothing.
     */
    public static LibraryItemFragment newInstance(int flag) {
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        LibraryItemFragment libraryItemFragment = new LibraryItemFragment();
        libraryItemFragment.setArguments(bundle);
        return libraryItemFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_library_item;
    }

    @Override
    protected void initView() {
        toolbar.setNavigationOnClickListener(this);
        // Only flag 0 gives the history title; every other flag shows "Like".
        String title = getArguments().getInt("flag") == 0 ? "Histtory" : "Like";
        toolbar.setTitle(title);
        toolbar.setTitleTextColor(getResources().getColor(R.color.color_e0e0e0));
        slideRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }

    @Override
    protected void initData() {
        initList();
        slideRecyclerAdapter = new SlideRecyclerAdapter(getContext(), list);
        slideRecyclerView.setAdapter(slideRecyclerAdapter);
        // The database row is removed first because it needs the entry that list.remove discards;
        // the menu is closed after the refresh so the swiped row does not stay open.
        slideRecyclerAdapter.setOnDeleteClickListener((view, pos) -> {
            updateDB(list.get(pos));
            list.remove(pos);
            slideRecyclerAdapter.notifyDataSetChanged();
            slideRecyclerView.closeMenu();
        });
        slideRecyclerAdapter.setOnItemClickLister(this);
    }

    private void updateDB(DataBean dataBean) {
        int flag = getArguments().getInt("flag");
        switch (flag) {
            case 0:
                DBManager.getInstance().removeHistory(getContext(), dataBean);
                break;
            case 1:
                DBManager.getInstance().removeToOwnerLike(getContext(), dataBean);
                break;
        }
    }

    private void initList() {
        int flag = getArguments().getInt("flag");
        switch (flag) {
            case 0:
                // The list comes straight from the manager, and deletes edit it in place.
                list = HistoryManager.getDataBeans();
                break;
            case 1:
                list = OwnerLikeManager.getDataBeans();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        EventBus.getDefault().post(new EventModel(EventModel.MessageType.BACK));
    }

    /**
     * Posts the whole shown list unfiltered, together with the tapped position.
     */
    @Override
    public void onItemClick(List<DataBean> list, int position) {
        EventBus.getDefault().post(new EventModel(list, position));
    }
}
