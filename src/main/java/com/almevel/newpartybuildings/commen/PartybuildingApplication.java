/*
 * Sets up app-wide services when the process starts, and turns custom push notifications into
 * stored messages and status-bar alerts. onCreate initialises preferences, leak watching, logging,
 * image loading, the crash handler, the Realm database and the NIM client, whose login and options
 * come from getLoginInfo and getOptions. Only in the main process does it observe custom
 * notifications. For a cached user with an id, parseNotificationContent saves each recognised
 * message through MessageDao, posts a MessageCountEvent on RxBusUtil and calls showNotification,
 * which posts an alert that opens MainActivity. notificationId is the one mutable field, advanced
 * once per alert.
 */
package com.almevel.newpartybuildings.commen;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lzy.imagepicker.ImagePicker;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.data.dao.MessageDao;
import com.almevel.newpartybuildings.data.event.MessageCountEvent;
import com.almevel.newpartybuildings.feature.account.activity.WelcomeActivity;
import com.almevel.newpartybuildings.feature.main.activity.MainActivity;
import com.almevel.newpartybuildings.feature.main.data.MessageBean;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.ScreenUtil;
import com.almevel.newpartybuildings.util.SharedPreferencesHelper;
import com.almevel.newpartybuildings.util.StringUtil;
import com.almevel.newpartybuildings.util.imageloader.FrescoImageLoader;
import com.almevel.newpartybuildings.util.rxbusutils.RxBusUtil;
import com.almevel.newpartybuildings.util.sputils.AuthPreferences;
import com.almevel.newpartybuildings.util.sputils.UserPreferences;
import com.almevel.newpartybuildings.widget.fresco.ImagePipelineConfigUtils;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

public class PartybuildingApplication extends Application {

    /**
     * Set once in onCreate and handed to callers by getRefWatcher.
     */
    private RefWatcher mRefWatcher;//内存泄露观察者
    /**
     * Starts at 0 in each new process and is read and advanced only in showNotification.
     */
    private int notificationId;//the next notification id, one per notification
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before every other step here, ahead of the preference reads in getLoginInfo,
        // getOptions and the message-free check.
        SharedPreferencesHelper.init(this);
        mRefWatcher = LeakCanary.install(this);
        UserInfoCache.setContext(this);
        // With LogLevel.NONE, the Logger.e calls in the notification handling print nothing.
        Logger.init("twstwater")
                .logLevel(LogLevel.NONE);
        Fresco.initialize(this, ImagePipelineConfigUtils.getDefaultImagePipelineConfig(this));
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new FrescoImageLoader());
        UncaughtException mUncaughtException = UncaughtException.getInstance();
        mUncaughtException.init();
        // Realm must be initialised before the default configuration below is set or any Realm is
        // opened.
        Realm.init(PartybuildingApplication.this); //初始化数据库
        // With deleteRealmIfMigrationNeeded, a schema change wipes the file, so saved messages do
        // not survive such an upgrade.
        RealmConfiguration configuration = new RealmConfiguration.Builder()
                .name("partybuilding.realm")
                // 如果数据库的模型改变的话，则重新创建数据表
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(configuration);
        NIMPushClient.registerMiPush(this, "FANGSHANPARTYMIPUSH", "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        NIMPushClient.registerHWPush(this, "FANGSHANPARTYHUWEIPUSH");
        // getLoginInfo returns null when no account or token is saved, and the client then starts
        // without stored credentials.
        NIMClient.init(this, getLoginInfo(), getOptions());
        // Application.onCreate runs in every process of the app, and this check keeps the observer
        // registration and ScreenUtil setup to the main one, so each notification is handled once.
        if (NIMUtil.isMainProcess(this)) {
            // 注意：以下操作必须在主进程中进行
            // 1、UI相关初始化操作
            // 2、相关Service调用
            ScreenUtil.init(PartybuildingApplication.this);
            //接受自定义通知的通知栏提醒
            NIMClient.getService(MsgServiceObserve.class)
                    .observeCustomNotification(new Observer<CustomNotification>() {
                        @Override
                        public void onEvent(CustomNotification customNotification) {
                            Logger.e("我接收到了自定义通知" + customNotification.getContent() + customNotification.getFromAccount());
                            // A notification that arrives while there is no cached user with a
                            // non-empty id is dropped, neither stored nor shown; getMyUserInfo may
                            // load the user from preferences on its first call.
                            if (ObjUtil.isNotEmpty(UserInfoCache.getMyUserInfo()) && StringUtil.isNotEmpty(UserInfoCache.getMyUserInfo().getId())) {
                                parseNotificationContent(customNotification, UserInfoCache.getMyUserInfo().getId());
                            }
                        }
                    }, true);
        }
        // Applied on every start, so the stored message-free preference decides whether the SDK's
        // own status-bar alerts are on; alerts from showNotification are not gated by this call.
        if (AuthPreferences.getMessageFree()) {
            NIMClient.toggleNotification(false); // 关闭全部通知
        } else {
            NIMClient.toggleNotification(true); // 开启全部通知
        }

    }

    /**
     * 解析通知内容
     */
    private void parseNotificationContent(CustomNotification customNotification, String userId) {
        // The content is JSON with type and timestamp. For types 1 to 4 the title, content and
        // extra fields sit under data, while type 13 keeps them at the top level; empty content
        // and any other type are ignored.
        String content = customNotification.getContent();
        Logger.e("我收到了自定义通知啊啊啊啊啊啊啊啊啊啊" + content);
        if (StringUtil.isNotEmpty(content)) {
            // A missing key or wrong value type throws JSONException before addMessage in every
            // case, so a malformed message is neither stored, announced nor shown.
            try {
                JSONObject json = new JSONObject(content);
                switch (json.getString("type")) {
                    case "1":
                        JSONObject jo1 = json.getJSONObject("data");
                        // Ids continue from the highest stored one: with a max id of 5, a payload
                        // {"type":"1","timestamp":"t","data":{"title":"A","content":"B"}} is saved
                        // as message 6 for userId, then announced and shown with title A and text
                        // B.
                        MessageBean message1 = new MessageBean(MessageDao.getInstance().getMaxId()+1,userId,json.getString("timestamp"), json.getString("type"), jo1.getString("title"),jo1.getString("content"));
                        MessageDao.getInstance().addMessage(message1);
                        // Posted after the insert, so a listener that recounts messages sees the
                        // new one.
                        RxBusUtil.getInstance().send(new MessageCountEvent());
                        showNotification(PartybuildingApplication.this, json.getString("type"), jo1.getString("title"), jo1.getString("content"));
                        break;
                    case "2":
                        JSONObject jo2 = json.getJSONObject("data");
                        MessageBean message2 = new MessageBean(MessageDao.getInstance().getMaxId()+1,userId, json.getString("timestamp"), json.getString("type"), jo2.getString("title"),jo2.getString("content"),jo2.getString("trainId"),jo2.getString("trainDetailId"),jo2.getString("icon"),jo2.getString("roleName"));
                        MessageDao.getInstance().addMessage(message2);
                        RxBusUtil.getInstance().send(new MessageCountEvent());
                        showNotification(PartybuildingApplication.this, json.getString("type"), jo2.getString("title"), jo2.getString("content"));
                        break;
                    case "3":
                        JSONObject jo3 = json.getJSONObject("data");
                        MessageBean message3 = new MessageBean(MessageDao.getInstance().getMaxId()+1,userId, json.getString("timestamp"), json.getString("type"), jo3.getString("title"),jo3.getString("content"),jo3.getString("trainDetailId"),jo3.getString("startTime"));
                        MessageDao.getInstance().addMessage(message3);
                        RxBusUtil.getInstance().send(new MessageCountEvent());
                        showNotification(PartybuildingApplication.this, json.getString("type"), jo3.getString("title"), jo3.getString("content"));
                        break;
                    case "4":
                        JSONObject jo4 = json.getJSONObject("data");
                        // isRecord is a JSON boolean stored as "1" or "0", and the four push
                        // fields come from a nested push object, which must be present.
                        MessageBean message4 = new MessageBean(MessageDao.getInstance().getMaxId()+1,userId, json.getString("timestamp"), json.getString("type"), jo4.getString("title"),jo4.getString("content"),jo4.getString("id"),jo4.getString("detail"),jo4.getString("liveTitle"),jo4.getBoolean("isRecord") ? "1" : "0",jo4.getString("realName"),jo4.getJSONObject("push").getString("pushUserId"),jo4.getJSONObject("push").getString("pushUsers"),jo4.getJSONObject("push").getString("userRole"),jo4.getJSONObject("push").getString("userRoleName"));
                        Logger.e("解析的数据有pushUserId" + message4.getPushUserId()+jo4.getJSONObject("push").getString("pushUserId"));
                        MessageDao.getInstance().addMessage(message4);
                        RxBusUtil.getInstance().send(new MessageCountEvent());
                        showNotification(PartybuildingApplication.this, json.getString("type"), jo4.getString("title"), jo4.getString("content"));
                        break;
                    case "13":
                        // Type 13 reads title, content and shareType from the top-level object,
                        // with no data wrapper.
                        MessageBean messageTip = new MessageBean(MessageDao.getInstance().getMaxId()+1,userId,json.getString("timestamp"), json.getString("type"), json.getString("title"),json.getString("content"),json.getString("shareType"));
                        MessageDao.getInstance().addMessage(messageTip);
                        RxBusUtil.getInstance().send(new MessageCountEvent());
                        showNotification(PartybuildingApplication.this, json.getString("type"), json.getString("title"), json.getString("content"));
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示通知栏
     */
    private void showNotification(Context context,String pushType, String title, String messageContent) {
        // Builds a big-text alert with the app icon and a raw sound that opens MainActivity with
        // push_type on tap, and posts it under a fresh id.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        //设置小图标
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        //设置大图标
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_launcher));
        //设置小标题
        mBuilder.setContentTitle(title);
        //设置内容
        mBuilder.setContentText(messageContent);
        //设置点击后消失
        mBuilder.setAutoCancel(true);
        //设置只让通知响一次
        mBuilder.setOnlyAlertOnce(true);
        // The android.resource URI points the sound at the bollon2 raw resource of this package;
        // getOptions puts the same URI into the SDK config.
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.bollon2);
        mBuilder.setSound(uri);
        // DEFAULT_VIBRATE leaves out DEFAULT_SOUND, so the custom sound set above is kept while
        // the default vibration is added.
        mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);//震动提醒
        mBuilder.setPriority(Notification.PRIORITY_DEFAULT);
        //点击后跳转的页面
        Intent resultIntent = new Intent(context, MainActivity.class);
        // The PendingIntent launches the activity from outside any activity, which needs the
        // new-task flag.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // push_type carries the message type string, such as "13", for MainActivity to read.
        resultIntent.putExtra("push_type",pushType);
        // Each notification's id is its request code, so each keeps its own PendingIntent and
        // push_type extra.
        int id = notificationId++;
        // FLAG_UPDATE_CURRENT makes a PendingIntent with the same request code take the newest
        // extras.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, id, resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);
        //通知为大通知
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // BigTextStyle is applied only on API 16 and up; older devices show the single-line text.
        if (currentapiVersion >= 16) {
            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(
                    messageContent).setBigContentTitle(title));
        }

        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(NOTIFICATION_SERVICE);
        // Every notification has its own id, so none replaces one still showing.
        mNotificationManager.notify(
                id,
                mBuilder.build());
    }
    /**
     * 获取登录用户信息
     */
    private LoginInfo getLoginInfo() {
        // The saved account and token must both be non-empty. The account is cached in lower case,
        // so "Abc" becomes "abc" in UserInfoCache, while LoginInfo gets "Abc" unchanged.
        String account = AuthPreferences.getUserAccount();
        String token = AuthPreferences.getUserToken();

        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            UserInfoCache.setAccount(account.toLowerCase());
            return new LoginInfo(account, token);
        } else {
            return null;
        }
    }

    /**
     * 配置 SDK 的初始化参数
     */
    private SDKOptions getOptions() {
        // A saved notification config is reused if present, but its entrance, icon and sound are
        // overwritten on every start. Storage goes under external storage in <package>/nim/,
        // attachment thumbnails are preloaded, and thumbnailSize is half of ScreenUtil.screenWidth
        // as read at that moment.
        SDKOptions options = new SDKOptions();

        // 配置通知栏提醒
        StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
        if (config == null) {
            config = new StatusBarNotificationConfig();
        }
        config.notificationEntrance = WelcomeActivity.class;
        config.notificationSmallIconId = R.mipmap.ic_launcher;
        config.notificationSound = "android.resource://" + getPackageName() + "/" + R.raw.bollon2;
        options.statusBarNotificationConfig = config;
        // Writing the config back means getStatusConfig on the next start returns these values
        // rather than null.
        UserPreferences.setStatusConfig(config);

        // 配置保存图片，文件，log等数据的目录
        String sdkPath = Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/nim/";
        options.sdkStorageRootPath = sdkPath;

        // 配置数据库加密秘钥
        options.databaseEncryptKey = "YOUR_DATABASE_ENCRYPT_KEY";

        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;

        // 配置附件缩略图的尺寸大小，
        options.thumbnailSize = (int) (0.5 * ScreenUtil.screenWidth);

        // 用户信息提供者
        options.userInfoProvider = null;

        // 定制通知栏提醒文案（可选，如果不定制将采用SDK默认文案）
        options.messageNotifierCustomization = null;

        return options;
    }

    /**
     * attachBaseContext中调用MultiDex.install(this);
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run here, before onCreate or any code that needs classes outside
        // the primary dex file, on devices without native multidex support.
        MultiDex.install(this);
    }
    public static RefWatcher getRefWatcher(Context context) {
        // Works with any Context of this app because it goes through getApplicationContext; the
        // cast fails if the app's Application is another class.
        PartybuildingApplication application = (PartybuildingApplication) context.getApplicationContext();
        return application.mRefWatcher;
    }
}
