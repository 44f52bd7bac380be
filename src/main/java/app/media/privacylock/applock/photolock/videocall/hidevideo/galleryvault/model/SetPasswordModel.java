/*
 * Describes one entry with a Number label, two images, a Selected flag, a VisibleGone flag and a
 * NumberOrBack string. The two constructors fill different image pairs, either the Drawables
 * ImageBg and ImageBgClick or the InputStreams First and Second, and leave the other pair null.
 * Readers must use the getters that match how the entry was built.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.model;

import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.io.Serializable;

public class SetPasswordModel implements Serializable {
    private String Number;
    private Drawable ImageBg,ImageBgClick;
    /**
     * Selected and VisibleGone are set per entry; nothing here ties one entry's Selected to
     * another's.
     */
    private boolean Selected;
    private boolean VisibleGone;
    private String NumberOrBack;
    /**
     * Only references are kept. Reading either stream advances it, so a second reader sees only
     * what is left.
     */
    private InputStream First,Second;

    /**
     * Drawable form; First and Second stay null.
     */
    public SetPasswordModel(String Number,Drawable ImageBg,Drawable ImageBgClick,boolean Selected,boolean VisibleGone,String NumberOrBack){
        this.Number=Number;
        this.ImageBg=ImageBg;
        this.ImageBgClick=ImageBgClick;
        this.Selected=Selected;
        this.VisibleGone=VisibleGone;
        this.NumberOrBack=NumberOrBack;
    }
    /**
     * Stream form; ImageBg and ImageBgClick stay null.
     */
    public SetPasswordModel(String Number,InputStream First,InputStream Second,boolean Selected,boolean VisibleGone,String NumberOrBack){
        this.Number=Number;
        this.First=First;
        this.Second=Second;
        this.Selected=Selected;
        this.VisibleGone=VisibleGone;
        this.NumberOrBack = NumberOrBack;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public Drawable getImageBg() {
        return ImageBg;
    }

    public void setImageBg(Drawable imageBg) {
        ImageBg = imageBg;
    }

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean selected) {
        Selected = selected;
    }

    public boolean isVisibleGone() {
        return VisibleGone;
    }

    public void setVisibleGone(boolean visibleGone) {
        VisibleGone = visibleGone;
    }

    public String getNumberOrBack() {
        return NumberOrBack;
    }

    public void setNumberOrBack(String numberOrBack) {
        NumberOrBack = numberOrBack;
    }

    public Drawable getImageBgClick() {
        return ImageBgClick;
    }

    public void setImageBgClick(Drawable imageBgClick) {
        ImageBgClick = imageBgClick;
    }

    public InputStream getFirst() {
        return First;
    }

    public void setFirst(InputStream first) {
        First = first;
    }

    public InputStream getSecond() {
        return Second;
    }

    public void setSecond(InputStream second) {
        Second = second;
    }
}
