/*
 * Holds the details of one channel as string fields plus a boolean record flag, set and read
 * through plain getters and setters, and lets the whole object travel between Android components
 * inside a Parcel. A Parcel carries no field names, so writeToParcel and the Parcel constructor
 * must handle the fields in the same order. The platform uses the CREATOR field to rebuild single
 * instances and arrays on the receiving side. toString lists every field for logging.
 */
package com.almevel.newpartybuildings.feature.microclass.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class ChannelInfoBean implements Parcelable {

    /**
     * Each string field is wrapped in quotes, so a null field prints as 'null' inside them, while
     * isRecord prints bare as true or false.
     */
    @Override
    public String toString() {
        return "ChannelInfoBean{" +
                "createTime='" + createTime + '\'' +
                ", id='" + id + '\'' +
                ", trainInitiator='" + trainInitiator + '\'' +
                ", trainName='" + trainName + '\'' +
                ", trainPullUrl='" + trainPullUrl + '\'' +
                ", trainPushUrl='" + trainPushUrl + '\'' +
                ", trainStatus='" + trainStatus + '\'' +
                ", trainTitle='" + trainTitle + '\'' +
                ", trainId='" + trainId + '\'' +
                ", cid='" + cid + '\'' +
                ", isRecord=" + isRecord +
                ", trainDetailId='" + trainDetailId + '\'' +
                ", channelName='" + channelName + '\'' +
                '}';
    }

    private String createTime;

    private String id;

    private String trainInitiator;

    private String trainName;

    private String trainPullUrl;

    private String trainPushUrl;

    private String trainStatus;

    private String trainTitle;

    private String trainId;

    private String cid;

    /**
     * It is read through isRecord() and written through setRecord(), so by JavaBeans naming the
     * property is record rather than isRecord.
     */
    private boolean isRecord;

    private String trainDetailId;

    private String channelName;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTrainInitiator() {
        return trainInitiator;
    }

    public void setTrainInitiator(String trainInitiator) {
        this.trainInitiator = trainInitiator;
    }

    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public String getTrainPullUrl() {
        return trainPullUrl;
    }

    public void setTrainPullUrl(String trainPullUrl) {
        this.trainPullUrl = trainPullUrl;
    }

    public String getTrainPushUrl() {
        return trainPushUrl;
    }

    public void setTrainPushUrl(String trainPushUrl) {
        this.trainPushUrl = trainPushUrl;
    }

    public String getTrainStatus() {
        return trainStatus;
    }

    public void setTrainStatus(String trainStatus) {
        this.trainStatus = trainStatus;
    }

    public String getTrainTitle() {
        return trainTitle;
    }

    public void setTrainTitle(String trainTitle) {
        this.trainTitle = trainTitle;
    }

    public String getTrainId() {
        return trainId;
    }

    public void setTrainId(String trainId) {
        this.trainId = trainId;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public boolean isRecord() {
        return isRecord;
    }

    public void setRecord(boolean record) {
        isRecord = record;
    }

    public String getTrainDetailId() {
        return trainDetailId;
    }

    public void setTrainDetailId(String trainDetailId) {
        this.trainDetailId = trainDetailId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * Returns 0 because no field is a file descriptor, which is the only special content this flag
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor replays. Inserting, removing
     * or reordering a write without the same change there shifts every later read onto the wrong
     * value. Strings go through writeString, so a null field comes back as null, not as an empty
     * string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.createTime);
        dest.writeString(this.id);
        dest.writeString(this.trainInitiator);
        dest.writeString(this.trainName);
        dest.writeString(this.trainPullUrl);
        dest.writeString(this.trainPushUrl);
        dest.writeString(this.trainStatus);
        dest.writeString(this.trainTitle);
        dest.writeString(this.trainId);
        dest.writeString(this.cid);
        // The flag becomes one byte, 1 for true and 0 for false, and the constructor decodes it by
        // testing for non-zero.
        dest.writeByte(isRecord ? (byte) 1 : (byte) 0);
        dest.writeString(this.trainDetailId);
        dest.writeString(this.channelName);
    }

    /**
     * No-argument constructor for filling an instance through the setters; every string starts
     * null and isRecord starts false.
     */
    public ChannelInfoBean() {
    }

    /**
     * Rebuilds an instance from a Parcel produced by writeToParcel, reading in exactly the same
     * order. It is protected, so unrelated code outside the package goes through CREATOR instead.
     */
    protected ChannelInfoBean(Parcel in) {
        this.createTime = in.readString();
        this.id = in.readString();
        this.trainInitiator = in.readString();
        this.trainName = in.readString();
        this.trainPullUrl = in.readString();
        this.trainPushUrl = in.readString();
        this.trainStatus = in.readString();
        this.trainTitle = in.readString();
        this.trainId = in.readString();
        this.cid = in.readString();
        // Any non-zero byte reads as true, so the 1 written for true comes back as true and the 0
        // comes back as false.
        this.isRecord = in.readByte() != 0;
        this.trainDetailId = in.readString();
        this.channelName = in.readString();
    }

    /**
     * Android unparcels by looking up this public static field by name. createFromParcel delegates
     * to the Parcel constructor, and newArray only allocates: newArray(3) gives an array with
     * three null slots.
     */
    public static final Creator<ChannelInfoBean> CREATOR = new Creator<ChannelInfoBean>() {
        @Override
        public ChannelInfoBean createFromParcel(Parcel source) {
            return new ChannelInfoBean(source);
        }

        @Override
        public ChannelInfoBean[] newArray(int size) {
            return new ChannelInfoBean[size];
        }
    };
}
