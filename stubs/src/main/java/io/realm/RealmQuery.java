// Stand-in for Realm Java (io.realm), because the served builds need native code and a Gradle
// bytecode transformer that cannot run here. A query over the in-memory store kept by Realm.
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RealmQuery<E> {
    private final Class<E> clazz;
    private final Map<String, Object> equalTo = new LinkedHashMap<>();
    private String sortField;
    private Sort sortOrder;

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    /** Keeps the objects whose field equals the value (String, int/Integer, boolean/Boolean). */
    public RealmQuery<E> equalTo(String fieldName, Object value) {
        equalTo.put(fieldName, value);
        return this;
    }

    public E findFirst() {
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this, true);
    }

    public long count() {
        return run().size();
    }

    /** Results that are empty until the query has run on the main thread and told the listeners. */
    public RealmResults<E> findAllSortedAsync(String fieldName, Sort sortOrder) {
        sortField = fieldName;
        this.sortOrder = sortOrder;
        RealmResults<E> results = new RealmResults<>(this, false);
        Realm.onMain(results::notifyListeners);
        return results;
    }

    List<E> run() {
        List<E> rows = new ArrayList<>();
        for (Object row : Realm.rows(clazz)) {
            if (matches(row)) {
                rows.add(clazz.cast(row));
            }
        }
        if (sortField != null) {
            int sign = sortOrder == Sort.DESCENDING ? -1 : 1;
            Collections.sort(rows, (a, b) -> sign * compare(Realm.read(a, sortField), Realm.read(b, sortField)));
        }
        return rows;
    }

    private boolean matches(Object row) {
        for (Map.Entry<String, Object> condition : equalTo.entrySet()) {
            Object value = Realm.read(row, condition.getKey());
            if (value == null ? condition.getValue() != null : !value.equals(condition.getValue())) {
                return false;
            }
        }
        return true;
    }

    /** Nulls first, the rest in natural order. */
    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == b ? 0 : a == null ? -1 : 1;
        }
        return ((Comparable<Object>) a).compareTo(b);
    }
}
