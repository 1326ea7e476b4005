/*
 * Drives the search tab of the main screen through its views: typing into the search box, pressing
 * the search button or Enter, reading result rows from the recycler and history tags from the flow
 * layout. Each test resets Host, launches the activity and selects tab index 2 before it acts.
 * Results and history records arrive asynchronously, so the helpers poll with waitFor instead of
 * asserting at once. The controller and activity are held in fields, so a test that restarts the
 * screen must go through start() to refresh both. A row is read as its title plus " / " plus its
 * name, and a tag as the text of a flow layout child.
 */
package com.dranevex.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyd.flowlayout_lib.TagFlowLayout;
import com.dranevex.box.activity.MainActivity;
import com.dranevex.box.adapter.PlayListRecycleAdapter;
import com.dranevex.box.standin.Host;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The search tab and its history. Native graphics, so that history tags wrap at their real width. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest {

    /**
     * Kept so a test can drive the lifecycle through pause, stop and destroy and then launch
     * again.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Only setUp calls Host.reset. The history test's restart calls start() alone, so the
        // keywords saved earlier in that test are still there afterwards.
        Host.reset();
        start();
    }

    /**
     * Launches the activity, stores both the controller and the activity, and selects the tab at
     * index 2, which these tests use as search; the short idle lets the tab switch settle before
     * any search view is touched.
     */
    private void start() throws InterruptedException {
        controller = Host.launch();
        main = controller.get();
        ((TabLayout) main.findViewById(R.id.tab)).getTabAt(2).select();
        Host.idle(100);
    }

    @Test
    public void buttonAndEnterSearchTheChosenTypeAndTheListsEndLoadsTheNextPage() throws Exception {
        // Pages hold ten rows: the first load shows 10, and scrolling past the end appends a
        // second page, giving 20.
        search("rock");
        loaded(10);
        assertEquals(View.GONE, main.findViewById(R.id.ll_history_content).getVisibility());
        assertEquals("Workout Pop and Rock Evening Set 1 / Blue Room", row(0));
        assertEquals("Rock Mix / 10 videos", row(4));
        // A very large offset reaches the end of the list whatever the row height, and reaching
        // the end is what loads the next page.
        results().scrollBy(0, 100000);
        loaded(20);
        assertEquals("Japanese Indie and Rock Stories 5 / Little Owl Studio", row(10));

        ((Spinner) main.findViewById(R.id.search_spinner)).setSelection(1);
        box().setText("jazz");
        box().requestFocus();
        // The activity's current focus is also set through the shadow, so the Enter key is
        // dispatched while the box is focused.
        shadowOf(main).setCurrentFocus(box());
        box().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        loaded(10);
        assertEquals("videos only", "Portuguese Soul and Jazz Sketches 2 / Neon Avenue", row(4));

        ((Spinner) main.findViewById(R.id.search_spinner)).setSelection(2);
        search("mix");
        loaded(10);
        assertEquals("Pop Mix / 10 videos", row(0));
        assertEquals("playlists only", "Classical Mix / 10 videos", row(4));
        // Scrolls until a scroll adds no rows. rows holds the count read before each scroll, and
        // the loop ends when the count after the waits equals it, for example 10, 20, 20.
        for (int rows = 0; rows != results().getAdapter().getItemCount(); ) {
            rows = results().getAdapter().getItemCount();
            results().scrollBy(0, 100000);
            // A real sleep plus a long idle gives a page that is still loading time to land before
            // the count is compared again.
            Thread.sleep(500);
            Host.idle(2500);
        }
        // Even after the list runs out of pages, the history stays hidden and the results stay
        // visible.
        assertEquals("past the last page", View.GONE, main.findViewById(R.id.ll_history_content).getVisibility());
        assertEquals(View.VISIBLE, results().getVisibility());
    }

    @Test
    public void aNewSearchReplacesTheResultsAndAnEmptyOrFruitlessOneShowsTheHistory() throws Exception {
        // A second keyword replaces the first list: the count stays 10 and row 0 belongs to the
        // new keyword.
        search("jazz");
        loaded(10);
        search("metal");
        loaded(10);
        assertEquals("Portuguese Latin and Metal Moments 1 / Velvet Static", row(0));

        // A keyword with no results raises a "Load Error!" toast, hides the refresh layout and
        // shows the history, which also records the failed keyword, giving three tags.
        search("zzzz");
        waitFor("load error", () -> "Load Error!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_history_content).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.search_refreshLayout).getVisibility());
        waitFor("three records", () -> tags().size() == 3);

        // Counted before the empty search, so the check after it proves that search raised no
        // toast.
        int toasts = ShadowToast.shownToastCount();
        search("");
        Host.idle(500);
        assertEquals(View.GONE, results().getVisibility());
        assertEquals(toasts, ShadowToast.shownToastCount());
        // Newest first: the failed "zzzz" leads, and the empty search added no tag.
        assertEquals(Arrays.asList("zzzz", "metal", "jazz"), tags());
    }

    @Test
    public void historyIsKeptNewestFirstWithoutRepeatsAcrossStartsAndATagFillsTheBox() throws Exception {
        // Searching "jazz" again moves it back to the front instead of adding a second tag, so the
        // history reads [jazz, metal].
        for (String keyword : new String[]{"jazz", "metal", "jazz"}) {
            search(keyword);
            loaded(10);
        }
        // The history is read back with the box emptied; the wait covers the writes of the last
        // searches.
        box().setText("");
        waitFor("history", () -> Arrays.asList("jazz", "metal").equals(tags()));

        ((TabLayout) main.findViewById(R.id.tab)).getTabAt(0).select();
        Host.idle(100);
        controller.pause().stop().destroy();
        start();
        waitFor("history after the next start", () -> Arrays.asList("jazz", "metal").equals(tags()));
        // Child 1 is "metal". Clicking a tag puts its text in the box but does not run a search,
        // so the results stay hidden.
        flow().getChildAt(1).performClick();
        assertEquals("metal", box().getText().toString());
        assertEquals(View.GONE, results().getVisibility());
    }

    @Test
    public void historyTagsGoOnlyAfterConfirmingAndTheArrowShowsThoseThatOverflow() throws Exception {
        // Each keyword is inserted at index 0, so the list matches the newest-first order the
        // history shows: after five searches it reads five, four, three, two, one.
        List<String> keywords = new ArrayList<>();
        for (String word : new String[]{"one", "two", "three", "four", "five"}) {
            // Long keywords make each tag wide, so five of them overflow the collapsed history.
            keywords.add(0, "a rather long keyword for the history, number " + word);
            search(keywords.get(0));
            waitFor("record " + word, () -> tags().size() == keywords.size());
        }
        box().setText("");
        Host.idle(100);
        View arrow = main.findViewById(R.id.iv_arrow);
        assertEquals("collapsed", View.VISIBLE, arrow.getVisibility());
        // Collapsed, three tags have a height; after the arrow is clicked all five do and the
        // arrow is gone.
        assertEquals(3, shownTags());
        arrow.performClick();
        Host.idle(100);
        assertEquals(5, shownTags());
        assertEquals(View.GONE, arrow.getVisibility());

        // A long press asks first: the negative button leaves the list as it was, and the positive
        // one removes the newest tag, leaving keywords.subList(1, 5).
        flow().getChildAt(0).performLongClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(keywords, tags());
        flow().getChildAt(0).performLongClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor("one deleted", () -> keywords.subList(1, 5).equals(tags()));

        // Clearing everything also goes through a confirmation dialog, and an empty history hides
        // its whole section.
        main.findViewById(R.id.clear_all_records).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor("all deleted", () -> tags().isEmpty());
        assertEquals(View.GONE, main.findViewById(R.id.ll_history_content).getVisibility());
    }

    /**
     * Polls up to 150 times, each round idling Host for 100 ms and sleeping 20 ms of real time, so
     * the worst case is about 3 s of sleep. It then checks once more, so a condition that is still
     * false fails with the given message.
     */
    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Host.idle(100);
            Thread.sleep(20);
        }
        assertTrue(what, done.getAsBoolean());
    }

    private EditText box() {
        return main.findViewById(R.id.search_edt);
    }

    private RecyclerView results() {
        return main.findViewById(R.id.search_playlist_recycle);
    }

    /**
     * Sets the text and clicks the search button without waiting, so callers follow it with loaded
     * or waitFor.
     */
    private void search(String keyword) {
        box().setText(keyword);
        main.findViewById(R.id.search_ibt).performClick();
    }

    /**
     * Waits until the list uses a PlayListRecycleAdapter, has at least one attached child and
     * holds exactly the given number of items. The type check keeps any other adapter from
     * satisfying the count.
     */
    private void loaded(int rows) throws InterruptedException {
        waitFor(rows + " rows", () -> results().getAdapter() instanceof PlayListRecycleAdapter && results().getChildCount() > 0
                && results().getAdapter().getItemCount() == rows);
    }

    /**
     * Scrolls the position into view first, because findViewByPosition finds only attached rows.
     */
    private String row(int position) {
        results().scrollToPosition(position);
        Host.idle(100);
        View row = results().getLayoutManager().findViewByPosition(position);
        return ((TextView) row.findViewById(R.id.playlist_item_title)).getText() + " / "
                + ((TextView) row.findViewById(R.id.playlist_item_name)).getText();
    }

    private TagFlowLayout flow() {
        return main.findViewById(R.id.fl_search_records);
    }

    private List<String> tags() {
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < flow().getChildCount(); i++) {
            tags.add(((TextView) flow().getChildAt(i)).getText().toString());
        }
        return tags;
    }

    /**
     * Counts the tags whose laid-out height is above zero, so a tag that is a child but not shown
     * is not counted.
     */
    private int shownTags() {
        int shown = 0;
        for (int i = 0; i < flow().getChildCount(); i++) {
            shown += flow().getChildAt(i).getHeight() > 0 ? 1 : 0;
        }
        return shown;
    }

    /**
     * Clicks the given button on the latest dialog, which must be an AppCompat AlertDialog, then
     * idles so the choice takes effect.
     */
    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        Host.idle(100);
    }
}
