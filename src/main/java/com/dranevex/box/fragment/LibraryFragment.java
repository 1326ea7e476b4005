/*
 * Shows the user's library: counts of history entries and liked songs, plus a two-tab pager
 * holding the created-playlist and favourite-playlist fragments. Taps on the history or like rows
 * post a LIBRARY_ITEM event. UPDATE_HISTORY and UPDATE_LIKE events from the default EventBus
 * refresh the matching count. The EventBus registration made in initView is undone in
 * onDestroyView.
 */
package com.dranevex.box.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.dranevex.box.R;
import com.dranevex.box.db.bean.OwnerLikeManager;
import com.dranevex.box.db.bean.historybean.HistoryManager;
import com.dranevex.box.fragment.libraryfragment.MyCreatPlaylistFragment;
import com.dranevex.box.fragment.libraryfragment.MyFavoritePlaylistFragment;
import com.dranevex.box.model.EventModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LibraryFragment extends BaseFragment {

    @BindView(R.id.library_history_num)
    TextView history_tv;
    @BindView(R.id.library_like_num)
    TextView like_tv;
    @BindView(R.id.library_like_img)
    ImageView like_img;
    @BindView(R.id.library_tab)
    TabLayout tabLayout;
    @BindView(R.id.library_vp)
    ViewPager viewPager;

    /**
     * Backs the pager adapter, since getItem and getCount read it, so it must be filled before
     * setAdapter, as initData does.
     */
    private List<Fragment> items;
    private LibraryPageAdapter pageAdapter;

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        initHistory();
        initLikeList();
    }

    @Override
    protected void initData() {
        items = new ArrayList<>();
        items.add(new MyCreatPlaylistFragment());
        items.add(new MyFavoritePlaylistFragment());
        // The child fragment manager keeps the page fragments nested under this fragment.
        pageAdapter = new LibraryPageAdapter(getChildFragmentManager());
        viewPager.setAdapter(pageAdapter);
        // Tabs take their labels from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }


    private void initHistory() {
        // Recounts all history on each call; for example 12 entries shows "12 songs".
        history_tv.setText(HistoryManager.getAllHistory().size() + " songs");

    }

    private void initLikeList() {
        like_tv.setText(OwnerLikeManager.getList().size() + " songs");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_library;
    }

    @OnClick({R.id.library_history_rel, R.id.library_like_rel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.library_history_rel:
                // The string "history" or "like" tells the receiver which list was chosen.
                EventBus.getDefault().post(new EventModel(EventModel.MessageType.LIBRARY_ITEM, "history"));
                break;
            case R.id.library_like_rel:
                EventBus.getDefault().post(new EventModel(EventModel.MessageType.LIBRARY_ITEM, "like"));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel event) {
        // Two separate checks, so each message type refreshes only its own count.
        if (event.getMessageType() == EventModel.MessageType.UPDATE_HISTORY) {
            initHistory();
        }
        if (event.getMessageType() == EventModel.MessageType.UPDATE_LIKE) {
            initLikeList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    class LibraryPageAdapter extends FragmentPagerAdapter {

        public LibraryPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return items.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 gets the created-playlist title; any other position, here only 1, gets
            // the my_booklist title.
            return position == 0 ? getString(R.string.my_creat_playlist) : getString(R.string.my_booklist);
        }

        @Override
        public int getCount() {
            return items.size();
        }
    }
}
