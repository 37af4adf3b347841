// Stand-in for the Tencent VasSonic SDK, because the real one is not served by the registries here.
// Only the cache cleaning the app calls; the cache folder is <external storage>/sonic/, the path
// the app names for Sonic (ConstansUrl.SONICCACHEPATH).
package com.tencent.sonic.sdk;

import android.os.Environment;

import java.io.File;

public class SonicEngine {
    private static final SonicEngine INSTANCE = new SonicEngine();

    public static SonicEngine getInstance() {
        return INSTANCE;
    }

    /** Deletes the cache folder with its content; false if it was not there or not all deleted. */
    public boolean cleanCache() {
        return delete(new File(Environment.getExternalStorageDirectory(), "sonic"));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
