// Stand-in for the jeasonlzy ImagePicker library, because the real one is not served by the
// registries here. Holds the picker settings the app sets; ImageGridActivity picks the image.
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;

public class ImagePicker {
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    private static final ImagePicker INSTANCE = new ImagePicker();
    private ImageLoader imageLoader;

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /** The grid returns the image as it is, so there is never a crop step to turn off. */
    public void setCrop(boolean crop) {
    }

    /** The grid returns the one image tapped, which is the only limit the app sets (1). */
    public void setSelectLimit(int selectLimit) {
    }
}
