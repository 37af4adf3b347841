package com.almevel.newpartybuildings.feature.subscription.data;

/**
 * A subscribed channel (data[] of sub/channel/mine). id is the subscription row, channelId the channel.
 */
public class SubscriptionBean {
    private int id;
    private int channelId;
    private String channelName;

    public SubscriptionBean(int id, int channelId, String channelName) {
        this.id = id;
        this.channelId = channelId;
        this.channelName = channelName;
    }

    public int getId() {
        return id;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }
}
