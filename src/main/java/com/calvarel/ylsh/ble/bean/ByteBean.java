/*
 * Holds one chunk of a byte stream with its package number and a flag for the final chunk; the
 * array is stored by reference, not copied, and fields change only through the setters.
 */
package com.calvarel.ylsh.ble.bean;

public class ByteBean {

    private byte[] bytes;
    private int packageNum;//包号
    private boolean is4kEnd;//是否是最大包(数组小于4k)

    public ByteBean(byte[] bytes, int packageNum, boolean is4kEnd) {
        this.bytes = bytes;
        this.packageNum = packageNum;
        this.is4kEnd = is4kEnd;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public int getPackageNum() {
        return packageNum;
    }

    public void setPackageNum(int packageNum) {
        this.packageNum = packageNum;
    }

    public boolean isIs4kEnd() {
        return is4kEnd;
    }

    public void setIs4kEnd(boolean is4kEnd) {
        this.is4kEnd = is4kEnd;
    }
}
