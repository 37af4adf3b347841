// Stand-in for the jeasonlzy ImagePicker library, because the real one is not served by the
// registries here. The app supplies the implementation that draws the thumbnails.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
