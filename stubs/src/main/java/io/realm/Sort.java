// Stand-in for Realm Java (io.realm), because the served builds need native code and a Gradle
// bytecode transformer that cannot run here.
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
