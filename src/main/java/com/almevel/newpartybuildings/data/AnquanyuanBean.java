/*
 * Holds one user's contact, identity and role strings plus two UI flags, isSelect and uncliclable,
 * and can cross Android component boundaries through Java serialization or as a Parcelable.
 * Parceling is symmetrical. writeToParcel writes the fields in a fixed order, and the protected
 * Parcel constructor, reached through CREATOR, reads them back in that same order. Setters do no
 * validation, so any value, including null, may be stored.
 */
package com.almevel.newpartybuildings.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

//安全员信息体
public class AnquanyuanBean implements Serializable,Parcelable {
    private String contacts;
    private String id;
    private String nickname;
    private String phone;
    private String roleId;
    private String userIcon;
    private String userName;
    private boolean isSelect;
    /**
     * Online state is kept as a String, not a boolean, so callers compare text. It is parceled as
     * a string after both flag bytes.
     */
    private String isOnline;
    private String letters;
    private boolean uncliclable;
    private String roleName;

    /**
     * Fixed version id for Java serialization. Changing it makes previously serialized
     * AnquanyuanBean data fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -901282232265734225L;

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public boolean isUncliclable() {
        return uncliclable;
    }

    public void setUncliclable(boolean uncliclable) {
        this.uncliclable = uncliclable;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    public String getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(String isOnline) {
        this.isOnline = isOnline;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContacts() {
        return contacts;
    }

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public String toString() {
        // Lists ten of the fields and leaves out letters and uncliclable. The text after the
        // opening brace begins with a comma.
        return "AnquanyuanBean{" +
                ", contacts='" + contacts + '\'' +
                ", id='" + id + '\'' +
                ", nickname='" + nickname + '\'' +
                ", phone='" + phone + '\'' +
                ", roleId='" + roleId + '\'' +
                ", userIcon='" + userIcon + '\'' +
                ", userName='" + userName + '\'' +
                ", isSelect=" + isSelect +
                ", isOnline='" + isOnline + '\'' +
                ", roleName='" + roleName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero tells Android the parceled contents hold no file descriptors, which fits because
        // every field is a String or a boolean.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is a contract with the Parcel constructor: contacts, id, nickname, phone,
        // roleId, userIcon, userName, two flag bytes, isOnline, letters, roleName. A new field
        // must go at the same position in both places, or every later value shifts into the wrong
        // field.
        dest.writeString(this.contacts);
        dest.writeString(this.id);
        dest.writeString(this.nickname);
        dest.writeString(this.phone);
        dest.writeString(this.roleId);
        dest.writeString(this.userIcon);
        dest.writeString(this.userName);
        // Booleans go out as one byte each, 1 for true and 0 for false.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.uncliclable ? (byte) 1 : (byte) 0);
        dest.writeString(this.isOnline);
        dest.writeString(this.letters);
        dest.writeString(this.roleName);
    }

    protected AnquanyuanBean(Parcel in) {
        this.contacts = in.readString();
        this.id = in.readString();
        this.nickname = in.readString();
        this.phone = in.readString();
        this.roleId = in.readString();
        this.userIcon = in.readString();
        this.userName = in.readString();
        // Any non-zero byte reads back as true, so the 1 or 0 written in writeToParcel round-trips
        // exactly.
        this.isSelect = in.readByte() != 0;
        this.uncliclable = in.readByte() != 0;
        this.isOnline = in.readString();
        this.letters = in.readString();
        this.roleName = in.readString();
    }

    /**
     * Android finds this public static field named CREATOR by reflection when unparceling.
     * newArray returns an array of nulls of the given size.
     */
    public static final Parcelable.Creator<AnquanyuanBean> CREATOR = new Parcelable.Creator<AnquanyuanBean>() {
        @Override
        public AnquanyuanBean createFromParcel(Parcel source) {
            return new AnquanyuanBean(source);
        }

        @Override
        public AnquanyuanBean[] newArray(int size) {
            return new AnquanyuanBean[size];
        }
    };
}
