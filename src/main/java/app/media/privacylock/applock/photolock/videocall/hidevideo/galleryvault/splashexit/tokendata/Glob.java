/*
 * Holds one video Uri in a static field, so one screen can set it and another can read it.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.splashexit.tokendata;

import android.net.Uri;

public class Glob {
    /**
     * The video that playeractivity plays, set by VideoUnHideListActivity.
     */
    public static Uri videoURI;
}
