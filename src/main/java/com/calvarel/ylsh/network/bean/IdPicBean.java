package com.calvarel.ylsh.network.bean;

/**
 * Custom ID picture for the watch's resolution and shape (custom_idpic/get_idpic). The cached copy
 * is replaced only when the thumb URL changes.
 */
public class IdPicBean {

    /**
     * thumb : URL of the picture
     */

    private String thumb;

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
