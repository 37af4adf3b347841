// Stand-in for Realm Java (io.realm), because the served builds need native code and a Gradle
// bytecode transformer that cannot run here. The accessor interface Realm generates for FileBean.
package io.realm;

public interface FileBeanRealmProxyInterface {
    String realmGet$name();

    void realmSet$name(String name);

    String realmGet$path();

    void realmSet$path(String path);

    boolean realmGet$isSelect();

    void realmSet$isSelect(boolean isSelect);

    long realmGet$size();

    void realmSet$size(long size);
}
