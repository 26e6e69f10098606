package com.brilevel.green.keyboard.tech.theme;

import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * Lays each app's external cache where a phone has it, /storage/emulated/0/Android/data/PKG/cache,
 * since the app reads other apps' folders there by that path.
 */
@Implements(Environment.class)
public class ShadowPhoneEnvironment extends ShadowEnvironment {

    public static final File PHONE_STORAGE = new File("/storage/emulated/0");

    @Implementation
    protected static File[] buildExternalStorageAppCacheDirs(String packageName) {
        return new File[]{new File(PHONE_STORAGE, "Android/data/" + packageName + "/cache")};
    }
}
