package com.almevel.newpartybuildings.feature.subscription.data;

/**
 * A channel that can be subscribed (data[].sonChannels[] of sub/channel/all). type "1" is a first
 * level channel; isSub "1" means subscribed.
 */
public class AllSubscripiton {
    private int channelId;
    private String channelName;
    private String topChannelName;
    private String type;
    private String isSub;

    public int getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getTopChannelName() {
        return topChannelName;
    }

    public String getType() {
        return type;
    }

    public String getIsSub() {
        return isSub;
    }

    public void setIsSub(String isSub) {
        this.isSub = isSub;
    }
}
