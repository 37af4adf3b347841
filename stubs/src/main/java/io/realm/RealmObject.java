// Stand-in for Realm Java (io.realm), because the served builds need native code and a Gradle
// bytecode transformer that cannot run here. Base of the stored model classes.
package io.realm;

public abstract class RealmObject {
    /** Removes this object from the store; call it inside a transaction. */
    public final void deleteFromRealm() {
        Realm.remove(this);
    }
}
