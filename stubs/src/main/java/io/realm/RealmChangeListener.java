// Stand-in for Realm Java (io.realm), because the served builds need native code and a Gradle
// bytecode transformer that cannot run here. Called on the main thread when watched data changes.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T element);
}
