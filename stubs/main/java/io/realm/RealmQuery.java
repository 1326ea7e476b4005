// Stands in for io.realm.RealmQuery (Realm Java): conditions on the fields of one stored class.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<String> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * The field name is checked only when the query runs, in Realm.field, whereas Realm throws for
     * an unknown field here in equalTo.
     */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        fields.add(fieldName);
        values.add(value);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        fields.add(fieldName);
        values.add(value);
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, this, evaluate());
    }

    public E findFirst() {
        List<E> rows = evaluate();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Returns empty results at once and fills them from this thread's Looper, then calls their
     * change listeners.
     */
    public RealmResults<E> findAllAsync() {
        realm.checkOpen();
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("Asynchronous queries need a thread with a Looper.");
        }
        RealmResults<E> results = new RealmResults<>(realm, this, new ArrayList<>());
        new Handler(looper).post(results::reload);
        return results;
    }

    Class<E> getQueryClass() {
        return clazz;
    }

    List<E> evaluate() {
        return realm.query(clazz, fields, values);
    }
}
