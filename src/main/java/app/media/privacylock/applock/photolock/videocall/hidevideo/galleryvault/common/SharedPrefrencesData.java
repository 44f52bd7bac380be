/*
 * Reads and writes the app's settings in one private preferences file, reached through the
 * application context, so callers need only the key names from Constant and no activity. The many
 * public pairs differ only in name. Each forwards to one of four private helpers, so the same key
 * read through two different getters gives the same value. Writes use apply, which updates the
 * in-memory values at once and saves to disk in the background.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common;

import android.content.Context;
import android.content.SharedPreferences;

import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.AppLockApplication;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.R;

/**
 * Static getters and setters over the app's one preferences file. Strings default to "" and
 * booleans to false; the lock type defaults to PIN, because first-time setup stores a PIN and
 * sets no type.
 */
public class SharedPrefrencesData {

    /**
     * Changing this name opens a new, empty file, so saved passwords and settings would no longer
     * be found.
     */
    private static final String PREFS_NAME = "AppLockData";

    private static SharedPreferences getPreferences() {
        // Looked up on each call. Android keeps one instance per file name, so every reader sees
        // the others' writes at once.
        return AppLockApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String getString(String key) {
        return getPreferences().getString(key, "");
    }

    private static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    private static boolean getBoolean(String key) {
        return getPreferences().getBoolean(key, false);
    }

    private static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static String getPassword(String key) {
        return getString(key);
    }

    public static void SetPassword(String key, String value) {
        putString(key, value);
    }

    public static String getPasswordDone(String key) {
        return getString(key);
    }

    public static void SetPasswordDone(String key, String value) {
        putString(key, value);
    }

    public static String getPasswordType(String key) {
        // When no type is saved, this returns the PIN type string. LockService opens the pattern
        // screen only when the value matches the pattern type string.
        return getPreferences().getString(key, AppLockApplication.getAppContext().getString(R.string.password_type_pin_lock));
    }

    public static void SetPasswordType(String key, String value) {
        putString(key, value);
    }

    public static String getPasswordPattern(String key) {
        return getString(key);
    }

    public static void SetPasswordPattern(String key, String value) {
        putString(key, value);
    }

    public static boolean getBoolenLock(String key) {
        return getBoolean(key);
    }

    public static void setBoolenLock(String key, boolean value) {
        putBoolean(key, value);
    }

    public static String GetTopAppLock(String key) {
        return getString(key);
    }

    public static void SetTopAppLock(String key, String value) {
        putString(key, value);
    }

    public static boolean getBoolenValue(String key) {
        return getBoolean(key);
    }

    public static void setBoolenValue(String key, boolean value) {
        putBoolean(key, value);
    }

    public static boolean getBoolenValueSetting(String key) {
        return getBoolean(key);
    }

    public static void setBoolenValueSetting(String key, boolean value) {
        putBoolean(key, value);
    }

    public static String getStringName(String key) {
        return getString(key);
    }

    public static void SetStringName(String key, String value) {
        putString(key, value);
    }
}
