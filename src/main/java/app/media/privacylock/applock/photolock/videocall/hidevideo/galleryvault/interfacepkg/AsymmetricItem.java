/*
 * Parcelable contract for grid items that report their own column and row span.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.interfacepkg;

import android.os.Parcelable;

public interface AsymmetricItem extends Parcelable {
    int getColumnSpan();//どれくらいの列をカバーするか
    int getRowSpan();//どれくらい行をカバーするか
}
