/*
 * Holds a file's name and path with a selection flag for lists where entries can be picked. All
 * three come from the one constructor, and each has a setter.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.model;

import java.io.Serializable;

public class SelfieGetTakeList implements Serializable {
private String FileName;
private String FilePath;
private boolean isselected;

/**
 * The lower-case filename parameter fills FileName. No value is checked for null or emptiness.
 */
public SelfieGetTakeList(String filename,String FilePath,boolean isselected){
    this.FileName=filename;
    this.FilePath=FilePath;
    this.isselected=isselected;
}

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public boolean isIsselected() {
        return isselected;
    }

    public void setIsselected(boolean isselected) {
        this.isselected = isselected;
    }
}
