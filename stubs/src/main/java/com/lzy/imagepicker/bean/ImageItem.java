// Stand-in for the jeasonlzy ImagePicker library, because the real one is not served by the
// registries here. One picked image file.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path;
}
