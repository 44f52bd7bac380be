/*
 * Holds an app's label, package name and icon Drawable with a mutable selection flag, so a list of
 * apps can track which entries are selected.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class ApplockModel implements Serializable {

    private String ApplicationName;
    private String AppPackageName;
    private Drawable AppLogo;
    /**
     * The constructor does not set this, so every new instance starts unselected until
     * setSelected(true) is called.
     */
    private boolean IsSelected;

    /**
     * The three values are stored as given; none is checked for null.
     */
    public ApplockModel(String ApplicationName,String AppPackageName,Drawable AppLogo){
        this.ApplicationName=ApplicationName;
        this.AppPackageName=AppPackageName;
        this.AppLogo=AppLogo;
    }

    public String getApplicationName() {
        return ApplicationName;
    }

    public void setApplicationName(String applicationName) {
        ApplicationName = applicationName;
    }

    public String getAppPackageName() {
        return AppPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        AppPackageName = appPackageName;
    }

    public Drawable getAppLogo() {
        return AppLogo;
    }

    public void setAppLogo(Drawable appLogo) {
        AppLogo = appLogo;
    }

    public boolean isSelected() {
        return IsSelected;
    }

    public void setSelected(boolean selected) {
        IsSelected = selected;
    }

}
