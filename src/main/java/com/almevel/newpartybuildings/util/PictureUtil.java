/*
 * Shrinks an image file so its longer side is about 1280 px or less and saves it as JPEG, reading
 * only the dimensions first to pick a power-of-two sample size before the full decode.
 */
package com.almevel.newpartybuildings.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PictureUtil {
    // 压缩后图片的最大边长
    private static final int MAX_SIDE = 1280;

    /**
     * 按比例缩小图片并以JPEG写入targetPath
     *
     * @return targetPath；压缩失败时该文件不存在
     */
    public static String compressImage(String srcPath, String targetPath, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sampleSize = 1;
        // Doubles until the longer side fits: a 4000×3000 photo tries 4000, 2000, then 1000, so
        // sampleSize is 4; an unreadable source leaves the bounds at -1 and sampleSize at 1.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        // On decode failure the path is returned without writing anything.
        if (bitmap == null) {
            return targetPath;
        }
        File target = new File(targetPath);
        // Creates missing parent directories; mkdirs just returns false when they already exist.
        target.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Frees the pixel memory whether or not writing succeeded, so bitmap must not be used
            // afterward.
            bitmap.recycle();
        }
        return targetPath;
    }
}
