/*
 * Carries one app's lock state from CommLockInfoManager to MainAdapter, where a tap flips isLocked
 * in memory alongside the database row.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.modelapplock;

import android.content.pm.ApplicationInfo;

/**
 * One row of the lock table: a package, whether it is locked and whether it is a system app.
 * The ApplicationInfo and title are filled when the list is loaded.
 */
public class CommLockInfo {
    private String packageName;
    /**
     * A copy of the database flag taken at load. It changes only through setLocked, which does not
     * write to the database itself.
     */
    private boolean isLocked;
    private boolean isSysApp;
    private String topTitle;
    /**
     * MainAdapter needs this for the icon and label. It stays null until setAppInfo is called.
     */
    private ApplicationInfo appInfo;

    public CommLockInfo(String packageName, boolean isLocked, boolean isSysApp) {
        this.packageName = packageName;
        this.isLocked = isLocked;
        this.isSysApp = isSysApp;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public boolean isSysApp() {
        return isSysApp;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    public ApplicationInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(ApplicationInfo appInfo) {
        this.appInfo = appInfo;
    }
}
