/*
 * Static helpers that classify files by the lowercased ending of a name or path, and read file and
 * storage state. getFileType maps an ending to one of the TYPE_ constants, and getFileIconByPath
 * maps it to a drawable id. isPicFile does a narrower image check. The other helpers check
 * existence, external storage state, the extension after the last dot and the formatted
 * modification time. None of the helpers keep state between calls.
 */
package com.almevel.newpartybuildings.util.fileutils;

import android.os.Environment;

import com.almevel.newpartybuildings.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FileUtils {

    /**
     * doc 文档
     */
    public static final int TYPE_DOC = 0;
    /**
     * xls 文档
     */
    public static final int TYPE_EXCEL = 1;
    /**
     * Matched by getFileType for the .dwg, .dwt, .dws and .dxf endings.
     */
    public static final int TYPE_CAD = 2;
    /**
     * ppt文档
     */
    public static final int TYPE_PPT = 3;
    /**
     * pdf文档
     */
    public static final int TYPE_PDF = 4;
    /**
     * 其他文档
     */
    public static final int TYPE_OTHER = 5;

    /**
     * 判断文件是存在
     *
     * @param filePath 文件路径
     * @return
     */
    public static boolean isExists(String filePath) {
        // Only tests the path; a directory at that path also returns true.
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * 判断文件类型
     * doc excel ppt txt pdf
     *
     * @param fileName
     * @return
     */
    public static int getFileType(String fileName) {
        // Stays -1 when no ending matches, so callers must handle a value outside the TYPE_
        // constants.
        int type = -1;
        // Lowercasing first lets "Report.DOCX" match ".docx"; a null name throws
        // NullPointerException here.
        fileName = fileName.toLowerCase();
        if (fileName.endsWith(".doc") || fileName.endsWith(".docx")) {
            type = TYPE_DOC;
        } else if (fileName.endsWith(".xls") || fileName.endsWith(".xlsx")) {
            type = TYPE_EXCEL;
        } else if (fileName.endsWith(".dwg") || fileName.endsWith(".dwt") || fileName.endsWith(".dws") || fileName.endsWith(".dxf")) {
            type = TYPE_CAD;
        } else if (fileName.endsWith(".ppt") || fileName.endsWith(".pptx")) {
            type = TYPE_PPT;
        } else if (fileName.endsWith(".pdf")) {
            type = TYPE_PDF;
        } else if (fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") ||
                fileName.endsWith(".bmp") || fileName.endsWith(".gif") ||
                fileName.endsWith(".png")
                || fileName.endsWith(".3gp") || fileName.endsWith("avi") ||
                fileName.endsWith(".asf") || fileName.endsWith(".mov") ||
                fileName.endsWith(".m4u") || fileName.endsWith(".m4v") ||
                fileName.endsWith(".mp4") || fileName.endsWith(".mpe") ||
                fileName.endsWith(".mpeg") || fileName.endsWith(".mpg") ||
                fileName.endsWith(".mpg4") || fileName.endsWith(".apk")
                ) {
            // Images, videos and .apk all fall into TYPE_OTHER, so this value does not separate
            // media from other files.
            type = TYPE_OTHER;
        }
        return type;
    }

    /**
     * Uses its own list of endings to choose a drawable, and returns the generic icon for anything
     * not listed.
     */
    public static int getFileIconByPath(String path) {

        // Default icon, kept when none of the branches below match.
        int iconId = R.drawable.file_img_other_nor;
        String suffix = path.toLowerCase();
        if (suffix.endsWith(".doc") || suffix.endsWith(".docx")) {
            iconId = R.drawable.file_img_word_nor;
        } else if (suffix.endsWith(".xls") || suffix.endsWith(".xlsx")) {
            iconId = R.drawable.file_img_excle_nor;
        } else if (suffix.endsWith(".cad")) {
            iconId = R.drawable.file_img_cad_nor;
        } else if (suffix.endsWith(".ppt") || suffix.endsWith(".pptx")) {
            iconId = R.drawable.file_img_ppt_nor;
        } else if (suffix.endsWith(".pdf")) {
            iconId = R.drawable.file_img_pdf_nor;
        }
        return iconId;
    }

    /**
     * 是否为图片文件
     *
     * @param filePath 文件路径
     * @return true：图片文件，false：普通文件
     */
    public static boolean isPicFile(String filePath) {
        // Only .jpg, .jpeg and .png count; for example, ".gif" and ".bmp" return false here.
        boolean isPicture = false;
        String suffix = filePath.toLowerCase();
        if (suffix.endsWith(".jpg") || suffix.endsWith(".jpeg") ||
                suffix.endsWith(".png")) {
            isPicture = true;
        }
        return isPicture;
    }

    /**
     * 判断SD卡是否可以
     *
     * @return
     */
    public static boolean isSDCardAvailable() {
        // True only while external storage is in the mounted read-write state; a read-only mount
        // returns false.
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
    }

    /**
     * 从文件名中获取后缀名
     *
     * @param filename 文件名
     * @return 扩展名
     */
    public static String getExtFromFilename(String filename) {
        // The last dot wins: "a.tar.gz" gives "gz", ".bashrc" gives "bashrc", "a." gives "" and
        // "README" gives "".
        int dotPosition = filename.lastIndexOf('.');
        if (dotPosition != -1) {
            return filename.substring(dotPosition + 1, filename.length());
        }
        return "";
    }

    /**
     * 获取文件的修改时间
     *
     * @param f
     * @return
     */
    public static String getModifiedTime(File f) {
        // File.lastModified returns 0 for a missing file, so that case formats the epoch in the
        // default time zone and not an error.
        Calendar cal = Calendar.getInstance();
        long time = f.lastModified();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        cal.setTimeInMillis(time);
        return formatter.format(cal.getTime());
    }
}
