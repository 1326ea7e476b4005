/*
 * Shows a playback panel on top of the system lock screen, with the title, uploader name, cover
 * art, like state and previous, play/pause and next buttons for the current video. The first
 * values come from Intent extras and later ones from EventBus. The panel never plays anything
 * itself: it only posts EventModel messages for the player to act on. onCreate sets the window
 * flags, binds the views, registers with EventBus, reads the data and only then fills the views.
 * onDestroy unregisters and stops the shimmer. Back and other key presses are swallowed, so a
 * swipe from the left edge is what closes it.
 */
package com.dranevex.box.activity;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.florent37.glidepalette.GlidePalette;
import com.gyf.immersionbar.ImmersionBar;
import com.dranevex.box.R;
import com.dranevex.box.db.bean.OwnerLikeManager;
import com.dranevex.box.model.EventModel;
import com.dranevex.box.view.shimmer.Shimmer;
import com.dranevex.box.view.shimmer.ShimmerTextView;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LockScreenActivity extends BaseActivity {

    @BindView(R.id.lock_bg)
    ImageView bgiv;
    @BindView(R.id.lock_img)
    ImageView lockiv;
    @BindView(R.id.lock_time)
    TextClock timeClock;
    @BindView(R.id.lock_date_week)
    TextClock dateClock;
    @BindView(R.id.lock_title)
    TextView titletv;
    @BindView(R.id.lock_name)
    TextView nametv;
    @BindView(R.id.lock_like)
    ImageView likeiv;
    @BindView(R.id.lock_previous)
    ImageView previousiv;
    @BindView(R.id.lock_playorpause)
    ImageView playiv;
    @BindView(R.id.lock_next)
    ImageView nextiv;
    @BindView(R.id.lock_text)
    ShimmerTextView shimmerTextView;

    /**
     * These four fields hold the current video's data. initData sets them from the extras and
     * updateScreenInfo replaces them, and initViews reads them to render.
     */
    private String videoId;     //视频id
    private String title;     //视频标题
    private String name;     //视频上传者名称
    private String imgUrl;     //视频封面图片

    /**
     * Starts as true, so the first icon drawn is pause. Incoming PLAYING and PAUSE events keep it
     * in step afterwards, and play() reads it to decide which event to post.
     */
    private boolean isPlaying = true;
    private Shimmer shimmer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //解除键盘锁
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        //在锁屏界面之上显示
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        ImmersionBar.with(this).init();
        // Hides the navigation bar only on devices that hasNavBar reports as having a soft one.
        if (hasNavBar()) {
            hideBottomUIMenu();
        }
        setContentView(R.layout.activity_screen_lock);
        // Must run after setContentView, because the bound views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        // The registration is matched by unregister in onDestroy. From here on onEvent can run on
        // the main thread.
        EventBus.getDefault().register(this);
        setRightSlide();
        // initData must come before initViews, since initViews renders from the fields that
        // initData fills.
        initData();
        initViews();

        initShimmer();
    }

    private void initShimmer() {
        shimmer = new Shimmer();
        // One shimmer sweep over the hint text lasts 2500 ms. The Shimmer object is kept in a
        // field so that onDestroy can cancel it.
        shimmer.setDuration(2500);
        shimmer.start(shimmerTextView);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // A missing extra leaves the field null. TextView.setText(null) then shows empty text.
        videoId = getIntent().getStringExtra("videoId");
        title = getIntent().getStringExtra("title");
        name = getIntent().getStringExtra("name");
        imgUrl = getIntent().getStringExtra("img");
    }

    /**
     * 初始化View
     */
    private void initViews() {
        titletv.setText(title);
        nametv.setText(name);

        // The same URL is loaded twice. The first load is the plain cover image.
        Glide.with(this).load(imgUrl).into(lockiv);
        // The second load draws the cover into the background view. GlidePalette then takes
        // palette profile 0 from that bitmap and crossfades it in as the background colour.
        Glide.with(this)
                .load(imgUrl)
                .listener(GlidePalette.with(imgUrl)
                        .use(0)
                        .intoBackground(bgiv)
                        .crossfade(true))
                .into(bgiv);
        // The like icon is filled when OwnerLikeManager already holds this videoId, and outlined
        // otherwise.
        likeiv.setImageResource(OwnerLikeManager.containItem(videoId) ? R.drawable.ic_favorite_black_24dp : R.drawable.ic_favorite_border_black_24dp);
        playiv.setImageResource(isPlaying ? R.drawable.ic_pause_black_24dp : R.drawable.ic_play_arrow_black_24dp);
    }

    /**
     * 接收事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel eventModel) {
        // Only these three types are handled. LIKE, PLAY_PREVIOUS and PLAY_NEXT, which this
        // activity posts itself, fall through with no effect.
        switch (eventModel.getMessageType()) {
            case LOCK_SCREEN:
                updateScreenInfo(eventModel);
                break;
            case PLAYING:
                isPlaying = true;
                playiv.setImageResource(R.drawable.ic_pause_black_24dp);
                break;
            case PAUSE:
                isPlaying = false;
                playiv.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                break;
        }
    }

    /**
     * 更新信息
     */
    private void updateScreenInfo(EventModel eventModel) {
        // New track data replaces all four fields. initViews is then rerun so that text, images
        // and icons all reflect the new video.
        videoId = eventModel.getDataBean().getVideoId();
        title = eventModel.getDataBean().getTitle();
        name = eventModel.getDataBean().getName();
        imgUrl = eventModel.getDataBean().getImgUrl();
        initViews();
    }

    @OnClick({R.id.lock_previous, R.id.lock_playorpause, R.id.lock_next, R.id.lock_like})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lock_like:
                like();
                break;
            case R.id.lock_previous:
                playPrevious();
                break;
            case R.id.lock_playorpause:
                play();
                break;
            case R.id.lock_next:
                playNext();
                break;
        }
    }

    /**
     * 收藏
     */
    private void like() {
        EventBus.getDefault().post(new EventModel(EventModel.MessageType.LIKE));
        // The icon is set to the opposite of what containItem reports at this moment. It is not
        // re-read after the LIKE event is posted.
        likeiv.setImageResource(OwnerLikeManager.containItem(videoId) ? R.drawable.ic_favorite_border_black_24dp : R.drawable.ic_favorite_black_24dp);
    }

    /**
     * 上一首
     */
    private void playPrevious() {

        EventBus.getDefault().post(new EventModel(EventModel.MessageType.PLAY_PREVIOUS));
    }

    /**
     * 播放/暂停
     */
    private void play() {
        // Posts the opposite of the current state. This activity is also subscribed to EventModel,
        // so onEvent receives that same PAUSE or PLAYING event and updates isPlaying and the icon.
        if (isPlaying) {
            EventBus.getDefault().post(new EventModel(EventModel.MessageType.PAUSE));
        } else {
            EventBus.getDefault().post(new EventModel(EventModel.MessageType.PLAYING));
        }
    }

    /**
     * 下一首
     */
    private void playNext() {

        EventBus.getDefault().post(new EventModel(EventModel.MessageType.PLAY_NEXT));
    }

    /**
     * 向右滑动返回
     */
    private void setRightSlide() {
        // The panel closes when a drag from the left edge passes half the screen width (0.5) or is
        // flung faster than 2400. The black scrim fades from 0.8 to 0 alpha as the drag goes on.
        SlidrConfig config = new SlidrConfig.Builder()
                .position(SlidrPosition.LEFT)
                .sensitivity(1f)
                .scrimColor(Color.BLACK)
                .scrimStartAlpha(0.8f)
                .scrimEndAlpha(0f)
                .velocityThreshold(2400)
                .distanceThreshold(0.5f)
                .build();

        Slidr.attach(this, config);
    }

    /**
     * Left empty so that the back key does not finish the activity.
     */
    @Override
    public void onBackPressed() {     //禁用返回键
    }

    /**
     * 隐藏虚拟按键
     */
    private void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        View decorView = getWindow().getDecorView();
        // The combined flags lay the content out under the hidden navigation bar. IMMERSIVE keeps
        // the bar hidden until the user swipes it in.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        decorView.setSystemUiVisibility(uiOptions);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    private boolean hasNavBar() {
        Resources resources = getResources();
        // getIdentifier returns 0 when the platform resource does not exist. In that case the code
        // falls through to the menu-key check.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {
            boolean hasNav = resources.getBoolean(id);
            // check override flag
            String sNavBarOverride = getNavBarOverride();
            // The system property overrides the platform resource. "1" forces no navigation bar,
            // "0" forces one, and any other value, including null, keeps the resource value.
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else { // fallback
            // Fallback: a device without a permanent menu key is treated as having a soft
            // navigation bar.
            return !ViewConfiguration.get(this).hasPermanentMenuKey();
        }
    }

    /**
     * Reads a system property through reflection. Any failure is caught, and null is returned,
     * which hasNavBar then ignores.
     */
    private static String getNavBarOverride() {
        String sNavBarOverride = null;
        try {
            Class c = Class.forName("android.os.SystemProperties");
            Method m = c.getDeclaredMethod("get", String.class);
            m.setAccessible(true);
            sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
        } catch (Throwable e) {
        }
        return sNavBarOverride;
    }

    /**
     * Returning true consumes every key press, so none reaches the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截所有按键
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // shimmer is always set in onCreate, so it can be checked here directly.
        if (shimmer.isAnimating())
            shimmer.cancel();
    }
}
