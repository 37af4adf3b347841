/*
 * Carries one live-session entry as fourteen string fields with getters and setters, and makes it
 * Parcelable so it can pass between Android components. isRecord differs from the other fields: it
 * is stored as the raw text it was given, but getIsRecord reads it back as a "1" or "0" flag.
 * writeToParcel and the Parcel constructor handle the fourteen fields in one shared order, and
 * CREATOR rebuilds instances from that stream.
 */
package com.almevel.newpartybuildings.feature.microclass.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class MyLiveBean implements Parcelable {
    /**
     * Prints the raw isRecord text, not the "1"/"0" form from getIsRecord, so a logged 'true'
     * matches getIsRecord() returning "1".
     */
    @Override
    public String toString() {
        return "MyLiveBean{" +
                "createTime='" + createTime + '\'' +
                ", detail='" + detail + '\'' +
                ", id='" + id + '\'' +
                ", isRecord='" + isRecord + '\'' +
                ", noticeRemind='" + noticeRemind + '\'' +
                ", playTime='" + playTime + '\'' +
                ", startRemind='" + startRemind + '\'' +
                ", startRemindTime='" + startRemindTime + '\'' +
                ", startTime='" + startTime + '\'' +
                ", status='" + status + '\'' +
                ", title='" + title + '\'' +
                ", userId='" + userId + '\'' +
                ", pushUsers='" + pushUsers + '\'' +
                ", pushNmaes='" + pushNmaes + '\'' +
                '}';
    }

    private String createTime;

    private String detail;

    private String id;

    /**
     * This holds whatever text was set; only getIsRecord maps it to a flag.
     */
    private String isRecord;

    private String noticeRemind;

    private String playTime;

    private String startRemind;

    private String startRemindTime;

    private String startTime;

    private String status;

    private String title;

    private String userId;

    private String pushUsers;

    private String pushNmaes;

    public String getPushNmaes() {
        return pushNmaes;
    }

    public void setPushNmaes(String pushNmaes) {
        this.pushNmaes = pushNmaes;
    }

    public String getPushUsers() {
        return pushUsers;
    }

    public void setPushUsers(String pushUsers) {
        this.pushUsers = pushUsers;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns "1" when the stored text equals "true" ignoring case, and "0" for anything else,
     * including null. For example "TRUE" gives "1", while "false", "" and null give "0", and so
     * does any other text such as "1".
     */
    public String getIsRecord() {
        if ("true".equalsIgnoreCase(isRecord)) {
            return "1";
        } else {
            return "0";
        }
    }

    /**
     * Stores the argument exactly as given; the mapping to "1" or "0" happens only when the value
     * is read.
     */
    public void setIsRecord(String isRecord) {
        this.isRecord = isRecord;
    }

    public String getNoticeRemind() {
        return noticeRemind;
    }

    public void setNoticeRemind(String noticeRemind) {
        this.noticeRemind = noticeRemind;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public String getStartRemind() {
        return startRemind;
    }

    public void setStartRemind(String startRemind) {
        this.startRemind = startRemind;
    }

    public String getStartRemindTime() {
        return startRemindTime;
    }

    public void setStartRemindTime(String startRemindTime) {
        this.startRemindTime = startRemindTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns 0 because every field is a string, so the contents include no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Sends the raw isRecord string, not the getIsRecord form, so the receiver gets back exactly
     * what was set. The Parcel constructor reads in this same order, so adding a field means
     * adding it at the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.createTime);
        dest.writeString(this.detail);
        dest.writeString(this.id);
        dest.writeString(this.isRecord);
        dest.writeString(this.noticeRemind);
        dest.writeString(this.playTime);
        dest.writeString(this.startRemind);
        dest.writeString(this.startRemindTime);
        dest.writeString(this.startTime);
        dest.writeString(this.status);
        dest.writeString(this.title);
        dest.writeString(this.userId);
        dest.writeString(this.pushUsers);
        dest.writeString(this.pushNmaes);
    }

    /**
     * No-argument constructor; every field stays null until its setter is called.
     */
    public MyLiveBean() {
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them. Since the strings carry no
     * labels, a mismatch quietly puts one field's value into another.
     */
    protected MyLiveBean(Parcel in) {
        this.createTime = in.readString();
        this.detail = in.readString();
        this.id = in.readString();
        this.isRecord = in.readString();
        this.noticeRemind = in.readString();
        this.playTime = in.readString();
        this.startRemind = in.readString();
        this.startRemindTime = in.readString();
        this.startTime = in.readString();
        this.status = in.readString();
        this.title = in.readString();
        this.userId = in.readString();
        this.pushUsers = in.readString();
        this.pushNmaes = in.readString();
    }

    /**
     * The platform looks this field up by name when unparcelling a MyLiveBean. newArray returns an
     * array of nulls of the requested size.
     */
    public static final Creator<MyLiveBean> CREATOR = new Creator<MyLiveBean>() {
        @Override
        public MyLiveBean createFromParcel(Parcel source) {
            return new MyLiveBean(source);
        }

        @Override
        public MyLiveBean[] newArray(int size) {
            return new MyLiveBean[size];
        }
    };
}
