package com.almevel.newpartybuildings.feature.document.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One document of share/file/mine/list or share/file/share/list. fileSize is in bytes and
 * createTime ends with five characters the lists cut off. letters (sort index) and select are
 * local UI state.
 */
public class DocumentBean implements Parcelable {
    private String id;
    private String fileOriginalName;
    private String fileUrl;
    private String fileSize;
    private String createTime;
    private String isRead;
    private String shareNikename;
    private String shareUserId;
    private transient String letters;
    private transient boolean select;

    public String getId() {
        return id;
    }

    public String getFileOriginalName() {
        return fileOriginalName;
    }

    public void setFileOriginalName(String fileOriginalName) {
        this.fileOriginalName = fileOriginalName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIsRead() {
        return isRead;
    }

    public String getShareNikename() {
        return shareNikename;
    }

    public String getShareUserId() {
        return shareUserId;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected DocumentBean(Parcel in) {
        id = in.readString();
        fileOriginalName = in.readString();
        fileUrl = in.readString();
        fileSize = in.readString();
        createTime = in.readString();
        isRead = in.readString();
        shareNikename = in.readString();
        shareUserId = in.readString();
        letters = in.readString();
        select = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(fileOriginalName);
        dest.writeString(fileUrl);
        dest.writeString(fileSize);
        dest.writeString(createTime);
        dest.writeString(isRead);
        dest.writeString(shareNikename);
        dest.writeString(shareUserId);
        dest.writeString(letters);
        dest.writeByte((byte) (select ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DocumentBean> CREATOR = new Creator<DocumentBean>() {
        @Override
        public DocumentBean createFromParcel(Parcel in) {
            return new DocumentBean(in);
        }

        @Override
        public DocumentBean[] newArray(int size) {
            return new DocumentBean[size];
        }
    };
}
