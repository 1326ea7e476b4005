/*
 * Drives the library tab of MainActivity end to end under Robolectric. Songs are played by tapping
 * home tiles, then liked or added to playlists from the player, and after each step the library
 * headers, lists, toasts and DBManager contents are checked. Every action goes through a helper
 * that clicks, selects a tab or dispatches raw touch events and then calls Host.idle, so the
 * checks that follow read the screen after that call. Views are found by id and child index, and
 * shown finds the visible fragment of a class at any nesting depth.
 */
package com.dranevex.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dranevex.box.activity.MainActivity;
import com.dranevex.box.db.DBManager;
import com.dranevex.box.fragment.LibraryFragment;
import com.dranevex.box.fragment.LibraryItemFragment;
import com.dranevex.box.fragment.PlayListFragment;
import com.dranevex.box.fragment.libraryfragment.MyCreatPlaylistFragment;
import com.dranevex.box.fragment.libraryfragment.MyFavoritePlaylistFragment;
import com.dranevex.box.standin.Host;
import com.dranevex.box.view.ListViewDialog;
import com.dranevex.box.view.SlideRecyclerView;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * A 400 by 1000 dp screen; the tests count rows with getChildCount, which counts only laid-out
 * rows, so every list used here must fit on screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class LibraryTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Each test begins from an empty library, as the first checks below expect zero counts and
        // only the create row.
        Host.reset();
        main = Host.launch().get();
    }

    @Test
    public void headerCountsFollowPlaysAndLikes() {
        tab(3);
        assertEquals("0 songs", text(R.id.library_history_num));
        assertEquals("0 songs", text(R.id.library_like_num));
        tab(0);
        // Song 0 twice and song 1 once: history counts distinct songs, so 2. The like goes to song
        // 0, the last one played.
        play(0);
        play(1);
        play(0);
        click(main.findViewById(R.id.play_like));
        tab(3);
        assertEquals("2 songs", text(R.id.library_history_num));
        assertEquals("1 songs", text(R.id.library_like_num));
        // The same button removes the like again, as seen both in the header and in the database,
        // without reopening the tab.
        click(main.findViewById(R.id.play_like));
        assertEquals("0 songs", text(R.id.library_like_num));
        assertEquals(0, DBManager.getInstance().getAllLike().size());
    }

    @Test
    public void historyRowSwipesToDeleteAndTapPlaysTheListFromIt() {
        play(0);
        play(1);
        play(2);
        tab(3);
        click(main.findViewById(R.id.library_history_rel));
        LibraryItemFragment item = shown(LibraryItemFragment.class);
        Toolbar toolbar = item.getView().findViewById(R.id.library_item_toolbar);
        assertEquals("history", toolbar.getTitle().toString());
        SlideRecyclerView list = item.getView().findViewById(R.id.fragment_library_item_list);
        assertEquals(3, list.getChildCount());
        ViewGroup row = (ViewGroup) list.getChildAt(1);
        String deleted = text(row, R.id.library_item_item_title);
        // A slow 200 px drag to the left opens the row fully: its scroll equals the width of its
        // second child, the hidden menu.
        swipe(list, 1, 300, 100, 200);
        assertEquals(row.getChildAt(1).getWidth(), row.getScrollX());
        click(row.findViewById(R.id.tv_delete));
        assertEquals("Removed", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getChildCount());
        // The view now at position 1 must show closed rather than keep the open offset of the
        // deleted row.
        assertEquals(0, list.getChildAt(1).getScrollX());
        assertEquals(2, DBManager.getInstance().getHistory().size());
        assertFalse(DBManager.getInstance().getHistory().stream().anyMatch(b -> deleted.equals(b.getTitle())));
        assertEquals("2 songs", text(R.id.library_history_num));

        // Tapping a row plays it, and next follows the list order: from the last of the two rows
        // it wraps to row 0.
        String second = text(list.getChildAt(1), R.id.library_item_item_title);
        click(list.getChildAt(1).findViewById(R.id.library_item_rel_info));
        assertEquals(second, text(R.id.play_info_title));
        click(main.findViewById(R.id.play_view_next));
        assertEquals(text(list.getChildAt(0), R.id.library_item_item_title), text(R.id.play_info_title));

        // Leaving the item page brings back the library page and the tab bar.
        back();
        assertTrue(shown(LibraryFragment.class).isVisible());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_rel).getVisibility());
    }

    @Test
    public void myPlaylistsCreateOpenAndDeleteWithTheirSongs() {
        tab(3);
        RecyclerView mine = shown(MyCreatPlaylistFragment.class).getView().findViewById(R.id.fragment_library_recycle);
        // With no playlists, the list holds only the create row, which stays last after each new
        // playlist is made.
        assertEquals(1, mine.getChildCount());
        assertEquals("Create playlist", text(mine.getChildAt(0), R.id.playlist_item_title));
        // An empty name and a repeated name are both refused with a toast, and neither adds a row.
        create(mine, "");
        assertEquals("Please enter a playlist name", ShadowToast.getTextOfLatestToast());
        create(mine, "Road");
        create(mine, "Road");
        assertEquals("A playlist with this name already exists", ShadowToast.getTextOfLatestToast());
        assertEquals(2, mine.getChildCount());
        assertEquals("Road", text(mine.getChildAt(0), R.id.playlist_item_title));
        assertEquals("0 songs", text(mine.getChildAt(0), R.id.playlist_item_name));
        assertEquals("Create playlist", text(mine.getChildAt(1), R.id.playlist_item_title));

        tab(0);
        play(0);
        // Row 0 of the add dialog is Road, the only playlist.
        addToMyPlaylist(0);
        tab(3);
        assertEquals("1 songs", text(mine.getChildAt(0), R.id.playlist_item_name));
        click(mine.getChildAt(0).findViewById(R.id.info_lin));
        LibraryItemFragment item = shown(LibraryItemFragment.class);
        assertEquals("Road", ((Toolbar) item.getView().findViewById(R.id.library_item_toolbar)).getTitle().toString());
        RecyclerView songs = item.getView().findViewById(R.id.fragment_library_item_list);
        assertEquals(1, songs.getChildCount());
        // The song in Road is the one just played.
        assertEquals(text(R.id.play_info_title), text(songs.getChildAt(0), R.id.library_item_item_title));
        back();

        menuDelete(mine.getChildAt(0));
        assertEquals("Removed", ShadowToast.getTextOfLatestToast());
        assertEquals(1, mine.getChildCount());
        assertEquals("Create playlist", text(mine.getChildAt(0), R.id.playlist_item_title));
        // Deleting the playlist also removes its songs from the database.
        assertEquals(0, DBManager.getInstance().getAllCustomizePlaylist().size());
        assertEquals(0, DBManager.getInstance().getAllCustomBean().size());
    }

    @Test
    public void playerAddsTheSongToAChosenPlaylistOnce() {
        play(1);
        click(main.findViewById(R.id.play_fragment));
        // With no playlists yet, asking to add a song opens no dialog.
        click(main.findViewById(R.id.play_view_info_addlibrary));
        assertNull(ShadowDialog.getLatestDialog());
        click(main.findViewById(R.id.play_view_back));
        tab(3);
        RecyclerView mine = shown(MyCreatPlaylistFragment.class).getView().findViewById(R.id.fragment_library_recycle);
        create(mine, "Road");
        create(mine, "Night");
        ListViewDialog dialog = addToMyPlaylist(1);
        RecyclerView rows = dialog.findViewById(R.id.fragment_dialog_recycle);
        // The dialog lists playlists in the order they were made; tapping Night closes the dialog
        // and stores the song under Night only.
        assertEquals(2, rows.getChildCount());
        assertEquals("Road", text(rows.getChildAt(0), R.id.dialog_item_title));
        assertEquals("Night", text(rows.getChildAt(1), R.id.dialog_item_title));
        assertEquals("The song is in the playlist", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertEquals(1, DBManager.getInstance().getAllCustomBean().size());
        assertEquals("Night", DBManager.getInstance().getAllCustomBean().get(0).getCustomName());
        // Clearing toasts means the next check sees only the toast from the second add, which
        // stores nothing new.
        ShadowToast.reset();
        addToMyPlaylist(1);
        assertEquals("The song is in the playlist", ShadowToast.getTextOfLatestToast());
        assertEquals(1, DBManager.getInstance().getAllCustomBean().size());
    }

    @Test
    public void favouritePlaylistsAreSavedFromAPageOpenedAndRemoved() throws Exception {
        tab(3);
        View favourites = shown(MyFavoritePlaylistFragment.class).getView();
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.fragment_library_no_msg).getVisibility());
        assertEquals("No saved playlists yet", text(favourites, R.id.fragment_library_no_msg));
        tab(0);
        // The first tile of home row 1 opens a playlist page; its song count is saved to compare
        // later.
        PlayListFragment page = openPage(((RecyclerView) main.findViewById(R.id.main_recycle)).getChildAt(1).findViewById(R.id.main_img1));
        int songs = ((RecyclerView) page.getView().findViewById(R.id.playlist_recycle)).getAdapter().getItemCount();
        ((Toolbar) page.getView().findViewById(R.id.playlist_toolbar)).getMenu().performIdentifierAction(R.id.playlist_like, 0);
        Host.idle(100);
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        back(page, R.id.playlist_toolbar);

        tab(3);
        RecyclerView rows = favourites.findViewById(R.id.fragment_library_recycle);
        assertEquals(View.GONE, favourites.findViewById(R.id.fragment_library_no_msg).getVisibility());
        assertEquals(1, rows.getChildCount());
        // The saved playlist shows its title and the song count read from the page.
        assertEquals("Top 100 Popular Songs Worldwide", text(rows.getChildAt(0), R.id.playlist_item_title));
        assertEquals(songs + " songs", text(rows.getChildAt(0), R.id.playlist_item_name));
        PlayListFragment again = openPage(rows.getChildAt(0).findViewById(R.id.info_lin));
        assertEquals("Top 100 Popular Songs Worldwide", ((CollapsingToolbarLayout) again.getView().findViewById(R.id.playlist_collapsingToolbar)).getTitle().toString());
        assertEquals(songs, ((RecyclerView) again.getView().findViewById(R.id.playlist_recycle)).getAdapter().getItemCount());
        back(again, R.id.playlist_toolbar);

        // Deleting from the row's menu empties the list, brings back the empty message and clears
        // the saved table.
        menuDelete(rows.getChildAt(0));
        assertEquals(0, rows.getChildCount());
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.fragment_library_no_msg).getVisibility());
        assertEquals(0, DBManager.getInstance().getAllPlayListLike().size());
    }

    @Test
    public void rowOpensOnlyWhenDraggedPastHalfOrFlungAndAnotherTouchClosesIt() {
        play(0);
        play(1);
        play(2);
        tab(3);
        click(main.findViewById(R.id.library_history_rel));
        SlideRecyclerView list = shown(LibraryItemFragment.class).getView().findViewById(R.id.fragment_library_item_list);
        ViewGroup first = (ViewGroup) list.getChildAt(0);
        int menu = first.getChildAt(1).getWidth();
        // A slow drag five pixels short of half the menu: with a 200 px menu it ends at x 205, a
        // 95 px drag, and the row springs back shut.
        swipe(list, 0, 300, 300 - menu / 2 + 5, 200);
        assertEquals(0, first.getScrollX());
        // A 30 px drag at 2 ms per step is fast enough to fling the row fully open.
        swipe(list, 0, 300, 270, 2);
        assertEquals(menu, first.getScrollX());

        String playing = text(R.id.play_info_title);
        float y = list.getChildAt(1).getTop() + 10;
        long down = SystemClock.uptimeMillis();
        // A tap on another row while one is open must close the open row and must neither play nor
        // remove the tapped song.
        touch(list, down, down, MotionEvent.ACTION_DOWN, 100, y);
        touch(list, down, down + 50, MotionEvent.ACTION_UP, 100, y);
        Host.idle(400);
        main.getWindow().getDecorView().draw(new Canvas());
        assertEquals(0, first.getScrollX());
        assertEquals(playing, text(R.id.play_info_title));
        assertEquals(3, list.getChildCount());
    }

    @Test
    public void likesListDeletesOnlyTheLikeAndPlaylistSongsGoOnlyFromTheirPlaylist() {
        tab(3);
        RecyclerView mine = shown(MyCreatPlaylistFragment.class).getView().findViewById(R.id.fragment_library_recycle);
        create(mine, "Road");
        create(mine, "Night");
        tab(0);
        play(0);
        // Song 0 is liked and put in Road and Night; song 1 goes in Road only, so Road holds 2
        // songs and Night holds 1.
        click(main.findViewById(R.id.play_like));
        addToMyPlaylist(0);
        addToMyPlaylist(1);
        play(1);
        addToMyPlaylist(0);
        tab(3);

        click(main.findViewById(R.id.library_like_rel));
        SlideRecyclerView likes = shown(LibraryItemFragment.class).getView().findViewById(R.id.fragment_library_item_list);
        // Deleting the only like empties the likes list but leaves history at 2.
        swipe(likes, 0, 300, 100, 200);
        click(likes.getChildAt(0).findViewById(R.id.tv_delete));
        assertEquals(0, likes.getChildCount());
        assertEquals("0 songs", text(R.id.library_like_num));
        assertEquals("2 songs", text(R.id.library_history_num));
        back();

        click(mine.getChildAt(0).findViewById(R.id.info_lin));
        SlideRecyclerView road = shown(LibraryItemFragment.class).getView().findViewById(R.id.fragment_library_item_list);
        assertEquals(2, road.getChildCount());
        // Deleting song 0 from Road leaves Night's copy of it, so both playlists now show one
        // song.
        swipe(road, 0, 300, 100, 200);
        click(road.getChildAt(0).findViewById(R.id.tv_delete));
        assertEquals(1, road.getChildCount());
        back();
        assertEquals("1 songs", text(mine.getChildAt(0), R.id.playlist_item_name));
        assertEquals("1 songs", text(mine.getChildAt(1), R.id.playlist_item_name));

        // With Road deleted, Night moves to row 0 still holding its song, and history is
        // untouched.
        menuDelete(mine.getChildAt(0));
        assertEquals("Night", text(mine.getChildAt(0), R.id.playlist_item_title));
        assertEquals("1 songs", text(mine.getChildAt(0), R.id.playlist_item_name));
        assertEquals(1, DBManager.getInstance().getAllCustomBean().size());
        assertEquals("Night", DBManager.getInstance().getAllCustomBean().get(0).getCustomName());
        assertEquals(2, DBManager.getInstance().getHistory().size());
    }

    private void tab(int i) {
        ((TabLayout) main.findViewById(R.id.tab)).getTabAt(i).select();
        Host.idle(100);
    }

    private void play(int tile) {
        RecyclerView home = main.findViewById(R.id.main_recycle);
        int[] ids = {R.id.main_img1, R.id.main_img2, R.id.main_img3};
        // The fourth laid-out row of the home list holds the three tiles that play songs; tile
        // picks one of them.
        click(home.getChildAt(3).findViewById(ids[tile]));
    }

    private static void click(View view) {
        // performClick returns true only if a click listener ran, so a view with no listener fails
        // here.
        assertTrue(view.performClick());
        Host.idle(100);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String text(int id) {
        return text(main.getWindow().getDecorView(), id);
    }

    private <T extends Fragment> T shown(Class<T> type) {
        // The list grows while the loop reads it, so child fragments at every depth are gathered,
        // top level first.
        List<Fragment> fragments = new ArrayList<>(main.getSupportFragmentManager().getFragments());
        for (int i = 0; i < fragments.size(); i++) {
            fragments.addAll(fragments.get(i).getChildFragmentManager().getFragments());
        }
        for (Fragment fragment : fragments) {
            // Hidden instances are skipped; the first visible match in that order is returned.
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    private PlayListFragment openPage(View tile) throws InterruptedException {
        click(tile);
        PlayListFragment page = shown(PlayListFragment.class);
        Toolbar toolbar = page.getView().findViewById(R.id.playlist_toolbar);
        // The page is used only after its like item is visible. Each round idles and sleeps 20 ms
        // so work on other threads can go on, for at most 200 rounds before the assertion below
        // fails.
        for (int i = 0; i < 200 && !toolbar.getMenu().findItem(R.id.playlist_like).isVisible(); i++) {
            Host.idle(100);
            Thread.sleep(20);
        }
        assertTrue(toolbar.getMenu().findItem(R.id.playlist_like).isVisible());
        return page;
    }

    private void create(RecyclerView mine, String name) {
        // The create row is always the last child.
        click(mine.getChildAt(mine.getChildCount() - 1).findViewById(R.id.info_lin));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("New playlist", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        // The name is typed into the first EditText found in the dialog's window.
        editText(dialog.getWindow().getDecorView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(100);
    }

    private static EditText editText(View view) {
        // Depth-first search that returns null when the tree holds no EditText.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private ListViewDialog addToMyPlaylist(int row) {
        // Opens the player, taps add, picks a row of the dialog that appears, then closes the
        // player; the dialog is returned so its rows can still be read.
        click(main.findViewById(R.id.play_fragment));
        click(main.findViewById(R.id.play_view_info_addlibrary));
        ListViewDialog dialog = (ListViewDialog) ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.findViewById(R.id.fragment_dialog_recycle);
        click(rows.getChildAt(row).findViewById(R.id.dialog_info_lin));
        click(main.findViewById(R.id.play_view_back));
        return dialog;
    }

    private void menuDelete(View row) {
        click(row.findViewById(R.id.playlist_item_menu));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The menu's listener is called directly with the delete item instead of tapping a shown
        // popup.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_library_delete));
        Host.idle(100);
    }

    /** Presses the navigation button of the toolbar {@code id} of the page shown. */
    private void back(Fragment page, int id) {
        Toolbar toolbar = page.getView().findViewById(id);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The first ImageButton child is taken as the navigation button.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                click(toolbar.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no navigation button");
    }

    private void back() {
        back(shown(LibraryItemFragment.class), R.id.library_item_toolbar);
    }

    /** Drags row {@code index} from x {@code from} to x {@code to} in five steps {@code ms} apart, then lets it settle. */
    private void swipe(SlideRecyclerView list, int index, float from, float to, long ms) {
        View row = list.getChildAt(index);
        // The vertical middle of the row, so every event lands on it.
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(list, down, down, MotionEvent.ACTION_DOWN, from, y);
        for (int step = 1; step <= 5; step++) {
            // Even steps: from 300 to 100 the moves land at 260, 220, 180, 140 and 100, each ms
            // apart, which sets the speed the list measures.
            touch(list, down, down + step * ms, MotionEvent.ACTION_MOVE, from + (to - from) * step / 5, y);
        }
        touch(list, down, down + 6 * ms, MotionEvent.ACTION_UP, to, y);
        // After the settle time, one draw of the window applies any scroll positions computed
        // during drawing before they are read.
        Host.idle(400);
        main.getWindow().getDecorView().draw(new Canvas());
    }

    private static void touch(View view, long down, long time, int action, float x, float y) {
        // The event times, counted from down, are what give the gesture its speed; each event is
        // recycled once it has been dispatched.
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
