/*
 * Carries one chosen entry as a user name, a contrct string, an out-of-company flag and an int
 * liveShowType, and can be passed by Java serialization or as a Parcelable. The public constructor
 * sets only the first three, so liveShowType stays 0 until setLiveShowType is called.
 * writeToParcel and the protected Parcel constructor must keep the same order: userName, flag
 * byte, contrct, int.
 */
package com.almevel.newpartybuildings.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

//已经选过的安全员列表传值
public class AnquanyuanSelectBean implements Serializable,Parcelable {
    private String userName;
    private boolean isOutCompany;
    private String contrct;
    private int liveShowType;

    private static final long serialVersionUID = -901282298678783695L;

    public int getLiveShowType() {
        return liveShowType;
    }

    public void setLiveShowType(int liveShowType) {
        this.liveShowType = liveShowType;
    }

    /**
     * Arguments come as userName, contrct, isOutCompany, which differs from the field and parcel
     * order. Take care not to swap the two string arguments.
     */
    public AnquanyuanSelectBean(String userName, String contrct, boolean isOutCompany)
    {
        this.userName = userName;
        this.isOutCompany = isOutCompany;
        this.contrct = contrct;
    }

    public String getContrct() {
        return contrct;
    }

    public String getUserName() {
        return userName;
    }

    public boolean getIsOutCompany() {
        return isOutCompany;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userName);
        dest.writeByte(this.isOutCompany ? (byte) 1 : (byte) 0);
        dest.writeString(this.contrct);
        dest.writeInt(this.liveShowType);
    }

    protected AnquanyuanSelectBean(Parcel in) {
        this.userName = in.readString();
        this.isOutCompany = in.readByte() != 0;
        this.contrct = in.readString();
        this.liveShowType = in.readInt();
    }

    public static final Parcelable.Creator<AnquanyuanSelectBean> CREATOR = new Parcelable.Creator<AnquanyuanSelectBean>() {
        @Override
        public AnquanyuanSelectBean createFromParcel(Parcel source) {
            return new AnquanyuanSelectBean(source);
        }

        @Override
        public AnquanyuanSelectBean[] newArray(int size) {
            return new AnquanyuanSelectBean[size];
        }
    };
}
