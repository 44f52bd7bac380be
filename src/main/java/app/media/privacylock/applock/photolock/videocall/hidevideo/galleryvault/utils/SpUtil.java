/*
 * Lazily creates one shared instance, which opens a private SharedPreferences file named "SpUtil"
 * in init. Every getter and setter reads that preferences field. So init must run with a Context
 * before any of them, or they fail on a null field.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Singleton over the lock state preferences (database initialised, lock on, locked count).
 */
public class SpUtil {
    private static SpUtil instance;
    private SharedPreferences preferences;

    public static SpUtil getInstance() {
        if (instance == null) {
            instance = new SpUtil();
        }
        return instance;
    }

    public void init(Context context) {
        preferences = context.getSharedPreferences("SpUtil", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, but getBoolean sees the new value at once.
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
