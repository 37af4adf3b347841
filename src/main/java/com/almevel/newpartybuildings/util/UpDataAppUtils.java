/*
 * Checks a server update record against the installed version and walks the user through
 * downloading and installing a newer APK. When the server's version is newer and the status is "1"
 * or "2", the constructor shows a notice dialog. Its download button opens a progress dialog and
 * starts a thread that asks HttpUtils for a context-tagged file download. Download callbacks post
 * messages to mHandler, which updates the bar or calls installApk. Cancel buttons can finish the
 * activity, so the context must be a MainActivity.
 */
package com.almevel.newpartybuildings.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;
import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.commen.ConstansUrl;
import com.almevel.newpartybuildings.feature.main.activity.MainActivity;
import com.almevel.newpartybuildings.feature.main.data.AppUpdataBean;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.HashMap;

public class UpDataAppUtils {
    private int progress;
    private Thread downLoadThread;
    private static final int DOWN_UPDATE = 1;
    private static final int DOWN_OVER = 2;
    private static final String saveFileName = "partybuilding.apk";
    private ProgressBar mProgressBar;
    private TextView tv_msg, tv_version, download_cancle;
    private TextView mTextView;
    private Context mContext;
    private String apkUrl,forceUpgrade,updatemsg,appversion,appoldversion;
    int compareResult;
    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
     * this object; create that object on the main thread so the dialog views are updated there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    mProgressBar.setProgress(progress);
                    mTextView.setText(String.format("%s", "" + progress) + "%");
                    break;
                case DOWN_OVER:
                    // Sent by the download's onResponse, so installation starts only after the
                    // file has been written.
                    installApk();

                    break;
                default:
                    break;
            }
        }
    };
    public UpDataAppUtils(Context context, AppUpdataBean updata) {
        mContext = context;
        apkUrl=updata.getUrl();
        forceUpgrade=updata.getStatus();//1需要升级 2强制升级 其他无
        updatemsg=updata.getUpgradeLog();
        // Turns each two-character backslash-n sequence in the log into a real line break.
        updatemsg=updatemsg.replace("\\n","\n");
        appoldversion=getVersion();
        appversion=updata.getVersion();
        if (appversion!=null){
            // compareResult stays 0 when the server sends no version, and that keeps the dialog
            // hidden.
            compareResult = VersionCompare(appoldversion, appversion);
        }
        // A negative result means the installed version is older, for example installed "1.2"
        // against server "1.10".
        if (compareResult<0){
            if ("1".equalsIgnoreCase(forceUpgrade)||"2".equalsIgnoreCase(forceUpgrade)){
                showNoticeDialog();
            }
        }

    }


    /**
     * 显示提示
     */
    private void showNoticeDialog() {


            // 构造对话框
            AlertDialog dialog = new AlertDialog.Builder(mContext).setCancelable(false).create();
            // Calling setContentView on the window after show() replaces the AlertDialog's
            // built-in layout with dialog_update; the view lookups below depend on that order.
            dialog.show();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            dialog.getWindow().setContentView(R.layout.dialog_update);
            tv_msg = dialog.getWindow().findViewById(R.id.tv_msg);
            tv_version = dialog.getWindow().findViewById(R.id.tv_version);
            tv_version.setText("新版本:" + appversion);
            tv_msg.setText(updatemsg);
            dialog.getWindow().findViewById(R.id.tv_update_cancle).setOnClickListener(v -> {
                dialog.dismiss();
                // Only status "2" closes the app when the notice is declined; with status "1" the
                // dialog is simply dismissed.
                if ("2".equalsIgnoreCase(forceUpgrade)) {
                    ToastUtils.showLong(mContext, "请升级到最新版" + appversion + ",升级后才可正常使用");
                    ((MainActivity)mContext).finish();
                }
            });
            dialog.getWindow().findViewById(R.id.tv_update_download).setOnClickListener(v -> {
                dialog.dismiss();
                // 显示下载对话框
                showDownloadDialog();

            });



    }

    /**
     * 显示下载apk提示
     */
    private void showDownloadDialog() {
        // 构造对话框
        AlertDialog dialog = new AlertDialog.Builder(mContext).setCancelable(false).create();
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.getWindow().setContentView(R.layout.dialog_download);
        mProgressBar = dialog.getWindow().findViewById(R.id.progressbar);
        download_cancle = dialog.getWindow().findViewById(R.id.tv_download_cancle);
        mProgressBar.setMax(100);
        mTextView = dialog.getWindow().findViewById(R.id.tv_progress);
        download_cancle.setOnClickListener(v -> {
            dialog.dismiss();
            // Stops the download started by requestForFile, which tags its request with this same
            // context.
            HttpUtils.getInstance().cancel(mContext);

                if ("1".equalsIgnoreCase(forceUpgrade) || "2".equalsIgnoreCase(forceUpgrade)) {
                    ToastUtils.showLong(mContext, "请升级到最新版" + appversion + ",升级后才可正常使用");
                    ((MainActivity)mContext).finish();
                }

        });
        // 下载文件
        downloadApk();


    }

    /**
     * 下载apk
     */
    private void downloadApk() {
        // The thread only issues the request through HttpUtils; views are updated through mHandler
        // messages and are never touched from the callback.
        downLoadThread = new Thread(runnable);
        downLoadThread.start();

    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {

            HashMap<String, String> map = new HashMap<>();
            // Saves to ConstansUrl.DOWNLOADPATH + saveFileName, the same path installApk checks
            // later; the empty map adds no query parameters.
            HttpUtils.getInstance().requestForFile(apkUrl, map,mContext, new FileCallBack(ConstansUrl.DOWNLOADPATH, saveFileName) {
                @Override
                public void inProgress(float downprogress) {
                    Logger.e("文件下载"+downprogress);
                    // downprogress is treated as a fraction, so 0.375 becomes 37.5 and is
                    // truncated to 37, which fits the bar's maximum of 100.
                    progress= (int) (downprogress*100);
                    mHandler.sendEmptyMessage(DOWN_UPDATE);

                }

                @Override
                public void onError(Request request, Exception e) {
                    Logger.e("文件下载"+request+"--"+e.toString());

                }

                @Override
                public void onResponse(File response) {
                    Logger.e("文件下载"+response);
                    mHandler.sendEmptyMessage(DOWN_OVER);
                }
            });
           }
    };
    /**
     * 安装apk
     */
    private void installApk() {
        File apkfile = new File(ConstansUrl.DOWNLOADPATH + saveFileName);
        if (!apkfile.exists()) {
            return;
        }
        Logger.e("我的路径" + apkfile.getAbsolutePath());

        Intent i = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            Uri contentUri = FileProvider.getUriForFile(mContext, "com.almevel.partybuilding.fileprovider", apkfile);
            i.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            i.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
            // setFlags replaces all existing flags, so each branch sets exactly one: the read
            // grant above, or NEW_TASK here.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The installer is started only when some activity can handle the intent, which avoids
        // ActivityNotFoundException; the app's own process is then killed, leaving the installer
        // in front.
        if (mContext.getPackageManager().queryIntentActivities(i, 0).size() > 0) {
            mContext.startActivity(i);
            android.os.Process.killProcess(android.os.Process.myPid());
        }

    }

    /**
     * 获取版本号
     *
     * @return
     */
    public String getVersion() {
        String version = "";
        try {
            PackageManager packageManager = mContext.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (Exception e) {
            version = " ";
            e.printStackTrace();
        }
        return version;
    }


    /**
     * Splits both versions into alphanumeric pieces and compares them from left to right,
     * returning a negative, zero or positive value as version1 is older than, equal to or newer
     * than version2. For "1.2" against "1.2.1", the first two pieces match, then i reaches 2,
     * which equals the length of vals1 while vals2 has 3 pieces, so the result is -1.
     */
    public int VersionCompare(String version1, String version2) {
        // In case u want to return 0 if both are equal.
        if (version1 == null && version2 == null)
            return 0;
        // Considering null smaller than a empty string.
        else if (version1 == null)
            return -1;
            // Considering null smaller than a empty string.
        else if (version2 == null)
            return 1;

        // Splits string on any run of non-alphanumeric characters.
        String[] vals1 = version1.split("[^a-zA-Z0-9]+");
        String[] vals2 = version2.split("[^a-zA-Z0-9]+");

        // Set index to first non-equal ordinal or length of shortest version string
        int i = 0;

        System.out.println(vals1.toString());
        int max = Math.min(vals1.length, vals2.length);

        while (i <= max) {
            // Reached to the end for one of the version
            if (i == vals1.length) {
                if (i == vals2.length) {
                    return 0;
                } else {
                    return -1;
                }
            } else if (i == vals2.length) {
                return 1;
            }

            /*
             * Try to parse to int and do normal compare ...
             * Non-numeric parts count as Integer.MAX_VALUE and fall back to a string compare.
             */
            int v1 = Integer.MAX_VALUE;

            try {
                v1 = Integer.parseInt(vals1[i]);
            } catch (Exception e) {
            }

            int v2 = Integer.MAX_VALUE;
            try {
                v2 = Integer.parseInt(vals2[i]);
            } catch (Exception e) {
            }


            // The sign carries the result: 2 against 10 gives -8, and a numeric piece against a
            // non-numeric one, such as "0" against "0a", gives a negative value.
            if (v1 != v2) {
                return v1 - v2;
            }
            // Reached when both pieces parse to the same number or neither one parses; "01"
            // against "1" then differs as text and gives -1.
            int diff = vals1[i].compareTo(vals2[i]);
            if (diff != 0) {
                return diff;
            }
            // Do next
            i++;
        }

        return 0;


    }


}
