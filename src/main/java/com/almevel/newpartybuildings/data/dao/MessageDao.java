/*
 * Stores, updates and counts MessageBean records in a Realm database through one shared
 * MessageDao. The object is created lazily on the first getInstance call, and readResolve keeps
 * deserialization from making a second one. Every method uses the single Realm instance opened
 * when the object is built, so they all share its thread and state. Writes go through
 * executeTransaction. Per-record updates look up the first record whose id matches, and per-user
 * queries match userId exactly.
 */
package com.almevel.newpartybuildings.data.dao;

import com.almevel.newpartybuildings.feature.main.data.MessageBean;
import com.almevel.newpartybuildings.util.ObjUtil;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.Serializable;

public class MessageDao implements Serializable {
    public static final String DB_NAME = "partybuilding.realm";

    /**
     * Opened once, from Realm's default configuration, when the singleton is constructed; Realm
     * instances stay bound to the thread that created them.
     */
    private Realm mRealm = Realm.getDefaultInstance();
    public Realm getRealm() {
        return mRealm;
    }

    public static MessageDao getInstance() {
        return MessageDaoHolder.INSTANCE;
    }

    /**
     * The holder class is initialised only when getInstance first reads INSTANCE, so the
     * constructor runs once and only on demand.
     */
    private static class MessageDaoHolder {
        static final MessageDao INSTANCE = new MessageDao();
    }

    private MessageDao() {
    }

    /**
     * Makes deserialization hand back the existing singleton instead of the newly read copy.
     */
    private Object readResolve() {
        return getInstance();
    }


    public void addMessage(MessageBean messageBean) {
        if (ObjUtil.isNotEmpty(mRealm)) {
            // copyToRealmOrUpdate inserts the bean, or overwrites the stored record that has the
            // same primary key.
            mRealm.executeTransaction(realm -> realm.copyToRealmOrUpdate(messageBean));
        }
    }

    /**
     * 设置已读
     */
    public void updateMessageRead(int id) {
        if (ObjUtil.isNotEmpty(mRealm)) {
            if (ObjUtil.isNotEmpty(mRealm.where(MessageBean.class)) && ObjUtil.isNotEmpty(mRealm.where(MessageBean.class).equalTo("id", id))) {
                // findFirst yields null when no record has this id, and the guard below then skips
                // the write.
                MessageBean message = mRealm.where(MessageBean.class).equalTo("id", id).findFirst();
                if (ObjUtil.isNotEmpty(message))
                    mRealm.executeTransaction(realm -> message.setRead(true));
            }
        }
    }

    /**
     * 设置直播已提醒
     */
    public void updateStartLiveRemine(int id, boolean isStartLiveRemine){
        if (ObjUtil.isNotEmpty(mRealm)) {
            if (ObjUtil.isNotEmpty(mRealm.where(MessageBean.class)) && ObjUtil.isNotEmpty(mRealm.where(MessageBean.class).equalTo("id", id))) {
                MessageBean message = mRealm.where(MessageBean.class).equalTo("id", id).findFirst();
                if (ObjUtil.isNotEmpty(message))
                    mRealm.executeTransaction(realm -> message.setStartLiveRemine(isStartLiveRemine));
            }
        }
    }

    public void updateAllMessageRead(String userId){
        if (ObjUtil.isNotEmpty(mRealm)) {
            if (ObjUtil.isNotEmpty(mRealm.where(MessageBean.class))){
                RealmResults<MessageBean> messageBeens = queryAllMessage(userId);
                // Each unread message is marked in its own transaction; messages already read are
                // skipped.
                for (int i = 0; i < messageBeens.size(); i++) {
                    MessageBean m = messageBeens.get(i);
                    if (ObjUtil.isNotEmpty(m) && !m.isRead()){
                        mRealm.executeTransaction(realm -> m.setRead(true));
                    }
                }
            }
        }
    }

    /**
     * 删除消息
     */
    public void deleteMessage( int id) {
        if (ObjUtil.isNotEmpty(mRealm)) {
            if (ObjUtil.isNotEmpty(mRealm.where(MessageBean.class)) && ObjUtil.isNotEmpty(mRealm.where(MessageBean.class).equalTo("id", id))) {
                MessageBean messageBean = mRealm.where(MessageBean.class).equalTo("id", id).findFirst();
                if (ObjUtil.isNotEmpty(messageBean))
                    mRealm.executeTransaction(realm -> messageBean.deleteFromRealm());
            }
        }
    }

    /**
     * 查询所有的消息
     */
    public RealmResults<MessageBean> queryAllMessage(String userId) {
        mRealm.beginTransaction();
        // Only records whose userId equals the argument are returned; the result is empty when
        // none match.
        RealmResults<MessageBean> messageBeens = mRealm.where(MessageBean.class).equalTo("userId",userId).findAll();
        mRealm.commitTransaction();
        return messageBeens;
    }

    /**
     * 查询消息的条数
     */
    public int getMessageCount() {
        // Counts messages of every user and narrows Realm's long count to int.
        return ObjUtil.isEmpty(mRealm.where(MessageBean.class)) ? 0 : (int) mRealm.where(MessageBean.class).count();
    }

    /**
     * 获得消息的最大ID
     */
    public int getMaxId() {
        // Largest stored id across all users, so ids 3 and 7 give 7; it falls back to 0 when
        // ObjUtil reports the query or its results empty.
        return !ObjUtil.isEmpty(mRealm.where(MessageBean.class)) && !ObjUtil.isEmpty(mRealm.where(MessageBean.class).findAll()) ?mRealm.where(MessageBean.class).findAll().max("id").intValue() : 0;
    }

    /***
     * 未读的消息的条数
     */
    public int getUnReadMessageCount(String userId) {
        // Counts only this user's messages that still have isRead false.
        return !ObjUtil.isEmpty(mRealm.where(MessageBean.class)) ? (int) mRealm.where(MessageBean.class).equalTo("isRead", false).equalTo("userId",userId).count() : 0;
    }


    public void clearMessage(){
        if (ObjUtil.isNotEmpty(mRealm)) {
            // Removes every MessageBean for all users, unlike the per-user queries above.
            mRealm.executeTransaction(realm -> realm.delete(MessageBean.class));
        }
    }
}
