/*
 * Holds the two Drawables of one themed item, Display and DisplayClick. They are set together in
 * the constructor and can be replaced one at a time through the setters.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class ThemePinModel implements Serializable {
    private Drawable Display;
    private Drawable DisplayClick;

    /**
     * Neither Drawable is checked for null.
     */
    public ThemePinModel(Drawable Display,Drawable DisplayClick) {
        this.Display=Display;
        this.DisplayClick=DisplayClick;
    }

    public Drawable getDisplay() {
        return Display;
    }

    public void setDisplay(Drawable display) {
        Display = display;
    }

    public Drawable getDisplayClick() {
        return DisplayClick;
    }

    public void setDisplayClick(Drawable displayClick) {
        DisplayClick = displayClick;
    }
}
