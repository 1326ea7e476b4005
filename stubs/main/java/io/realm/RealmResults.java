// Stands in for io.realm.RealmResults (Realm Java): the rows a RealmQuery found.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm realm;
    private final RealmQuery<E> query;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new ArrayList<>();
    private List<E> rows;
    private Handler handler;

    RealmResults(Realm realm, RealmQuery<E> query, List<E> rows) {
        this.realm = realm;
        this.query = query;
        this.rows = rows;
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /**
     * Deletes every row still stored. Needs a write transaction on the calling thread.
     */
    public boolean deleteAllFromRealm() {
        realm.checkOpen();
        if (rows.isEmpty()) {
            return false;
        }
        Realm.deleteRows(rows);
        rows = new ArrayList<>();
        return true;
    }

    /**
     * The listener runs on this thread's Looper when async results load and after each commit
     * that changes their class, while the Realm stays open.
     */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        realm.checkOpen();
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("Change listeners need a thread with a Looper.");
        }
        handler = new Handler(looper);
        listeners.add(listener);
        realm.observe(this);
    }

    Class<E> getQueryClass() {
        return query.getQueryClass();
    }

    void postReload() {
        if (handler != null) {
            handler.post(this::reload);
        }
    }

    void reload() {
        if (!realm.isOpen()) {
            return;
        }
        rows = query.evaluate();
        for (RealmChangeListener<RealmResults<E>> listener : new ArrayList<>(listeners)) {
            listener.onChange(this);
        }
    }
}
