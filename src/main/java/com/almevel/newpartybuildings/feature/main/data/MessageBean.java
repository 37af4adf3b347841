package com.almevel.newpartybuildings.feature.main.data;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

/**
 * A stored push message (Realm model), one row per message and user. type "1" plain notice,
 * "2" class, "3" class start reminder (startTime in millis), "4" live, "13" share. timestamp is
 * milliseconds as text. select and passTime are screen state only and never stored.
 */
public class MessageBean extends RealmObject {
    @PrimaryKey
    private int id;
    private String userId;
    private String timestamp;
    private String type;
    private String title;
    private String content;
    private String trainId;
    private String trainDetailId;
    private String icon;
    private String roleName;
    private String startTime;
    private String detail;
    private String traintitle;
    private String isRecord;
    private String realName;
    private String pushUserId;
    private String pushUsers;
    private String userRole;
    private String userRoleName;
    private String shareType;
    private boolean isRead;
    private boolean startLiveRemine;
    @Ignore
    private boolean select;
    @Ignore
    private boolean passTime;

    public MessageBean() {
    }

    public MessageBean(int id, String userId, String timestamp, String type, String title, String content) {
        this.id = id;
        this.userId = userId;
        this.timestamp = timestamp;
        this.type = type;
        this.title = title;
        this.content = content;
    }

    public MessageBean(int id, String userId, String timestamp, String type, String title, String content,
                       String trainId, String trainDetailId, String icon, String roleName) {
        this(id, userId, timestamp, type, title, content);
        this.trainId = trainId;
        this.trainDetailId = trainDetailId;
        this.icon = icon;
        this.roleName = roleName;
    }

    public MessageBean(int id, String userId, String timestamp, String type, String title, String content,
                       String trainDetailId, String startTime) {
        this(id, userId, timestamp, type, title, content);
        this.trainDetailId = trainDetailId;
        this.startTime = startTime;
    }

    /**
     * A live message: trainDetailId is the live's id, traintitle its title, isRecord "1" or "0".
     */
    public MessageBean(int id, String userId, String timestamp, String type, String title, String content,
                       String trainDetailId, String detail, String traintitle, String isRecord, String realName,
                       String pushUserId, String pushUsers, String userRole, String userRoleName) {
        this(id, userId, timestamp, type, title, content);
        this.trainDetailId = trainDetailId;
        this.detail = detail;
        this.traintitle = traintitle;
        this.isRecord = isRecord;
        this.realName = realName;
        this.pushUserId = pushUserId;
        this.pushUsers = pushUsers;
        this.userRole = userRole;
        this.userRoleName = userRoleName;
    }

    public MessageBean(int id, String userId, String timestamp, String type, String title, String content, String shareType) {
        this(id, userId, timestamp, type, title, content);
        this.shareType = shareType;
    }

    public int getId() {
        return id;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTrainId() {
        return trainId;
    }

    public String getTrainDetailId() {
        return trainDetailId;
    }

    public String getIcon() {
        return icon;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getDetail() {
        return detail;
    }

    public String getTraintitle() {
        return traintitle;
    }

    public String getIsRecord() {
        return isRecord;
    }

    public String getPushUserId() {
        return pushUserId;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public boolean isStartLiveRemine() {
        return startLiveRemine;
    }

    public void setStartLiveRemine(boolean startLiveRemine) {
        this.startLiveRemine = startLiveRemine;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setPassTime(boolean passTime) {
        this.passTime = passTime;
    }
}
