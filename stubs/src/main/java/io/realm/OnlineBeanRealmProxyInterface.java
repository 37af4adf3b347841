// Stand-in for Realm Java (io.realm), because the served builds need native code and a Gradle
// bytecode transformer that cannot run here. The accessor interface Realm generates for OnlineBean.
package io.realm;

import com.almevel.newpartybuildings.data.FileBean;

public interface OnlineBeanRealmProxyInterface {
    int realmGet$id();

    void realmSet$id(int id);

    String realmGet$createTime();

    void realmSet$createTime(String createTime);

    String realmGet$latitude();

    void realmSet$latitude(String latitude);

    String realmGet$locationDesc();

    void realmSet$locationDesc(String locationDesc);

    String realmGet$longitude();

    void realmSet$longitude(String longitude);

    String realmGet$problemDescription();

    void realmSet$problemDescription(String problemDescription);

    String realmGet$riskPointCode();

    void realmSet$riskPointCode(String riskPointCode);

    String realmGet$roomCode();

    void realmSet$roomCode(String roomCode);

    String realmGet$userId();

    void realmSet$userId(String userId);

    String realmGet$status();

    void realmSet$status(String status);

    RealmList<FileBean> realmGet$fileBeen();

    void realmSet$fileBeen(RealmList<FileBean> fileBeen);
}
