/*
 * Renders one of the user's own scheduled broadcasts and wires up its two buttons.
 * onBindViewHolder sets the title, formatted start time, status badge and button label from the
 * bean at the given position. The click handlers are registered once in the constructor and look
 * up their bean at click time through getLayoutPosition, checking the list bounds before reading.
 * Status "1" opens the preview details, and status "2" starts the live screen and posts a
 * StartPreviewLiveEvent. Delete asks for confirmation, posts the id to the delete URL and posts
 * that same event when the reply carries code 200; otherwise it shows a failure toast.
 */
package com.almevel.newpartybuildings.feature.microclass.viewholder;

import com.almevel.newpartybuildings.commen.ConstansUrl;
import com.almevel.newpartybuildings.commen.ConstansValue;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.squareup.okhttp.Request;
import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.data.event.StartPreviewLiveEvent;
import com.almevel.newpartybuildings.feature.microclass.activity.PartyClassLiveActivity;
import com.almevel.newpartybuildings.feature.microclass.activity.PublicLivePreviewActivity;
import com.almevel.newpartybuildings.feature.microclass.domain.MyLiveBean;
import com.almevel.newpartybuildings.util.DateUtils;
import com.almevel.newpartybuildings.util.HttpUtils;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.ToastUtils;
import com.almevel.newpartybuildings.util.rxbusutils.RxBusUtil;
import com.almevel.newpartybuildings.widget.customdialog.EasyAlertDialogHelper;
import com.almevel.newpartybuildings.widget.pullrecycle.BaseViewHolder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 我的直播
 */
public class MyLiveViewholder extends BaseViewHolder{

    @Bind(R.id.tv_startlive)
    TextView tv_startlive;
    @Bind(R.id.tv_delete)
    TextView tv_delete;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.iv_status)
    ImageView iv_status;
    @Bind(R.id.tv_title)
    TextView tv_title;
    /**
     * The list is shared with whoever built the holder, and the handlers read it at click time, so
     * changes to it show up without rebinding.
     */
    private List<MyLiveBean> mDatas;
    private Context mContext;
    public MyLiveViewholder(View itemView, List<MyLiveBean>datas,Context context) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.mDatas=datas;
        this.mContext=context;
        // throttleFirst lets the first tap through and drops further taps for one second, so a
        // double tap cannot open two screens.
        RxView.clicks(tv_startlive).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The bounds are checked again at click time because the list may have shrunk
                // since the row was bound. For example, with 3 items a stale position 3 fails
                // size()>3 and the tap is ignored.
                if (ObjUtil.isNotEmpty(mDatas)&&mDatas.size()>getLayoutPosition()&&ObjUtil.isNotEmpty(mDatas.get(getLayoutPosition()))){
                    MyLiveBean myLiveBean=mDatas.get(getLayoutPosition());
                    // Only statuses "1" and "2" act on a tap; any other status does nothing here.
                    if ("1".equalsIgnoreCase(myLiveBean.getStatus())){//编辑

                        PublicLivePreviewActivity.start(mContext,myLiveBean);//预告详情

                    }else if("2".equalsIgnoreCase(myLiveBean.getStatus())){
                        PartyClassLiveActivity.start(mContext,myLiveBean.getId(),myLiveBean.getDetail(),myLiveBean.getTitle(),myLiveBean.getIsRecord(),myLiveBean.getPushUsers());//开启直播
                        // The event is posted right after the live screen is asked to start.
                        RxBusUtil.getInstance().send(new StartPreviewLiveEvent());

                    }
                }
            }
        });

        RxView.clicks(tv_delete).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The cancel action is empty, so backing out of the dialog leaves everything as it
                // was.
                EasyAlertDialogHelper.createOkCancelDialog(mContext,null,"确定要删除直播预告？",mContext.getString(R.string.ok),mContext.getString(R.string.cancel),true, new EasyAlertDialogHelper.OnDialogActionListener() {
                    @Override
                    public void doCancelAction() {

                    }

                    @Override
                    public void doOkAction() {
                        // The bounds are rechecked when OK is pressed, since the list may have
                        // changed while the dialog was open.
                        if (ObjUtil.isNotEmpty(mDatas)&&mDatas.size()>getLayoutPosition()&&ObjUtil.isNotEmpty(mDatas.get(getLayoutPosition()))) {
                            // The bean's getId value is sent under the parameter name
                            // "trainDetailId".
                            HttpUtils.getInstance().requestForPostOneParams(ConstansUrl.deleteMyLiveUrl, "trainDetailId", mDatas.get(getLayoutPosition()).getId(), new StringCallback() {

                                @Override
                                public void onError(Request request, Exception e) {
                                    // Network or request errors only show a toast, and no event is
                                    // posted.
                                    ToastUtils.showShort(mContext,"删除失败");

                                }

                                @Override
                                public void onResponse(String response) {
                                    // Only a reply with code 200 counts as success. The event
                                    // posted is the same one a broadcast start sends.
                                    try {
                                        if (ConstansValue.CODE_200.equalsIgnoreCase(new JSONObject(response).getString("code"))) {
                                            RxBusUtil.getInstance().send(new StartPreviewLiveEvent());
                                            return;
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // A non-200 code, a missing "code" key or unparseable JSON
                                    // (through the catch) all end here.
                                    ToastUtils.showShort(mContext,"删除失败");
                                }
                            });

                        }
                    }
                }).show();

            }
        });
    }

    @Override
    public void onBindViewHolder(int position) {
        MyLiveBean myLiveBean=mDatas.get(position);
        tv_title.setText(myLiveBean.getTitle());
        // startTime must be a numeric string, because Long.parseLong throws NumberFormatException
        // on anything else, including null.
        tv_time.setText(DateUtils.LongToDate1(Long.parseLong(myLiveBean.getStartTime())));

        // Status "1" shows one badge with the label "编辑", and status "2" shows another badge with
        // "开始直播".
        if ("1".equalsIgnoreCase(myLiveBean.getStatus())){//编辑
            iv_status.setVisibility(View.VISIBLE);
            iv_status.setImageResource(R.drawable.wdj_img_ybc_nor);
            tv_startlive.setText("编辑");

        }else if("2".equalsIgnoreCase(myLiveBean.getStatus())){
            iv_status.setVisibility(View.VISIBLE);
            iv_status.setImageResource(R.drawable.wdj_img_yyg_nor);
            tv_startlive.setText("开始直播");
        }else {
            // For any other status the badge is hidden and the button label is not set.
            iv_status.setVisibility(View.GONE);

        }

    }

    /**
     * Taps on the row itself do nothing; only the two buttons act.
     */
    @Override
    public void onItemClick(View view, int position) {

    }
}
