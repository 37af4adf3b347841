/*
 * Shows the files of one type found on the device, lets the user tick some, and uploads the ticked
 * files one after another. A background thread scans for the files and hands the list to the main
 * thread through handler as a message with what 1, which fills mDataList and the adapter. Item
 * taps and the select-all action keep selectCount and fileList in step with the ticks. An upload
 * tap sends the head of fileList, and uploadSuccess removes it and sends the next until none
 * remain, then closes the screen.
 */
package com.almevel.newpartybuildings.feature.document.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.base.BaseActivity;
import com.almevel.newpartybuildings.commen.ConstansUrl;
import com.almevel.newpartybuildings.commen.UserInfoCache;
import com.almevel.newpartybuildings.data.FileBean;
import com.almevel.newpartybuildings.data.UserInfo;
import com.almevel.newpartybuildings.data.event.DocumentBeanEvent;
import com.almevel.newpartybuildings.feature.document.MydocumentContract;
import com.almevel.newpartybuildings.feature.document.adapter.FileUploadAdapter;
import com.almevel.newpartybuildings.feature.document.presenter.UploadFilePresenter;
import com.almevel.newpartybuildings.util.HttpUtils;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.ToastUtils;
import com.almevel.newpartybuildings.util.fileutils.FileManager;
import com.almevel.newpartybuildings.util.logoututil.LogoutHelper;
import com.almevel.newpartybuildings.util.rxbusutils.RxBusUtil;
import com.almevel.newpartybuildings.widget.titlebar.ActionItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUploadActivity extends BaseActivity<UploadFilePresenter> implements MydocumentContract.UploadView {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.iv_empty)
    ImageView ivEmpty;
    @Bind(R.id.tv_upload)
    TextView tvUpload;
    @Bind(R.id.layout_upload)
    LinearLayout layoutUpload;
    private FileUploadAdapter adapter;
    private ArrayList<FileBean> mDataList = new ArrayList<>();
    /**
     * Must equal the number of mDataList entries whose select flag is set; setTitle compares it
     * with mDataList.size() to pick the label of the title action.
     */
    private int selectCount; //选中的个数
    private boolean isAllSelect;
    private int searchtype;
    private String title;
    private UserInfo userInfo;
    //待上传的文件
    private List<File> fileList = new ArrayList<>();
    /**
     * Never changed in this class, so it always points at the head of fileList: uploads go head
     * first and uploadSuccess removes the head.
     */
    private int index = 0;

    /**
     * False from the first upload request until uploadError runs; a success never resets it
     * because the chain ends in finish.
     */
    private boolean clickable = true;

    @Override
    public int initContentView() {
        return R.layout.activity_fileupload;
    }

    @Override
    public void handlerIntent(Bundle bundle) {
        // type picks which files FileManager scans for and is also handed to the adapter; title is
        // shown in front of 文件 in the title bar.
        searchtype = bundle.getInt("type");
        title = bundle.getString("title");
    }

    @Override
    public void initUiAndListener() {
        getTitleBar().setSimpleMode(title + "文件", new ActionItem(getString(R.string.check_all), v -> setcheckAll()));
        getTitleBar().setLeftOnClickListener(v -> finish());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FileUploadAdapter(this, searchtype);
        recyclerView.setAdapter(adapter);
        if (ObjUtil.isNotEmpty(UserInfoCache.getMyUserInfo())) {
            userInfo = UserInfoCache.getMyUserInfo();
        } else {
            ToastUtils.showShort(this, getResources().getString(R.string.show_login_expire));
            LogoutHelper.logout(this, false);
        }
        setOnClickListener();
        showProgressDialog();
        // The scan runs on its own thread so the main thread stays free while the progress dialog
        // is up; handleMessage hides the dialog when the list arrives.
        new Thread(() -> {
            ArrayList<FileBean> beanList = FileManager.getInstance(getApplicationContext()).getFilesByType(searchtype);
            Message message = new Message();
            message.what = 1;
            message.obj = beanList;
            // handler is null after onDestroy, so a scan that finishes late sends nothing. It is
            // read once, as onDestroy may null it at any moment.
            Handler target = handler;
            if (ObjUtil.isNotEmpty(target)) {
                target.sendMessage(message);
            }
        }).start();
    }

    private void setOnClickListener() {
        //设置选中选中数据
        adapter.setOnItemClickListener((view, position) -> {
            // position indexes mDataList directly, so adapter rows must be in mDataList order,
            // which handleMessage ensures by refreshing with mDataList itself. File equality
            // compares paths, so remove finds the entry an earlier tap added. Example: with three
            // files, ticking two gives selectCount 2 and the button reads (2).
            mDataList.get(position).setSelect(!mDataList.get(position).isSelect());
            if (mDataList.get(position).isSelect()) {
                selectCount = selectCount + 1;
                fileList.add(new File(mDataList.get(position).getPath()));
            } else {
                selectCount = selectCount - 1;
                fileList.remove(new File(mDataList.get(position).getPath()));
            }
            setTitle();
            adapter.notifyItemChanged(position);
        });

        //文件上传
        bindSubscription(RxView.clicks(layoutUpload)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    // throttleFirst lets one tap through per second; clickable then blocks new
                    // starts while a chain of uploads runs, and the warning only shows if files
                    // are waiting.
                    if (clickable) {
                        // With nothing ticked the tap does nothing and clickable stays true.
                        if (fileList.size() == 0) {
                            return;
                        }
                        //文件上传
                        showProgressDialog(getString(R.string.file_uploading));
                        // Only the first file is sent here. The rest are chained from
                        // uploadSuccess.
                        getPresenter().uploadfile(userInfo.getId(), fileList.get(index));
                        clickable = false;

                    } else {
                        if (fileList.size() > 0) {
                            ToastUtils.showShort(this, "文件上传中,请不要重复提交");
                        }

                    }
                }));
    }


    private void setcheckAll() {
        // Returning here also keeps setTitle from treating zero selected of zero rows as all
        // selected.
        if (adapter.getItemCount() == 0) return;
        // Each call does what the label says: all, unless all are selected, then none. fileList
        // is rebuilt from scratch, so repeated calls never add duplicates.
        isAllSelect = selectCount != mDataList.size();
        if (isAllSelect) {
            selectCount = mDataList.size();
        } else {
            selectCount = 0;
        }
        fileList.clear();
        for (int i = 0; i < mDataList.size(); i++) {
            mDataList.get(i).setSelect(isAllSelect);
            if (isAllSelect) {
                fileList.add(new File(mDataList.get(i).getPath()));
            }
        }
        adapter.notifyDataSetChanged();
        setTitle();
    }

    @Override
    @Nullable
    protected UploadFilePresenter createPresenter() {
        return new UploadFilePresenter(this);
    }

    @Override
    public void uploadError(int code) {
        // Each failure re-enables the upload button and leaves fileList as it was, so the next tap
        // resends the file that failed.
        hideProgressDialog();
        clickable = true;
        switch (code) {
            case ConstansUrl.REQUEST_EMPTY:
                ToastUtils.showShort(this, getResources().getString(R.string.show_request_empty));
                break;
            case ConstansUrl.ANALYSIS_ERROR:
                ToastUtils.showShort(this, getResources().getString(R.string.show_analysis_error));
                break;
            case ConstansUrl.UPLOADFILE_ERROR:
                ToastUtils.showShort(this, "文档上传失败");
                break;
            case ConstansUrl.FILENOTFIND_ERROR:
                ToastUtils.showShort(this, getString(R.string.show_filenotfind_error));
                break;
            case ConstansUrl.FILELARGE_ERROR:
                ToastUtils.showShort(this, getString(R.string.show_filenlarge_error));
                break;
            default:
                ToastUtils.showShort(this, getResources().getString(R.string.show_request_error));
                break;
        }
    }

    @Override
    public void uploadSuccess(String data) {
        // A reply whose code is not 200 is the server refusing the file: it stays the head of
        // fileList, so the next tap sends it again.
        try {
            if (new JSONObject(data).getInt("code") != 200) {
                uploadError(ConstansUrl.UPLOADFILE_ERROR);
                return;
            }
        } catch (JSONException e) {
            uploadError(ConstansUrl.ANALYSIS_ERROR);
            return;
        }
        // The head is the file just sent, since index is 0; the size check keeps remove from
        // throwing on an empty list.
        if (fileList.size() > 0) {
            fileList.remove(index);
        }
        //递归上传
        if (fileList.size() > 0) {
            showProgressDialog(getString(R.string.file_uploading));
            getPresenter().uploadfile(userInfo.getId(), fileList.get(index));

        } else {
            hideProgressDialog();
            ToastUtils.showShort(this, "文档上传成功");
            // Posted only once every ticked file has been uploaded.
            RxBusUtil.getInstance().send(new DocumentBeanEvent());
            finish();
        }
    }

    /**
     * Built on the main thread when the activity is created, with the constructor that takes the
     * current thread's Looper, so handleMessage runs on the main thread and may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                hideProgressDialog();

                ArrayList<FileBean> fileBeanList = (ArrayList<FileBean>) msg.obj;
                // Rows are appended to mDataList, and the adapter is refreshed with that same
                // list, keeping adapter positions in step with item taps.
                mDataList.addAll(fileBeanList);
                adapter.refresh(mDataList);

                if (mDataList.size() == 0) {
                    ivEmpty.setVisibility(View.VISIBLE);
                } else {
                    ivEmpty.setVisibility(View.GONE);
                }
            }
        }
    };


    private void setTitle() {
        // The label switches to check_none when every row is ticked, matching what setcheckAll
        // does on the next tap.
        if (selectCount == mDataList.size()) {
            getTitleBar().setRightText(getString(R.string.check_none));
        } else {
            getTitleBar().setRightText(getString(R.string.check_all));
        }
        tvUpload.setText(getString(R.string.document_upload) + "(" + selectCount + ")");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing queued messages drops a scan result that was already posted but not yet
        // handled, which would otherwise refresh views of a destroyed activity.
        if (ObjUtil.isNotEmpty(handler)) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        HttpUtils.getInstance().cancel(this);
    }
}
