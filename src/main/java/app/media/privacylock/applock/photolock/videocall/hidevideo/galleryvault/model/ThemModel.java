/*
 * Pairs a theme name with its background Drawable and a selection flag. All three are set in the
 * constructor, and each can be replaced through a setter.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class ThemModel implements Serializable {
    private String ThemeName;
    private Drawable ThemeBg;
    /**
     * Taken as passed; nothing here keeps only one theme selected at a time.
     */
    private boolean IsSelected;


    public  ThemModel(String ThemeName,Drawable ThemeBg,boolean IsSelected){
        this.ThemeName=ThemeName;
        this.ThemeBg=ThemeBg;
        this.IsSelected=IsSelected;
    }

    public String getThemeName() {
        return ThemeName;
    }

    public void setThemeName(String themeName) {
        ThemeName = themeName;
    }

    public Drawable getThemeBg() {
        return ThemeBg;
    }

    public void setThemeBg(Drawable themeBg) {
        ThemeBg = themeBg;
    }

    public boolean isSelected() {
        return IsSelected;
    }

    public void setSelected(boolean selected) {
        IsSelected = selected;
    }
}
