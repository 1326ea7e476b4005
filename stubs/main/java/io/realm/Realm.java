// Stands in for io.realm.Realm (Realm Java), whose native library cannot load on the JVM: an
// in-memory object store shared by the whole process.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Objects are kept per class as rows. What is stored is always a copy of what the caller wrote.
 * Inside a write transaction queries return the transaction's own rows, so setters and
 * deleteFromRealm on them are written at commit; outside a transaction queries return snapshot
 * copies, which deleteFromRealm/deleteAllFromRealm can still delete by row inside a later
 * transaction on the same thread. copyFromRealm returns detached copies.
 */
public class Realm {

    private static final ReentrantLock WRITE_LOCK = new ReentrantLock();
    private static final ThreadLocal<Realm> CACHED = new ThreadLocal<>();
    private static final Set<Realm> OPEN = new LinkedHashSet<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    private static volatile boolean initialized;
    private static volatile Map<Class<?>, List<RealmObject>> committed = new HashMap<>();
    private static Map<Class<?>, List<RealmObject>> working;
    private static long nextRowId = 1;

    private final Thread thread = Thread.currentThread();
    private final List<RealmResults<?>> observed = new ArrayList<>();
    private int openCount;

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    private Realm() {
    }

    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        initialized = true;
    }

    /**
     * Each thread shares one instance, counted per call; close() must balance every call.
     */
    public static Realm getDefaultInstance() {
        if (!initialized) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        Realm realm = CACHED.get();
        if (realm == null) {
            realm = new Realm();
            CACHED.set(realm);
            synchronized (OPEN) {
                OPEN.add(realm);
            }
        }
        realm.openCount++;
        return realm;
    }

    /**
     * Empties the store. The stand-in's own, for tests.
     */
    public static void reset() {
        WRITE_LOCK.lock();
        try {
            committed = new HashMap<>();
        } finally {
            WRITE_LOCK.unlock();
        }
    }

    public void close() {
        checkThread();
        if (openCount == 0) {
            return;
        }
        openCount--;
        if (openCount == 0) {
            if (CACHED.get() == this) {
                CACHED.remove();
            }
            synchronized (OPEN) {
                OPEN.remove(this);
            }
            synchronized (observed) {
                observed.clear();
            }
        }
    }

    boolean isOpen() {
        return openCount > 0;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Runs the transaction at once on this thread, in its own Realm instance, committing it when
     * it returns and rolling it back when it throws. The outcome is posted to this thread's
     * Looper. By the time the caller holds the task the transaction has already ended, so
     * cancel() only marks the task.
     */
    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess, Transaction.OnError onError) {
        checkOpen();
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("Asynchronous transactions need a thread with a Looper.");
        }
        Handler handler = new Handler(looper);
        Realm txRealm = new Realm();
        txRealm.openCount = 1;
        Throwable failure = null;
        // The transaction body runs right here on the calling thread and holds the write lock
        // until it commits or rolls back, whereas Realm runs it on a background thread while the
        // caller goes on.
        beginTransaction();
        try {
            transaction.execute(txRealm);
        } catch (Throwable e) {
            failure = e;
        }
        if (failure == null) {
            commitTransaction();
        } else {
            cancelTransaction();
        }
        txRealm.close();
        final Throwable error = failure;
        final boolean[] cancelled = new boolean[1];
        if (error == null) {
            if (onSuccess != null) {
                handler.post(onSuccess::onSuccess);
            }
        } else if (onError != null) {
            handler.post(() -> onError.onError(error));
        } else {
            throw new RuntimeException(error);
        }
        return new RealmAsyncTask() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }

            @Override
            public boolean isCancelled() {
                return cancelled[0];
            }
        };
    }

    /**
     * Stores a copy of each object in order. A primary key already stored throws.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkOpen();
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        E row = copy(object, nextRowId++);
        Field key = primaryKey(row.getClass());
        List<RealmObject> rows = working.get(row.getClass());
        if (rows == null) {
            rows = new ArrayList<>();
            working.put(row.getClass(), rows);
        }
        if (key != null) {
            Object value = read(key, row);
            for (RealmObject other : rows) {
                if (Objects.equals(value, read(key, other))) {
                    throw new IllegalArgumentException("Primary key value already exists: " + value + " in "
                            + row.getClass().getSimpleName());
                }
            }
        }
        rows.add(row);
        return row;
    }

    public <E extends RealmObject> List<E> copyToRealm(Iterable<E> objects) {
        List<E> rows = new ArrayList<>();
        for (E object : objects) {
            rows.add(copyToRealm(object));
        }
        return rows;
    }

    /**
     * Detached copies: changing them changes nothing stored, and they stay usable after close().
     */
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        checkOpen();
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            if (object.rowId == 0) {
                throw new IllegalArgumentException("Only objects read from Realm can be copied from it.");
            }
            // Each field value is copied as a reference, so an object or list held in a field
            // stays shared with the stored row, whereas Realm's copyFromRealm also copies linked
            // objects in depth.
            copies.add(copy(object, 0));
        }
        return copies;
    }

    <E extends RealmObject> List<E> query(Class<E> clazz, List<String> fields, List<Object> values) {
        checkOpen();
        boolean inTransaction = WRITE_LOCK.isHeldByCurrentThread() && working != null;
        List<RealmObject> rows = (inTransaction ? working : committed).get(clazz);
        List<E> found = new ArrayList<>();
        if (rows == null) {
            return found;
        }
        List<Field> keys = new ArrayList<>();
        for (String name : fields) {
            keys.add(field(clazz, name));
        }
        for (RealmObject row : rows) {
            boolean match = true;
            for (int i = 0; i < keys.size() && match; i++) {
                match = Objects.equals(read(keys.get(i), row), values.get(i));
            }
            if (match) {
                E e = clazz.cast(row);
                // Outside a transaction each match is a copy taken when the query runs, and later
                // commits never change it, whereas Realm's managed objects are live and reflect
                // each commit once the Realm refreshes.
                found.add(inTransaction ? e : copy(e, row.rowId));
            }
        }
        return found;
    }

    void observe(RealmResults<?> results) {
        synchronized (observed) {
            if (!observed.contains(results)) {
                observed.add(results);
            }
        }
    }

    static void deleteRow(RealmObject object) {
        checkInTransaction();
        List<RealmObject> rows = working.get(object.getClass());
        if (rows != null && object.rowId != 0) {
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i).rowId == object.rowId) {
                    rows.remove(i);
                    return;
                }
            }
        }
        throw new IllegalStateException("Object is not stored in Realm or has already been deleted.");
    }

    /**
     * Deletes those of the given rows that are still stored.
     */
    static void deleteRows(List<? extends RealmObject> objects) {
        checkInTransaction();
        for (RealmObject object : objects) {
            List<RealmObject> rows = working.get(object.getClass());
            if (rows != null) {
                for (int i = 0; i < rows.size(); i++) {
                    if (object.rowId != 0 && rows.get(i).rowId == object.rowId) {
                        rows.remove(i);
                        break;
                    }
                }
            }
        }
    }

    private static void beginTransaction() {
        WRITE_LOCK.lock();
        working = new HashMap<>();
        for (Map.Entry<Class<?>, List<RealmObject>> entry : committed.entrySet()) {
            working.put(entry.getKey(), copyRows(entry.getValue()));
        }
    }

    private static void commitTransaction() {
        Map<Class<?>, List<RealmObject>> next = new HashMap<>();
        Set<Class<?>> changed = new HashSet<>();
        Set<Class<?>> classes = new HashSet<>(working.keySet());
        classes.addAll(committed.keySet());
        for (Class<?> clazz : classes) {
            List<RealmObject> rows = working.get(clazz);
            List<RealmObject> stored = rows == null ? new ArrayList<>() : copyRows(rows);
            if (!sameRows(committed.get(clazz), stored)) {
                changed.add(clazz);
            }
            next.put(clazz, stored);
        }
        committed = next;
        working = null;
        WRITE_LOCK.unlock();
        notifyObservers(changed);
    }

    private static void cancelTransaction() {
        working = null;
        WRITE_LOCK.unlock();
    }

    private static void notifyObservers(Set<Class<?>> changed) {
        if (changed.isEmpty()) {
            return;
        }
        List<Realm> realms;
        synchronized (OPEN) {
            realms = new ArrayList<>(OPEN);
        }
        for (Realm realm : realms) {
            List<RealmResults<?>> results;
            synchronized (realm.observed) {
                results = new ArrayList<>(realm.observed);
            }
            for (RealmResults<?> r : results) {
                if (changed.contains(r.getQueryClass())) {
                    r.postReload();
                }
            }
        }
    }

    private static boolean sameRows(List<RealmObject> a, List<RealmObject> b) {
        int sizeA = a == null ? 0 : a.size();
        if (sizeA != b.size()) {
            return false;
        }
        for (int i = 0; i < sizeA; i++) {
            RealmObject x = a.get(i);
            RealmObject y = b.get(i);
            if (x.rowId != y.rowId) {
                return false;
            }
            for (Field f : fields(x.getClass())) {
                if (!Objects.equals(read(f, x), read(f, y))) {
                    return false;
                }
            }
        }
        return true;
    }

    private static List<RealmObject> copyRows(List<RealmObject> rows) {
        List<RealmObject> copies = new ArrayList<>();
        for (RealmObject row : rows) {
            copies.add(copy(row, row.rowId));
        }
        return copies;
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E copy(E object, long rowId) {
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            for (Field f : fields(object.getClass())) {
                f.set(copy, f.get(object));
            }
            copy.rowId = rowId;
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + object.getClass().getName(), e);
        }
    }

    private static List<Field> fields(Class<?> clazz) {
        synchronized (FIELDS) {
            List<Field> list = FIELDS.get(clazz);
            if (list == null) {
                list = new ArrayList<>();
                for (Class<?> c = clazz; c != RealmObject.class && c != null; c = c.getSuperclass()) {
                    for (Field f : c.getDeclaredFields()) {
                        int m = f.getModifiers();
                        if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()) {
                            f.setAccessible(true);
                            list.add(f);
                        }
                    }
                }
                FIELDS.put(clazz, list);
            }
            return list;
        }
    }

    private static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '"
                + clazz.getSimpleName() + "'.");
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    private static Object read(Field f, Object object) {
        try {
            return f.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void checkInTransaction() {
        if (!WRITE_LOCK.isHeldByCurrentThread() || working == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private void checkThread() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
    }

    void checkOpen() {
        checkThread();
        if (openCount == 0) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }
}
