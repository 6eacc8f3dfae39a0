package com.calvarel.ylsh.network.bean;

/**
 * One of the bundled avatars offered by HeaderPicListActivity: a drawable id and whether it is
 * the one picked.
 */
public class HeaderPicBean {

    private boolean isCheck;
    private int resId;

    public HeaderPicBean(boolean isCheck, int resId) {
        this.isCheck = isCheck;
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
