/*
 * Realm-stored record, keyed by an int id, holding a creation time, latitude and longitude as
 * strings, a location description, a problem description, a risk point code, a room code, a user
 * id, status text and a list of attached FileBean records. As in FileBean, every public accessor
 * calls a realmGet$/realmSet$ method that reads or writes the plain field, so Realm's proxy can
 * send all access for a managed object to stored data. Two constructors fill either a subset or
 * all of the fields.
 */
package com.almevel.newpartybuildings.data;

import io.realm.OnlineBeanRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

// 暂存问题
 public class OnlineBean extends RealmObject implements OnlineBeanRealmProxyInterface {
     /**
      * Realm keeps primary keys unique among stored OnlineBean records, so each saved record needs
      * its own id. An unset int is 0, so two beans made with the no-argument constructor both
      * carry id 0 when stored.
      */
     @PrimaryKey
     private int id;
     private String createTime;
     private String latitude;
     private String locationDesc;
     private String longitude;
     private String problemDescription;
     private String riskPointCode;
     private String roomCode;
     private String userId;
     /**
      * Status is free text, and no fixed set of values is checked here.
      */
     private String status;
     /**
      * Links to FileBean objects. Copying this bean into Realm stores the listed FileBean items
      * along with it. On an unmanaged bean, null means no list was set.
      */
     private RealmList<FileBean> fileBeen;

     public String getStatus() {
         return realmGet$status();
     }

     public void setStatus(String status) {
         realmSet$status(status);
     }

     /**
      * Public no-argument constructor that Realm uses to create instances. All fields start as
      * null or 0.
      */
     public OnlineBean() {
     }

     /**
      * Parameter order is latitude, longitude, locationDesc, so callers pass longitude before
      * locationDesc even though the setters inside run in a different order. problemDescription,
      * riskPointCode and fileBeen stay null.
      */
     public OnlineBean(int id, String createTime, String latitude, String longitude, String locationDesc, String roomCode, String userId, String status) {
         realmSet$id(id);
         realmSet$createTime(createTime);
         realmSet$latitude(latitude);
         realmSet$locationDesc(locationDesc);
         realmSet$longitude(longitude);
         realmSet$roomCode(roomCode);
         realmSet$userId(userId);
         realmSet$status(status);
     }

     /**
      * Full constructor. roomCode comes before problemDescription and riskPointCode in the
      * argument list, and fileBeen is stored as passed.
      */
     public OnlineBean(int id, String createTime, String latitude, String longitude, String locationDesc, String roomCode, String problemDescription, String riskPointCode, String userId, String status, RealmList<FileBean> fileBeen) {
         realmSet$id(id);
         realmSet$createTime(createTime);
         realmSet$latitude(latitude);
         realmSet$locationDesc(locationDesc);
         realmSet$longitude(longitude);
         realmSet$problemDescription(problemDescription);
         realmSet$riskPointCode(riskPointCode);
         realmSet$roomCode(roomCode);
         realmSet$userId(userId);
         realmSet$status(status);
         realmSet$fileBeen(fileBeen);
     }

     public int getId() {
         return realmGet$id();
     }

     public void setId(int id) {
         realmSet$id(id);
     }

     public String getCreateTime() {
         return realmGet$createTime();
     }

     public void setCreateTime(String createTime) {
         realmSet$createTime(createTime);
     }

     public String getLatitude() {
         return realmGet$latitude();
     }

     public void setLatitude(String latitude) {
         realmSet$latitude(latitude);
     }

     public String getLocationDesc() {
         return realmGet$locationDesc();
     }

     public void setLocationDesc(String locationDesc) {
         realmSet$locationDesc(locationDesc);
     }

     public String getLongitude() {
         return realmGet$longitude();
     }

     public void setLongitude(String longitude) {
         realmSet$longitude(longitude);
     }

     public String getProblemDescription() {
         return realmGet$problemDescription();
     }

     public void setProblemDescription(String problemDescription) {
         realmSet$problemDescription(problemDescription);
     }

     public String getRiskPointCode() {
         return realmGet$riskPointCode();
     }

     public void setRiskPointCode(String riskPointCode) {
         realmSet$riskPointCode(riskPointCode);
     }

     public String getRoomCode() {
         return realmGet$roomCode();
     }

     public void setRoomCode(String roomCode) {
         realmSet$roomCode(roomCode);
     }

     public String getUserId() {
         return realmGet$userId();
     }

     public void setUserId(String userId) {
         realmSet$userId(userId);
     }

     /**
      * Returns the list itself, so adding or removing items changes this bean's attachments. On a
      * managed object such changes need a Realm write transaction.
      */
     public RealmList<FileBean> getFileBeen() {
         return realmGet$fileBeen();
     }

     public void setFileBeen(RealmList<FileBean> fileBeen) {
         realmSet$fileBeen(fileBeen);
     }

     @Override
     public String toString() {
         // Prints all eleven fields, including the fileBeen list.
         return "OnlineBean{" +
                 "id=" + realmGet$id() +
                 ", createTime='" + realmGet$createTime() + '\'' +
                 ", latitude='" + realmGet$latitude() + '\'' +
                 ", locationDesc='" + realmGet$locationDesc() + '\'' +
                 ", longitude='" + realmGet$longitude() + '\'' +
                 ", problemDescription='" + realmGet$problemDescription() + '\'' +
                 ", riskPointCode='" + realmGet$riskPointCode() + '\'' +
                 ", roomCode='" + realmGet$roomCode() + '\'' +
                 ", userId='" + realmGet$userId() + '\'' +
                 ", status='" + realmGet$status() + '\'' +
                 ", fileBeen=" + realmGet$fileBeen() +
                 '}';
     }

     /**
      * The realmGet$ methods below return the plain fields. The public getters call only these,
      * and this is the hook Realm's proxy overrides for managed objects.
      */
     @Override
     public String realmGet$createTime() {
         return createTime;
     }

     @Override
     public RealmList<FileBean> realmGet$fileBeen() {
         return fileBeen;
     }

     @Override
     public int realmGet$id() {
         return id;
     }

     @Override
     public String realmGet$latitude() {
         return latitude;
     }

     @Override
     public String realmGet$locationDesc() {
         return locationDesc;
     }

     @Override
     public String realmGet$longitude() {
         return longitude;
     }

     @Override
     public String realmGet$problemDescription() {
         return problemDescription;
     }

     @Override
     public String realmGet$riskPointCode() {
         return riskPointCode;
     }

     @Override
     public String realmGet$roomCode() {
         return roomCode;
     }

     @Override
     public String realmGet$status() {
         return status;
     }

     @Override
     public String realmGet$userId() {
         return userId;
     }

     /**
      * The realmSet$ methods assign the plain fields with no checks, so null strings and any id
      * are accepted here.
      */
     @Override
     public void realmSet$createTime(String createTime) {
         this.createTime = createTime;
     }

     @Override
     public void realmSet$fileBeen(RealmList<FileBean> fileBeen) {
         this.fileBeen = fileBeen;
     }

     @Override
     public void realmSet$id(int id) {
         this.id = id;
     }

     @Override
     public void realmSet$latitude(String latitude) {
         this.latitude = latitude;
     }

     @Override
     public void realmSet$locationDesc(String locationDesc) {
         this.locationDesc = locationDesc;
     }

     @Override
     public void realmSet$longitude(String longitude) {
         this.longitude = longitude;
     }

     @Override
     public void realmSet$problemDescription(String problemDescription) {
         this.problemDescription = problemDescription;
     }

     @Override
     public void realmSet$riskPointCode(String riskPointCode) {
         this.riskPointCode = riskPointCode;
     }

     @Override
     public void realmSet$roomCode(String roomCode) {
         this.roomCode = roomCode;
     }

     @Override
     public void realmSet$status(String status) {
         this.status = status;
     }

     @Override
     public void realmSet$userId(String userId) {
         this.userId = userId;
     }
 }
