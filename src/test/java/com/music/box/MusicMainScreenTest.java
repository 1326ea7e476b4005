/*
 * Starts the music tree's main activity with a bound play service and checks its play-next queue
 * and the Enter handling of its search field. Setup clears static fields of MainActivity,
 * DBManager and NotificationManager by reflection and empties the static play list, so each test
 * starts without what an earlier test left in them. Playback is driven by posting EventModel
 * events on the default EventBus, and the title view shows the current track. Each helper advances
 * the main looper by a fixed time, so a post or click takes effect before the next step.
 */
package com.music.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;


import com.dranevex.box.db.dao.RecordsDao;
import com.dranevex.box.standin.Host;
import com.music.box.activity.MainActivity;
import com.music.box.bean.DataBean;
import com.music.box.db.DBManager;
import com.music.box.model.EventModel;
import com.music.box.notify.NotificationManager;
import com.music.box.service.PlayService;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The music tree's main screen: its play-next queue and search field. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class MusicMainScreenTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        // The music home and style pages lack their view bindings here, so the screen opens on
        // search.
        setStatic(MainActivity.class, "page_tag", "search");
        setStatic(MainActivity.class, "previous_page_tag", "");
        setStatic(MainActivity.class, "nowfragment", null);
        setStatic(DBManager.class, "dbManager", null);
        NotificationManager.manager = null;
        // playList is static, so it is read with get(null) and cleared in place.
        Field list = MainActivity.class.getDeclaredField("playList");
        list.setAccessible(true);
        ((List<?>) list.get(null)).clear();
        Application app = RuntimeEnvironment.getApplication();
        // The service is created and started first, and its binder is registered with the
        // application's shadow, so the activity's bindService connects to this same instance.
        PlayService service = Robolectric.buildService(PlayService.class).create().startCommand(0, 1).get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayService.class),
                service.onBind(new Intent(app, PlayService.class)));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Advances the main looper's clock by the given time, running the tasks that fall due within
     * it.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Each bean uses its id as its title too, so title() reads the id of the current track.
     */
    private static List<DataBean> songs(String... ids) {
        List<DataBean> list = new ArrayList<>();
        for (String id : ids) {
            DataBean bean = new DataBean();
            bean.setVideoId(id);
            bean.setTitle(id);
            bean.setName("n");
            list.add(bean);
        }
        return list;
    }

    /**
     * Posts a whole new list to play, then allows 500 ms for it to start.
     */
    private void play(String... ids) {
        EventBus.getDefault().post(new EventModel(songs(ids), 0));
        idle(500);
    }

    /**
     * Posts one bean as an ADD_NEXT_PLAY event, queuing it to play after the current track.
     */
    private void playNext(String id) {
        EventBus.getDefault().post(new EventModel(EventModel.MessageType.ADD_NEXT_PLAY, songs(id).get(0)));
        idle(100);
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        idle(500);
    }

    private String title() {
        return ((TextView) main.findViewById(R.id.play_info_title)).getText().toString();
    }

    @Test
    public void playNextItemsPlayInTheOrderQueuedAndANewListDropsThem() {
        // The queued x and y play in the order they were queued. The new list p, q, r then drops
        // the still queued z, so w, queued after that list, is what next plays.
        play("a", "b", "c");
        playNext("x");
        playNext("y");
        click(R.id.play_view_next);
        assertEquals("x", title());
        click(R.id.play_view_next);
        assertEquals("y", title());

        playNext("z");
        play("p", "q", "r");
        playNext("w");
        click(R.id.play_view_next);
        assertEquals("w", title());
    }

    @Test
    public void shuffleAtTheLastTrackPlaysTheQueuedItem() {
        play("a", "b", "c");
        click(R.id.play_view_playmodel);
        click(R.id.play_view_playmodel);
        playNext("x");
        click(R.id.play_view_previous);
        assertEquals("c", title());
        SeekBar bar = main.findViewById(R.id.play_view_seekbar);
        // setProgress alone does not call the seek listener, so onStopTrackingTouch is called by
        // hand. Seeking to one short of the maximum lets the track end within the 3 s idle, and
        // the queued x must follow.
        bar.setProgress(bar.getMax() - 1);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        idle(3000);
        assertEquals("x", title());
    }

    @Test
    public void enterSearchesOncePerPress() {
        EditText field = main.findViewById(R.id.search_edt);
        field.setText("jazz");
        field.requestFocus();
        shadowOf(main).setCurrentFocus(field);
        // A key-up Enter stores no record; the key-down Enter that follows must store "jazz" as
        // the first of up to 10 records read through RecordsDao.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertTrue(new RecordsDao(main, "a").getRecordsByNumber(10).isEmpty());
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("jazz", new RecordsDao(main, "a").getRecordsByNumber(10).get(0));
    }
}
