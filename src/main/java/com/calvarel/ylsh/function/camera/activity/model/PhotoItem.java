package com.calvarel.ylsh.function.camera.activity.model;

/**
 * One photo of the camera album: the file path and the time it was taken (0 when unknown). The
 * selection flag is the album's edit-mode tick.
 */
public class PhotoItem {

    private String imageUri;
    private long time;
    private boolean selected;

    public PhotoItem(String imageUri, long time) {
        this.imageUri = imageUri;
        this.time = time;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
