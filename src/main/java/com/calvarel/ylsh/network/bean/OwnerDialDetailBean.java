package com.calvarel.ylsh.network.bean;

/**
 * Details of an owned face (order/get_owner_detail): its code on the watch, names, preview, file
 * size and the URL of its file.
 */
public class OwnerDialDetailBean {

    /**
     * title : code of the face on the watch
     * bin_file : URL of the face file
     */

    private String title;
    private String alias;
    private String alias_en;
    private String thumb;
    private long bin_size;
    private String bin_file;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAlias() {
        return alias;
    }

    public String getAlias_en() {
        return alias_en;
    }

    public String getThumb() {
        return thumb;
    }

    public long getBin_size() {
        return bin_size;
    }

    public String getBin_file() {
        return bin_file;
    }

    public void setBin_file(String bin_file) {
        this.bin_file = bin_file;
    }
}
