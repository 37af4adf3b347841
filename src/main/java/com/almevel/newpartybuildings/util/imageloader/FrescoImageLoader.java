/*
 * Adapts Fresco to the image picker's ImageLoader interface, loading local paths as file URIs and
 * resizing at decode time when the target size is known.
 */
package com.almevel.newpartybuildings.util.imageloader;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * 图片选择器用Fresco加载本地图片
 */
public class FrescoImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Uri uri = Uri.fromFile(new File(path));
        // Resizing needs both a SimpleDraweeView and positive target dimensions; ResizeOptions
        // makes Fresco decode near that size to save memory.
        if (imageView instanceof SimpleDraweeView && width > 0 && height > 0) {
            SimpleDraweeView draweeView = (SimpleDraweeView) imageView;
            // setOldController lets Fresco reuse the view's existing controller when the same view
            // is bound again.
            draweeView.setController(Fresco.newDraweeControllerBuilder()
                    .setImageRequest(ImageRequestBuilder.newBuilderWithSource(uri)
                            .setResizeOptions(new ResizeOptions(width, height)).build())
                    .setOldController(draweeView.getController())
                    .build());
        } else {
            // SimpleDraweeView的setImageURI同样经由Fresco加载
            imageView.setImageURI(uri);
        }
    }

    @Override
    public void clearMemoryCache() {
        // Clears only the memory caches; the disk cache is kept.
        Fresco.getImagePipeline().clearMemoryCaches();
    }
}
