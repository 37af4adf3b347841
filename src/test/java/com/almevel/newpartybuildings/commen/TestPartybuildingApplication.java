package com.almevel.newpartybuildings.commen;

import com.facebook.soloader.SoLoader;

/**
 * The host's part under Robolectric: Fresco's SoLoader has no native library folder there, so it
 * runs in test mode. Robolectric takes this Test-prefixed class over the manifest's application.
 */
public class TestPartybuildingApplication extends PartybuildingApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
