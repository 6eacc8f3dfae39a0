/*
 * Gson model whose new_user key holds a list of entries, each pairing a serial with a multiple,
 * both ints.
 */
package com.calvarel.ylsh.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserTaskBean {

    /**
     * Null when the key is absent; otherwise each array element becomes one NewUserDTO, e.g.
     * serial 2 and multiple 2 in the sample.
     */
    @SerializedName("new_user")
    private List<NewUserDTO> newUser;

    public List<NewUserDTO> getNewUser() {
        return newUser;
    }

    public void setNewUser(List<NewUserDTO> newUser) {
        this.newUser = newUser;
    }

    public static class NewUserDTO {
        /**
         * serial : 2
         * multiple : 2
         */

        @SerializedName("serial")
        private int serial;
        @SerializedName("multiple")
        private int multiple;

        public int getSerial() {
            return serial;
        }

        public void setSerial(int serial) {
            this.serial = serial;
        }

        public int getMultiple() {
            return multiple;
        }

        public void setMultiple(int multiple) {
            this.multiple = multiple;
        }
    }
}
