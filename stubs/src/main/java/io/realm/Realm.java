// Stand-in for Realm Java (io.realm, 2.x-4.x API), because the served builds need native code and
// a Gradle bytecode transformer that cannot run here. A small in-memory replacement: one store per
// process shared by every Realm instance, per-class lists of the stored objects themselves, fields
// read by reflection by name. Writes apply at once; a commit makes live results re-run their query
// and notifies their change listeners on the main thread.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class Realm {
    private static final Map<Class<?>, List<Object>> STORE = new HashMap<>();
    /** Results with change listeners; identity-based, as results compare equal by content. */
    static final Set<RealmResults<?>> WATCHED = Collections.newSetFromMap(new IdentityHashMap<RealmResults<?>, Boolean>());
    /** Counts commits, so live results know when to re-run their query. */
    static long version;

    public interface Transaction {
        void execute(Realm realm);
    }

    /** Nothing to open: the data lives in memory for the process. */
    public static void init(Context context) {
    }

    /** One in-memory store serves every configuration. */
    public static void setDefaultConfiguration(RealmConfiguration configuration) {
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    public void beginTransaction() {
    }

    public void commitTransaction() {
        version++;
        onMain(() -> {
            for (RealmResults<?> results : new ArrayList<>(WATCHED)) {
                results.notifyListeners();
            }
        });
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        transaction.execute(this);
        commitTransaction();
    }

    /** Stores the object itself; it replaces a stored one with the same @PrimaryKey value. */
    public <E> E copyToRealmOrUpdate(E object) {
        List<Object> rows = rows(object.getClass());
        Field key = primaryKey(object.getClass());
        for (int i = 0; i < rows.size(); i++) {
            Object row = rows.get(i);
            if (row == object || key != null && Objects.equals(value(key, object), value(key, row))) {
                rows.set(i, object);
                return object;
            }
        }
        rows.add(object);
        return object;
    }

    /** Stored objects are returned as they are; others are stored as by copyToRealmOrUpdate. */
    public <E> List<E> copyToRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copyToRealmOrUpdate(object));
        }
        return copies;
    }

    public void delete(Class<?> clazz) {
        rows(clazz).clear();
    }

    static List<Object> rows(Class<?> clazz) {
        List<Object> rows = STORE.get(clazz);
        if (rows == null) {
            STORE.put(clazz, rows = new ArrayList<>());
        }
        return rows;
    }

    static void remove(Object object) {
        for (Iterator<Object> it = rows(object.getClass()).iterator(); it.hasNext(); ) {
            if (it.next() == object) {
                it.remove();
            }
        }
    }

    /** The value of the named field, looked up in the class and its superclasses. */
    static Object read(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                return value(c.getDeclaredField(fieldName), object);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("No field '" + fieldName + "' in " + object.getClass().getName());
    }

    private static Object value(Field field, Object object) {
        try {
            field.setAccessible(true);
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    return field;
                }
            }
        }
        return null;
    }

    static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
