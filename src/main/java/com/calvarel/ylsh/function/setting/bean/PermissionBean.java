package com.calvarel.ylsh.function.setting.bean;

/**
 * One row of the permission guide: what the permission is for and whether it is granted now.
 */
public class PermissionBean {
    private final String title;
    private final String des;
    private final String[] permissions;
    private boolean granted;

    public PermissionBean(String title, String des, String... permissions) {
        this.title = title;
        this.des = des;
        this.permissions = permissions;
    }

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public boolean isGranted() {
        return granted;
    }

    public void setGranted(boolean granted) {
        this.granted = granted;
    }
}
