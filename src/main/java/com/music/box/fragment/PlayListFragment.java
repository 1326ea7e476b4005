/*
 * Loads a playlist or search result from the URL in its arguments and shows it under a toolbar
 * with a cover image. initMainPageData shows a skeleton and starts a fetch. The callback parses
 * the response into list, then on the UI thread sets the cover, stores it as a home resource
 * unless id is -999, fills the adapter and sets the menu from the URL. Tapping a nested playlist
 * loads it in place, and navigation then restores the search results kept in oldlist. The like and
 * collect items both toggle the open playlist in the saved playlists.
 */
package com.music.box.fragment;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.gyf.immersionbar.ImmersionBar;
import com.dranevex.box.fragment.BaseFragment;
import com.music.box.R;
import com.music.box.adapter.PlayListRecycleAdapter;
import com.music.box.bean.DataBean;
import com.music.box.db.DBManager;
import com.music.box.db.bean.homebean.ResourceDataBean;
import com.music.box.db.bean.playlistbean.PlayListBean;
import com.music.box.db.bean.playlistbean.PlayListManager;
import com.music.box.model.EventModel;
import com.music.box.model.Ip;
import com.music.box.utils.CLog;
import com.music.box.utils.DataUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class PlayListFragment extends BaseFragment implements PlayListRecycleAdapter.OnItemClickListener, View.OnClickListener, Toolbar.OnMenuItemClickListener {

    @BindView(R.id.playlist_recycle)
    RecyclerView recyclerView;
    @BindView(R.id.playlist_toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.playlist_title)
    TextView title;
    private PlayListRecycleAdapter playListRecycleAdapter;
    private List<DataBean> list;
    /**
     * Copy of the last search results, kept so a nested playlist load that replaces list leaves
     * them intact for back().
     */
    private List<DataBean> oldlist;
    private SkeletonScreen skeletonScreen;
    /**
     * Read from the arguments; -999 stops updateResource from writing the cover to the home
     * resources.
     */
    private int id;
    //菜单Item
    private MenuItem likeItem;
    private MenuItem collectItem;
    /**
     * URL of the playlist now shown, or empty when the shown list is not a playlist;
     * addToPlayListLike takes the playlist id from it.
     */
    private String playListUrl;
    //true表示打开了playlist
    private boolean isNestedPlaylist = false;

    /**
     * id becomes the id field, which decides whether updateResource writes to the database.
     */
    public static PlayListFragment newInstance(int id, String title, String url) {
        PlayListFragment playListFragment = new PlayListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("title", title);
        bundle.putString("url", url);
        playListFragment.setArguments(bundle);
        return playListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).init();
        setHasOptionsMenu(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_playlist;
    }

    @Override
    protected void initView() {
        toolbar.inflateMenu(R.menu.playlist_menu);
        toolbar.setNavigationOnClickListener(this);
        toolbar.setOnMenuItemClickListener(this);
        likeItem = toolbar.getMenu().findItem(R.id.playlist_like);
        collectItem = toolbar.getMenu().findItem(R.id.playlist_collect);
        // Both stay hidden until initMenuView finds that the loaded URL is a playlist.
        likeItem.setVisible(false);
        collectItem.setVisible(false);
        title.setText(getArguments().getString("title"));
        id = getArguments().getInt("id");
    }

    //当点击playlist菜单后，更新菜单Item
    private void initMenuView(String url) {
        // All three items share one test: the URL contains "playlist?list=". The id is the text
        // after the first '=', so ".../playlist?list=ABC" gives "ABC". An empty URL hides all
        // three and clears playListUrl.
        likeItem.setVisible(url.contains("playlist?list="));
        collectItem.setVisible(url.contains("playlist?list="));
        toolbar.getMenu().findItem(R.id.playlist_play).setVisible(url.contains("playlist?list="));
        if (url.contains("playlist?list=")) {
            playListUrl = url;
            String playListId = url.substring(url.indexOf("=") + 1);
            setMenuIcon(playListId);
        } else {
            playListUrl = "";
        }
    }

    /**
     * The icon and title show whether the playlist is already saved, which is also the state
     * addToPlayListLike toggles on the next tap.
     */
    private void setMenuIcon(String playListId) {
        CLog.e("playListId=" + playListId);
        if (PlayListManager.hasContain(playListId)) {
            likeItem.setIcon(R.drawable.ic_playlist_add_check_black_24dp);
            collectItem.setTitle(R.string.favorited);
        } else {
            likeItem.setIcon(R.drawable.ic_playlist_add_black_24dp);
            collectItem.setTitle(R.string.favorite);
        }
    }

    @Override
    protected void initData() {
        initMainPageData();
    }

    private void initMainPageData() {
        // list is still null at this point; the adapter gets its rows later through updateDatas
        // once a fetch succeeds.
        playListRecycleAdapter = new PlayListRecycleAdapter(getActivity(), list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The skeleton shows ten shimmering placeholder rows over the recycler until updateData
        // hides it.
        skeletonScreen = Skeleton.bind(recyclerView).adapter(playListRecycleAdapter).shimmer(true).angle(30).frozen(true).duration(2000).count(10).load(R.layout.fragment_home_playlist_item_skeleton).show();
        String url = getArguments().getString("url");
        // Search result URLs go through the search parser with type 0; any other URL is parsed as
        // a playlist.
        if (url.startsWith("https://www.youtube.com/results")) {
            getSearchData(0, url);
        } else {
            getData(url);
        }
    }

    /**
     * Loads a playlist URL. A network failure, or a parse result that is null or empty, only shows
     * a toast, and the skeleton stays up.
     */
    private void getData(String url) {
        DataUtils.getData(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                loadError("Network Error!");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonText = response.body().string();
                // list is replaced on the callback thread; the views only read it inside the
                // runOnUiThread block in updateData.
                list = DataUtils.jsonData(jsonText);
                if (list != null && !list.isEmpty()) {
                    CLog.e("guo lai le");
                    updateData(url);
                } else {
                    loadError("Load Error!");
                }
            }
        });
    }

    private void getSearchData(int searchType, String url) {
        CLog.e("url=" + url);
        DataUtils.getData(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                loadError("Network Error!");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonText = response.body().string();
                list = DataUtils.jsonSearchData(searchType, jsonText);
                CLog.e("guo lai le");
                if (list != null && !list.isEmpty()) {
                    // Only search results are copied to oldlist, so back() returns to the latest
                    // search results, never to a nested playlist.
                    oldlist = new ArrayList<>();
                    oldlist.addAll(list);
                    updateData(url);
                } else {
                    loadError("Load Error!");
                }
            }
        });
    }

    private void loadError(String message) {
        // The screen may have been left before the response came.
        if (getActivity() == null) {
            return;
        }
        // The toast is posted to the UI thread because this runs from the network callback.
        getActivity().runOnUiThread(() -> {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * Does nothing if the fragment is no longer attached to an activity. The first item's image
     * becomes both the header background and the stored home resource.
     */
    private void updateData(String url) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            Glide.with(this)
                    .asBitmap()
                    .load(list.get(0).getImgUrl())
                    .into(iv_bg);
            updateResource(list.get(0).getImgUrl());
            skeletonScreen.hide();
            playListRecycleAdapter.updateDatas(list);
            playListRecycleAdapter.addOnItemClickListener(this);
            initMenuView(url);
        });
    }

    //更新zhuye资源
    private void updateResource(String imgUrl) {
        // -999 marks a fragment not tied to a home resource, which includes any nested playlist
        // opened from the results.
        if (id == -999) {
            return;
        }
        ResourceDataBean bean = new ResourceDataBean();
        bean.setId(id);
        bean.setImgUrl(imgUrl);
        bean.setTitle(getArguments().getString("title"));
        // Overwrites the home resource that has this id with the first item's image and this
        // fragment's title.
        DBManager.getInstance().updateResourceData(bean);
    }

    @Override
    public void onItemClick(List<DataBean> list, int pos) {
        // A nested playlist sets isNestedPlaylist so navigation returns to the results. id -999
        // keeps its cover out of the home resource.
        if (list.get(pos).isPlayList()) {
            isNestedPlaylist = true;
            skeletonScreen.show();
            id = -999;
            getData(Ip.getPlayListUrl(list.get(pos).getVideoId()));
        } else {
            filterList(list, pos);
        }

    }

    //过滤playlist,将纯音频链接打包成list传递
    private void filterList(List<DataBean> list, int pos) {
        // Only non-playlist items advance videoIndex, so the tapped position is remapped into the
        // filtered list. For [song A, playlist P, song B] with pos 2, musicList is [A, B] and
        // index is 1.
        List<DataBean> musicList = new ArrayList<>();
        int videoIndex = -1;
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).isPlayList()) {
                musicList.add(list.get(i));
                videoIndex++;
                if (i == pos) {
                    index = videoIndex;
                }
            }

        }
        EventBus.getDefault().post(new EventModel(musicList, index));
    }

    @Override
    public void onClick(View view) {
        // With a nested playlist open, navigation restores the search results. Otherwise it leaves
        // the screen. isNestedPlaylist is reset either way.
        if (isNestedPlaylist) {
            // back() shows oldlist again; the flag is then reset below, so a second tap leaves the
            // screen.
            back();
        } else {
            EventBus.getDefault().post(new EventModel(EventModel.MessageType.BACK));
        }
        isNestedPlaylist = false;
    }

    private void back() {
        // Restores the search results in the adapter, and initMenuView("") hides the playlist menu
        // items and clears playListUrl.
        Glide.with(this)
                .asBitmap()
                .load(oldlist.get(0).getImgUrl())
                .into(iv_bg);
        if (!oldlist.isEmpty()) {
            playListRecycleAdapter.updateDatas(oldlist);
            initMenuView("");
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Like and collect run the same toggle, and play only logs; returning false leaves the
        // click unconsumed.
        switch (item.getItemId()) {
            case R.id.playlist_like:
            case R.id.playlist_collect:
                addToPlayListLike();
                break;
            case R.id.playlist_play:
                CLog.e("menu play");
                break;
        }
        return false;
    }

    /**
     * The like and collect items are visible only while playListUrl holds a playlist URL. Saves
     * the playlist id, URL, title, first cover and the current item count, or removes the playlist
     * if it is already saved. The icon and title are updated to match.
     */
    private void addToPlayListLike() {
        String playListId = playListUrl.substring(playListUrl.indexOf("=") + 1);
        PlayListBean playListBean = new PlayListBean();
        playListBean.setUrl(playListUrl);
        playListBean.setTitle(getArguments().getString("title"));
        playListBean.setPlaylistId(playListId);
        playListBean.setImgUrl(list.get(0).getImgUrl());
        playListBean.setNum(list.size());
        if (PlayListManager.hasContain(playListId)) {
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
