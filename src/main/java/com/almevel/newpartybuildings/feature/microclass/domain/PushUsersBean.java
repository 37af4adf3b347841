/*
 * Holds four string fields (pushUserId, pushUsers, userRole, userRoleName) with getters and
 * setters, and makes them Parcelable. The Parcel constructor reads the four strings in the order
 * writeToParcel writes them, and the platform rebuilds instances from a Parcel through CREATOR.
 */
package com.almevel.newpartybuildings.feature.microclass.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class PushUsersBean implements Parcelable {

    /**
     * Wraps each field in quotes, so an unset field prints as 'null'.
     */
    @Override
    public String toString() {
        return "PushUsersBean{" +
                "pushUserId='" + pushUserId + '\'' +
                ",pushUsers='" + pushUsers + '\'' +
                ",userRole='" + userRole + '\'' +
                ",userRoleName='" + userRoleName + '\'' +
                '}';
    }

    private String pushUserId;

    private String pushUsers;

    private String userRole;

    private String userRoleName;

    public String getPushUserId() {
        return pushUserId;
    }

    public void setPushUserId(String pushUserId) {
        this.pushUserId = pushUserId;
    }

    public String getPushUsers() {
        return pushUsers;
    }

    public void setPushUsers(String pushUsers) {
        this.pushUsers = pushUsers;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getUserRoleName() {
        return userRoleName;
    }

    public void setUserRoleName(String userRoleName) {
        this.userRoleName = userRoleName;
    }

    public PushUsersBean() {
    }

    /**
     * Reads pushUserId, pushUsers, userRole and userRoleName in that order, the same order
     * writeToParcel uses. Changing one order without the other assigns each value to the wrong
     * field.
     */
    protected PushUsersBean(Parcel in) {
        this.pushUserId = in.readString();
        this.pushUsers = in.readString();
        this.userRole = in.readString();
        this.userRoleName = in.readString();
    }

    /**
     * writeString accepts null, so an unset field arrives on the other side as null rather than as
     * an empty string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pushUserId);
        dest.writeString(this.pushUsers);
        dest.writeString(this.userRole);
        dest.writeString(this.userRoleName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this public static field so that instances can be unparcelled.
     * createFromParcel delegates to the protected constructor.
     */
    public static final Creator<PushUsersBean> CREATOR = new Creator<PushUsersBean>() {
        @Override
        public PushUsersBean createFromParcel(Parcel in) {
            return new PushUsersBean(in);
        }

        @Override
        public PushUsersBean[] newArray(int size) {
            return new PushUsersBean[size];
        }
    };
}
