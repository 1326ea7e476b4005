/*
 * Checks pieces of the music tree one by one: the page parsers in DataUtils, the web view loader,
 * the home and style adapters, the banner pager, the notification, the play service, the queue
 * saved in Realm, and fragments that get a response after being left. Setup calls Realm.reset and
 * clears the NotificationManager and DBManager singletons, so each test builds its own. Page
 * inputs are ytInitialData JSON text built by the video and playlistPage helpers. Several tests
 * reach private members by reflection to read a field or call a callback directly.
 */
package com.music.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Pair;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dranevex.box.db.bean.stylebean.StyleResource;
import com.music.box.adapter.MainRecycleAdapter;
import com.music.box.adapter.StyleFragmentAdapter;
import com.music.box.bean.DataBean;
import com.music.box.db.DBManager;
import com.music.box.db.bean.OwnerLikeManager;
import com.music.box.db.bean.homebean.ResourceDataBean;
import com.music.box.fragment.PlayListFragment;
import com.music.box.model.EventModel;
import com.music.box.fragment.SearchFragment;
import com.music.box.notify.NotificationManager;
import com.music.box.service.PlayService;
import com.music.box.utils.DataUtils;
import com.music.box.utils.U;
import com.music.box.utils.webview.WebViewUtils;
import com.music.box.view.BannerViewPager;

import io.realm.Realm;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The music tree's parsers, adapters, banner, notification, service and saved queue. */
@RunWith(RobolectricTestRunner.class)
public class MusicTreeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Realm.reset();
        NotificationManager.manager = null;
        Field db = DBManager.class.getDeclaredField("dbManager");
        db.setAccessible(true);
        db.set(null, null);
    }

    /**
     * Builds one playlistVideoRenderer entry whose video id and title are both the id. With length
     * false the lengthText key is left out, as for the live entry.
     */
    private static String video(String id, boolean length) {
        return "{\"playlistVideoRenderer\":{\"videoId\":\"" + id + "\",\"title\":{\"simpleText\":\"" + id + "\"},"
                + "\"shortBylineText\":{\"runs\":[{\"text\":\"N\"}]},"
                + (length ? "\"lengthText\":{\"simpleText\":\"3:10\"}," : "")
                + "\"thumbnail\":{\"thumbnails\":[{\"url\":\"u\"}]}}}";
    }

    /** A playlist page: a video, a live one without a length, and the trailing continuation item. */
    private static String playlistPage() {
        // The continuation item sits last in the contents array, after the two videos, and the
        // tests expect no bean from it.
        return "<script>var ytInitialData = {\"responseContext\":{},\"contents\":{\"twoColumnBrowseResultsRenderer\":"
                + "{\"tabs\":[{\"tabRenderer\":{\"content\":{\"sectionListRenderer\":{\"contents\":[{\"itemSectionRenderer\":"
                + "{\"contents\":[{\"playlistVideoListRenderer\":{\"contents\":[" + video("a", true) + "," + video("live", false)
                + ",{\"continuationItemRenderer\":{\"trigger\":\"next\"}}]}}]}}]}}}}]}}};</script>";
    }

    private static List<String> ids(List<DataBean> beans) {
        return beans.stream().map(DataBean::getVideoId).collect(Collectors.toList());
    }

    @Test
    public void playlistPageKeepsLiveVideosAndEndsAtTheContinuation() {
        // The parser must keep the entry without a length and give it "00:00", while the given
        // "3:10" is kept as it is.
        List<DataBean> beans = DataUtils.jsonData(playlistPage());
        assertEquals(Arrays.asList("a", "live"), ids(beans));
        assertEquals("3:10", beans.get(0).getDuration());
        assertEquals("00:00", beans.get(1).getDuration());
    }

    @Test
    public void searchShelfSkipsItemsOfOtherKinds() {
        // A videoRenderer template; ID is replaced per copy. The radioRenderer placed between s1
        // and s2 is of another kind and must yield no bean.
        String v = "{\"videoRenderer\":{\"videoId\":\"ID\",\"title\":{\"runs\":[{\"text\":\"T\"}]},"
                + "\"longBylineText\":{\"runs\":[{\"text\":\"N\"}]},\"lengthText\":{\"simpleText\":\"1:00\"},"
                + "\"thumbnail\":{\"thumbnails\":[{\"url\":\"u\"}]}}}";
        String page = "var ytInitialData = {\"responseContext\":{},\"contents\":{\"twoColumnSearchResultsRenderer\":"
                + "{\"primaryContents\":{\"sectionListRenderer\":{\"contents\":[{\"itemSectionRenderer\":{\"contents\":["
                + "{\"shelfRenderer\":{\"content\":{\"verticalListRenderer\":{\"items\":[" + v.replace("ID", "s1")
                + ",{\"radioRenderer\":{\"playlistId\":\"r\"}}," + v.replace("ID", "s2") + "]}}}}]}}]}}}}};";
        assertEquals(Arrays.asList("s1", "s2"), ids(DataUtils.jsonSearchData(1, page)));
    }

    @Test
    public void webViewPageReadsTheListAndIgnoresAFailedSubresource() throws Exception {
        // Holders that the anonymous listener can write to: a list of finished loads and a
        // one-element error counter.
        List<List<DataBean>> finished = new ArrayList<>();
        int[] errors = new int[1];
        WebViewUtils utils = WebViewUtils.getInstance();
        utils.getHtmlData(app, "https://www.youtube.com/playlist?list=x", new DataUtils.LoadListener() {
            @Override
            public void loadFinish(List<DataBean> data) {
                finished.add(data);
            }

            @Override
            public void loadError() {
                errors[0]++;
            }
        });
        // The web view is a private field of WebViewUtils, so reflection reads it in order to
        // reach its shadow.
        Field field = WebViewUtils.class.getDeclaredField("webView");
        field.setAccessible(true);
        WebView webView = (WebView) field.get(utils);

        // An error for a request that is not the main frame must not reload the page or count as a
        // failure: the last loaded URL stays the playlist, and errors is still 0 at the end.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, request(false), null);
        assertEquals("https://www.youtube.com/playlist?list=x", shadowOf(webView).getLastLoadedUrl());
        // A redirect to the mobile host is loaded in the same view.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://m.youtube.com/playlist?list=x");
        assertEquals("https://m.youtube.com/playlist?list=x", shadowOf(webView).getLastLoadedUrl());

        // The page's HTML comes back through the JavaScript interface registered as "HTMLOUT". Its
        // private processHTML is invoked with the built page and must produce exactly one
        // loadFinish holding both ids and no loadError.
        Object bridge = shadowOf(webView).getJavascriptInterface("HTMLOUT");
        Method processHTML = bridge.getClass().getDeclaredMethod("processHTML", String.class);
        processHTML.setAccessible(true);
        processHTML.invoke(bridge, playlistPage());
        assertEquals(1, finished.size());
        assertEquals(Arrays.asList("a", "live"), ids(finished.get(0)));
        assertEquals(0, errors[0]);
    }

    /**
     * A minimal request whose only varying answer is isForMainFrame; it always reports a GET of an
     * image URL.
     */
    private static WebResourceRequest request(boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse("https://www.youtube.com/img.png");
            }

            public boolean isForMainFrame() {
                return mainFrame;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return null;
            }
        };
    }

    @Test
    public void homeAdapterKeepsItsSectionsWhenGivenTheSameListAgain() {
        // Two sections give three items. Passing the very same list object to updateData must
        // leave the count at 3, not drop the sections.
        List<Pair<String, List<ResourceDataBean>>> pairs = new ArrayList<>();
        pairs.add(new Pair<>("one", new ArrayList<>()));
        pairs.add(new Pair<>("two", new ArrayList<>()));
        MainRecycleAdapter adapter = new MainRecycleAdapter(app, pairs);
        adapter.updateData(pairs);
        assertEquals(3, adapter.getItemCount());
    }

    /**
     * Seven tiles: position 6 binds with a 114 dp image height and position 0 with 100 dp. Binding
     * one holder to 6 and then to 0 checks that the height is set back on reuse.
     */
    @Test
    public void styleTileRecycledFromAWidePositionGetsTheLayoutSizeBack() {
        List<StyleResource> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            StyleResource resource = new StyleResource();
            resource.setTitle("s" + i);
            list.add(resource);
        }
        RecyclerView.Adapter adapter = new StyleFragmentAdapter(app, list);
        RecyclerView parent = new RecyclerView(app);
        parent.setLayoutManager(new LinearLayoutManager(app));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 6);
        assertEquals(U.dip2px(app, 114.0F), holder.itemView.findViewById(R.id.style_item_img).getLayoutParams().height);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(U.dip2px(app, 100.0F), holder.itemView.findViewById(R.id.style_item_img).getLayoutParams().height);
    }

    @Test
    public void bannerTakesUrlsAndWrapsAfterItsOwnLastPage() throws Exception {
        // A banner built from URLs gets one page per URL, two here.
        BannerViewPager urls = new BannerViewPager(app);
        urls.initImg(new String[]{"https://www.youtube.com/a.png", "https://www.youtube.com/b.png"});
        assertEquals(2, ((ViewPager) urls.getChildAt(0)).getAdapter().getCount());

        BannerViewPager banner = new BannerViewPager(app);
        banner.initImg(new int[]{R.mipmap.banner1, R.mipmap.banner2, R.mipmap.banner3});
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // Starting on the last of three resource images, the private changeBanner moves to item 0
        // instead of running past the banner's own page count.
        pager.setCurrentItem(2, false);
        Method change = BannerViewPager.class.getDeclaredMethod("changeBanner");
        change.setAccessible(true);
        change.invoke(banner);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void notificationPlayButtonSendsWhatItsIconShows() {
        DataBean bean = new DataBean();
        bean.setVideoId("a");
        bean.setTitle("a");
        OwnerLikeManager.init();
        // After playOrPause(false) and createNotify(bean, true), the notification with id 1 is
        // fetched. Its content view is inflated into a frame, the play button is clicked and the
        // looper idled, and the latest broadcast action must be "Pause".
        NotificationManager notify = NotificationManager.getInstance(app);
        notify.playOrPause(false);
        notify.createNotify(bean, true);
        android.app.NotificationManager system = (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification note = shadowOf(system).getNotification(1);
        note.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.notifi_play_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("Pause", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void serviceGoesForegroundWithAChannelThatExistsAndPostsTheLikeButton() {
        // Starting the service must put it in the foreground with a notification whose channel id
        // is registered with the system notification manager.
        PlayService service = Robolectric.buildService(PlayService.class).create().startCommand(0, 1).get();
        Notification note = shadowOf(service).getLastForegroundNotification();
        android.app.NotificationManager system = (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(note.getChannelId());
        assertNotNull(system.getNotificationChannel(note.getChannelId()));

        // Registers this test on the EventBus so that onEvent records what is posted in reply to a
        // "Like" broadcast; exactly one LIKE event is expected.
        EventBus.getDefault().register(this);
        app.sendBroadcast(new Intent("Like"));
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(this);
        assertEquals(Arrays.asList(EventModel.MessageType.LIKE), events);
    }

    /**
     * Filled by onEvent while the test is registered on the EventBus.
     */
    private final List<EventModel.MessageType> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventModel event) {
        events.add(event.getMessageType());
    }

    @Test
    public void savedQueueReplacesTheOldOneAndKeepsARepeatedTrackOnce() {
        // A list with "a" twice is stored as [a, b], keeping first-seen order. A second list
        // replaces the whole stored queue, so "b" is gone and the result is [c, a]. The idle after
        // each call lets queued work finish before reading.
        DBManager.getInstance().addDataBeanList(Arrays.asList(bean("a"), bean("b"), bean("a")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("a", "b"), stored());
        DBManager.getInstance().addDataBeanList(Arrays.asList(bean("c"), bean("a")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("c", "a"), stored());
    }

    private static DataBean bean(String id) {
        DataBean bean = new DataBean();
        bean.setVideoId(id);
        bean.setTitle(id);
        return bean;
    }

    /**
     * Reads every stored DataBean from the default Realm and copies them out before closing it, so
     * their ids can still be read after the close.
     */
    private static List<String> stored() {
        Realm realm = Realm.getDefaultInstance();
        List<String> ids = ids(realm.copyFromRealm(realm.where(DataBean.class).findAll()));
        realm.close();
        return ids;
    }

    @Test
    public void pagesLeftBeforeTheResponseIgnoreIt() throws Exception {
        // Calls the private loadError and updateData of a SearchFragment and a PlayListFragment
        // that were never attached; the first declared method of each name is used, and a
        // one-parameter one gets "x". The test passes if no call throws.
        for (Object page : new Object[]{new SearchFragment(), PlayListFragment.newInstance(-999, "t", "u")}) {
            for (String name : new String[]{"loadError", "updateData"}) {
                Method method = Arrays.stream(page.getClass().getDeclaredMethods())
                        .filter(m -> m.getName().equals(name)).findFirst().get();
                method.setAccessible(true);
                method.invoke(page, method.getParameterCount() == 0 ? new Object[0] : new Object[]{"x"});
            }
        }
    }
}
