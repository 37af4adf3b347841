/*
 * Opens a local file in another app through an ACTION_VIEW intent, choosing the content type from
 * the file extension and the URI scheme from the OS version, and formats byte counts as readable
 * sizes.
 */
package com.almevel.newpartybuildings.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.almevel.newpartybuildings.util.fileutils.FileUtils;

import java.io.File;
import java.util.Locale;

public class FileUtil {

    /**
     * 用系统中能处理该类型的应用打开文件
     */
    public static void openFile(Context context, File file) {
        // The extension is lowercased because MimeTypeMap lookups are case-sensitive, so "PDF"
        // alone would find no type.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                FileUtils.getExtFromFilename(file.getName()).toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Lets the intent start even when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(context, "com.almevel.partybuilding.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort(context, "没有可以打开该文件的应用");
        }
    }

    /**
     * 字节数转为可读的大小，如 512B、1.50KB、2.00MB
     */
    public static String getPrintSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        // Divides once before the loop, so sizes from 1024 up start in KB (1536 gives 1.50KB); the
        // loop stops at GB, so 2 TB prints as "2048.00GB".
        double value = size / 1024.0;
        int i = 0;
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        // The default locale may print a comma as the decimal separator.
        return String.format(Locale.getDefault(), "%.2f%s", value, units[i]);
    }
}
