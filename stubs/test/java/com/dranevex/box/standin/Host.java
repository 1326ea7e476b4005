// Stands in for the Android device that hosts the app under Robolectric: it starts the page
// stand-in, grants what the user grants, runs the launcher's splash, and binds PlayService the way
// the system would, then hands over the MainActivity that the splash opens.
package com.dranevex.box.standin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.dranevex.box.activity.MainActivity;
import com.dranevex.box.activity.StartActivity;
import com.dranevex.box.service.PlayService;

import com.dranevex.box.db.DBManager;
import com.dranevex.box.fragment.PlayListFragment;
import com.dranevex.box.fragment.SearchFragment;

import io.realm.Realm;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

public final class Host {

    public static ServiceController<PlayService> service;

    private Host() {
    }

    /** A fresh install in a new process: no stored data, and the app's statics as at class load. */
    public static void reset() throws Exception {
        Realm.reset();
        service = null;
        setStatic(MainActivity.class, "page_tag", "home");
        setStatic(MainActivity.class, "previous_page_tag", "");
        setStatic(MainActivity.class, "nowfragment", null);
        setStatic(MainActivity.class, "id", -1);
        setStatic(MainActivity.class, "searchUrl", "");
        setStatic(MainActivity.class, "playlistTitle", "");
        setStatic(MainActivity.class, "name", "");
        ((List<?>) getStatic(MainActivity.class, "playList")).clear();
        setStatic(PlayListFragment.class, "page", 1);
        setStatic(SearchFragment.class, "page", 1);
        setStatic(DBManager.class, "dbManager", null);
        setStatic(EventBus.class, "defaultInstance", null);
        com.dranevex.box.notify.NotificationManager.manager = null;
    }

    private static Object getStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Launches the app from its launcher activity and returns the main screen it opens. */
    public static ActivityController<MainActivity> launch() throws InterruptedException {
        YouTubeStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        ActivityController<StartActivity> splash = Robolectric.buildActivity(StartActivity.class).setup();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            splash.get().getWindow().getDecorView().draw(new android.graphics.Canvas());
            next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(50);
            }
        }
        if (next == null) {
            throw new IllegalStateException("the splash opened nothing");
        }
        splash.pause().stop().destroy();
        return start(next);
    }

    /** Starts MainActivity from an intent, with PlayService created and bound as the system does. */
    public static ActivityController<MainActivity> start(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        if (service == null) {
            service = Robolectric.buildService(PlayService.class).create().startCommand(0, 1);
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayService.class),
                    service.get().onBind(new Intent(app, PlayService.class)));
        }
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Lets the app's clock run on, so that page loads, callbacks and playback move on. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
