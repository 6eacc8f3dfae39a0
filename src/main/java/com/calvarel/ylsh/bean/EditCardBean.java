/*
 * Mutable pair of an int icon id and an item string, set through the two-argument constructor or
 * the setters, with no checks on either value.
 */
package com.calvarel.ylsh.bean;

public class EditCardBean {
    private int iconId;
    private String item;

    public EditCardBean() {
    }

    public EditCardBean(int iconId, String item) {
        this.iconId = iconId;
        this.item = item;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public int getIconId() {
        return iconId;
    }

    public String getItem() {
        return item;
    }
}
