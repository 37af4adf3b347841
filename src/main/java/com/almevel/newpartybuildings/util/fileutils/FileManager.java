/*
 * Finds files of one type by walking external storage depth-first from its root and collecting
 * each match as a FileBean with name, absolute path and length.
 */
package com.almevel.newpartybuildings.util.fileutils;

import android.content.Context;
import android.os.Environment;

import com.almevel.newpartybuildings.data.FileBean;

import java.io.File;
import java.util.ArrayList;

/**
 * 扫描外部存储中的文档
 */
public class FileManager {
    private static final FileManager instance = new FileManager();

    /**
     * 扫描直接读取外部存储目录，不需要context
     */
    public static FileManager getInstance(Context context) {
        // Returns the same shared instance to every caller; context is not used.
        return instance;
    }

    /**
     * 外部存储中所有FileUtils.getFileType为type（FileUtils.TYPE_DOC..TYPE_OTHER）的文件，跳过隐藏目录。耗时，需在子线程调用
     */
    public ArrayList<FileBean> getFilesByType(int type) {
        ArrayList<FileBean> list = new ArrayList<>();
        // Gives an empty list when external storage is not available.
        if (FileUtils.isSDCardAvailable()) {
            scan(Environment.getExternalStorageDirectory(), type, list);
        }
        return list;
    }

    private void scan(File dir, int type, ArrayList<FileBean> list) {
        File[] files = dir.listFiles();
        // listFiles returns null for unreadable directories or on I/O errors, and those
        // directories are skipped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Skipping dot-prefixed names also skips every file inside hidden directories.
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                scan(file, type, list);
            } else if (FileUtils.getFileType(file.getName()) == type) {
                list.add(new FileBean(file.getName(), file.getAbsolutePath(), file.length()));
            }
        }
    }
}
