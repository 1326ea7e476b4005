/*
 * Displays videos and playlists fetched from a URL argument, with a shimmering skeleton shown
 * until the first response arrives. initData builds the adapter and skeleton, then uses
 * getSearchData for YouTube results URLs, which are paged with a load-more footer, or getData for
 * anything else. OkHttp callbacks store the response in list off the UI thread and switch to it
 * through runOnUiThread for updateData, loadMoreData or loadError. Tapping a playlist entry loads
 * that playlist into the same screen, the back arrow restores the accumulated search results from
 * oldlist, and tapping a video posts only the non-playlist items on EventBus. The toolbar menu
 * toggles whether the shown playlist is saved in PlayListManager's store.
 */
package com.dranevex.box.fragment;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.dranevex.box.R;
import com.dranevex.box.adapter.PlayListRecycleAdapter;
import com.dranevex.box.bean.DataBean;
import com.dranevex.box.db.DBManager;
import com.dranevex.box.db.bean.homebean.ResourceDataBean;
import com.dranevex.box.db.bean.playlistbean.PlayListBean;
import com.dranevex.box.db.bean.playlistbean.PlayListManager;
import com.dranevex.box.model.EventModel;
import com.dranevex.box.model.Ip;
import com.dranevex.box.utils.CLog;
import com.dranevex.box.utils.DataUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class PlayListFragment extends BaseFragment implements PlayListRecycleAdapter.OnItemClickListener,
        View.OnClickListener, Toolbar.OnMenuItemClickListener {

    @BindView(R.id.playlist_recycle)
    RecyclerView recyclerView;
    @BindView(R.id.playlist_collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.playlist_toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;

    /**
     * Holds only the latest response, reassigned on network threads and read by the UI-thread
     * runnables that follow.
     */
    private List<DataBean> list;
    private PlayListRecycleAdapter playListRecycleAdapter;
    private SkeletonScreen skeletonScreen;

    @BindView(R.id.playlist_refreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Static, so the counter is shared by every instance of this fragment; a results page sets it
     * back to 1 before it loads its first page.
     */
    private static int page = 1;

    /**
     * Gathers every search page fetched so far, so returning from a nested playlist can show all
     * loaded results; getData never adds to it.
     */
    private List<DataBean> oldlist;

    /**
     * id names the entry whose cover image and title updateResource writes back; -999 turns that
     * write-back off.
     */
    public static PlayListFragment newInstance(int id, String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("title", title);
        bundle.putString("url", url);
        PlayListFragment fragment = new PlayListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_playlist;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    private MenuItem likeItem, collectItem;
    private int id;

    @Override
    protected void initView() {

        // The like, collect and play items start hidden and are shown by initMenuView only for
        // playlist URLs.
        toolbar.inflateMenu(R.menu.playlist_menu);
        toolbar.setNavigationOnClickListener(this);
        toolbar.setOnMenuItemClickListener(this);

        likeItem = toolbar.getMenu().findItem(R.id.playlist_like);
        collectItem = toolbar.getMenu().findItem(R.id.playlist_collect);
        likeItem.setVisible(false);
        collectItem.setVisible(false);

        collapsingToolbarLayout.setTitle(getArguments().getString("title"));

        id = getArguments().getInt("id");
    }

    /**
     * Only load-more is enabled here: each pull increments the shared page and rewrites "page=1"
     * in the original URL, so the third request asks for "page=3". finishLoadMore(2000) ends the
     * footer after two seconds whether or not the request has returned.
     */
    private void initRefresh() {

        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setRefreshFooter(new BallPulseFooter(getContext()).setSpinnerStyle(SpinnerStyle.FixedBehind));
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            String url = getArguments().getString("url");
            page++;
            getSearchData(url.replace("page=1", "page=" + page));
            refreshLayout.finishLoadMore(2000);
        });
    }


    /**
     * A URL containing "playlist?list=" shows all three menu items and keeps the text after the
     * first "=" as the playlist id; any other URL, including the "" passed by back, hides them and
     * clears playListUrl.
     */
    private void initMenuView(String url) {
        likeItem.setVisible(url.contains("playlist?list="));
        collectItem.setVisible(url.contains("playlist?list="));
        toolbar.getMenu().findItem(R.id.playlist_play).setVisible(url.contains("playlist?list="));
        if (url.contains("playlist?list=")) {
            playListUrl = url;
            String playlistId = playListUrl.substring(playListUrl.indexOf("=") + 1);
            setMenuIcon(playlistId);
        } else {
            playListUrl = "";
        }
    }

    /**
     * The icon and title mirror whether this playlist id is already stored, so a later tap of the
     * same item toggles it off.
     */
    private void setMenuIcon(String playlistId) {
        if (PlayListManager.hasContain(playlistId)) {
            likeItem.setIcon(R.drawable.ic_playlist_add_check_black_24dp);
            collectItem.setTitle(R.string.favorited);
        } else {
            likeItem.setIcon(R.drawable.ic_playlist_add_black_24dp);
            collectItem.setTitle(R.string.favorite);
        }
    }

    @Override
    protected void initData() {
        // Created before any fetch so search callbacks can append to it.
        oldlist = new ArrayList<>();
        initMainPageData();

    }

    private void initMainPageData() {

        playListRecycleAdapter = new PlayListRecycleAdapter(getActivity(), list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Shows 20 frozen placeholder rows from the skeleton layout until updateData calls hide.
        skeletonScreen = Skeleton.bind(recyclerView)
                .adapter(playListRecycleAdapter)
                .shimmer(true)
                .angle(30)
                .frozen(true)
                .duration(2000)
                .count(20)
                .load(R.layout.fragment_home_playlist_item_skeleton)
                .show();

        String url = getArguments().getString("url");
        // search result pages are paged and support loading more
        if (url.startsWith("https://www.youtube.com/results")) {
            // page is static, so it must be reset here or a new search would continue from the
            // previous screen's page count.
            page = 1;
            initRefresh();
            getSearchData(url);
        } else {
            // Non-search pages load once, with no paging.
            smartRefreshLayout.setEnableRefresh(false);
            smartRefreshLayout.setEnableLoadMore(false);
            getData(url);
        }

    }

    /**
     * Used for the first non-search load and for nested playlists; the result replaces list but
     * leaves oldlist untouched.
     */
    private void getData(final String url) {

        DataUtils.getData(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                loadError("Network Error!");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's worker thread, which is why the UI work below goes
                // through runOnUiThread.
                final String result = response.body().string();
                list = DataUtils.jsonData(result);
                if (list == null || list.isEmpty()) {
                    loadError("Load Error!");
                } else {
                    CLog.e("guo lai le");
                    updateData(url);
                }
            }
        });
    }

    /**
     * The first page (page == 1) goes through updateData to replace the placeholders, while later
     * pages are appended by loadMoreData; every page is also copied into oldlist.
     */
    private void getSearchData(String searchurl) {

        DataUtils.getData(searchurl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                loadError("Network Error!");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                list = DataUtils.jsonSearchData(result);
                CLog.e("guo lai le");
                if (list == null || list.isEmpty()) {
                    loadError("Load Error!");
                } else {
                    oldlist.addAll(list);
                    if (page > 1) {
                        loadMoreData();
                    } else {
                        updateData(searchurl);
                    }
                }

            }
        });
    }

    private void loadMoreData() {
        // Once the fragment is detached, getActivity is null and the result is dropped.
        if (getActivity() == null) return;

        getActivity().runOnUiThread(() -> playListRecycleAdapter.loadMoreDatas(list));

    }

    private void loadError(final String message) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show());
    }

    /**
     * Callers run this only for a non-empty list, so list.get(0) is safe; the first item's image
     * becomes the header background and the stored cover.
     */
    private void updateData(final String url) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            Glide.with(this).asBitmap().load(list.get(0).getImgUrl()).into(iv_bg);
            updateResource(list.get(0).getImgUrl());
            skeletonScreen.hide();

            playListRecycleAdapter.updateDatas(list);
            playListRecycleAdapter.addOnItemClickListener(PlayListFragment.this);

            initMenuView(url);
        });
    }

    /**
     * Nested playlist loads set id to -999, so only the screen's own first load writes its cover
     * back.
     */
    private void updateResource(String imgUrl) {

        if (id == -999) {
            return;
        }
        ResourceDataBean resourceDataBean = new ResourceDataBean();
        resourceDataBean.setId(id);
        resourceDataBean.setImgUrl(imgUrl);
        resourceDataBean.setTitle(getArguments().getString("title"));
        DBManager.getInstance().updateResourceData(resourceDataBean);

    }


    @Override
    public void onItemClick(List<DataBean> list, int position) {

        // A playlist row reloads this screen in place and marks it as nested, so the next back
        // press restores oldlist instead of leaving.
        if (list.get(position).isPlayList()) {
            isNestedPlaylist = true;
            skeletonScreen.show();
            id = -999;
            getData(Ip.getPlayListUrl(list.get(position).getVideoId()));
        } else {
            filterList(list, position);
        }
    }

    /**
     * Keeps only video rows and maps the tapped index into that shorter list; for rows [P, V, V,
     * P, V] with index 4 tapped, videoList holds 3 items and videoPosition is 2.
     */
    private void filterList(List<DataBean> list, int position) {

        List<DataBean> videoList = new ArrayList<>();
        int videoPosition = 0;
        int videoIndex = -1;
        for (int index = 0; index < list.size(); index++) {
            if (!list.get(index).isPlayList()) {
                videoList.add(list.get(index));
                videoIndex++;
                if (index == position) {
                    videoPosition = videoIndex;
                }
            }
        }
        EventBus.getDefault().post(new EventModel(videoList, videoPosition));
    }

    private boolean isNestedPlaylist = false;

    @Override
    public void onClick(View v) {

        // The flag is cleared after either branch, so only the first back press after a nested
        // load stays on this screen.
        if (isNestedPlaylist) {
            back();
        } else {
            EventBus.getDefault().post(new EventModel(EventModel.MessageType.BACK));
        }

        isNestedPlaylist = false;
    }

    private void back() {

        // With an empty oldlist, as after a non-search first load, nothing on screen changes.
        if (!oldlist.isEmpty()) {
            Glide.with(this).asBitmap().load(oldlist.get(0).getImgUrl()).into(iv_bg);
            playListRecycleAdapter.updateDatas(oldlist);
            initMenuView("");
        }
    }

    /**
     * Set by initMenuView to the current playlist URL, or "" when the content is not a playlist.
     */
    private String playListUrl;

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // Collect and like share one toggle action, and play only logs; returning false does not
        // mark the click as consumed.
        switch (item.getItemId()) {
            case R.id.playlist_collect:
            case R.id.playlist_like:
                addToPlayListLike();
                break;

            case R.id.playlist_play:
                CLog.e("menu play");
                break;

            default:
                break;
        }

        return false;
    }

    /**
     * The stored bean takes this fragment's title argument, the first item's image, and the size
     * of the most recently loaded list as its count.
     */
    private void addToPlayListLike() {
        String playlistId = playListUrl.substring(playListUrl.indexOf("=") + 1);

        PlayListBean playListBean = new PlayListBean();
        playListBean.setUrl(playListUrl);
        playListBean.setTitle(getArguments().getString("title"));
        playListBean.setPlaylistId(playlistId);
        playListBean.setImgUrl(list.get(0).getImgUrl());
        playListBean.setNum(list.size());

        if (PlayListManager.hasContain(playlistId)) {
            DBManager.getInstance().removeToPlayListLike(getContext(), playListBean);
            likeItem.setIcon(R.drawable.ic_playlist_add_black_24dp);
            collectItem.setTitle(R.string.favorite);
        } else {
            DBManager.getInstance().addToPlayListLike(getContext(), playListBean);
            likeItem.setIcon(R.drawable.ic_playlist_add_check_black_24dp);
            collectItem.setTitle(R.string.favorited);
        }
    }

}
