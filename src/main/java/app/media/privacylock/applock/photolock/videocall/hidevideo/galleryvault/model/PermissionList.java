/*
 * Describes one permission entry to show: a name, an int image value, a message and a grant flag.
 * Only the grant flag can change after construction; the other three have no setters.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.model;

import java.io.Serializable;

public class PermissionList implements Serializable {
    private String PermissionName;
    private int PermissionImage;
    private String PermissionMessage;
    /**
     * The false initializer is always replaced by the constructor's argument.
     */
    private boolean isGrant=false;

    public  PermissionList(String PermissionName,int PermissionImage,String PermissionMessage,boolean isGrant){
        this.PermissionName=PermissionName;
        this.PermissionImage=PermissionImage;
        this.PermissionMessage=PermissionMessage;
        this.isGrant=isGrant;
    }

    public String getPermissionName() {
        return PermissionName;
    }


    public int getPermissionImage() {
        return PermissionImage;
    }

    public String getPermissionMessage() {
        return PermissionMessage;
    }

    public boolean isGrant() {
        return isGrant;
    }

    public void setGrant(boolean grant) {
        isGrant = grant;
    }
}
