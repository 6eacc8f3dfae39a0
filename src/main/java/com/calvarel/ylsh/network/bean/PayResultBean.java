package com.calvarel.ylsh.network.bean;

/**
 * One item bought by pay_predeposit/pay_order: the face's code on the watch and the URL of its
 * file. The answer is a list; an empty list means nothing was bought.
 */
public class PayResultBean {

    /**
     * title : code of the face on the watch
     * bin_file : URL of the face file
     */

    private String title;
    private String bin_file;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBin_file() {
        return bin_file;
    }

    public void setBin_file(String bin_file) {
        this.bin_file = bin_file;
    }
}
