/*
 * Adds nothing to FileProvider; all behaviour is inherited unchanged.
 */
package com.almevel.newpartybuildings.util.imageloader;

import android.support.v4.content.FileProvider;

public class ImagePickerProvider extends FileProvider {

}
