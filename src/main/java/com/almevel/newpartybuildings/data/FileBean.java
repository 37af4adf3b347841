/*
 * Realm-stored description of a file: its name, path, size and a selection flag. Every public
 * getter and setter goes through the realmGet$/realmSet$ accessors from
 * FileBeanRealmProxyInterface, which here read and write the plain fields. Realm's proxy subclass
 * for a managed object can override those accessors, so routing all access through them lets a
 * stored FileBean read from and write to the database.
 */
package com.almevel.newpartybuildings.data;

import io.realm.FileBeanRealmProxyInterface;
import io.realm.RealmObject;

public class FileBean extends RealmObject implements FileBeanRealmProxyInterface {
    private String name;
    private String path;
    private boolean isSelect;
    private long size;

    /**
     * Realm needs a public no-argument constructor to build instances itself. Fields keep Java
     * defaults: null, false and 0.
     */
    public FileBean() {
    }

    /**
     * Leaves size at 0 and isSelect false.
     */
    public FileBean(String name, String path) {
        realmSet$name(name);
        realmSet$path(path);
    }

    public FileBean(String name, String path, long size) {
        realmSet$name(name);
        realmSet$path(path);
        realmSet$size(size);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getPath() {
        return realmGet$path();
    }

    public void setPath(String path) {
        realmSet$path(path);
    }

    public boolean isSelect() {
        return realmGet$isSelect();
    }

    public void setSelect(boolean select) {
        realmSet$isSelect(select);
    }

    public long getSize() {
        return realmGet$size();
    }

    public void setSize(long size) {
        realmSet$size(size);
    }

    @Override
    public String toString() {
        // Prints only name and path. size and isSelect are left out.
        return "FileBean{" +
                ", name='" + realmGet$name() + '\'' +
                ", path='" + realmGet$path() + '\'' +
                '}';
    }

    @Override
    public boolean realmGet$isSelect() {
        return isSelect;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$path() {
        return path;
    }

    @Override
    public long realmGet$size() {
        return size;
    }

    @Override
    public void realmSet$isSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$path(String path) {
        this.path = path;
    }

    @Override
    public void realmSet$size(long size) {
        this.size = size;
    }
}
