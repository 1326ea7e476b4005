/*
 * Main screen of the app. It shows one page at a time in a shared container and plays a queue of
 * videos through a YouTube player view driven by a bound PlayService. Tab clicks, EventBus events
 * and click handlers all lead to two places: changeShowNowFragment for page switches and a small
 * set of playback methods (initPlay, playNext, playPrevious, playEnd, play). Those methods move
 * `index` through the static `playList` and refresh both the mini bar and the expanded player
 * through updatePlayInfo. The stored queue is loaded only after the player reports ready. The
 * list, index and seek position are saved again in onPause.
 */
package com.music.box.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.dranevex.box.activity.BaseActivity;
import com.music.box.R;
import com.music.box.adapter.PlayListRecycleAdapter;
import com.music.box.bean.DataBean;
import com.music.box.db.DBManager;
import com.music.box.db.bean.OwnerLikeManager;
import com.music.box.db.bean.historybean.HistoryManager;
import com.music.box.db.bean.playlistbean.PlayListManager;
import com.dranevex.box.fragment.BaseFragment;
import com.music.box.fragment.HomeFragment;
import com.music.box.fragment.LibraryFragment;
import com.music.box.fragment.LibraryItemFragment;
import com.music.box.fragment.PlayListFragment;
import com.music.box.fragment.SearchFragment;
import com.music.box.fragment.StyleFragment;
import com.music.box.model.EventModel;
import com.music.box.notify.NotificationManager;
import com.dranevex.box.permission.MPermission;
import com.music.box.permission.annotation.OnMPermissionDenied;
import com.music.box.permission.annotation.OnMPermissionGranted;
import com.music.box.permission.annotation.OnMPermissionNeverAskAgain;
import com.music.box.service.PlayService;
import com.music.box.utils.CLog;
import com.music.box.utils.U;
import com.music.box.view.CustomPlayerUiController;
import com.dranevex.box.view.MarqueeTextView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens for tab changes to switch pages and for taps in the expanded player's list to jump to a
 * track.
 */
public class MainActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, PlayListRecycleAdapter.OnItemClickListener{
    /**
     * These strings are both the FragmentManager tags and the keys that getFragment switches on.
     * The first four map to tab positions 0 to 3 in onTabSelected.
     */
    private static final String HOME = "home";
    private static final String STYLE = "style";
    private static final String SEARCH= "search";
    private static final String LIBRARY = "library";
    private static final String LIBRARYITEM = "library_item";
    private static final String PLAYLIST = "playlist";
    private static final String PLAYLIST_ALBUM = "playlist_album";

    /**
     * Play-mode values. changePlayModel cycles them LIST_LOOP, then SINGLE_CYCLE, then
     * RANDOM_PLAY, then back to LIST_LOOP, and playEnd reads the current one to choose the next
     * track.
     */
    private static final int SINGLE_CYCLE =1;
    private static final int LIST_LOOP = 0;
    private static final int RANDOM_PLAY = 2;

    /**
     * Being static, this list and its contents outlive any single MainActivity instance. initPlay
     * refills it in place rather than replacing it, so the same object stays the one the adapter
     * was built with.
     */
    private static final List<DataBean> playList = new ArrayList<>();
    /**
     * id, searchUrl and playlistTitle are the arguments for a new PLAYLIST page, and flag is the
     * argument for a new LIBRARYITEM page. onEvent sets them before switching, because getFragment
     * reads them only when it builds the page.
     */
    private int id = -1;
    private String searchUrl= "";
    private String playlistTitle= "";
    private int flag = 0;
    /**
     * The page shown now and its tag, plus the tag shown just before the last switch. Only one
     * step of history is kept, so BACK can return just one page.
     */
    private static BaseFragment nowfragment;
    private FragmentManager fragmentManager;
    private static String page_tag = HOME;
    private static String previous_page_tag = "";

    /**
     * playModel starts at LIST_LOOP. index is the position in playList of the current track and
     * must stay inside the list for updatePlayInfo and like to work.
     */
    private int playModel = LIST_LOOP;
    /**
     * This holds items queued with ADD_NEXT_PLAY, in the order they were queued. The head is
     * dropped once it becomes the current track, and initPlay empties it for a new list.
     */
    private List<DataBean> nextPlayList = new ArrayList<>();
    private int index = 0;

    @BindView(R.id.main_fragment)
    FrameLayout main_fragment;
    @BindView(R.id.tab)
    TabLayout tabLayout;
    @BindView(R.id.youtube_playerview)
    YouTubePlayerView youTubePlayerView;

    @BindView(R.id.play_info)
    LinearLayout play_info_lin;
    @BindView(R.id.play_control_lin)
    LinearLayout play_control_lin;
    @BindView(R.id.tab_rel)
    RelativeLayout tab_rel;
    @BindView(R.id.play_fragment)
    RelativeLayout play_fragment;

    //播放view小
    @BindView(R.id.play_info_name)
    TextView name_tv;
    @BindView(R.id.play_info_title)
    MarqueeTextView title_tv;
    @BindView(R.id.play_bt)
    ImageView play_bt;
    @BindView(R.id.play_like)
    ImageView play_like;

    //详细播放信息
    @BindView(R.id.play_view)
    RelativeLayout player_view_rel;
    @BindView(R.id.youtube_container)
    RelativeLayout play_container;
    @BindView(R.id.youtube_fragment_rel)
    RelativeLayout relativeLayout;
    @BindView(R.id.play_view_info_title)
    MarqueeTextView play_view_title_tv;
    @BindView(R.id.play_view_info_name)
    TextView play_view_name_tv;
    @BindView(R.id.play_view_time)
    TextView play_view_time_tv;
    @BindView(R.id.play_view_duatime)
    TextView play_view_duatime_tv;
    @BindView(R.id.play_view_seekbar)
    SeekBar play_view_seekBar;
    @BindView(R.id.play_view_like)
    ImageView play_view_likebt;
    @BindView(R.id.play_view_playmodel)
    ImageView play_view_modelbt;
    @BindView(R.id.play_view_previous)
    ImageView play_view_previousbt;
    @BindView(R.id.play_view_next)
    ImageView play_view_nextbt;
    @BindView(R.id.play_view_playorpause)
    ImageView play_view_playbt;
    @BindView(R.id.play_view_recyle)
    RecyclerView play_view_recyle;
    @BindView(R.id.play_view_back)
    ImageView play_view_back;

    /**
     * True while the expanded player fills the screen. onBackPressed checks it first so Back
     * collapses the player before it leaves any page.
     */
    private boolean isShowPlayView = false;

    private Intent serviceIntent;
    private PlayService.PlayBinder playBinder;
    private PlayConnection playConnection;
    /**
     * Created in onReady. play() reads its state to choose between pause and play.
     */
    private YouTubePlayerTracker playerTracker;
    private PlayListRecycleAdapter playListRecycleAdapter;
    /**
     * Last duration reported by the player, in seconds. It is also used as the seek bar's maximum,
     * so bar progress is in whole seconds.
     */
    private float playDuration;


    /**
     * Views are bound before any init call touches them, and EventBus registration comes after
     * setup so handlers find the views ready. The service is started and bound here, but
     * playBinder is only assigned later, in PlayConnection.onServiceConnected.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).init();
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        fragmentManager = getSupportFragmentManager();

        initTab();
        startPlayService();
        initFragment();
        initYoutubePlayerView();
        EventBus.getDefault().register(this);

        OwnerLikeManager.init();
        PlayListManager.init();
        HistoryManager.init();
    }

    /**
     * Asks DBManager for the stored play list, with this activity as context. It is called only
     * from onReady, so loading happens once the player exists.
     */
    private void initPlayList(){
        DBManager.getInstance().getDataBeanList(this);
    }

    /**
     * Adds four tabs with the first one selected and shown in the light colour. The listener is
     * attached after the tabs are added, so that first selection fires no onTabSelected. That
     * matches page_tag starting at HOME, which initFragment shows.
     */
    private void initTab(){
        tabLayout.addTab(tabLayout.newTab().setCustomView(getTabView(R.string.tabitem1, R.drawable.ic_home_black_24dp, R.color.color_e0e0e0)), true);
        tabLayout.addTab(tabLayout.newTab().setCustomView(getTabView(R.string.tabitem2, R.drawable.ic_label_black_24dp, R.color.color_9e9e9e)), false);
        tabLayout.addTab(tabLayout.newTab().setCustomView(getTabView(R.string.tabitem3, R.drawable.ic_search_black_24dp, R.color.color_9e9e9e)), false);
        tabLayout.addTab(tabLayout.newTab().setCustomView(getTabView(R.string.tabitem4, R.drawable.ic_book_black_24dp, R.color.color_9e9e9e)), false);
        tabLayout.addOnTabSelectedListener(this);
    }

    /**
     * Inflates one tab's custom view with no parent. onTabSelected and onTabUnselected later find
     * its TextView to recolour it.
     */
    public View getTabView(int tabstrId, int imgId, int coclorId){
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_tab_item_view, null);
        TextView textView = view.findViewById(R.id.tab_textview);
        textView.setTextColor(getResources().getColor(coclorId));
        textView.setText(tabstrId);
        ImageView imageView = view.findViewById(R.id.tab_img);
        imageView.setImageResource(imgId);
        return view;
    }

    /**
     * Enables background playback and swaps in a custom control layout. The listener below wires
     * the player into the service once it is ready.
     */
    private void initYoutubePlayerView(){
        youTubePlayerView.enableBackgroundPlayback(true);
        View view = youTubePlayerView.inflateCustomPlayerUi(R.layout.custom_player_ui);
        youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                // The ready player goes to the service binder, and the UI controller and the
                // tracker are registered on the binder rather than on the player.
                super.onReady(youTubePlayer);
                playBinder.initYoutubePlayer(youTubePlayer);
                CustomPlayerUiController customPlayerUiController = new CustomPlayerUiController(MainActivity.this, view);
                playerTracker = new YouTubePlayerTracker();
                playBinder.addListener(customPlayerUiController);
                playBinder.addListener(playerTracker);

                initPlayList();

            }

            @Override
            public void onStateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerState state) {
                super.onStateChange(youTubePlayer, state);
                // ENDED hands off to playEnd to choose and load the next track. PAUSED and PLAYING
                // reset both play buttons so they match the player, whatever caused the change.
                if (state == PlayerConstants.PlayerState.ENDED) {
                    playEnd();
                }
                if (state == PlayerConstants.PlayerState.PAUSED){
                    play_bt.setImageResource(R.drawable.ic_play_circle_outline_black_24dp);
                    play_view_playbt.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                }
                if (state == PlayerConstants.PlayerState.PLAYING){
                    play_bt.setImageResource(R.drawable.ic_pause_circle_outline_black_24dp);
                    play_view_playbt.setImageResource(R.drawable.ic_pause_black_24dp);
                }
            }

            @Override
            public void onCurrentSecond(@NonNull YouTubePlayer youTubePlayer, float second) {
                // Splits seconds into minutes and seconds, cutting off the fraction. For example,
                // 125.7 becomes "02:05". The cast gives the seek bar whole seconds.
                String minute = String.format("%02d", (int) (second / 60));
                String seconds = String.format("%02d", (int) (second % 60));
                play_view_time_tv.setText(minute+":"+seconds);
                play_view_seekBar.setProgress((int)second);
            }

            @Override
            public void onVideoDuration(@NonNull YouTubePlayer youTubePlayer, float duration) {
                // Same format as the current time. Setting the maximum to the duration keeps the
                // bar in seconds, so 245.3 gives a maximum of 245.
                String minute = String.format("%02d", (int) (duration / 60));
                String seconds = String.format("%02d", (int) (duration % 60));
                play_view_duatime_tv.setText(minute+":"+seconds);
                playDuration = duration;
                play_view_seekBar.setMax((int) playDuration);
            }
        });

        play_view_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Seeks only when the finger lifts, not on each progress change, using the bar value
            // in seconds.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                playBinder.seekToPlay(seekBar.getProgress());
            }
        });

    }

    /**
     * Shows the page for the static page_tag, which starts at HOME. getFragmentByTag commits the
     * add before this transaction shows it.
     */
    private void initFragment(){
        nowfragment = (BaseFragment) getFragmentByTag(page_tag);
        fragmentManager.beginTransaction().show(nowfragment).commit();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Highlights the tapped tab and switches to its page. Positions outside 0 to 3 only
        // recolour the tab.
        int position = tab.getPosition();
        View view = tab.getCustomView();
        TextView textView = view.findViewById(R.id.tab_textview);
        textView.setTextColor(getResources().getColor(R.color.color_e0e0e0));
        switch (position){
            case 0:
                changeShowNowFragment(HOME);
                break;
            case 1:
                changeShowNowFragment(STYLE);
                break;
            case 2:
                changeShowNowFragment(SEARCH);
                break;
            case 3:
                changeShowNowFragment(LIBRARY);
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        TextView textView = view.findViewById(R.id.tab_textview);
        textView.setTextColor(getResources().getColor(R.color.color_9e9e9e));
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Pages tagged PLAYLIST, LIBRARY or LIBRARYITEM are always removed and rebuilt, so a new page
     * is made with the current id, title, url and flag. The other tags reuse a page already added
     * under the same tag.
     */
    private Fragment getFragmentByTag(String tag){
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null && (TextUtils.equals(tag, PLAYLIST)||(TextUtils.equals(tag, LIBRARY)) ||(TextUtils.equals(tag, LIBRARYITEM)))) {
            fragmentManager.beginTransaction().remove(fragment).commit();
            fragment = null;
        }

        if (fragment == null) {
            fragment = getFragment(tag);
            fragmentManager.beginTransaction().add(R.id.main_fragment, fragment, tag).commit();
        }

        return fragment;
    }

    /**
     * The default label sits on HOME, so any unknown tag, including an empty previous_page_tag,
     * yields a HomeFragment, which is then added under that tag. PLAYLIST_ALBUM gets a
     * PlayListFragment built with no arguments.
     */
    private Fragment getFragment(String tag){
        Fragment fragment;
        switch (tag){
            default:
            case HOME:
                fragment = new HomeFragment();
                break;

            case STYLE:
                fragment = new StyleFragment();
                break;

            case SEARCH:
                fragment = new SearchFragment();
                break;

            case LIBRARY:
                fragment = new LibraryFragment();
                break;

            case PLAYLIST:
                fragment = PlayListFragment.newInstance(id, playlistTitle, searchUrl);
                break;

            case PLAYLIST_ALBUM:
                fragment = new PlayListFragment();
                break;

            case LIBRARYITEM:
                fragment = LibraryItemFragment.newInstance(flag);
                break;
        }
        return fragment;
    }

    /**
     * Switching to the page already shown does nothing. Otherwise the old tag becomes
     * previous_page_tag. For example, going HOME, SEARCH, PLAYLIST and then pressing Back shows
     * SEARCH and sets previous to PLAYLIST, so a second Back returns to PLAYLIST. The status bar
     * setup is redone after each switch.
     */
    private void changeShowNowFragment(String tag){
        if (page_tag.equals(tag)){
            return;
        }
        previous_page_tag = page_tag;
        page_tag = tag;
        BaseFragment fragment = (BaseFragment) getFragmentByTag(tag);
        fragmentManager.beginTransaction().hide(nowfragment).show(fragment).commit();
        ImmersionBar.with(this).init();
        nowfragment = fragment;

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (play_fragment.getVisibility()==View.GONE){

        }

    }

    /**
     * When the queue has items, saves it through DBManager along with the current index and the
     * seek bar progress in whole seconds under the keys "index" and "seek". An empty queue leaves
     * the earlier saved values alone.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (playBinder!=null) {
            if (play_fragment.getVisibility() == View.VISIBLE) {
            }
        }

        CLog.e("playListsize = "+playList.size());
        if (!playList.isEmpty()){
            DBManager.getInstance().addDataBeanList(playList);
            U.putInt(MainActivity.this, "index", index);
            CLog.e("progess="+play_view_seekBar.getProgress());
            U.putInt(MainActivity.this, "seek", play_view_seekBar.getProgress());
        }
    }

    /**
     * Unregisters from EventBus, releases the player view, then unbinds from and stops
     * PlayService. Playback therefore ends with the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        youTubePlayerView.release();
        unbindService(playConnection);
        stopService(serviceIntent);
    }

    /**
     * Runs on the main thread because every case touches views. VIDEOLIST starts the given list
     * playing from 0. FIRSTVIDEOLIST only cues it at the given progress, so nothing plays until
     * the user presses play. PLAYING and PAUSE both toggle through play().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel eventModel){
        switch (eventModel.getMessageType()){
            case VIDEOLIST:
                initPlay(eventModel.getList(), eventModel.getPosition(), true, 0);
                break;
            case FIRSTVIDEOLIST:
                initPlay(eventModel.getList(), eventModel.getPosition(), false, eventModel.getPrograss());
                break;
            case BACK:
                // Detail pages hide the tab bar, so going back restores it before the switch.
                tab_rel.setVisibility(View.VISIBLE);
                changeShowNowFragment(previous_page_tag);
                break;
            case SEARCH_SINGLE:
                tab_rel.setVisibility(View.GONE);
                // The fields are set before the switch because getFragmentByTag rebuilds the
                // PLAYLIST page from them.
                searchUrl = eventModel.getUrl();
                id = eventModel.getId();
                playlistTitle = eventModel.getTitle();
                changeShowNowFragment(PLAYLIST);
                break;
            case PLAYING:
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
                addToPlayList(eventModel.getDataBean(), false);
                break;
            case ADD_NEXT_PLAY:
                addToPlayList(eventModel.getDataBean(), true);
                break;
            case ADD_LIKE:
                addLike(eventModel.getDataBean());
                break;
            case LIBRARY_ITEM_HISTORY:
                // flag selects the LIBRARYITEM page: 0 after LIBRARY_ITEM_HISTORY, 1 after
                // LIBRARY_ITEM_LIKE. It is read when the page is rebuilt.
                flag = 0;
                changeShowNowFragment(LIBRARYITEM);
                break;
            case LIBRARY_ITEM_LIKE:
                flag = 1;
                changeShowNowFragment(LIBRARYITEM);
                break;
            case LIKE:
                like();
                break;
        }
    }

    /**
     * With an empty queue, the item becomes a one-track list that starts playing, and the
     * `nextPlay` flag has no effect. Otherwise the item is inserted into playList and the adapter
     * is told about the same insert, so the list and its view stay in step.
     */
    private void addToPlayList(DataBean dataBean, boolean nextPlay){

        //control data
        if (playList.isEmpty()){
            List<DataBean> list = new ArrayList<>();
            list.add(dataBean);
            initPlay(list, 0, true, 0);
        }else {
            // For example, with index 2, one item already queued and five tracks, next is min(4,
            // 5) = 4. The new item lands after the earlier queued one.
            if (nextPlay) {
                // After the current track and the items queued before it, so they play in the
                // order queued. Past the end it appends, as addDataToNext does.
                int next = Math.min(index+1+nextPlayList.size(), playList.size());
                playList.add(next, dataBean);
                playListRecycleAdapter.addDataToNext(next, dataBean);
                nextPlayList.add(dataBean);
            }else {
                playList.add(dataBean);
                playListRecycleAdapter.addDatasToEnd(dataBean);
            }
        }

    }

    /**
     * Replaces the queue contents in place and drops any pending play-next items, then loads the
     * track at `index`, which must be inside `list`. updatePlayInfo runs before the adapter
     * refresh, and the mini bar is made visible the first time a list arrives.
     */
    private void initPlay(List<DataBean> list, int index, boolean play, float progress){
        playList.clear();
        playList.addAll(list);
        nextPlayList.clear();

        this.index = index;

        updatePlayInfo(play, progress);
        play_fragment.setVisibility(View.VISIBLE);
        initRecycleView();
    }


    /**
     * Mini bar and expanded player controls share one handler. Both play buttons toggle playback,
     * both like buttons toggle the favourite, and tapping the mini bar expands the player.
     */
    @OnClick({R.id.play_fragment, R.id.play_bt, R.id.play_view_like, R.id.play_view_playmodel,
            R.id.play_view_back, R.id.play_view_previous, R.id.play_view_next, R.id.play_view_playorpause, R.id.play_like})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.play_bt:
            case R.id.play_view_playorpause:
                play();
                break;
            case R.id.play_view_previous:
                playPrevious();
                break;
            case R.id.play_view_next:
                playNext();
                break;
            case R.id.play_view_like:
            case R.id.play_like:
                like();
                break;
            case R.id.play_view_playmodel:
                changePlayModel();
                break;
            case R.id.play_fragment:
                showPlayerView();
                break;
            case R.id.play_view_back:
                hidePlayerView();
                break;
        }
    }

    /**
     * Shows the title and name of playList[index] in both the mini bar and the expanded view. It
     * posts a LOCK_SCREEN event with the track, then loads it to play or cues it at `progress`.
     * The button icons are set right away, and onStateChange resets them when the player reports.
     * The like icon follows the stored favourites, and the track is added to history only if it is
     * not already there.
     */
    private void updatePlayInfo(boolean play, float progress){
        DataBean dataBean = playList.get(index);
        String title = dataBean.getTitle();
        title_tv.setText(title);
        play_view_title_tv.setText(title);

        name_tv.setText(dataBean.getName());
        play_view_name_tv.setText(dataBean.getName());

        EventBus.getDefault().post(new EventModel(EventModel.MessageType.LOCK_SCREEN, dataBean));

        if (play) {
            playBinder.loadVideo(dataBean);
            play_bt.setImageResource(R.drawable.ic_pause_circle_outline_black_24dp);
            play_view_playbt.setImageResource(R.drawable.ic_pause_black_24dp);
        }else {
            playBinder.cueVideo(dataBean, progress);
            play_bt.setImageResource(R.drawable.ic_play_circle_outline_black_24dp);
            play_view_playbt.setImageResource(R.drawable.ic_play_arrow_black_24dp);
        }

        boolean contain = OwnerLikeManager.containItem(dataBean.getVideoId());
        updateFavorite(contain);

        //add to history room
        if (!HistoryManager.hasContain(dataBean.getVideoId())){
            DBManager.getInstance().addToHistory(dataBean);
        }
    }

    /**
     * Keeps the mini bar and expanded like icons in step: filled when the track is a favourite,
     * outlined when not.
     */
    private void updateFavorite(boolean contain){

        if (contain){
            play_like.setImageResource(R.drawable.ic_favorite_black_24dp);
            play_view_likebt.setImageResource(R.drawable.ic_favorite_black_36dp);
        }else {
            play_like.setImageResource(R.drawable.ic_favorite_border_black_24dp);
            play_view_likebt.setImageResource(R.drawable.ic_favorite_border_black_36dp);
        }
    }

    /**
     * Moves forward whatever the play mode, wrapping from the last track to the first. For
     * example, with three tracks, index 2 becomes 0. It then drops the head of the play-next queue
     * if that is the track now current.
     */
    private void playNext(){
        //play next and control previous list
        if (index>=(playList.size()-1)){
            index = 0;
        }else {
            index++;
        }
        updateNextPlayInfo();
        updatePlayInfo(true, 0);
    }

    /**
     * Only the head of the play-next queue is checked, and it is matched by videoId. A queued item
     * that is skipped past stays queued until it becomes current.
     */
    private void updateNextPlayInfo() {
        //control next play list
        if (!nextPlayList.isEmpty()) {
            DataBean dataBean = playList.get(index);
            String videoId = dataBean.getVideoId();
            DataBean next = nextPlayList.get(0);

            if (TextUtils.equals(videoId, next.getVideoId())) {
                nextPlayList.remove(0);
            }
        }
    }

    /**
     * Moves back one track and wraps from the first to the last. It ignores play mode and leaves
     * the play-next queue unchanged.
     */
    private void playPrevious(){
        if (index==0){
            index = playList.size()-1;
        }else {
            index--;
        }
        updatePlayInfo(true, 0);
    }

    /**
     * The icon and the toast show the mode just switched to. For example, tapping in LIST_LOOP
     * switches to SINGLE_CYCLE and shows the repeat-one icon.
     */
    private void changePlayModel(){
        switch (playModel){
            case SINGLE_CYCLE:
                play_view_modelbt.setImageResource(R.drawable.ic_shuffle_black_24dp);
                playModel = RANDOM_PLAY;
                Toast.makeText(this, R.string.play_model_random, Toast.LENGTH_SHORT).show();
                break;
            case LIST_LOOP:
                play_view_modelbt.setImageResource(R.drawable.ic_repeat_one_black_24dp);
                playModel = SINGLE_CYCLE;
                Toast.makeText(this, R.string.play_model_single, Toast.LENGTH_SHORT).show();
                break;
            case RANDOM_PLAY:

                play_view_modelbt.setImageResource(R.drawable.ic_repeat_black_24dp);
                playModel = LIST_LOOP;
                Toast.makeText(this, R.string.play_model_loop, Toast.LENGTH_SHORT).show();
                break;
        }




    }

    /**
     * Toggles the current track in the stored favourites and updates both icons and the
     * notification to match. It reads playList[index], so the queue must hold the current track;
     * get throws IndexOutOfBoundsException on an empty list.
     */
    private void like(){
        CLog.e("likePlist="+playList.size());
        DataBean dataBean = playList.get(index);
        String videoId = dataBean.getVideoId();
        boolean contain = OwnerLikeManager.containItem(videoId);
        if (contain){
            play_like.setImageResource(R.drawable.ic_favorite_border_black_24dp);
            play_view_likebt.setImageResource(R.drawable.ic_favorite_border_black_36dp);
            DBManager.getInstance().removeToOwnerLike(this, dataBean);

            NotificationManager.getInstance(this).addOrRemoveLike(false);
        }else {
            play_like.setImageResource(R.drawable.ic_favorite_black_24dp);
            play_view_likebt.setImageResource(R.drawable.ic_favorite_black_36dp);
            DBManager.getInstance().addToOwnerLike(this, dataBean);

            NotificationManager.getInstance(this).addOrRemoveLike(true);
        }
    }

    /**
     * Adds any given item to the favourites if it is not already there. It never removes one, and
     * it does not change the like icons even when the item is the current track.
     */
    private void addLike(DataBean dataBean){
        String videoId = dataBean.getVideoId();
        boolean contain = OwnerLikeManager.containItem(videoId);
        if (!contain){
            DBManager.getInstance().addToOwnerLike(this, dataBean);
        }
    }

    /**
     * Any tracker state other than PLAYING, such as paused, buffering, cued or ended, leads to
     * playVideo, so the same call serves as both play and pause.
     */
    private void play(){
        if (playerTracker.getState() == PlayerConstants.PlayerState.PLAYING){
            playBinder.pauseVideo();
            play_bt.setImageResource(R.drawable.ic_play_circle_outline_black_24dp);
            play_view_playbt.setImageResource(R.drawable.ic_play_arrow_black_24dp);
        }else {
            playBinder.playVideo();
            play_bt.setImageResource(R.drawable.ic_pause_circle_outline_black_24dp);
            play_view_playbt.setImageResource(R.drawable.ic_pause_black_24dp);
        }
    }

    /**
     * RANDOM_PLAY first plays the queued items, in the order queued, wherever they now sit in the
     * list. It picks a random index only when nothing is queued. nextInt throws
     * IllegalArgumentException on an empty list. SINGLE_CYCLE leaves index unchanged, so the same
     * track is loaded again from the start.
     */
    private void playEnd() {
        switch (playModel){
            case RANDOM_PLAY:
                //looking nextplaylist to get next one
                if (!nextPlayList.isEmpty()){
                    // indexOf finds the queued item because addToPlayList put that same object
                    // into playList, and initPlay clears both lists together.
                    index = playList.indexOf(nextPlayList.remove(0));
                }else {
                    //random play
                    Random random = new Random();
                    index = random.nextInt(playList.size());
                }
                break;
            case LIST_LOOP:
                //play next and control previous list
                if (index>=(playList.size()-1)){
                    index = 0;
                }else {
                    index++;
                }
                updateNextPlayInfo();
                break;
            case SINGLE_CYCLE:
                break;
        }
        updatePlayInfo(true, 0);

    }

    /**
     * Takes the player view back from the service's window into the expanded player's container
     * and shows that area.
     */
    private void addPlayerFromWindow(){
        playBinder.removePlayerView(youTubePlayerView);
        play_container.addView(youTubePlayerView);
        relativeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Expands the bottom bar to fill the screen, with the player 600 pixels tall. Layout
     * parameters take raw pixels, not dp. The mini controls and the tab bar are hidden, and the
     * full controls are shown.
     */
    private void showPlayerView(){
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        play_fragment.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 600);
        relativeLayout.setLayoutParams(layoutParams);

        play_info_lin.setVisibility(View.GONE);
        play_control_lin.setVisibility(View.GONE);

        tab_rel.setVisibility(View.GONE);

        play_view_back.setVisibility(View.VISIBLE);
        player_view_rel.setVisibility(View.VISIBLE);

        isShowPlayView = true;
    }

    private void hidePlayerView(){
        // Shrinks back to a 60 dp bar at the bottom with a 100 dp wide player on the left, and
        // restores the mini controls and the tab bar.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, U.dip2px(this, 60));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        play_fragment.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(U.dip2px(this, 100), RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(layoutParams);

        play_info_lin.setVisibility(View.VISIBLE);
        play_control_lin.setVisibility(View.VISIBLE);

        tab_rel.setVisibility(View.VISIBLE);

        play_view_back.setVisibility(View.GONE);
        player_view_rel.setVisibility(View.GONE);

        isShowPlayView = false;
    }

    /**
     * The first call builds the adapter on the static playList with its item menu turned off and
     * registers this activity for taps. Later calls pass the refilled list to updateDatas.
     */
    private void initRecycleView(){
        if (playListRecycleAdapter==null){
            playListRecycleAdapter = new PlayListRecycleAdapter(this, playList);
            playListRecycleAdapter.setShowMenu(false);
            play_view_recyle.setLayoutManager(new LinearLayoutManager(this));
            play_view_recyle.setAdapter(playListRecycleAdapter);
            playListRecycleAdapter.addOnItemClickListener(this);
        }else {
            playListRecycleAdapter.updateDatas(playList);
        }

    }

    /**
     * Only `position` is used, and it is taken as an index into playList. Tapping the track
     * already playing does nothing. The play-next queue is left unchanged.
     */
    @Override
    public void onItemClick(List<DataBean> list, int position) {
        if (index!=position) {
            //update ui and player
            index = position;
            updatePlayInfo(true, 0);
        }
    }

    /**
     * Detaches the player view from the expanded layout and hands it to the service, with this
     * task's id, to show in a window.
     */
    private void showWindowFloatView() {
        play_container.removeView(youTubePlayerView);
        relativeLayout.setVisibility(View.GONE);


        playBinder.showWindowPlayerView(youTubePlayerView, getTaskId());
    }

    /**
     * Starting the service before binding keeps it alive independently of the binding until
     * stopService runs in onDestroy.
     */
    private void startPlayService() {
        serviceIntent = new Intent(this, PlayService.class);
        playConnection = new PlayConnection();
        startService(serviceIntent);
        bindService(serviceIntent, playConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * The cast works only because PlayService returns its own PlayBinder within this process. A
     * disconnect leaves playBinder as it was.
     */
    class PlayConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            playBinder = (PlayService.PlayBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    /**
     * Back first collapses the expanded player. On a top-level tab page it moves the task to the
     * background instead of finishing, so the activity and its service keep running. On a detail
     * page it restores the tab bar and returns to the previous page.
     */
    @Override
    public void onBackPressed() {
        if (isShowPlayView){
            hidePlayerView();
        }else if(TextUtils.equals(page_tag, HOME)||TextUtils.equals(page_tag, STYLE)||TextUtils.equals(page_tag, SEARCH)||TextUtils.equals(page_tag, LIBRARY)){
            moveTaskToBack(true);
        }else {
            tab_rel.setVisibility(View.VISIBLE);
            changeShowNowFragment(previous_page_tag);
        }
    }

    //basic permission 基本权限
    private static final int BASIC_PERMISSION_REQUEST_CODE = 100;
    /**
     * The only permission asked for is the one that allows drawing over other apps.
     */
    private final String[] BASIC_PERMISSIONS = new String[]{
            Manifest.permission.SYSTEM_ALERT_WINDOW,
    };

    /**
     * Logs the current grant state, then asks through MPermission with request code 100. The
     * answer arrives in onRequestPermissionsResult, which routes it to the method annotated for
     * that code.
     */
    private void requestBasicPermission() {
        MPermission.printMPermissionResult(true, MainActivity.this, BASIC_PERMISSIONS);
        MPermission.with(MainActivity.this)
                .setRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                .permissions(BASIC_PERMISSIONS)
                .request();
    }

    @OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess(){
        // Logs the grant state after the request succeeds.
        MPermission.printMPermissionResult(false, MainActivity.this, BASIC_PERMISSIONS);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes every permission result to MPermission, which calls the annotated handler that
        // matches the request code.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Runs on both denial and "never ask again": it warns with a toast, then logs the grant state.
     */
    @OnMPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
    @OnMPermissionNeverAskAgain(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed(){
        // The toast is wrapped so a failure to show it is only printed, and the result is still
        // logged.
        try {
            Toast.makeText(this, "未全部授权，部分功能可能无法正常运行！", Toast.LENGTH_SHORT).show();
        }catch (Exception e){
            e.printStackTrace();
        }
        MPermission.printMPermissionResult(false, MainActivity.this, BASIC_PERMISSIONS);
    }

}
