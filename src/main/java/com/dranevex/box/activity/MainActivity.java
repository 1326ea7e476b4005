/*
 * Hosts the app's main screen: a four-tab page switcher, plus a mini player bar that expands into
 * a full player view with a queue list. Playback goes through PlayService, which this activity
 * starts and binds. When the embedded YouTube player reports ready, it is handed to the service
 * binder, a tracker is attached, and DBManager is asked for the stored list. Other screens drive
 * the activity through EventBus events, handled in onEvent. The static playList, index and
 * playModel decide what loads on each step or track end. On pause the queue and position are saved
 * and the player view moves to a floating window until onRestart.
 */
package com.dranevex.box.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.PlayerUiController;
import com.dranevex.box.R;
import com.dranevex.box.adapter.PlayListRecycleAdapter;
import com.dranevex.box.bean.DataBean;
import com.dranevex.box.db.DBManager;
import com.dranevex.box.db.bean.OwnerLikeManager;
import com.dranevex.box.db.bean.creatplaylistbean.CustomizeManager;
import com.dranevex.box.db.bean.historybean.HistoryManager;
import com.dranevex.box.db.bean.playlistbean.PlayListManager;
import com.dranevex.box.fragment.BaseFragment;
import com.dranevex.box.fragment.HomeFragment;
import com.dranevex.box.fragment.LibraryFragment;
import com.dranevex.box.fragment.LibraryItemFragment;
import com.dranevex.box.fragment.PlayListFragment;
import com.dranevex.box.fragment.SearchFragment;
import com.dranevex.box.fragment.StyleFragment;
import com.dranevex.box.model.EventModel;
import com.dranevex.box.notify.NotificationManager;
import com.dranevex.box.permission.MPermission;
import com.dranevex.box.permission.annotation.OnMPermissionDenied;
import com.dranevex.box.permission.annotation.OnMPermissionGranted;
import com.dranevex.box.permission.annotation.OnMPermissionNeverAskAgain;
import com.dranevex.box.service.PlayService;
import com.dranevex.box.utils.CLog;
import com.dranevex.box.utils.U;
import com.dranevex.box.view.ListViewDialog;
import com.dranevex.box.view.MarqueeTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own tab listener, registered in initTab, and as the click listener of the queue
 * adapter, registered in initRecycleView.
 */
public class MainActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, PlayListRecycleAdapter.OnItemClickListener {


    private static final String SEARCH = "search";
    private static final String STYLE = "style";
    private static final String HOME = "home";
    private static final String LIBRARY = "library";
    private static final String PLAYLIST = "playlist";
    private static final String PLAYLIST_ALBUM = "playlist_album";
    private static final String LIBRARYITEM = "library_item";
    /**
     * initFragment shows whichever page this names. Because it is static, a recreated activity in
     * the same process reopens the last page rather than HOME.
     */
    private static String page_tag = HOME;
    /**
     * Only one level is remembered: changeShowNowFragment overwrites it with the page being left
     * on every switch. The BACK event and onBackPressed return to it.
     */
    private static String previous_page_tag = "";
    /**
     * The page currently shown; changeShowNowFragment hides it before showing the next one, so it
     * must be set by initFragment first.
     */
    private static BaseFragment nowfragment;
    @BindView(R.id.tab)
    TabLayout tabLayout;
    @BindView(R.id.main_fragment)
    FrameLayout main_fragment;
    @BindView(R.id.play_info_name)
    TextView name_tv;
    @BindView(R.id.play_info_title)
    MarqueeTextView title_tv;
    @BindView(R.id.play_view_info_name)
    TextView play_view_name_tv;
    @BindView(R.id.play_view_info_title)
    MarqueeTextView play_view_title_tv;
    @BindView(R.id.play_fragment)
    RelativeLayout play_fragment;
    @BindView(R.id.play_bt)
    ImageView play_bt;
    @BindView(R.id.tab_rel)
    RelativeLayout tab_rel;
    @BindView(R.id.play_view)
    RelativeLayout player_view_rel;
    @BindView(R.id.play_view_back)
    ImageView play_view_back;
    @BindView(R.id.play_like)
    ImageView play_like;
    @BindView(R.id.play_view_like)
    ImageView play_view_likebt;
    @BindView(R.id.play_view_playorpause)
    ImageView play_view_playbt;
    @BindView(R.id.play_view_previous)
    ImageView play_view_previousbt;
    @BindView(R.id.play_view_next)
    ImageView play_view_nextbt;
    @BindView(R.id.play_view_playmodel)
    ImageView play_view_modelbt;
    @BindView(R.id.play_view_recyle)
    RecyclerView play_view_recyle;
    @BindView(R.id.play_info)
    LinearLayout play_info_lin;
    @BindView(R.id.play_control_lin)
    LinearLayout play_control_lin;

    @BindView(R.id.youtube_fragment_rel)
    RelativeLayout relativeLayout;
    @BindView(R.id.youtube_container)
    RelativeLayout play_container;
    @BindView(R.id.youtube_playerview)
    YouTubePlayerView youTubePlayerView;

    @BindView(R.id.play_view_time)
    TextView play_view_time_tv;
    @BindView(R.id.play_view_duatime)
    TextView play_view_duatime_tv;
    @BindView(R.id.play_view_seekbar)
    SeekBar play_view_seekBar;

    /**
     * Video length in seconds from onVideoDuration; its whole part becomes the seek bar maximum.
     */
    private float playDuration;
    // Static like page_tag, so that a page rebuilt after a recreation gets its arguments back.
    private static int id = -1;
    private static String searchUrl = "";
    private static String playlistTitle = "";
    private static String name = "";
    /**
     * changePlayModel cycles LIST_LOOP to SINGLE_CYCLE to RANDOM_PLAY and back; only playEnd reads
     * the mode, while manual next and previous ignore it.
     */
    private static final int RANDOM_PLAY = 2;
    private static final int SINGLE_CYCLE = 1;
    private static final int LIST_LOOP = 0;
    private int playModel = LIST_LOOP;
    /**
     * The current queue. initPlay refills it in place, and initRecycleView hands this same list to
     * the adapter. Every index used with it must stay within its size.
     */
    private static final List<DataBean> playList = new ArrayList<>();
    /**
     * Items queued with "play next", oldest first; updateNextPlayInfo and random mode in playEnd
     * consume them from the front.
     */
    private List<DataBean> nextPlayList = new ArrayList<>();

    /**
     * Position in playList of the current track; onPause stores it in preferences under "index".
     */
    private int index = 0;
    private PlayListRecycleAdapter playListRecycleAdapter;
    /**
     * True while the full player view is open; onBackPressed closes it before doing anything else.
     */
    private boolean isShowPlayView = false;
    private FragmentManager fragmentManager;

    private PlayConnection playConnection;
    /**
     * Null until onServiceConnected runs; onPause checks for that, while the player callbacks and
     * play controls call it directly.
     */
    private PlayService.PlayBinder playBinder;
    /**
     * Created in onReady; play() reads its state to choose between pause and play.
     */
    private YouTubePlayerTracker playerTracker;
    private Intent serviceIntent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).init();
        setContentView(R.layout.activity_main);
        // Must run before the init steps below, since they all use the @BindView fields.
        ButterKnife.bind(this);
        fragmentManager = getSupportFragmentManager();
        initTab();
        // The service is started and bound before the player listener is added, because onReady
        // passes the player to playBinder.
        startPlayService();
        initYoutubePlayerView();
        initFragment();
        EventBus.getDefault().register(this);
        // updatePlayInfo, like and addLike query OwnerLikeManager and HistoryManager, and
        // addLibrary queries CustomizeManager, so these are set up once here.
        OwnerLikeManager.init();
        PlayListManager.init();
        HistoryManager.init();
        CustomizeManager.init();
    }

    private void initPlayList() {
        // Called from onReady, so the stored list is requested only once the player can accept a
        // video.
        DBManager.getInstance().getDataBeanList(this);
    }

    private void initTab() {
        // Tab order must match onTabSelected: 0 home, 1 style, 2 search, 3 library. The first tab
        // is added selected with the bright colour; the rest use the dim one.
        tabLayout.addTab(tabLayout.newTab().setCustomView(getTabView(R.string.tabitem1, R.drawable.ic_home_black_24dp, R.color.color_e0e0e0)), true);
        tabLayout.addTab(tabLayout.newTab().setCustomView(getTabView(R.string.tabitem2, R.drawable.ic_label_black_24dp, R.color.color_9e9e9e)), false);
        tabLayout.addTab(tabLayout.newTab().setCustomView(getTabView(R.string.tabitem3, R.drawable.ic_search_black_24dp, R.color.color_9e9e9e)), false);
        tabLayout.addTab(tabLayout.newTab().setCustomView(getTabView(R.string.tabitem4, R.drawable.ic_book_black_24dp, R.color.color_9e9e9e)), false);
        // Added after the tabs, so selecting tab 0 during setup fires no callback; initFragment
        // shows the first page instead.
        tabLayout.addOnTabSelectedListener(this);
    }

    @SuppressLint("InflateParams")
    public View getTabView(int title, int drawable, int color) {
        // Inflated with no parent, so the root layout params from the item layout are not applied,
        // and TabLayout sizes the custom view.
        View tabView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_tab_item_view, null);
        TextView tv = tabView.findViewById(R.id.tab_textview);
        tv.setTextColor(getResources().getColor(color));
        tv.setText(title);
        ImageView img = tabView.findViewById(R.id.tab_img);
        img.setImageResource(drawable);
        return tabView;
    }

    private void initYoutubePlayerView() {
        // Lets the player keep playing while its view is not on screen.
        youTubePlayerView.enableBackgroundPlayback(true);
        final PlayerUiController playerUiController = youTubePlayerView.getPlayerUiController();
        playerUiController.showVideoTitle(false);
        playerUiController.showBufferingProgress(false);
        playerUiController.showMenuButton(false);
        // The library's own play and pause button is hidden; play_bt and play_view_playbt drive
        // playback through play() instead.
        playerUiController.showPlayPauseButton(false);
        youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                super.onReady(youTubePlayer);
                // The order matters: the binder gets the player, then the tracker is registered,
                // and only then is the list requested, so the first load finds a ready player.
                playBinder.initYoutubePlayer(youTubePlayer);
                playerTracker = new YouTubePlayerTracker();
                playBinder.addListener(playerTracker);
                initPlayList();
            }

            @Override
            public void onStateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerState state) {
                super.onStateChange(youTubePlayer, state);
                // ENDED picks the next track according to playModel. PAUSED and PLAYING keep both
                // button icons in step, whatever caused the change.
                if (state == PlayerConstants.PlayerState.ENDED) {
                    playEnd();
                }
                if (state == PlayerConstants.PlayerState.PAUSED) {
                    play_bt.setImageResource(R.drawable.ic_play_circle_outline_black_24dp);
                    play_view_playbt.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                }
                if (state == PlayerConstants.PlayerState.PLAYING) {
                    play_bt.setImageResource(R.drawable.ic_pause_circle_outline_black_24dp);
                    play_view_playbt.setImageResource(R.drawable.ic_pause_black_24dp);
                }
            }

            @Override
            public void onCurrentSecond(@NonNull YouTubePlayer youTubePlayer, float second) {
                // The cast binds before the division, so 125.7 seconds becomes 125, then 2 and 5,
                // shown as "02:05"; at 100 minutes or more the minutes field grows to three
                // digits.
                String m = String.format("%02d", ((int) second / 60));
                String s = String.format("%02d", ((int) second % 60));
                play_view_time_tv.setText(m + ":" + s);
                // Progress is in whole seconds, the same unit as the maximum set in
                // onVideoDuration.
                play_view_seekBar.setProgress((int) second);
            }

            @Override
            public void onVideoDuration(@NonNull YouTubePlayer youTubePlayer, float duration) {
                String m = String.format("%02d", ((int) duration / 60));
                String s = String.format("%02d", ((int) duration % 60));
                play_view_duatime_tv.setText(m + ":" + s);
                playDuration = duration;
                // For example, a length of 215.4 gives a maximum of 215.
                play_view_seekBar.setMax((int) playDuration);
            }

            @Override
            public void onError(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerError error) {
                super.onError(youTubePlayer, error);
                CLog.e("youTubePlayer init error:" + error.toString());
            }
        });
        play_view_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the thumb is released, so dragging does not send a seek on every
                // step; the progress is in seconds.
                playBinder.seekToPlay(seekBar.getProgress());
            }
        });
    }

    private void initFragment() {
        // Finds or creates the page for page_tag and sets nowfragment, which every later switch
        // needs.
        nowfragment = (BaseFragment) getFragmentByTag(page_tag);
        fragmentManager.beginTransaction().show(nowfragment).commit();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Highlights the new tab's label; onTabUnselected dims the old one.
        int position = tab.getPosition();
        TextView tv = tab.getCustomView().findViewById(R.id.tab_textview);
        tv.setTextColor(getResources().getColor(R.color.color_e0e0e0));
        switch (position) {
            case 0:
                //首页
                changeShowNowFragment(HOME);
                break;
            case 1:
                //风格
                changeShowNowFragment(STYLE);
                break;
            case 2:
                //搜索
                changeShowNowFragment(SEARCH);
                break;
            case 3:
                //资料库
                changeShowNowFragment(LIBRARY);
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        TextView tv = tab.getCustomView().findViewById(R.id.tab_textview);
        tv.setTextColor(getResources().getColor(R.color.color_9e9e9e));
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    private Fragment getFragmentByTag(String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);

        // Playlist and library item pages are always rebuilt, because their arguments (id, title
        // and URL, or name) change with each opening. Other pages are reused with their state.
        if (fragment != null && (TextUtils.equals(tag, PLAYLIST) || TextUtils.equals(tag, LIBRARYITEM))) {
            fragmentManager.beginTransaction().remove(fragment).commit();
            fragment = null;
        }

        if (fragment == null) {
            fragment = getFragment(tag);
            // Added under its tag, so findFragmentByTag finds it next time; the caller decides
            // whether to show or hide it.
            fragmentManager.beginTransaction().add(R.id.main_fragment, fragment, tag).commit();
        }
        return fragment;
    }

    private Fragment getFragment(String tag) {
        // Unknown tags fall back to HomeFragment. For example, an empty previous_page_tag matches
        // nothing, so a new HomeFragment is added under the tag "".
        switch (tag) {
            case HOME:
                return new HomeFragment();
            case STYLE:
                return new StyleFragment();
            case SEARCH:
                return new SearchFragment();
            case LIBRARY:
                return new LibraryFragment();
            case PLAYLIST:
                // Reads the static id, playlistTitle and searchUrl, so SEARCH_SINGLE must store
                // them before switching.
                return PlayListFragment.newInstance(
                        id,
                        playlistTitle,
                        searchUrl
                );
            case PLAYLIST_ALBUM:
                return new PlayListFragment();
            case LIBRARYITEM:
                return LibraryItemFragment.newInstance(name);
            default:
                return new HomeFragment();
        }
    }

    private void changeShowNowFragment(String page_tag) {
        // Switching to the page already shown does nothing, which keeps previous_page_tag from
        // being overwritten with the current page.
        if (MainActivity.page_tag.equals(page_tag)) {
            return;
        }
        previous_page_tag = MainActivity.page_tag;
        MainActivity.page_tag = page_tag;
        BaseFragment showfragment = (BaseFragment) getFragmentByTag(page_tag);
        // Pages are hidden rather than removed, so the tab pages keep their state between
        // switches.
        fragmentManager.beginTransaction().hide(nowfragment).show(showfragment).commit();
        nowfragment = showfragment;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A GONE player area means showWindowFloatView moved the player into the floating window
        // in onPause; it is brought back here.
        if (relativeLayout.getVisibility() == View.GONE) {
            addPlayerFromWindow();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playBinder != null) {
            // The mini bar becomes visible only in initPlay, so nothing moves to the floating
            // window before a list has been loaded.
            if (play_fragment.getVisibility() == View.VISIBLE) {
                showWindowFloatView();
            }
        }
        // Saves the queue and index. When the current item has a duration, it also saves the seek
        // bar progress in seconds; for example, a pause at 1:30 stores 90.
        if (!playList.isEmpty()) {
            DBManager.getInstance().addDataBeanList(playList);
            U.putInt(this, "index", index);
            if (!TextUtils.isEmpty(playList.get(index).getDuration())) {
                U.putInt(this, "seek", play_view_seekBar.getProgress());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down in reverse of setup: events stop first, then the player is released, and the
        // service is unbound and stopped.
        EventBus.getDefault().unregister(this);
        youTubePlayerView.release();
        unbindService(playConnection);
        stopService(serviceIntent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel model) {
        // Runs on the main thread because every branch touches views or the player.
        switch (model.getMessageType()) {
            case VIDEOLIST:
                // VIDEOLIST starts playing from the beginning, while FIRSTVIDEOLIST only cues the
                // track at the stored progress without playing it.
                initPlay(model.getList(), model.getPosition(), true, 0);
                break;
            case FIRSTVIDEOLIST:
                initPlay(model.getList(), model.getPosition(), false, model.getPrograss());
                break;
            case BACK:
                // BACK does the same as the detail-page branch of onBackPressed.
                tab_rel.setVisibility(View.VISIBLE);
                changeShowNowFragment(previous_page_tag);
                break;
            case PLAYING:
            // Both events toggle the player through play(), so the result depends on the tracker's
            // state, not on which event was sent.
            case PAUSE:
                play();
                break;
            case PLAY_PREVIOUS:
                playPrevious();
                break;
            case PLAY_NEXT:
                playNext();
                break;
            case ADD_VIDEOLIST:
                addToPlayList(model.getDataBean(), false);
                break;
            case ADD_NEXT_PLAY:
                addToPlayList(model.getDataBean(), true);
                break;
            case ADD_LIKE:
                addLike(model.getDataBean());
                break;
            case LIKE:
                like();
                break;
            case SEARCH_SINGLE:
                // The tab bar is hidden while the playlist page is open; BACK and onBackPressed
                // show it again.
                tab_rel.setVisibility(View.GONE);
                searchUrl = model.getUrl();
                id = model.getId();
                playlistTitle = model.getTitle();
                changeShowNowFragment(PLAYLIST);
                break;
            case LIBRARY_ITEM:
                // The name must be stored before switching, because getFragment reads it when
                // building the page.
                name = model.getName();
                changeShowNowFragment(LIBRARYITEM);
                break;
        }
    }

    private void addToPlayList(DataBean dataBean, boolean nextPlay) {
        // With nothing playing, the item becomes a new one-item list and starts immediately.
        // Otherwise it joins the queue and the adapter, and the current track keeps playing.
        if (playList.isEmpty()) {
            List<DataBean> list = new ArrayList<>();
            list.add(dataBean);
            initPlay(list, 0, true, 0);
        } else {
            if (nextPlay) {
                // Inserted right after the current track. With index 2, the item goes to 3. A
                // second "play next" also goes to 3 and pushes the first one to 4. nextPlayList
                // still lists them in the order they were added.
                playList.add(index + 1, dataBean);
                playListRecycleAdapter.addDataToNext(index + 1, dataBean);
                nextPlayList.add(dataBean);
            } else {
                playList.add(dataBean);
                playListRecycleAdapter.addDatasToEnd(dataBean);
            }
        }
    }

    private void initPlay(List<DataBean> list, int position, boolean isPlay, float seek) {
        // Refilled in place because playList is a static final list; the old play-next entries are
        // dropped with the old queue.
        playList.clear();
        playList.addAll(list);
        nextPlayList.clear();
        // Set before updatePlayInfo, which calls playList.get(index); a position outside the list
        // throws IndexOutOfBoundsException there.
        index = position;
        updatePlayInfo(isPlay, seek);
        // Showing the mini bar is also what lets onPause move the player to the floating window.
        play_fragment.setVisibility(View.VISIBLE);
        initRecycleView();
    }

    @OnClick({R.id.play_fragment, R.id.play_view_back, R.id.play_like, R.id.play_view_info_addlibrary, R.id
            .play_view_like, R.id.play_bt, R.id.play_view_playorpause, R.id.play_view_previous, R.id
            .play_view_next, R.id.play_view_playmodel})
    public void onClick(View view) {
        // The mini bar and the full view share handlers: both play buttons call play() and both
        // like buttons call like().
        switch (view.getId()) {
            case R.id.play_fragment:
                showPlayerView();
                break;
            case R.id.play_view_back:
                hidePlayerView();
                break;
            case R.id.play_view_info_addlibrary:
                addLibrary();
                break;
            case R.id.play_bt:
            case R.id.play_view_playorpause:
                play();
                break;
            case R.id.play_like:
            case R.id.play_view_like:
                like();
                break;
            case R.id.play_view_previous:
                playPrevious();
                break;
            case R.id.play_view_next:
                playNext();
                break;
            case R.id.play_view_playmodel:
                changePlayModel();
                break;
        }
    }

    private void addLibrary() {
        // The dialog for adding the current track is offered only when at least one custom song
        // list exists.
        if (CustomizeManager.isEmptyOfSongList()) {
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
        } else {
            ListViewDialog dialog = new ListViewDialog(this, playList.get(index));
            dialog.show();
        }
    }

    private void updatePlayInfo(boolean isPlay, float seek) {
        // Every track change goes through here: labels, the LOCK_SCREEN event, load or cue, the
        // like icons and history. It relies on index being valid.
        DataBean dataBean = playList.get(index);
        title_tv.setText(dataBean.getTitle());
        play_view_title_tv.setText(dataBean.getTitle());
        name_tv.setText(dataBean.getName());
        play_view_name_tv.setText(dataBean.getName());
        EventBus.getDefault().post(new EventModel(EventModel.MessageType.LOCK_SCREEN, dataBean));
        // isPlay true loads and starts the video and shows pause icons. False cues it at seek
        // seconds and shows play icons.
        if (isPlay) {
            playBinder.loadVideo(dataBean);
            play_bt.setImageResource(R.drawable.ic_pause_circle_outline_black_24dp);
            play_view_playbt.setImageResource(R.drawable.ic_pause_black_24dp);
        } else {
            playBinder.cueVideo(dataBean, seek);
            play_bt.setImageResource(R.drawable.ic_play_circle_outline_black_24dp);
            play_view_playbt.setImageResource(R.drawable.ic_play_arrow_black_24dp);
        }

        boolean contains = OwnerLikeManager.containItem(dataBean.getVideoId());
        updateFavorite(contains);

        // A track goes into history only the first time its video id is seen, so replays add no
        // duplicates.
        boolean hasContain = HistoryManager.hasContain(dataBean.getVideoId());
        if (!hasContain) {
            DBManager.getInstance().addToHistory(dataBean);
        }

    }

    private void updateFavorite(boolean isAdd) {

        play_like.setImageResource(isAdd ? R.drawable.ic_favorite_black_24dp : R.drawable.ic_favorite_border_black_24dp);
        play_view_likebt.setImageResource(isAdd ? R.drawable.ic_favorite_black_36dp : R.drawable.ic_favorite_border_black_36dp);


    }

    private void playNext() {
        // Wraps from the last track to the first: in a list of 4, index 3 becomes 0.
        if (index >= playList.size() - 1) {
            index = 0;
        } else {
            index++;
        }
        // Drops the head of the play-next queue once that track is reached, so queued items are
        // used up as they come up.
        updateNextPlayInfo();
        updatePlayInfo(true, 0);
    }

    private void updateNextPlayInfo() {
        if (!nextPlayList.isEmpty()) {
            // Only the head is compared, by video id.
            if (TextUtils.equals(playList.get(index).getVideoId(), nextPlayList.get(0).getVideoId())) {
                nextPlayList.remove(0);
            }
        }
    }

    private void playPrevious() {
        // Wraps from the first track to the last: in a list of 4, index 0 becomes 3.
        if (index == 0) {
            index = playList.size() - 1;
        } else {
            index = index - 1;
        }
        updatePlayInfo(true, 0);
    }

    private void changePlayModel() {
        switch (playModel) {
            case LIST_LOOP:
                // The icon and the toast show the mode being switched to.
                play_view_modelbt.setImageResource(R.drawable.ic_repeat_one_black_24dp);
                playModel = SINGLE_CYCLE;
                Toast.makeText(this, R.string.play_model_single, Toast.LENGTH_SHORT).show();
                break;
            case SINGLE_CYCLE:
                play_view_modelbt.setImageResource(R.drawable.ic_shuffle_black_24dp);
                playModel = RANDOM_PLAY;
                Toast.makeText(this, R.string.play_model_random, Toast.LENGTH_SHORT).show();
                break;
            case RANDOM_PLAY:
                play_view_modelbt.setImageResource(R.drawable.ic_repeat_black_24dp);
                playModel = LIST_LOOP;
                Toast.makeText(this, R.string.play_model_loop, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void like() {
        // Toggles by checking stored likes for the current video id, then updates both icons, the
        // database and the notification's like state together.
        boolean contains = OwnerLikeManager.containItem(playList.get(index).getVideoId());
        if (contains) {
            play_like.setImageResource(R.drawable.ic_favorite_border_black_24dp);
            play_view_likebt.setImageResource(R.drawable.ic_favorite_border_black_36dp);
            DBManager.getInstance().removeToOwnerLike(this, playList.get(index));
            NotificationManager.getInstance(this).addOrRemoveLike(false);
        } else {
            play_like.setImageResource(R.drawable.ic_favorite_black_24dp);
            play_view_likebt.setImageResource(R.drawable.ic_favorite_black_36dp);
            DBManager.getInstance().addToOwnerLike(this, playList.get(index));
            NotificationManager.getInstance(this).addOrRemoveLike(true);
        }
    }

    private void addLike(DataBean dataBean) {
        // Stores a given item without changing the like icons, even if it is the current track,
        // and only if it is not stored yet.
        boolean contains = OwnerLikeManager.containItem(dataBean.getVideoId());
        if (!contains) {
            DBManager.getInstance().addToOwnerLike(this, dataBean);
        }
    }

    private void play() {
        // Any state other than PLAYING (paused, buffering, cued or ended) leads to play. The icons
        // are set at once, and onStateChange later sets the same ones.
        if (playerTracker.getState() == PlayerConstants.PlayerState.PLAYING) {
            playBinder.pauseVideo();
            play_bt.setImageResource(R.drawable.ic_play_circle_outline_black_24dp);
            play_view_playbt.setImageResource(R.drawable.ic_play_arrow_black_24dp);
        } else {
            playBinder.playVideo();
            play_bt.setImageResource(R.drawable.ic_pause_circle_outline_black_24dp);
            play_view_playbt.setImageResource(R.drawable.ic_pause_black_24dp);
        }
    }

    private void playEnd() {
        // Only this method follows playModel; manual next and previous always step in list order.
        switch (playModel) {
            case LIST_LOOP:
                // List loop uses the same wrap-around as playNext.
                if (index >= playList.size() - 1) {
                    index = 0;
                } else {
                    index++;
                }
                updateNextPlayInfo();
                break;
            case SINGLE_CYCLE:
                // The index is left unchanged, so updatePlayInfo reloads the same track from the
                // start.
                break;
            case RANDOM_PLAY:
                // A pending play-next item is taken as the one after the current track. Otherwise
                // any index from 0 to size-1 is drawn, which can be the current track again.
                if (!nextPlayList.isEmpty()) {
                    index++;
                    nextPlayList.remove(0);
                } else {
                    index = new Random().nextInt(playList.size());
                }
                break;
        }
        // In every mode the chosen track is loaded from the start and played.
        updatePlayInfo(true, 0);
    }

    private void addPlayerFromWindow() {
        // A view can have only one parent, so the player is taken out of the floating window
        // before it is added back here.
        playBinder.removePlayerView(youTubePlayerView);
        play_container.addView(youTubePlayerView);
        relativeLayout.setVisibility(View.VISIBLE);
    }

    private void showPlayerView() {
        // Expanded state: the bar fills the screen and the player area is 600 pixels tall, in raw
        // pixels, not dp.
        RelativeLayout.LayoutParams playFragmentParams = new RelativeLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        play_fragment.setLayoutParams(playFragmentParams);
        RelativeLayout.LayoutParams playerParams = new RelativeLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, 600);
        relativeLayout.setLayoutParams(playerParams);

        play_info_lin.setVisibility(View.GONE);
        play_control_lin.setVisibility(View.GONE);

        tab_rel.setVisibility(View.GONE);

        play_view_back.setVisibility(View.VISIBLE);
        player_view_rel.setVisibility(View.VISIBLE);

        isShowPlayView = true;

        // Focusability moves to the full view's title and away from the mini bar's title;
        // hidePlayerView swaps it back.
        play_view_title_tv.setFocusableInTouchMode(true);
        title_tv.setFocusable(false);
    }

    private void hidePlayerView() {

        // Collapsed state: a 60 dp bar aligned to the bottom, with a player area 100 dp wide at
        // full bar height.
        RelativeLayout.LayoutParams playFragmentParams = new RelativeLayout.LayoutParams(WindowManager.LayoutParams
                .MATCH_PARENT, U.dip2px(this, 60));
        playFragmentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        play_fragment.setLayoutParams(playFragmentParams);
        RelativeLayout.LayoutParams playerParams = new RelativeLayout.LayoutParams(U.dip2px(this, 100), RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(playerParams);

        play_info_lin.setVisibility(View.VISIBLE);
        play_control_lin.setVisibility(View.VISIBLE);

        tab_rel.setVisibility(View.VISIBLE);

        play_view_back.setVisibility(View.GONE);
        player_view_rel.setVisibility(View.GONE);

        isShowPlayView = false;

        title_tv.setFocusableInTouchMode(true);
        play_view_title_tv.setFocusable(false);
    }

    private void initRecycleView() {
        // The adapter is built once, on the first initPlay; later queues only update its data.
        if (playListRecycleAdapter == null) {
            playListRecycleAdapter = new PlayListRecycleAdapter(this, playList);
            playListRecycleAdapter.setShowMenu(false);
            play_view_recyle.setLayoutManager(new LinearLayoutManager(this));
            play_view_recyle.setAdapter(playListRecycleAdapter);
            playListRecycleAdapter.addOnItemClickListener(this);
        } else {
            playListRecycleAdapter.updateDatas(playList);
        }
    }

    @Override
    public void onItemClick(List<DataBean> list, int position) {
        // Tapping the track already playing does nothing. Any other row, taken as an index into
        // playList, plays from the start.
        if (this.index != position) {
            index = position;
            updatePlayInfo(true, 0);
        }
    }

    private void showWindowFloatView() {
        // The player is detached from its container before the binder places it in a floating
        // window for this task. The GONE area tells onRestart to bring it back.
        play_container.removeView(youTubePlayerView);
        relativeLayout.setVisibility(View.GONE);
        playBinder.showWindowPlayerView(youTubePlayerView, getTaskId());
    }

    private void startPlayService() {
        // Both are kept in fields so onDestroy can unbind and stop the same service.
        serviceIntent = new Intent(this, PlayService.class);
        playConnection = new PlayConnection();
        // From Android 8.0 a service started from the background must be started as a foreground
        // service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(serviceIntent);
        } else {
            startService(serviceIntent);
        }
        // BIND_AUTO_CREATE creates the service if it is not running; the binder arrives later, in
        // PlayConnection.
        bindService(serviceIntent, playConnection, BIND_AUTO_CREATE);
    }

    class PlayConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The service is expected to return a PlayBinder from onBind; any other binder makes
            // this cast throw.
            playBinder = (PlayService.PlayBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the full player, then leaves a detail page, and on a top-level tab
        // sends the task to the background.
        if (isShowPlayView) {
            hidePlayerView();
        } else if (!TextUtils.equals(page_tag, HOME) && !TextUtils.equals(page_tag, STYLE) &&
                !TextUtils.equals(page_tag, SEARCH) && !TextUtils.equals(page_tag, LIBRARY)) {
            tab_rel.setVisibility(View.VISIBLE);
            changeShowNowFragment(previous_page_tag);
        } else {
            // Moving the task back keeps the activity alive, so playback is not stopped by
            // finishing it.
            moveTaskToBack(true);
        }
    }

    private static final int BASIC_PERMISSION_REQUEST_CODE = 100;
    /**
     * The permission for drawing windows above other apps.
     */
    private final String[] BASIC_PERMISSIONS = new String[]{
            "android.permission.SYSTEM_ALERT_WINDOW",
    };

    /**
     * 权限检测
     */
    private void requestBasicPermission() {
        MPermission.printMPermissionResult(true, this, BASIC_PERMISSIONS);
        // The annotated handlers below are keyed to the same request code, 100.
        MPermission.with(this)
                .setRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                .permissions(BASIC_PERMISSIONS)
                .request();
    }

    @OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess() {
        MPermission.printMPermissionResult(false, this, BASIC_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwards the system result to MPermission, which matches it by request code.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * A denial and a never-ask-again denial are handled the same way: a toast saying that not all
     * permissions were granted and some features may not work.
     */
    @OnMPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
    @OnMPermissionNeverAskAgain(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed() {
        try {
            Toast.makeText(this, "未全部授权，部分功能可能无法正常运行！", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MPermission.printMPermissionResult(false, this, BASIC_PERMISSIONS);
    }

}
