/*
 * Form for creating or editing a live-stream preview (title, detail, record flag, start time,
 * reminders, users to notify) and saving it as a draft or publishing it. A MyLiveBean passed
 * through start prefills the form, and its user lists seed mDataList. The person picker later
 * replaces mDataList through onActivityResult. confirmSubmit validates the form, packs it into a
 * string map and hands it to the presenter, which answers through publicOrSaveSuccess or
 * publicOrSaveError. mDataList is shared state: the adapter shows it, the picker receives it, and
 * submission joins its IDs.
 */
package com.almevel.newpartybuildings.feature.microclass.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.orhanobut.logger.Logger;
import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.base.BaseActivity;
import com.almevel.newpartybuildings.commen.ConstansUrl;
import com.almevel.newpartybuildings.commen.UserInfoCache;
import com.almevel.newpartybuildings.data.AnquanyuanSelectBean;
import com.almevel.newpartybuildings.data.event.PublishLivePreviewSuccessEvent;
import com.almevel.newpartybuildings.feature.document.activity.SharepersonlistActivity;
import com.almevel.newpartybuildings.feature.microclass.MicroClassContract;
import com.almevel.newpartybuildings.feature.microclass.domain.MyLiveBean;
import com.almevel.newpartybuildings.feature.microclass.presenter.PublicLivePreviewPresenter;
import com.almevel.newpartybuildings.feature.microclass.viewholder.PartyerNotifiListAdapter;
import com.almevel.newpartybuildings.util.DateUtils;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.almevel.newpartybuildings.util.TimePickerUtil;
import com.almevel.newpartybuildings.util.ToastUtils;
import com.almevel.newpartybuildings.util.logoututil.LogoutHelper;
import com.almevel.newpartybuildings.util.rxbusutils.RxBusUtil;
import com.almevel.newpartybuildings.widget.pickerview.TimePickerView;
import com.almevel.newpartybuildings.widget.talkEdittext.FJEditTextCount;
import com.almevel.newpartybuildings.widget.talkEdittext.LimitEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Implements TimePickerUtil.CallBack so the time chosen in the picker opened from fl_livetime
 * comes back through getDate.
 */
public  class PublicLivePreviewActivity extends BaseActivity<MicroClassContract.APublicLivePreviewPresenter> implements MicroClassContract.IPublicLivePreviewView, TimePickerUtil.CallBack {
    @Bind(R.id.ll_remine_time)
    LinearLayout ll_remine_time;
    @Bind(R.id.fl_livetime)
    FrameLayout fl_livetime;
    @Bind(R.id.et_title)
    LimitEditText etTitle;
    @Bind(R.id.et_info)
    FJEditTextCount etInfo;
    @Bind(R.id.cb_isrecord)
    CheckBox cbIsrecord;
    @Bind(R.id.tv_livetime)
    TextView tvLivetime;
    @Bind(R.id.tv_info)
    TextView tv_info;
    @Bind(R.id.cb_ispreviewremind)
    CheckBox cbIspreviewremind;
    @Bind(R.id.cb_isliveremind)
    CheckBox cbIsliveremind;
    @Bind(R.id.tv_reminetime)
    TextView tvReminetime;
    @Bind(R.id.btn_publish)
    Button btnPublish;
    @Bind(R.id.btn_save)
    Button btnSave;
    @Bind(R.id.paeryer_tv_id)
    TextView paeryerTvId;
    @Bind(R.id.fl_checkpaerter_fl_id)
    FrameLayout flCheckpaerterFlId;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.recycler_partter_recy_id)
    RecyclerView recyclerPartterRecyId;
    /**
     * Rebuilt whenever mDataList is replaced, because the adapter is constructed around one list
     * instance.
     */
    private PartyerNotifiListAdapter partyerNotifiListAdapter;
    /**
     * Read from the cached user info. It stays null when that lookup fails, yet it is still put
     * into the submit params as "userId".
     */
    private String userId;
    /**
     * Null for a new preview. handlerIntent sets it from the EXTRA_MyLiveBean extra when editing.
     */
    private MyLiveBean myLiveBean;
    private String editId;
    /**
     * Created lazily on the first minute-row click and reused after that.
     */
    private PopupWindow popupWindow;
    private static final String EXTRA_MyLiveBean = "EXTRA_MyLiveBean";
    /**
     * Selected users to notify. onActivityResult replaces the whole list with the picker's result
     * rather than merging into it.
     */
    private ArrayList<AnquanyuanSelectBean> mDataList = new ArrayList<>();
    @Override
    public int initContentView() {
        return R.layout.activity_publiclivepreview;
    }

    @Override
    public void initUiAndListener() {
        getTitleBar().setSimpleMode("发布直播预告");
        etTitle.setLength(20);
        etInfo.setEdittextInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // Without a cached user ID the user is logged out and shown a toast, but setup still
        // continues into initView and initListener below.
        if (ObjUtil.isNotEmpty(UserInfoCache.getMyUserInfo()) && StringUtil.isNotEmpty(UserInfoCache.getMyUserInfo().getId())) {
            userId = UserInfoCache.getMyUserInfo().getId();
        } else {
            LogoutHelper.logout(this, false);
            ToastUtils.showShort(this, getString(R.string.show_login_expire));
        }
        // initView runs before initListener, so its setChecked calls fire no change listeners. The
        // publish button therefore keeps its layout state until a reminder box is toggled by the
        // user.
        initView();
        initListener();
    }

    private void initView() {
        // Defaults to the current minute so a new preview always shows a time. It is overwritten
        // only when the bean has a startTime, which is held as a millisecond string and formatted
        // through LongToDate1.
        tvLivetime.setText(DateUtils.getCurrentMin());
        if (ObjUtil.isNotEmpty(myLiveBean)) {
            initMyPartyerUserid(myLiveBean);
            etTitle.setText(myLiveBean.getTitle());
            etInfo.setText(myLiveBean.getDetail());
            Logger.e("我得到的值是"+myLiveBean.getIsRecord() );
            // Only "1", in any case, counts as checked. A null, "0" or any other value leaves the
            // box unchecked, because equalsIgnoreCase on the literal returns false for null.
            cbIsrecord.setChecked("1".equalsIgnoreCase(myLiveBean.getIsRecord()));
            if (StringUtil.isNotEmpty(myLiveBean.getStartTime())) {
                tvLivetime.setText(DateUtils.LongToDate1(Long.parseLong(myLiveBean.getStartTime())));
            }
            cbIspreviewremind.setChecked("1".equalsIgnoreCase(myLiveBean.getNoticeRemind()));
            // Start-remind controls whether the minutes row is shown. tvReminetime keeps its
            // layout default when the bean has no remind time.
            if ("1".equalsIgnoreCase(myLiveBean.getStartRemind())) {
                cbIsliveremind.setChecked(true);
                ll_remine_time.setVisibility(View.VISIBLE);
                if (StringUtil.isNotEmpty(myLiveBean.getStartRemindTime())) {
                    tvReminetime.setText(myLiveBean.getStartRemindTime());
                }
            } else {
                cbIsliveremind.setChecked(false);
                ll_remine_time.setVisibility(View.GONE);
            }
        }
    }

    //回显已选人Id
    private void initMyPartyerUserid(MyLiveBean myLiveBean) {
        // IDs and names are parallel comma lists paired by index. For example, "u1,u2" and "n1,n2"
        // give two beans (n1,u1) and (n2,u2). If the counts differ, nothing is added.
        if (myLiveBean.getPushUsers().length()>0&&myLiveBean.getPushNmaes().length()>0){
            String[] str_id = myLiveBean.getPushUsers().split(",");
            String[] str_name = myLiveBean.getPushNmaes().split(",");
            if(str_id.length==str_name.length){
                for (int i=0;i<str_id.length;i++){
                    mDataList.add(new AnquanyuanSelectBean(str_name[i],str_id[i],false));
                }
            }
        }
        // The placeholder text gives way to the list only when there are users. Otherwise the
        // layout's own visibility stays.
        if (mDataList.size() > 0) {
            paeryerTvId.setVisibility(View.GONE);
            recyclerPartterRecyId.setVisibility(View.VISIBLE);
        }
        // The adapter field must be assigned before initRecycler, because initRecycler attaches
        // the item click listener to whatever that field holds.
        partyerNotifiListAdapter = new PartyerNotifiListAdapter(mDataList, this);
        initRecycler();
        recyclerPartterRecyId.setAdapter(partyerNotifiListAdapter);
    }

    private void initListener() {
        // throttleFirst keeps only the first click in each one-second window, so fast double taps
        // cannot open two pickers or submit twice. Each subscription is handed to
        // bindSubscription.
        bindSubscription(RxView.clicks(etInfo).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            etInfo.setFocusable(true);
        }));
        bindSubscription(RxView.clicks(tv_info).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            etInfo.setFocusable(true);
        }));
        // 关联人
        bindSubscription(RxView.clicks(flCheckpaerterFlId).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            // Request code 100 starts the person picker with the current selection under
            // "sharelist". Its reply is handled in onActivityResult.
            Intent intent = new Intent(this, SharepersonlistActivity.class);
            intent.putExtra("type", this.getResources().getString(R.string.LIVING_TO_PRESIONLIST));
            intent.putParcelableArrayListExtra("sharelist", mDataList);
            startActivityForResult(intent, 100);
        }));
        bindSubscription(RxView.clicks(fl_livetime).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            //时间选择
            TimePickerUtil.getInstance().initCustomTimePicker(this, TimePickerView.Type.ALL, true).show();
        }));
        // Publish passes false so confirmSubmit checks that the start time is not in the past.
        // Save passes true and skips that check.
        bindSubscription(RxView.clicks(btnPublish).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            //发布
            confirmSubmit(false);
        }));
        bindSubscription(RxView.clicks(btnSave).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            //保存
            confirmSubmit(true);
        }));
        bindSubscription(RxView.clicks(ll_remine_time).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            //弹出分钟数pop
            showPopWindow();
        }));
        //消息提醒的checkbox监听
        cbIsliveremind.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Ticking start-remind shows the minutes row and unticking hides it.
            if (isChecked) {
                ll_remine_time.setVisibility(View.VISIBLE);
            } else {
                ll_remine_time.setVisibility(View.GONE);
            }
            // Publish is enabled only while at least one reminder box is ticked. A disabled button
            // is also painted grey so the state is visible.
            if (!cbIsliveremind.isChecked() && !cbIspreviewremind.isChecked()) {
                btnPublish.setEnabled(false);
                btnPublish.setBackgroundResource(R.color.color_black_666666);
            } else {
                btnPublish.setEnabled(true);
                btnPublish.setBackgroundResource(R.color.btn_publishsave);
            }
        });
        //消息提醒的checkbox监听
        cbIspreviewremind.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The minutes row stays while start remind, whose minutes it holds, is on.
            if (isChecked || cbIsliveremind.isChecked()) {
                ll_remine_time.setVisibility(View.VISIBLE);
            } else {
                ll_remine_time.setVisibility(View.GONE);
            }
            // Same enable rule as the start-remind listener, so the result does not depend on
            // which box changed last.
            if (!cbIsliveremind.isChecked() && !cbIspreviewremind.isChecked()) {
                btnPublish.setEnabled(false);
                btnPublish.setBackgroundResource(R.color.color_black_666666);
            } else {
                btnPublish.setEnabled(true);
                btnPublish.setBackgroundResource(R.color.btn_publishsave);
            }
        });
    }

    /**
     * Lays the chosen users out in one horizontal row. Tapping any item reopens the picker with
     * request code 100, just like the frame click.
     */
    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerPartterRecyId.setLayoutManager(linearLayoutManager);
        partyerNotifiListAdapter.setOnItemListener(new PartyerNotifiListAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {

                Intent intent = new Intent(PublicLivePreviewActivity.this, SharepersonlistActivity.class);
                intent.putExtra("type", PublicLivePreviewActivity.this.getResources().getString(R.string.LIVING_TO_PRESIONLIST));
                // The selection is attached only when it is non-empty.
                if (ObjUtil.isNotEmpty(mDataList) && mDataList.size() > 0) {
                    intent.putParcelableArrayListExtra("sharelist", mDataList);
                }
                PublicLivePreviewActivity.this.startActivityForResult(intent, 100);
            }
        });

    }

    /**
     * The first call builds and shows the minute popup. Later calls toggle it, dismissing it when
     * it is showing and re-showing it otherwise.
     */
    private void showPopWindow() {
        if (ObjUtil.isEmpty(popupWindow)) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.minute_pop_window, null);

            TextView tv_15 = contentView.findViewById(R.id.tv_15);
            TextView tv_10 = contentView.findViewById(R.id.tv_10);
            TextView tv_5 = contentView.findViewById(R.id.tv_5);
            // Each option writes its minute value into tvReminetime, which confirmSubmit later
            // sends as startRemindTime, and then closes the popup.
            bindSubscription(RxView.clicks(tv_15).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
                tvReminetime.setText("15");
                if (ObjUtil.isNotEmpty(popupWindow)) {
                    popupWindow.dismiss();
                }
            }));
            bindSubscription(RxView.clicks(tv_10).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
                tvReminetime.setText("10");
                if (ObjUtil.isNotEmpty(popupWindow)) {
                    popupWindow.dismiss();
                }
            }));
            bindSubscription(RxView.clicks(tv_5).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
                tvReminetime.setText("5");
                if (ObjUtil.isNotEmpty(popupWindow)) {
                    popupWindow.dismiss();
                }
            }));
            // Dims the activity window to 80 percent while the popup is up. The dismiss listener
            // below restores full opacity, whichever way the popup closes.
            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            lp.alpha = 0.8f;
            this.getWindow().setAttributes(lp);
            // Width is fixed from a dimension and height wraps the options. Focusable, outside
            // touch and a background drawable are set so that a tap outside or the back key can
            // close it.
            popupWindow = new PopupWindow(contentView, (int) getResources().getDimension(R.dimen.dimen_60_dip),
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            int[] location = new int[2];
            tvReminetime.getLocationOnScreen(location);
            // The content has not been laid out yet, so it is measured unconstrained to get its
            // natural size for placement.
            popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int popupWidth = contentView.getMeasuredWidth();
            int popupHeight = contentView.getMeasuredHeight();
            // Centres the popup horizontally over tvReminetime and places it directly above. With
            // the view at (100, 500), width 40 and a 60×90 popup, x is 100 + 20 − 30 = 90 and y is
            // 500 − 90 = 410.
            popupWindow.showAtLocation(tvReminetime, Gravity.NO_GRAVITY,
                    (location[0] + tvReminetime.getWidth() / 2) - popupWidth / 2, location[1] - popupHeight);
            popupWindow.setOnDismissListener(() -> {

                WindowManager.LayoutParams lp1 = PublicLivePreviewActivity.this.getWindow().getAttributes();
                lp1.alpha = 1f;
                PublicLivePreviewActivity.this.getWindow().setAttributes(lp1);
            });
        } else {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                // Re-showing repeats the dimming and placement, because the view may have moved
                // since the first show.
                WindowManager.LayoutParams lp = PublicLivePreviewActivity.this.getWindow().getAttributes();
                lp.alpha = 0.8f;
                PublicLivePreviewActivity.this.getWindow().setAttributes(lp);
                int[] location = new int[2];
                tvReminetime.getLocationOnScreen(location);
                popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                int popupWidth = popupWindow.getContentView().getMeasuredWidth();
                int popupHeight = popupWindow.getContentView().getMeasuredHeight();
                popupWindow.showAtLocation(tvReminetime, Gravity.NO_GRAVITY,
                        (location[0] + tvReminetime.getWidth() / 2) - popupWidth / 2, location[1] - popupHeight);
            }
        }
    }

    /**
     * Blank titles are rejected for both save and publish. Only publishing also requires a start
     * time that is not earlier than now.
     */
    private void confirmSubmit(boolean isSave) {
        if (StringUtil.isEmpty(etTitle.getText().toString())) {
            ToastUtils.showShort(this, "请输入直播标题");
        } else if (!isSave && DateUtils.DateSecondToLong(tvLivetime.getText().toString()) < System.currentTimeMillis()) {//不是保存的时候
            ToastUtils.showShort(this, "开播时间不能早于当前时间");
        } else {
            HashMap<String, String> params = new HashMap<>();
            // Only an edit of a bean that has an ID sends "id". A new preview sends none.
            if (ObjUtil.isNotEmpty(myLiveBean) && StringUtil.isNotEmpty(myLiveBean.getId())) {
                params.put("id", myLiveBean.getId());
            }
            if (StringUtil.isNotEmpty(etTitle.getText().toString())) {
                params.put("title", etTitle.getText().toString());
            }
            if (StringUtil.isNotEmpty(etInfo.getText())) {
                params.put("detail", etInfo.getText());
            }
            if (cbIsrecord.isChecked()) {
                params.put("isRecord", "1");
            } else {

                params.put("isRecord", "0");
            }
            // startTime is sent as the displayed date text, not as the millisecond form the bean
            // arrives with.
            if (StringUtil.isNotEmpty(tvLivetime.getText().toString())) {
                params.put("startTime", tvLivetime.getText().toString());
            }
            if (cbIspreviewremind.isChecked()) {
                params.put("noticeRemind", "1");
            } else {
                params.put("noticeRemind", "0");
            }
            if (cbIsliveremind.isChecked()) {
                params.put("startRemind", "1");

            } else {
                params.put("startRemind", "0");
            }
            // Falls back to "10" minutes when the text is empty. The value is sent even when
            // start-remind is off.
            if (StringUtil.isNotEmpty(tvReminetime.getText().toString())) {
                params.put("startRemindTime", tvReminetime.getText().toString());
            } else {
                params.put("startRemindTime", "10");
            }
            params.put("userId", userId);
            params.put("status", isSave ? "1" : "2");//保存为1，发布为2
            // pushUsers is omitted entirely when nobody is selected.
            if (mDataList.size() > 0) {
                params.put("pushUsers", getUserIdString(mDataList));
            }
            // The progress dialog is hidden again in both publicOrSaveSuccess and
            // publicOrSaveError.
            showProgressDialog();
            getPresenter().publicOrSaveLive(params);
        }
    }

    /**
     * Joins each bean's getContrct value with commas. For example, "a" and "b" build "a,b,", and
     * trimming the last character gives "a,b". An empty list returns null.
     */
    public String getUserIdString(ArrayList<AnquanyuanSelectBean> mDataList) {
        String userIds = null;
        if (mDataList.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < mDataList.size(); i++) {
                stringBuffer.append(mDataList.get(i).getContrct() + ",");
            }
            userIds = stringBuffer.substring(0, stringBuffer.length() - 1);
        }
        return userIds;
    }

    @Override
    public void handlerIntent(Bundle bundle) {
        if (ObjUtil.isNotEmpty(bundle)) {
            myLiveBean = bundle.getParcelable(EXTRA_MyLiveBean);
        }
    }


    @Nullable
    @Override
    protected MicroClassContract.APublicLivePreviewPresenter createPresenter() {
        return new PublicLivePreviewPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ConstansUrl.RESULT_CODE) {
            recyclerPartterRecyId.setVisibility(View.VISIBLE);
            paeryerTvId.setVisibility(View.GONE);
            mDataList = (ArrayList<AnquanyuanSelectBean>) data.getSerializableExtra("partyer");
            partyerNotifiListAdapter = new PartyerNotifiListAdapter(mDataList, this);
            initRecycler();
            recyclerPartterRecyId.setAdapter(partyerNotifiListAdapter);
        }
    }

    @Override
    public void publicOrSaveSuccess() {
        hideProgressDialog();
        ToastUtils.showShort(this, "操作成功");
        RxBusUtil.getInstance().send(new PublishLivePreviewSuccessEvent());
        finish();
    }

    @Override
    public void publicOrSaveError(String message) {
        hideProgressDialog();
        ToastUtils.showShort(this, message);
    }

    @Override
    public void getDate(String text) {
        if (StringUtil.isNotEmpty(text)) {
            tvLivetime.setText(text);
        } else {
            ToastUtils.showShort(this, "请选择时间");
        }
    }

    /**
     * Puts the bean under EXTRA_MyLiveBean for handlerIntent. With a null bean the extra reads
     * back null and the form starts empty.
     */
    public static void start(Context context, MyLiveBean myLiveBean) {
        Intent intent = new Intent(context, PublicLivePreviewActivity.class);
        intent.putExtra(EXTRA_MyLiveBean, myLiveBean);
        context.startActivity(intent);
    }
}
