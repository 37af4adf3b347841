// Stand-in for Realm Java (io.realm), because the served builds need native code and a Gradle
// bytecode transformer that cannot run here. A to-many field of a model: a plain list.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
