package com.almevel.newpartybuildings.feature.main.activity;

import com.almevel.newpartybuildings.commen.ConstansUrl;
import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;
import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.commen.UserInfoCache;
import com.almevel.newpartybuildings.data.RefreshDataevent;
import com.almevel.newpartybuildings.data.dao.MessageDao;
import com.almevel.newpartybuildings.data.event.MessageCountEvent;
import com.almevel.newpartybuildings.feature.main.data.AppUpdataBean;
import com.almevel.newpartybuildings.feature.main.fragment.ApplyFragment;
import com.almevel.newpartybuildings.feature.main.fragment.HomeFragment;
import com.almevel.newpartybuildings.feature.main.fragment.MessageFragment;
import com.almevel.newpartybuildings.feature.main.fragment.MineFragment;
import com.almevel.newpartybuildings.feature.search.activity.SearchLandingActivity;
import com.almevel.newpartybuildings.util.HttpUtils;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StatuBarCompat;
import com.almevel.newpartybuildings.util.StringUtil;
import com.almevel.newpartybuildings.util.ToastUtils;
import com.almevel.newpartybuildings.util.UpDataAppUtils;
import com.almevel.newpartybuildings.util.logoututil.LogoutHelper;
import com.almevel.newpartybuildings.util.runtimepermissions.PermissionsManager;
import com.almevel.newpartybuildings.util.runtimepermissions.PermissionsResultAction;
import com.almevel.newpartybuildings.util.rxbusutils.RxBusUtil;
import com.almevel.newpartybuildings.widget.VPFragmentAdapter;
import com.almevel.newpartybuildings.widget.XViewPager;
import com.almevel.newpartybuildings.widget.badgeview.Badge;
import com.almevel.newpartybuildings.widget.badgeview.QBadgeView;
import com.almevel.newpartybuildings.widget.titlebar.ActionItem;
import com.almevel.newpartybuildings.widget.titlebar.MyTitleBar;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class MainActivity extends AppCompatActivity {

    @Bind(R.id.viewpager)
    XViewPager viewpager;
    @Bind(R.id.layout_home)
    LinearLayout layoutHome;
    @Bind(R.id.layout_apply)
    LinearLayout layoutApply;
    @Bind(R.id.layout_message)
    LinearLayout layoutMessage;
    @Bind(R.id.layout_mine)
    LinearLayout layoutMine;
    @Bind(R.id.iv_home)
    ImageView ivHome;
    @Bind(R.id.iv_apply)
    ImageView ivApply;
    @Bind(R.id.iv_message)
    ImageView ivMessage;
    @Bind(R.id.iv_mine)
    ImageView ivMine;
    @Bind(R.id.mytitlebar)
    MyTitleBar mytitlebar;
    private List<Fragment> fragments;
    private NotificationManager notificationManager;
    private boolean isExit = false;
    private Badge mQBadgeView;
    private CompositeSubscription mCompositeSubscription;

    private static final String EXTRA_PUSH_TYPE = "push_type";
    private Gson mGson;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatuBarCompat.compat(this, Color.parseColor("#cb1c1d"));
        setContentView(R.layout.activity_main);
        mGson = new Gson();
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        ButterKnife.bind(this);
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        initUiAndListener();
        handlePushIntent(getIntent());
    }

    public void initUiAndListener() {
        // 申请运行时权限，Android 6.0开始使用
        requestPermissions();
        // 监听在线状态
        registerObservers(true);
        //获取版本号
        getAPPVersion();
        //加载fragment
        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new ApplyFragment());
        fragments.add(new MessageFragment());
        fragments.add(new MineFragment());
        viewpager.setEnableScroll(false);
        //设置viewpage的缓存页面
        viewpager.setOffscreenPageLimit(fragments.size());
        viewpager.setAdapter(new VPFragmentAdapter(getSupportFragmentManager(), fragments));
        //设置默认主页
        viewpager.setCurrentItem(0);
        setHomeTitlebar();
        bindSubscription(RxView.clicks(layoutHome)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        setImageResource(R.drawable.tab_menu_home_sel, R.drawable.tab_menu_app_nor,
                                R.drawable.tab_menu_message_nor, R.drawable.tab_menu_my_nor);
                        viewpager.setCurrentItem(0);
                        setHomeTitlebar();
                    }
                }));
        bindSubscription(RxView.clicks(layoutApply)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        setImageResource(R.drawable.tab_menu_home_nor, R.drawable.tab_menu_app_sel,
                                R.drawable.tab_menu_message_nor, R.drawable.tab_menu_my_nor);
                        viewpager.setCurrentItem(1);
                        mytitlebar.setVisibility(View.VISIBLE);
                        mytitlebar.setSimpleMode(getString(R.string.title_apply), null, null);
                    }
                }));
        bindSubscription(RxView.clicks(layoutMessage)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        setImageResource(R.drawable.tab_menu_home_nor, R.drawable.tab_menu_app_nor,
                                R.drawable.tab_menu_message_sel, R.drawable.tab_menu_my_nor);
                        viewpager.setCurrentItem(2);
                        mytitlebar.setVisibility(View.VISIBLE);
                        mytitlebar.setSimpleMode( getString(R.string.title_message), null, new ActionItem("编辑", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(MainActivity.this, EditMessageActivity.class);
                                startActivity(intent);
                            }
                        }));
                        //把所有消息都标记为已读
                        if (ObjUtil.isNotEmpty(UserInfoCache.getMyUserInfo())) {
                            MessageDao.getInstance().updateAllMessageRead(UserInfoCache.getMyUserInfo().getId());
                        }
                        if (ObjUtil.isNotEmpty(mQBadgeView))
                            mQBadgeView.setBadgeNumber(0);
                        if (ObjUtil.isNotEmpty(notificationManager))
                            notificationManager.cancelAll();
                    }
                }));
        bindSubscription(RxView.clicks(layoutMine)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        setImageResource(R.drawable.tab_menu_home_nor, R.drawable.tab_menu_app_nor,
                                R.drawable.tab_menu_message_nor, R.drawable.tab_menu_my_sel);
                        viewpager.setCurrentItem(3);
                        mytitlebar.setVisibility(View.GONE);
                    }
                }));
        //点击标题栏时通知当前页面刷新
        bindSubscription(RxView.clicks(mytitlebar)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        RxBusUtil.getInstance().send(new RefreshDataevent(viewpager.getCurrentItem()));
                    }
                }));

        mQBadgeView = new QBadgeView(this).bindTarget(layoutMessage).setBadgeNumber(0)
                .setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
                    @Override
                    public void onDragStateChanged(int dragState, Badge badge, View targetView) {
                        // 5：拖拽消除成功
                        if (5 == dragState) {
                            if (ObjUtil.isNotEmpty(UserInfoCache.getMyUserInfo())) {
                                //把所有消息都标记为已读
                                MessageDao.getInstance().updateAllMessageRead(UserInfoCache.getMyUserInfo().getId());
                            }
                        }
                    }
                });
        refreshBadgeCount();

        bindSubscription(RxBusUtil.getInstance().toObservable()
                        .subscribe(new Action1<Object>() {
                            @Override
                            public void call(Object o) {
                                if (o instanceof MessageCountEvent) {
                                    refreshBadgeCount();
                                }
                            }
                        })
        );
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handlePushIntent(intent);
    }

    // 处理到达的通知消息
    private void handlePushIntent(Intent intent) {
        if (StringUtil.isEmpty(UserInfoCache.getAccount())) {
            LogoutHelper.logout(this, false);
            ToastUtils.showShort(this, getString(R.string.show_login_expire));
        } else {
            String pushType = intent.getStringExtra(EXTRA_PUSH_TYPE);
            if (StringUtil.isNotEmpty(pushType))
                layoutMessage.performClick();
        }
    }


    private void refreshBadgeCount() {
        if (ObjUtil.isNotEmpty(UserInfoCache.getMyUserInfo())) {
            int unReadMessageCount = MessageDao.getInstance().getUnReadMessageCount(UserInfoCache.getMyUserInfo().getId());
            mQBadgeView.setBadgeNumber(unReadMessageCount);
        }
    }

    private void setHomeTitlebar() {
        mytitlebar.setVisibility(View.VISIBLE);
        mytitlebar.setSimpleMode(getString(R.string.title_home), null, new ActionItem(R.drawable.nav_btn_search_nor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, SearchLandingActivity.class);
                intent.putExtra("searchType", 1);
                startActivity(intent);
            }
        }));
    }

    private void setImageResource(int tab_menu_home, int tab_menu_apply, int tab_menu_message, int tab_menu_my) {
        ivHome.setImageResource(tab_menu_home);
        ivApply.setImageResource(tab_menu_apply);
        ivMessage.setImageResource(tab_menu_message);
        ivMine.setImageResource(tab_menu_my);
    }


    /**
     * 申请清单中声明的全部权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissions() {
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {
            @Override
            public void onGranted() {
               }

            @Override
            public void onDenied(String permission) {
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }


    /***
     * 注册订阅，销毁时统一取消
     */
    protected void bindSubscription(Subscription s) {
        mCompositeSubscription.add(s);
    }



    private void registerObservers(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, register);
    }

    Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            Logger.e("我监听到在线状态" + code.getValue());
            if (code.wontAutoLogin()) {
                LogoutHelper.logout(MainActivity.this, true);
            }
        }
    };


    /**
     * 拦截返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean keyDown;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            keyDown = false;
        } else {
            keyDown = super.onKeyDown(keyCode, event);
        }
        return keyDown;
    }


    /**
     * 双击退出程序
     */
    public void exit() {
        if (!isExit) {
            isExit = true; // 准备退出
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            //2秒后将进行判定
            Observable.timer(2, TimeUnit.SECONDS)
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            isExit = false;
                        }
                    });

        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        registerObservers(false);
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription.clear();
        }
    }


    /**
     * 检测app最新的版本好
     */
    private void getAPPVersion() {

        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");

        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.APP_UP_DATA_URL, params,
                new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Logger.e("版本更新" + request + "错误信息是" + e.toString());
                    }

                    @Override
                    public void onResponse(String response) {
                        Logger.e("版本更新" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            AppUpdataBean appUpdataBean = mGson.fromJson(jsonObject.getString("data"), AppUpdataBean.class);
                            new UpDataAppUtils(MainActivity.this, appUpdataBean);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
