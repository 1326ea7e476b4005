/*
 * Robolectric tests of playback as a user reaches it: the play bar, the full player, controls and
 * play modes, the queue and row menus, likes and history, the queue restored at the next start,
 * and the notification, lock screen and float window. openList opens the first home playlist and
 * records its laid-out rows as (title, channel) pairs in songs, which song() and channel() use to
 * state expectations; openListAndPlay then taps one row. Each tap is followed by Host.idle(100).
 * The screen qualifier fixes the size, which matters because rows() reads only laid-out children.
 * Tests that relaunch skip Host.reset, so saved state carries over.
 */
package com.dranevex.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranevex.box.activity.LockScreenActivity;
import com.dranevex.box.activity.MainActivity;
import com.dranevex.box.db.bean.OwnerLikeList;
import com.dranevex.box.db.bean.OwnerLikeManager;
import com.dranevex.box.db.bean.historybean.HistoryBean;
import com.dranevex.box.db.bean.historybean.HistoryManager;
import com.dranevex.box.standin.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class PlaybackTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * Filled by openList; index i is the i-th laid-out row of the playlist, so song(i) and
     * channel(i) fail before a list is opened.
     */
    private List<String[]> songs;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        controller = Host.launch();
        main = controller.get();
    }

    @Test
    public void choosingASongShowsTheBarAndTheFullPlayerOpensAndCollapses() throws Exception {
        openListAndPlay(2);
        assertEquals(View.VISIBLE, visibility(R.id.play_fragment));
        assertEquals(song(2), title());
        assertEquals(channel(2), text(R.id.play_info_name));
        // Host.idle(3000) is expected to move the shown time to 00:03.
        Host.idle(3000);
        assertEquals("00:03", text(R.id.play_view_time));
        // The queue shows the same songs as the page, with the tapped one at its own index.
        assertEquals(song(2), queueRows().get(2)[0]);
        assertEquals(songs.size(), queueRows().size());

        // Tapping the bar opens the full player and hides the tab bar; its back button reverses
        // both.
        click(R.id.play_fragment);
        assertEquals(View.VISIBLE, visibility(R.id.play_view));
        assertEquals(View.GONE, visibility(R.id.tab_rel));
        assertEquals(song(2), text(R.id.play_view_info_title));
        assertEquals(channel(2), text(R.id.play_view_info_name));
        assertFalse(text(R.id.play_view_duatime).isEmpty());
        for (int id : new int[]{R.id.play_view_seekbar, R.id.play_view_like, R.id.play_view_playmodel,
                R.id.play_view_previous, R.id.play_view_playorpause, R.id.play_view_next, R.id.play_view_recyle}) {
            assertTrue(main.findViewById(id).isShown());
        }
        click(R.id.play_view_back);
        assertEquals(View.GONE, visibility(R.id.play_view));
        assertEquals(View.VISIBLE, visibility(R.id.tab_rel));
    }

    @Test
    public void controlsFollowThePlayerWrapSeekAndTheModeChoosesWhatFollowsTheEnd() throws Exception {
        openListAndPlay(0);
        assertEquals(R.drawable.ic_pause_circle_outline_black_24dp, icon(R.id.play_bt));
        click(R.id.play_bt);
        // Pausing changes both the bar and the full-player icons, and the time then stays put
        // through three seconds of idle.
        assertEquals(R.drawable.ic_play_circle_outline_black_24dp, icon(R.id.play_bt));
        assertEquals(R.drawable.ic_play_arrow_black_24dp, icon(R.id.play_view_playorpause));
        String paused = text(R.id.play_view_time);
        Host.idle(3000);
        assertEquals(paused, text(R.id.play_view_time));
        click(R.id.play_view_playorpause);
        assertEquals(R.drawable.ic_pause_circle_outline_black_24dp, icon(R.id.play_bt));
        assertEquals(R.drawable.ic_pause_black_24dp, icon(R.id.play_view_playorpause));

        // Previous from the first song wraps to the last, and next from there wraps back.
        click(R.id.play_view_previous);
        assertEquals(song(songs.size() - 1), title());
        click(R.id.play_view_next);
        assertEquals(song(0), title());
        seek(100);
        // The seek bar counts seconds: 100 shows as 01:40.
        assertEquals("01:40", text(R.id.play_view_time));

        // Each click moves the mode on, in the order single, random, loop, as the toasts show.
        click(R.id.play_view_playmodel);
        assertToast(R.string.play_model_single);
        playToEnd();
        assertEquals(song(0), title());
        // Seeking one second before the end and idling two seconds covers the end plus one second,
        // so single mode has restarted song 0 and shows 00:01.
        assertEquals("00:01", text(R.id.play_view_time));
        click(R.id.play_view_playmodel);
        assertToast(R.string.play_model_random);
        playToEnd();
        assertEquals("00:01", text(R.id.play_view_time));
        click(R.id.play_view_playmodel);
        assertToast(R.string.play_model_loop);
        // In loop mode the end moves to the next song with wrap-around: with 12 songs, index 11
        // leads to (11 + 1) % 12 = 0.
        int at = titles(songs).indexOf(title());
        playToEnd();
        assertEquals(songs.get((at + 1) % songs.size())[0], title());
    }

    @Test
    public void queueRowsPlayAndRowMenusReachTheQueueThatIsWalked() throws Exception {
        openListAndPlay(0);
        queueRow(4);
        assertEquals(song(4), title());
        queueRow(0);

        // Play next puts row 7 right after the current song 0, at index 1; add to playlist appends
        // row 8 at the end, so the queue grows by two.
        menu(7, R.id.menu_next_play);
        menu(8, R.id.menu_add_playlist);
        List<String[]> queue = queueRows();
        assertEquals(songs.size() + 2, queue.size());
        assertEquals(song(7), queue.get(1)[0]);
        assertEquals(song(8), queue.get(queue.size() - 1)[0]);
        click(R.id.play_view_next);
        assertEquals(song(7), title());
        // From index 1, the first previous reaches 0 and the second wraps to the last entry, which
        // is song 8.
        click(R.id.play_view_previous);
        click(R.id.play_view_previous);
        assertEquals(song(8), title());

        menu(5, R.id.menu_add_like);
        assertTrue(likes().contains(song(5)));
        assertToast(R.string.addtolike_s);
    }

    @Test
    public void likeButtonsToggleTheCurrentSongAndAPlayedSongEntersTheHistoryOnce() throws Exception {
        openListAndPlay(1);
        // The bar's like button saves the song and the full player's removes it; both icons follow
        // each change.
        click(R.id.play_like);
        assertToast(R.string.addtolike_s);
        assertTrue(likes().contains(song(1)));
        assertEquals(R.drawable.ic_favorite_black_24dp, icon(R.id.play_like));
        assertEquals(R.drawable.ic_favorite_black_36dp, icon(R.id.play_view_like));
        click(R.id.play_view_like);
        assertToast(R.string.removetolike_s);
        assertFalse(likes().contains(song(1)));
        assertEquals(R.drawable.ic_favorite_border_black_24dp, icon(R.id.play_like));
        assertEquals(R.drawable.ic_favorite_border_black_36dp, icon(R.id.play_view_like));

        click(R.id.play_view_next);
        click(R.id.play_view_previous);
        // Playing song 2 and going back to song 1 adds song 2 but does not add song 1 a second
        // time.
        assertEquals(Arrays.asList(song(1), song(2)),
                HistoryManager.getAllHistory().stream().map(HistoryBean::getTitle).collect(Collectors.toList()));
    }

    @Test
    public void leavingSavesTheQueueAndTheNextStartCuesThatSongPausedAtItsSecond() throws Exception {
        // Before any song is chosen, the play bar stays hidden.
        Host.idle(2000);
        assertEquals(View.GONE, visibility(R.id.play_fragment));
        openListAndPlay(3);
        Host.idle(5000);
        click(R.id.play_bt);
        click(R.id.play_bt);
        // Leaves with back, then destroys; the queue and position are expected to be saved on the
        // way out.
        main.onBackPressed();
        controller.pause().stop().destroy();

        main = Host.launch().get();
        Host.idle(1000);
        assertEquals(View.VISIBLE, visibility(R.id.play_fragment));
        assertEquals(song(3), title());
        // The last song is cued at the second it had reached, 00:05, but paused: the time does not
        // move through two more seconds.
        assertEquals("00:05", text(R.id.play_view_time));
        assertEquals(R.drawable.ic_play_circle_outline_black_24dp, icon(R.id.play_bt));
        Host.idle(2000);
        assertEquals("00:05", text(R.id.play_view_time));
        assertEquals(titles(songs), titles(queueRows()));
        // While the song is only cued, screen-off starts no lock screen.
        assertEquals(null, screenOff());
        notificationButton(R.id.notifi_play_bt);
        List<Intent> sent = shadowOf(app()).getBroadcastIntents();
        // The notification's play button sends a broadcast with action Play, and one second later
        // the time reads 00:06.
        assertEquals("Play", sent.get(sent.size() - 1).getAction());
        Host.idle(1000);
        assertEquals("00:06", text(R.id.play_view_time));
    }

    @Test
    public void theNotificationShowsTheSongAndItsButtonsDriveThePlayer() throws Exception {
        openListAndPlay(0);
        // bigContentView and contentView are RemoteViews; applying them into a fresh FrameLayout
        // gives real views to read and tap.
        View big = note().bigContentView.apply(app(), new FrameLayout(app()));
        assertEquals(song(0), text(big, R.id.notify_title));
        assertEquals(channel(0), text(big, R.id.notify_name));
        notificationButton(R.id.notifi_play_next);
        assertEquals(song(1), title());
        assertEquals(song(1), text(notification(), R.id.notifi_info_title));
        assertEquals(channel(1), text(notification(), R.id.notifi_info_name));
        notificationButton(R.id.notifi_play_bt);
        assertEquals(R.drawable.ic_play_circle_outline_black_24dp, icon(R.id.play_bt));
        notificationButton(R.id.notifi_play_bt);
        assertEquals(R.drawable.ic_pause_circle_outline_black_24dp, icon(R.id.play_bt));
        notificationButton(R.id.notifi_play_previous);
        assertEquals(song(0), title());
    }

    @Test
    public void screenOffOpensTheLockScreenWhoseButtonsWorkAndASwipeClosesIt() throws Exception {
        openListAndPlay(0);
        controller.pause().stop();
        // With the activity stopped and a song playing, screen-off starts LockScreenActivity,
        // which is then built from that same intent.
        Intent intent = screenOff();
        assertEquals(LockScreenActivity.class.getName(), intent.getComponent().getClassName());
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class, intent).setup().get();
        View screen = lock.getWindow().getDecorView();
        assertEquals(song(0), text(screen, R.id.lock_title));
        assertEquals(channel(0), text(screen, R.id.lock_name));
        // Lock-screen buttons drive the main player too, and the lock screen's own views follow.
        tap(screen, R.id.lock_next);
        assertEquals(song(1), text(screen, R.id.lock_title));
        assertEquals(song(1), title());
        tap(screen, R.id.lock_previous);
        assertEquals(song(0), text(screen, R.id.lock_title));
        tap(screen, R.id.lock_playorpause);
        assertEquals(R.drawable.ic_play_circle_outline_black_24dp, icon(R.id.play_bt));
        assertEquals(R.drawable.ic_play_arrow_black_24dp, resId(screen.findViewById(R.id.lock_playorpause)));
        tap(screen, R.id.lock_like);
        assertTrue(likes().contains(song(0)));
        assertEquals(R.drawable.ic_favorite_black_24dp, resId(screen.findViewById(R.id.lock_like)));

        // The swipe goes to the first child of the decor view, and the activity must be finishing
        // afterwards.
        swipeRight(((ViewGroup) screen).getChildAt(0));
        assertTrue(lock.isFinishing());
    }

    @Test
    public void leavingWithASongShowsTheFloatWhoseButtonsWorkAndComingBackReturnsThePlayer() throws Exception {
        openListAndPlay(0);
        View player = main.findViewById(R.id.youtube_playerview);
        controller.pause().stop();
        // Stopping the activity adds one float window, and the player view is moved into it rather
        // than copied, hence assertSame on the parent.
        assertEquals(1, floats().size());
        View window = floats().get(0);
        assertSame(window.findViewById(R.id.float_play_container), player.getParent());
        tap(window, R.id.float_play_next);
        assertEquals(song(1), title());
        tap(window, R.id.float_play_previous);
        assertEquals(song(0), title());
        tap(window, R.id.float_play_bt);
        assertEquals(R.drawable.ic_play_circle_outline_black_24dp, icon(R.id.play_bt));
        assertEquals(R.drawable.ic_play_arrow_black_24dp, resId(window.findViewById(R.id.float_play_bt)));

        // Coming back removes the float window and returns the same player view to its container
        // in the activity.
        controller.restart().resume();
        assertTrue(floats().isEmpty());
        assertSame(main.findViewById(R.id.youtube_container), player.getParent());
        assertEquals(View.VISIBLE, visibility(R.id.youtube_fragment_rel));
    }

    @Test
    public void everyLeaveReplacesTheSavedQueue() throws Exception {
        openListAndPlay(3);
        controller.pause().stop();
        controller.restart().resume();
        main.onBackPressed();
        Host.idle(100);
        // Tapping the first image of home child 3 plays a single song; the next start must show
        // only that song, so this leave replaced the queue saved earlier.
        tap(((RecyclerView) main.findViewById(R.id.main_recycle)).getChildAt(3), R.id.main_img1);
        String single = title();
        controller.pause().stop().destroy();

        main = Host.launch().get();
        Host.idle(1000);
        assertEquals(single, title());
        assertEquals(1, queueRows().size());
    }

    @Test
    public void aMenuAddWithAnEmptyQueueStartsTheSongAndPlayNextBeatsRandomAtTheEnd() throws Exception {
        openList();
        // With nothing queued, adding a row starts it as a one-song queue.
        menu(2, R.id.menu_add_playlist);
        assertEquals(song(2), title());
        assertEquals(1, queueRows().size());
        tap(pageRow(0), R.id.info_lin);
        // Two clicks give random, following the order seen in the controls test.
        click(R.id.play_view_playmodel);
        click(R.id.play_view_playmodel);
        // Row 6 is set to play next, and at the end it plays in spite of random mode.
        menu(6, R.id.menu_next_play);
        playToEnd();
        assertEquals(song(6), title());

        // Tapping row 0 loads the list again after row 3 was set to play next; the end of the last
        // queue row must still land on a song of the list.
        menu(3, R.id.menu_next_play);
        tap(pageRow(0), R.id.info_lin);
        queueRow(songs.size() - 1);
        playToEnd();
        assertTrue(titles(songs).contains(title()));
    }

    @Test
    public void withoutALoadedOrPlayingSongLeavingShowsNoFloatAndScreenOffNoLockScreen() throws Exception {
        // With no song loaded, stopping shows no float window; after a pause, screen-off starts no
        // lock screen.
        controller.pause().stop();
        assertTrue(floats().isEmpty());
        controller.restart().resume();
        openListAndPlay(0);
        click(R.id.play_bt);
        assertEquals(null, screenOff());
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Notification note() {
        // The notification the app posted with id 1, read from the shadow NotificationManager.
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    private static View notification() {
        return note().contentView.apply(app(), new FrameLayout(app()));
    }

    private static void notificationButton(int id) {
        tap(notification(), id);
    }

    private static List<View> floats() {
        // Keeps only windows that hold float_play_container, so other views added to the window
        // manager do not count.
        return ((ShadowWindowManagerImpl) Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE))).getViews().stream()
                .filter(view -> view.findViewById(R.id.float_play_container) != null).collect(Collectors.toList());
    }

    private void assertToast(int text) {
        assertEquals(main.getString(text), ShadowToast.getTextOfLatestToast());
    }

    /** The system's broadcast at screen-off; returns the activity it started, if any. */
    private static Intent screenOff() {
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Host.idle(100);
        // getNextStartedActivity removes the intent it returns, so each call sees only activities
        // started since the previous call; null when none.
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Drags from the left edge to the right, as a finger would, and lets the panel settle. */
    private static void swipeRight(View panel) {
        long down = SystemClock.uptimeMillis();
        // The drag starts at x = 2, on the left edge, and moves in 15 steps of 20 pixels to x =
        // 300, idling 16 between events as frames would.
        panel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 2, 300, 0));
        for (int x = 20; x <= 300; x += 20) {
            Host.idle(16);
            panel.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, 300, 0));
        }
        panel.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 300, 300, 0));
        // After the finger lifts, 100 rounds of idle and computeScroll let the panel's settling
        // scroll run to its end.
        for (int i = 0; i < 100; i++) {
            Host.idle(16);
            panel.computeScroll();
        }
    }

    private void seek(int second) {
        SeekBar bar = main.findViewById(R.id.play_view_seekbar);
        bar.setProgress(second);
        // setProgress alone is not a drag, so the listener's onStopTrackingTouch is called by
        // hand, as when a drag ends.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        Host.idle(100);
    }

    private void playToEnd() {
        // Seeks one second before the seek bar's maximum, then idles two seconds so the end is
        // passed and whatever follows has started.
        seek(((SeekBar) main.findViewById(R.id.play_view_seekbar)).getMax() - 1);
        Host.idle(2000);
    }

    private void queueRow(int row) {
        // queueRows forces a layout first so getChildAt(row) finds the row; in an unscrolled list
        // the child index equals the row.
        queueRows();
        tap(((RecyclerView) main.findViewById(R.id.play_view_recyle)).getChildAt(row), R.id.info_lin);
    }

    private void menu(int row, int item) {
        pageRow(row).findViewById(R.id.playlist_item_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's item listener directly, as a tap on that item would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        Host.idle(100);
    }

    private static List<String> likes() {
        return OwnerLikeManager.getList().stream().map(OwnerLikeList::getTitle).collect(Collectors.toList());
    }

    /** Opens the first home playlist, keeps its (title, channel) rows in songs, and taps song row {@code row}. */
    private void openListAndPlay(int row) throws Exception {
        openList();
        tap(pageRow(row), R.id.info_lin);
    }

    private void openList() throws Exception {
        RecyclerView home = main.findViewById(R.id.main_recycle);
        // Child 1 of the home list is a view index, not an adapter position; its first image opens
        // the playlist.
        home.getChildAt(1).findViewById(R.id.main_img1).performClick();
        RecyclerView list = null;
        // Polls up to 200 times until the playlist page shows titled rows; if it never does, songs
        // ends up empty.
        for (int i = 0; i < 200 && (list == null || rows(list).isEmpty()); i++) {
            Host.idle(100);
            list = main.findViewById(R.id.playlist_recycle);
            Thread.sleep(20);
        }
        songs = rows(list);
    }

    private static List<String> titles(List<String[]> rows) {
        return rows.stream().map(row -> row[0]).collect(Collectors.toList());
    }

    private static List<String[]> rows(RecyclerView list) {
        List<String[]> rows = new ArrayList<>();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.playlist_item_title);
            // Rows with no title view or an empty title are skipped, so placeholder rows never
            // enter songs or the queue list.
            if (title != null && title.getText().length() > 0) {
                rows.add(new String[]{title.getText().toString(),
                        ((TextView) list.getChildAt(i).findViewById(R.id.playlist_item_name)).getText().toString()});
            }
        }
        return rows;
    }

    private List<String[]> queueRows() {
        RecyclerView queue = main.findViewById(R.id.play_view_recyle);
        // Measuring and laying out at exactly 400 by 20000 pixels makes the RecyclerView bind rows
        // down that whole height, so a long queue is read in full.
        queue.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        queue.layout(0, 0, 400, 20000);
        return rows(queue);
    }

    private String text(int id) {
        return text(main.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        tap(main.getWindow().getDecorView(), id);
    }

    private static void tap(View root, int id) {
        // Each tap idles 100 afterwards, so its result is visible to the next assertion.
        root.findViewById(id).performClick();
        Host.idle(100);
    }

    private View pageRow(int row) {
        // getChildAt counts laid-out children, so row is a child index rather than an adapter
        // position.
        return ((RecyclerView) main.findViewById(R.id.playlist_recycle)).getChildAt(row);
    }

    private String song(int i) {
        return songs.get(i)[0];
    }

    private String channel(int i) {
        return songs.get(i)[1];
    }

    private int visibility(int id) {
        return main.findViewById(id).getVisibility();
    }

    private String title() {
        return text(R.id.play_info_title);
    }

    private int icon(int id) {
        return resId(main.findViewById(id));
    }

    private static int resId(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }
}
