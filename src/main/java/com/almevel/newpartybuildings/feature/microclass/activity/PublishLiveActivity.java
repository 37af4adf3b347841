/*
 * Collects a title, a record choice and an optional list of people, then starts the live class
 * screen with them and closes itself. The people come back from SharepersonlistActivity through
 * onActivityResult, which replaces mDataList and rebuilds the horizontal list. Both the picker
 * frame and a tap on any listed person reopen the picker with the current selection. On start, the
 * record flag is sent as "1" or "0" and the people as a comma-joined string from getUserIdString.
 */
package com.almevel.newpartybuildings.feature.microclass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.base.BaseActivity;
import com.almevel.newpartybuildings.commen.ConstansUrl;
import com.almevel.newpartybuildings.data.AnquanyuanSelectBean;
import com.almevel.newpartybuildings.feature.document.activity.SharepersonlistActivity;
import com.almevel.newpartybuildings.feature.microclass.MicroClassContract;
import com.almevel.newpartybuildings.feature.microclass.viewholder.PartyerNotifiListAdapter;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.almevel.newpartybuildings.util.ToastUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 创建直播页面
 */
public class PublishLiveActivity extends BaseActivity  {


    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.cb_isrecord)
    CheckBox cbIsrecord;
    @Bind(R.id.tv_startlive)
    Button tvStartlive;
    @Bind(R.id.paeryer_tv_id)
    TextView paeryerTvId;
    @Bind(R.id.recycler_partter_recy_id)
    RecyclerView recyclerPartterRecyId;
    @Bind(R.id.fl_checkpaerter_fl_id)
    FrameLayout flCheckpaerterFlId;

    /**
     * Mirrors the checkbox and is the value sent on start; the box is first checked from it.
     */
    private boolean recordChecked = true;
    /**
     * People chosen in the picker; empty until a result arrives, then replaced by the returned
     * list.
     */
    private ArrayList<AnquanyuanSelectBean> mDataList=new ArrayList<>();
    /**
     * Created anew for each picker result; initRecycler needs it set before it can attach the item
     * listener.
     */
    private PartyerNotifiListAdapter partyerNotifiListAdapter;

    @Override
    public int initContentView() {
        return R.layout.activity_publishlive;
    }

    @Override
    public void initUiAndListener() {
         getTitleBar().setSimpleMode("创建视频直播");
        cbIsrecord.setChecked(recordChecked);
        // Flips recordChecked instead of reading isChecked, so recordChecked must match the box
        // before each tap. Setting the box to the state it already has doesn't fire the listener
        // again.
        cbIsrecord.setOnCheckedChangeListener((buttonView, isChecked) -> {
            recordChecked = !recordChecked;
            cbIsrecord.setChecked(recordChecked);
        });

        // confirmTitle returns true when the title is empty, so the live screen opens only with a
        // title; the people string is null when nobody is chosen.
        bindSubscription(RxView.clicks(tvStartlive)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                        if (!confirmTitle(etTitle.getText().toString())){
                            PartyClassLiveActivity.start(PublishLiveActivity.this,etTitle.getText().toString(), recordChecked ? "1" : "0",getUserIdString(mDataList));
                            finish();
                        }
                    }));

        // Opens the picker with request code 100, passing the current selection under sharelist.
        bindSubscription(RxView.clicks(flCheckpaerterFlId)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(aVoid -> {
                    //跳去选人
                    Intent intent = new Intent(PublishLiveActivity.this, SharepersonlistActivity.class);
                    intent.putExtra("type",this.getResources().getString(R.string.LIVING_TO_PRESIONLIST));
                    intent.putParcelableArrayListExtra("sharelist",mDataList);
                    startActivityForResult(intent,100);
        }));
    }

    /**
     * Returns true when the title is empty, after telling the user it can't be empty; a false
     * result means the title may be used.
     */
    private boolean confirmTitle(String string) {
           if(StringUtil.isEmpty(string)){
               ToastUtils.showShort(PublishLiveActivity.this,"标题不能为空");
               return true;
           }else {
               return false;
           }

    }

    @Override
    public void handlerIntent(Bundle bundle) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the result code is checked, so any result equal to ConstansUrl.RESULT_CODE is read
        // as a picker result; the text view is hidden and the list of people is shown in its
        // place.
        if(resultCode==ConstansUrl.RESULT_CODE){
            recyclerPartterRecyId.setVisibility(View.VISIBLE);
            paeryerTvId.setVisibility(View.GONE);
            mDataList = (ArrayList<AnquanyuanSelectBean>) data.getSerializableExtra("partyer");
            partyerNotifiListAdapter = new PartyerNotifiListAdapter(mDataList,this);
            initRecycler();
            recyclerPartterRecyId.setAdapter(partyerNotifiListAdapter);
        }
    }

    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal, so the selected people scroll sideways.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerPartterRecyId.setLayoutManager(linearLayoutManager);
        // Tapping any selected person reopens the picker; the current list is passed only when it
        // has entries.
        partyerNotifiListAdapter.setOnItemListener(new PartyerNotifiListAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                Intent intent = new Intent(PublishLiveActivity.this, SharepersonlistActivity.class);
                intent.putExtra("type",PublishLiveActivity.this.getResources().getString(R.string.LIVING_TO_PRESIONLIST));
                if(ObjUtil.isNotEmpty(mDataList)&&mDataList.size()>0){
                    intent.putParcelableArrayListExtra("sharelist",mDataList);
                }
                PublishLiveActivity.this.startActivityForResult(intent,100);
            }
        });
    }

    @Nullable
    @Override
    protected MicroClassContract.APublicLivePresenter createPresenter() {
        return null;
    }

    /**
     * Joins each person's getContrct value with commas by appending a comma after every entry and
     * cutting off the last character: two entries a and b build "a,b," and return "a,b". An empty
     * list returns null.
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
}
