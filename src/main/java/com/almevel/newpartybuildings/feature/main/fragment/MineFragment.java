/*
 * Profile tab that shows the logged-in user and sends the user to related screens. The flow is:
 * onCreateView inflates the layout and binds views, initUIAndListener fills them from
 * UserInfoCache and registers throttled click streams, and onResume or a visible-tab change asks
 * the presenter for fresh details. To change the avatar, the user picks one image,
 * onActivityResult receives it, compressFile shrinks it and the presenter uploads it. The result
 * comes back in uploadSuccess or uploadError, and both of these close the progress dialog opened
 * in compressFile. The cached UserInfo in userInfo is the shared state that every handler reads
 * for the user id and branch.
 */
package com.almevel.newpartybuildings.feature.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.base.BaseFragment;
import com.almevel.newpartybuildings.commen.ConstansValue;
import com.almevel.newpartybuildings.commen.ConstansUrl;
import com.almevel.newpartybuildings.commen.UserInfoCache;
import com.almevel.newpartybuildings.data.UserInfo;
import com.almevel.newpartybuildings.data.event.PartyBranchEvent;
import com.almevel.newpartybuildings.feature.main.MineContract;
import com.almevel.newpartybuildings.feature.main.activity.SubscriptionActivity;
import com.almevel.newpartybuildings.feature.main.presenter.MinePresenter;
import com.almevel.newpartybuildings.feature.mine.activity.EditInfoActivity;
import com.almevel.newpartybuildings.feature.mine.activity.EditOldPasswordActivity;
import com.almevel.newpartybuildings.feature.mine.activity.MyPresionDataActivity;
import com.almevel.newpartybuildings.feature.mine.activity.PartyBranchListActivity;
import com.almevel.newpartybuildings.feature.mine.activity.PartyClassactivity;
import com.almevel.newpartybuildings.feature.mine.activity.SettingActivity;
import com.almevel.newpartybuildings.util.DateUtils;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.PictureUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.almevel.newpartybuildings.util.ToastUtils;
import com.almevel.newpartybuildings.util.logoututil.LogoutHelper;
import com.almevel.newpartybuildings.util.rxbusutils.RxBusUtil;
import com.almevel.newpartybuildings.util.sputils.AuthPreferences;
import com.almevel.newpartybuildings.widget.customdialog.EasyAlertDialogHelper;
import com.almevel.newpartybuildings.widget.fresco.KSimpleDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile tab. It fills its views from the cached user info and refreshes them from the presenter.
 * Its rows open the branch, settings, subscription, password, date, personal data and study record
 * screens, and it handles logout and avatar upload. The presenter reports upload results through uploadSuccess and uploadError.
 */
public class MineFragment extends BaseFragment<MinePresenter> implements MineContract.IView {
    @Bind(R.id.my_header)
    KSimpleDraweeView myHeader;
    @Bind(R.id.tv_userName)
    TextView tvUserName;
    @Bind(R.id.tv_worknum)
    TextView tvWorknum;
    @Bind(R.id.layout_num)
    RelativeLayout layoutNum;
    @Bind(R.id.tv_worktime)
    TextView tvWorktime;
    @Bind(R.id.layout_time)
    RelativeLayout layoutTime;
    @Bind(R.id.tv_birthday)
    TextView tvBirthday;
    @Bind(R.id.layout_birthday)
    RelativeLayout layoutBirthday;
    @Bind(R.id.tv_learning)
    TextView tvLearning;
    @Bind(R.id.layout_learningrecord)
    RelativeLayout layoutLearningrecord;
    @Bind(R.id.layout_set)
    RelativeLayout layoutSet;
    @Bind(R.id.layout_subscription)
    RelativeLayout layoutSubscription;
    @Bind(R.id.tv_logout)
    TextView tvLogout;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.iv_card)
    ImageView ivCard;
    @Bind(R.id.iv_rzsj)
    ImageView ivRzsj;
    @Bind(R.id.iv_next)
    ImageView ivNext;
    @Bind(R.id.layout_editpassword)
    RelativeLayout layoutEditpassword;
    @Bind(R.id.layout_zhanghaolayout)
    RelativeLayout layoutZhanghao;
    @Bind(R.id.tv_learning2)
    TextView tvLearning2;
    @Bind(R.id.tv_partybranch_name_tv_id)
    TextView tvPartybranchNameTvId;

    //图片选择指定的ID
    private static final int REQUEST_IMAGE = 1;

    //用户信息
    private UserInfo userInfo;

    //加入判断，初始时候不调用接口
    private boolean isViewCreated;

    /**
     * Setting isViewCreated here lets setUserVisibleHint tell a tab switch before inflation apart
     * from one after it.
     */
    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        isViewCreated = true;
        return view;
    }

    @Nullable
    @Override
    protected MinePresenter createPresenter() {
        // The presenter gets the hosting activity rather than the fragment.
        return new MinePresenter(getActivity());
    }

    /**
     * When the cache holds no user, the method shows the login-expired toast and starts logout. It
     * then still registers the listeners below.
     */
    @Override
    public void initUIAndListener(View view) {
        //显示缓存的用户信息
        if (ObjUtil.isNotEmpty(UserInfoCache.getMyUserInfo())) {
            userInfo = UserInfoCache.getMyUserInfo();
            setData();
        } else {
            ToastUtils.showShort(getActivity(), getResources().getString(R.string.show_login_expire));
            LogoutHelper.logout(getActivity(), false);
        }


        //跳转到修改账号所在党支部界面
        bindSubscription(RxView.clicks(layoutZhanghao)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    // Each extra is added only when non-empty, so the branch list sees a missing
                    // extra rather than an empty string.
                    Intent intent = new Intent(getActivity(), PartyBranchListActivity.class);
                    if (StringUtil.isNotEmpty(userInfo.getBranchId())) {
                        intent.putExtra("branchid", userInfo.getBranchId());
                    }
                    if (StringUtil.isNotEmpty(userInfo.getBranchName())) {
                        intent.putExtra("branchname", userInfo.getBranchName());
                    }
                    startActivity(intent);
                }));


        //接收党支部改变后的内容
        bindSubscription(RxBusUtil.getInstance().toObservable().compose(bindToLifecycle()).subscribe(o -> {
            if (o instanceof PartyBranchEvent) {
                if (ObjUtil.isNotEmpty(o)) {
                    tvPartybranchNameTvId.setText(((PartyBranchEvent) o).getBranchName());
                }
            }
        }));

        //系统设置
        bindSubscription(RxView.clicks(layoutSet)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    // Every row uses throttleFirst(1 second): only the first click in each
                    // one-second window gets through. For example, taps at 0 ms and 400 ms open
                    // one screen, and a tap at 1200 ms opens another.
                    Intent intent = new Intent(getActivity(), SettingActivity.class);
                    startActivity(intent);
                }));
        //安全退出
        bindSubscription(RxView.clicks(tvLogout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> EasyAlertDialogHelper.createOkCancelDialog(getActivity(),
                        null, "是否确定退出", getString(R.string.confirm),
                        getString(R.string.cancel),
                        true, new EasyAlertDialogHelper.OnDialogActionListener() {

                            @Override
                            public void doCancelAction() {

                            }

                            @Override
                            public void doOkAction() {
                                // Same logout call, with the same false flag, as the
                                // expired-session branches.
                                LogoutHelper.logout(getActivity(), false);
                            }
                        }).show()));
        //我的订阅
        bindSubscription(RxView.clicks(layoutSubscription)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    Intent intent = new Intent(getActivity(), SubscriptionActivity.class);
                    startActivity(intent);
                }));
        //修改密码
        bindSubscription(RxView.clicks(layoutEditpassword)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    Intent intent = new Intent(getActivity(), EditOldPasswordActivity.class);
                    startActivity(intent);
                }));
        //修改头像
        bindSubscription(RxView.clicks(myHeader)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    //选择图片
                    ImagePicker imagePicker = ImagePicker.getInstance();
                    // ImagePicker is a shared singleton, so crop and a limit of one image are set
                    // again before each launch.
                    imagePicker.setCrop(false);//不裁剪
                    imagePicker.setSelectLimit(1);//设置只能选择一张
                    Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                    // The result arrives in onActivityResult under REQUEST_IMAGE.
                    startActivityForResult(intent, REQUEST_IMAGE);
                }));
        //入党时间、政治生日、我的基本资料、学习记录
        open(layoutTime, new Intent(getActivity(), EditInfoActivity.class).putExtra("flag", "1"));
        open(layoutBirthday, new Intent(getActivity(), EditInfoActivity.class).putExtra("flag", "2"));
        open(layoutNum, new Intent(getActivity(), MyPresionDataActivity.class));
        // Each intent is built once here and reused for every click on its row.
        open(layoutLearningrecord, new Intent(getActivity(), PartyClassactivity.class));
    }

    /**
     * Runs startActivity(intent) each time row is clicked, with the same throttle as the other
     * rows.
     */
    private void open(View row, Intent intent) {
        bindSubscription(RxView.clicks(row).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> startActivity(intent)));
    }

    /**
     * Asks for fresh details on every resume using the cached id. An empty cache toasts and logs
     * out instead.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (ObjUtil.isNotEmpty(UserInfoCache.getMyUserInfo())) {
            userInfo = UserInfoCache.getMyUserInfo();
            getPresenter().getDetail(userInfo.getId());
        } else {
            ToastUtils.showShort(getActivity(), getResources().getString(R.string.show_login_expire));
            LogoutHelper.logout(getActivity(), false);
        }
    }

    /**
     * The name and dates are always written. Phone, branch and icon are written only when
     * non-empty, so an empty value leaves the previous text or image in place.
     */
    private void setData() {
        // Name, entry date and politics birthday are always overwritten, and the two dates go
        // through DateUtils.transferLongToDate.
        tvUserName.setText(userInfo.getRealName());
        tvWorktime.setText(DateUtils.transferLongToDate(userInfo.getEntryDate()));
        tvBirthday.setText(DateUtils.transferLongToDate(userInfo.getPoliticsBirthday()));
        if (StringUtil.isNotEmpty(userInfo.getPhone())) {
            tvWorknum.setText(userInfo.getPhone());
        }
        if (StringUtil.isNotEmpty(userInfo.getBranchName())) {
            tvPartybranchNameTvId.setText(userInfo.getBranchName());
        }
        if (StringUtil.isNotEmpty(userInfo.getUserIcon())) {
            myHeader.setDraweeViewUrl(userInfo.getUserIcon());
        }
    }

    @Override
    public void handlerIntent(Bundle savedInstanceState) {

    }


    /**
     * Holds the picker's result list; only its first item is used.
     */
    private ArrayList<ImageItem> mSelectPath = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three must hold: result code 1004, non-null data and our REQUEST_IMAGE. Any other
        // result is ignored with no toast.
        if (resultCode == 1004 && null != data && requestCode == REQUEST_IMAGE) {
            mSelectPath = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            // Requires a non-empty list, a non-null first item and a non-empty path. Failing any
            // of these shows the "empty path" toast.
            if (ObjUtil.isNotEmpty(mSelectPath) && ObjUtil.isNotEmpty(mSelectPath.get(0)) && StringUtil.isNotEmpty(mSelectPath.get(0).path)) {
                //压缩图片
                compressFile(new File(mSelectPath.get(0).path));
            } else {
                ToastUtils.showShort(getActivity(), "选择图片路径为空，请重新选择");
            }
        }
    }


    //压缩文件
    private void compressFile(File file) {
        // Builds a target name from the current time plus the original suffix. For example,
        // "IMG_01.jpg" gives suffix ".jpg" and the path DOWNLOADPATH + "compress/" + millis +
        // ".jpg". A name with no dot gets no suffix.
        String picPath = file.getPath();
        int dotIndex = file.getName().lastIndexOf(".");
        String suffix = dotIndex >= 0 ? file.getName().substring(dotIndex) : "";
        String targetPath = ConstansUrl.DOWNLOADPATH + "compress/" + System.currentTimeMillis() + suffix;
        // Passes quality 50 and uses the returned path as the compressed file.
        String compressImage = PictureUtil.compressImage(picPath, targetPath, 50);
        File compressedPic = new File(compressImage);
        // The progress dialog stays up until uploadSuccess or uploadError hides it.
        showProgressDialog("文件上传中...");
        // If the compressed file does not exist on disk, the original picked file is uploaded
        // instead.
        if (compressedPic.exists()) {
            getPresenter().upload(userInfo.getId(), compressedPic);
        } else {
            getPresenter().upload(userInfo.getId(), file);
        }
    }

    @Override
    public void uploadSuccess(String requestResult) {
        // Hidden first, so the dialog closes on success, on a server error code and on parse
        // failure.
        hideProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject(requestResult);
            // Only a "code" equal to CODE_200 counts as success; otherwise the server's "msg" is
            // shown.
            if (jsonObject.getString("code").equals(ConstansValue.CODE_200)) {
                //用户详情解析
                Gson gson = new Gson();
                // The same "data" JSON is parsed into userInfo, saved raw in AuthPreferences and
                // put in UserInfoCache, so the next onResume reads the new avatar.
                userInfo = gson.fromJson(jsonObject.getString("data"), UserInfo.class);
                AuthPreferences.saveUserinfo(jsonObject.getString("data"));
                UserInfoCache.setMyUserInfo(userInfo);
                // Sets the icon even when empty, while setData skips empty icons.
                myHeader.setDraweeViewUrl(userInfo.getUserIcon());
                setData();
            } else {
                ToastUtils.showShort(getActivity(), jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            // A malformed body, or a missing code, msg or data key, becomes ANALYSIS_ERROR, which
            // calls hideProgressDialog a second time and shows the parse-error toast.
            uploadError(ConstansUrl.ANALYSIS_ERROR);
        }
    }

    @Override
    public void uploadError(int reason) {
        hideProgressDialog();
        // Each known ConstansUrl reason maps to its own string resource; any other value falls to
        // the generic request-error toast.
        switch (reason) {
            case ConstansUrl.REQUEST_EMPTY:
                ToastUtils.showShort(getActivity(), getResources().getString(R.string.show_request_empty));
                break;
            case ConstansUrl.ANALYSIS_ERROR:
                ToastUtils.showShort(getActivity(), getResources().getString(R.string.show_analysis_error));
                break;
            case ConstansUrl.UPLOADFILE_ERROR:
                ToastUtils.showShort(getActivity(), getResources().getString(R.string.show_fileupload_error));
                break;
            case ConstansUrl.FILENOTFIND_ERROR:
                ToastUtils.showShort(getActivity(), getResources().getString(R.string.show_filenotfind_error));
                break;
            case ConstansUrl.FILELARGE_ERROR:
                ToastUtils.showShort(getActivity(), getResources().getString(R.string.show_filenlarge_error));
                break;
            default:
                ToastUtils.showShort(getActivity(), getResources().getString(R.string.show_request_error));
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before inflation, so isViewCreated guards it. After that, each time the tab
        // becomes visible, details are fetched again using the id in userInfo.
        if (isVisibleToUser && isViewCreated) {
            getPresenter().getDetail(userInfo.getId());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs after super has built the root, because the view lookups need that root.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind follows super.onDestroyView and nulls every @Bind field.
        ButterKnife.unbind(this);
    }

}
