/*
 * Finds the current process name by scanning the running app processes for the entry whose pid
 * matches this process, retrying every 100 ms until a non-empty name turns up.
 */
package com.almevel.newpartybuildings.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import java.util.List;

public class SystemUtil {
    /**
     * 获取进程名字
     *
     * @param context
     * @return
     */
    public static final String getProcessName(Context context){
        String name = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The loop ends only through the break below, so the calling thread blocks until a name is
        // found, and the method never returns an empty name.
        while (true) {
            List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
            if (ObjUtil.isNotEmpty(runningApps) && !runningApps.isEmpty()) {
                for (ActivityManager.RunningAppProcessInfo proInfo : runningApps) {
                    if (proInfo.pid == android.os.Process.myPid()) {
                        name = proInfo.processName;
                        break;
                    }
                }
            }
            Logger.e("获取进程名称" + name);
            if (TextUtils.isEmpty(name)) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // An interrupt is only logged, and the loop keeps polling.
                    e.printStackTrace();
                }
            }else{
                break;
            }
        }
        return  name;
    }

}
