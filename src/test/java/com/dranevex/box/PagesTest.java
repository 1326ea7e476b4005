/*
 * Robolectric tests that drive MainActivity through its home tiles, banner pages, playlist page
 * and style tab, and check what the playlist page then shows: its title, rows, toolbar menu and
 * toasts. Each test starts from Host.reset() and a fresh launch. Helpers reach views by id:
 * shown() finds the visible fragment of a class, and page(), list(), menu() and title() read the
 * playlist fragment it returns. Loading is awaited by polling through waitFor, and loaded() treats
 * the page as ready once PlayListRecycleAdapter has replaced the placeholder rows. Tile pictures
 * are compared by the colour of their centre pixel, which needs native graphics mode.
 */
package com.dranevex.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dranevex.box.activity.MainActivity;
import com.dranevex.box.adapter.PlayListRecycleAdapter;
import com.dranevex.box.fragment.HomeFragment;
import com.dranevex.box.fragment.PlayListFragment;
import com.dranevex.box.fragment.StyleFragment;
import com.dranevex.box.fragment.stylefragment.StyleItemFragment1;
import com.dranevex.box.model.EventModel;
import com.dranevex.box.model.Ip;
import com.dranevex.box.standin.Host;
import com.dranevex.box.view.BannerViewPager;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Home links, playlist page, style tab. Native graphics: a tile's picture is compared by its pixels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PagesTest {

    /**
     * The controller lets a test pause, stop, destroy or recreate the activity; main is reassigned
     * whenever a test launches a new one, since every helper reads views through it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * Collects VIDEOLIST events posted on the default EventBus; it stays empty unless a test
     * registers this instance.
     */
    private final List<EventModel> played = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Only setUp resets Host; tests that relaunch call Host.launch or Host.start without a
        // reset, which is how they check what the activity kept across a restart.
        Host.reset();
        controller = Host.launch();
        main = controller.get();
    }

    @Subscribe
    public void onEvent(EventModel event) {
        // Other message types are dropped, so played.get(0) is the first playlist sent for
        // playing.
        if (event.getMessageType() == EventModel.MessageType.VIDEOLIST) {
            played.add(event);
        }
    }

    @Test
    public void homeTileOpensItsPlaylistWhoseFirstThumbnailBecomesTheTileImage() throws Exception {
        // centre returns an ARGB colour, and 0 is fully transparent black, so this waits until the
        // tile has drawn a picture before its colour is kept.
        waitFor("tile image", () -> centre(tile(0)) != 0);
        int before = centre(tile(0));
        tile(0).performClick();
        // Commits the click's fragment transaction now, so page() finds the playlist fragment
        // instead of null.
        main.getSupportFragmentManager().executePendingTransactions();
        assertEquals("Top 100 Popular Songs Worldwide", title());
        // Before the data arrives, the list shows 20 placeholder rows from another adapter;
        // loaded(12) then waits for PlayListRecycleAdapter with the 12 real rows.
        assertEquals("placeholder rows", 20, list().getAdapter().getItemCount());
        loaded(12);
        assertEquals("Pop Music Live Session / Sensual Musique", row(0));
        ImageView header = page().findViewById(R.id.iv_bg);
        waitFor("header image", () -> header.getDrawable() != null);
        int thumbnail = centre(header);
        // Shifting right by 24 keeps only the alpha byte: a pixel 0xff336699 gives 0xff, so the
        // header picture must be fully opaque.
        assertEquals("opaque", 0xff, thumbnail >>> 24);
        assertNotEquals(before, thumbnail);

        navigate();
        waitFor("tile shows the playlist's first thumbnail", () -> centre(tile(0)) == thumbnail);
        // Destroying and launching again without a reset checks that the tile's picture is stored,
        // not only held by the old activity.
        controller.pause().stop().destroy();
        main = Host.launch().get();
        waitFor("and keeps it at the next start", () -> centre(tile(0)) == thumbnail);
    }

    @Test
    public void aPlaylistPageShownWhenTheScreenIsRecreatedOpensAgainWithItsLink() throws Exception {
        tile(1).performClick();
        loaded(-1);
        controller.pause().stop().destroy();
        // An empty Intent names no playlist, so the page and its title can only come back from
        // what the first activity saved.
        main = Host.start(new android.content.Intent()).get();
        loaded(-1);
        assertEquals("Global Top 100 Music Videos", title());
    }

    @Test
    public void eachBannerPageOpensItsPlaylistAndLiveTilesPlayTheirVideo() throws Exception {
        BannerViewPager banner = main.findViewById(R.id.banner_vp);
        banner.stop();
        Host.idle(100);
        // The banner's first child is its ViewPager, whose adapter must hold exactly the five
        // pages listed.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        String[][] pages = {{"New This Week", "Dinner Piano and Pop Moments 8"}, {"Popular Music Videos", "Chinese K-Pop and Blues Stories 1"},
                {"Best New Songs", "Japanese Rock and Blues Journey 9"}, {"New Music Playlist", "Relax Music Evening Piano"},
                {"Top 50 This Week", "Relaxing Metal and Hip Hop Tapes 6"}};
        assertEquals(pages.length, pager.getAdapter().getCount());
        for (int i = 0; i < pages.length; i++) {
            pager.setCurrentItem(i, false);
            Host.idle(100);
            for (int c = 0; c < pager.getChildCount(); c++) {
                // A ViewPager also lays out neighbouring pages, so the page in view is the child
                // whose left edge equals the pager's scroll offset; only that one is clicked.
                if (pager.getChildAt(c).getLeft() == pager.getScrollX()) {
                    pager.getChildAt(c).performClick();
                }
            }
            loaded(-1);
            assertEquals(pages[i][0], title());
            // row() joins title and channel with " / ", so this prefix matches the whole first
            // title and leaves the channel unchecked.
            assertTrue(row(0), row(0).startsWith(pages[i][1] + " / "));
            navigate();
        }

        String[] live = {"Pop music / Sensual Musique", "OCB Relax Music / OCB Relax Music", "Cafe Music BGM / Cafe Music BGM"};
        for (int i = 0; i < live.length; i++) {
            // tile(6 + i) is image i of home row 3, since 6 / 3 + 1 = 3; these tiles play at once,
            // so the song appears in the play bar while the home fragment stays visible.
            tile(6 + i).performClick();
            Host.idle(100);
            assertEquals(live[i], text(R.id.play_info_title) + " / " + text(R.id.play_info_name));
            assertNotNull(shown(HomeFragment.class));
        }
    }

    @Test
    public void playlistPageSavesThePlaylistAndPlaysItsSongsFromTheTappedOne() throws Exception {
        EventBus.getDefault().register(this);
        tile(1).performClick();
        loaded(12);
        assertEquals("Favourite", menu().findItem(R.id.playlist_collect).getTitle().toString());
        page().findViewById(R.id.playlist_like).performClick();
        waitFor("saved", () -> "Added to favourites".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.ic_playlist_add_check_black_24dp, shadowOf(menu().findItem(R.id.playlist_like).getIcon()).getCreatedFromResId());

        navigate();
        tile(1).performClick();
        loaded(12);
        assertEquals("still saved", "Favourited", menu().findItem(R.id.playlist_collect).getTitle().toString());
        menu().performIdentifierAction(R.id.playlist_collect, 0);
        waitFor("removed", () -> "Removed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Favourite", menu().findItem(R.id.playlist_collect).getTitle().toString());

        // Tapping row 2 plays from that row: the VIDEOLIST event carries position 2 and the whole
        // 12-song list, which also becomes the 12-row queue in the player.
        row(list(), 2).findViewById(R.id.info_lin).performClick();
        Host.idle(100);
        assertEquals("Romantic Rock and Indie Stories 7", text(R.id.play_info_title));
        assertEquals(12, ((RecyclerView) main.findViewById(R.id.play_view_recyle)).getAdapter().getItemCount());
        assertEquals(2, played.get(0).getPosition());
        assertEquals("4:26", played.get(0).getList().get(2).getDuration());
    }

    @Test
    public void playlistRowInResultsOpensInPlaceAndNavigationReturnsToTheResults() throws Exception {
        // style(0, 0) is the first item of the first style page; its results are a mixed list of
        // 10 rows in which row 4 is a playlist, and results hide the like item.
        style(0, 0).performClick();
        loaded(10);
        assertEquals("Pop", title());
        assertFalse(menu().findItem(R.id.playlist_like).isVisible());
        assertEquals("Top 100 Popular Songs Worldwide / 12 videos", row(4));

        row(list(), 4).findViewById(R.id.info_lin).performClick();
        // The playlist opens in the same fragment, so the placeholder adapter shows first.
        assertFalse("placeholders while it loads", list().getAdapter() instanceof PlayListRecycleAdapter);
        loaded(12);
        assertEquals("Pop Music Live Session / Sensual Musique", row(0));
        assertTrue(menu().findItem(R.id.playlist_like).isVisible());

        navigate();
        assertEquals(10, list().getAdapter().getItemCount());
        assertEquals("Top 100 Popular Songs Worldwide / 12 videos", row(4));
        assertFalse(menu().findItem(R.id.playlist_like).isVisible());
    }

    @Test
    public void styleTabShowsFourPagesAndEveryStyleOpensItsResults() throws Exception {
        String[] tabs = {"Style", "Scene", "Mood", "Language"};
        // 15 + 9 + 8 + 6 = 38, the length of the style_style array; k walks that array across the
        // four pages in order, so names[k] is the name of item i on page p.
        int[] sizes = {15, 9, 8, 6};
        String[] names = main.getResources().getStringArray(R.array.style_style);
        assertEquals(38, names.length);
        for (int p = 0, k = 0; p < tabs.length; p++) {
            for (int i = 0; i < sizes[p]; i++, k++) {
                ImageView image = style(p, i);
                assertEquals(names[k], ((TextView) ((View) image.getParent()).findViewById(R.id.style_item_name)).getText().toString());
                waitFor("style image " + names[k], () -> image.getDrawable() != null);
                image.performClick();
                loaded(-1);
                assertEquals(names[k], title());
                String hit = row(0).toLowerCase(Locale.ROOT);
                // Only the first word of the name must appear in the first row, both lower-cased
                // with Locale.ROOT so the check does not depend on the device language.
                assertTrue(names[k] + " gave " + hit, hit.contains(names[k].toLowerCase(Locale.ROOT).split(" ")[0]));
                navigate();
            }
            assertEquals(tabs[p], ((TabLayout) main.findViewById(R.id.style_tab)).getTabAt(p).getText().toString());
            assertEquals(sizes[p], stylePage(p).getAdapter().getItemCount());
        }
    }

    @Test
    public void stylePagesComeBackWhenTheScreenIsRecreated() throws Exception {
        // Showing the last page, the one with 6 items, before recreating means the new activity
        // must rebuild a page that was on screen.
        stylePage(3);
        main = controller.recreate().get();
        Host.idle(100);
        assertEquals(6, stylePage(3).getAdapter().getItemCount());
        waitFor("style image", () -> style(3, 0).getDrawable() != null);
    }

    @Test
    public void aSecondResultsPageStartsFromItsOwnFirstPage() throws Exception {
        style(0, 0).performClick();
        loaded(10);
        // Scrolling far past the end reaches the last row, which makes the results load their next
        // page of 10; row 10 is then the first row of page two.
        list().scrollBy(0, 100000);
        loaded(20);
        assertEquals("Sleep K-Pop and Dance Hour 2 / Copper Kettle", row(10));
        navigate();

        // A second style must start its results at page one, so its first row and its page-two row
        // differ from the first style's.
        style(0, 1).performClick();
        loaded(10);
        assertEquals("Workout Pop and Rock Evening Set 1 / Blue Room", row(0));
        list().scrollBy(0, 100000);
        loaded(20);
        assertEquals("Japanese Indie and Rock Stories 5 / Little Owl Studio", row(10));
    }

    @Test
    public void aPlaylistThatDoesNotLoadShowsItsToast() throws Exception {
        // Posting SEARCH_SINGLE alone opens the playlist page with no tap, here with a playlist id
        // whose loading the test expects to fail; the placeholder rows then stay.
        EventBus.getDefault().post(new EventModel(EventModel.MessageType.SEARCH_SINGLE, Ip.getPlayListUrl("PLgone"), "Gone", -999));
        waitFor("load error", () -> "Load Error!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Gone", title());
        assertFalse("placeholders stay", list().getAdapter() instanceof PlayListRecycleAdapter);
    }

    /**
     * Polls up to 150 times, each round idling Host for 100 and sleeping 20 ms of real time so
     * work on other threads can finish; the final assertTrue checks once more, so a condition that
     * turns true in the last round still passes.
     */
    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Host.idle(100);
            Thread.sleep(20);
        }
        assertTrue(what, done.getAsBoolean());
    }

    /**
     * Returns the first visible fragment of the given type, or null; page() passes that null on,
     * which lets loaded keep polling while no playlist page is shown.
     */
    private Fragment shown(Class<?> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    private View page() {
        Fragment page = shown(PlayListFragment.class);
        return page == null ? null : page.getView();
    }

    /**
     * list(), menu() and title() dereference page(), so they throw while no playlist page is
     * visible; tests call them only after loaded or a click that opened one.
     */
    private RecyclerView list() {
        return page().findViewById(R.id.playlist_recycle);
    }

    private Menu menu() {
        return ((Toolbar) page().findViewById(R.id.playlist_toolbar)).getMenu();
    }

    private String title() {
        return ((CollapsingToolbarLayout) page().findViewById(R.id.playlist_collapsingToolbar)).getTitle().toString();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Waits until the playlist page shows its rows: the given number, or any for -1. */
    private void loaded(int rows) throws InterruptedException {
        // page() is checked first so the later calls cannot throw; the adapter type separates real
        // rows from placeholders, and a child count above zero means rows exist for row() to find.
        waitFor(rows + " rows", () -> page() != null && list().getAdapter() instanceof PlayListRecycleAdapter
                && list().getChildCount() > 0 && (rows < 0 || list().getAdapter().getItemCount() == rows));
    }

    private String row(int position) {
        View row = row(list(), position);
        return ((TextView) row.findViewById(R.id.playlist_item_title)).getText() + " / "
                + ((TextView) row.findViewById(R.id.playlist_item_name)).getText();
    }

    /**
     * The idle lets the requested scroll and layout run; findViewByPosition returns null if the
     * row is still not laid out.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Host.idle(100);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Home rows hold three images each, starting at row 1: tile 7 is row 7 / 3 + 1 = 3, image 7 %
     * 3 = 1, which is main_img2.
     */
    private ImageView tile(int id) {
        int[] images = {R.id.main_img1, R.id.main_img2, R.id.main_img3};
        return row(main.findViewById(R.id.main_recycle), id / 3 + 1).findViewById(images[id % 3]);
    }

    /**
     * Selects the second main tab, then the given style page, and picks the StyleItemFragment1
     * whose style_type argument matches, since more than one page can be a child fragment at once;
     * null if none matches.
     */
    private RecyclerView stylePage(int type) {
        ((TabLayout) main.findViewById(R.id.tab)).getTabAt(1).select();
        Host.idle(100);
        ((TabLayout) main.findViewById(R.id.style_tab)).getTabAt(type).select();
        Host.idle(300);
        for (Fragment fragment : shown(StyleFragment.class).getChildFragmentManager().getFragments()) {
            if (fragment instanceof StyleItemFragment1 && fragment.getArguments().getInt("style_type") == type) {
                return fragment.getView().findViewById(R.id.style_item_recycle);
            }
        }
        return null;
    }

    private ImageView style(int type, int position) {
        return row(stylePage(type), position).findViewById(R.id.style_item_img);
    }

    /**
     * Clicks each ImageButton child of the toolbar, which is where Toolbar puts its navigation
     * button, then idles so the previous screen is back before the next lookup.
     */
    private void navigate() {
        Toolbar toolbar = page().findViewById(R.id.playlist_toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        Host.idle(100);
    }

    private static int centre(View view) {
        // The view must already be laid out, since a zero width or height makes createBitmap
        // throw; for a 300 by 200 view the pixel read is at (150, 100).
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }
}
