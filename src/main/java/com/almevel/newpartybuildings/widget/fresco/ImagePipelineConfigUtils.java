/*
 * Builds a Fresco pipeline config whose bitmap memory cache is sized from the device's per-app
 * memory class.
 */
package com.almevel.newpartybuildings.widget.fresco;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

/**
 * Fresco配置：限制内存缓存大小(应用可用内存的1/8)，开启图片缩放采样并使用RGB_565，减少内存占用
 */
public class ImagePipelineConfigUtils {

    public static ImagePipelineConfig getDefaultImagePipelineConfig(Context context) {
        int maxMemory = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() * 1024 * 1024;
        // getMemoryClass is in megabytes: 192 gives 201326592 bytes, and one eighth of that,
        // 25165824 bytes (24 MB), becomes both the cache size and the eviction-queue size. Entry
        // counts and the single-entry size are left unbounded.
        MemoryCacheParams params = new MemoryCacheParams(maxMemory / 8, Integer.MAX_VALUE, maxMemory / 8, Integer.MAX_VALUE, Integer.MAX_VALUE);
        return ImagePipelineConfig.newBuilder(context)
                .setBitmapMemoryCacheParamsSupplier(() -> params)
                .setDownsampleEnabled(true)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
