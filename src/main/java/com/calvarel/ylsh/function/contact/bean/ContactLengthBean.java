/*
 * Plain mutable holder for two int lengths, nameLen and numLen, set through the two-argument
 * constructor or the setters; the empty constructor leaves both at 0.
 */
package com.calvarel.ylsh.function.contact.bean;

public class ContactLengthBean {

    private int nameLen;
    private int numLen;
    
    public ContactLengthBean(){
        
    }

    public ContactLengthBean(int nameLen, int numLen) {
        this.nameLen = nameLen;
        this.numLen = numLen;
    }

    public int getNameLen() {
        return nameLen;
    }

    public void setNameLen(int nameLen) {
        this.nameLen = nameLen;
    }

    public int getNumLen() {
        return numLen;
    }

    public void setNumLen(int numLen) {
        this.numLen = numLen;
    }
}
