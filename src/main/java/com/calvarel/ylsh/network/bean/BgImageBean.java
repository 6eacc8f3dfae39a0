package com.calvarel.ylsh.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Background pictures for a custom photo face (diy_bgimg/get_bgimg), for the watch's resolution.
 */
public class BgImageBean {

    /**
     * data : [{"id":1,"thumb":"...","url":"..."}]
     */

    @SerializedName("data")
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        @SerializedName("id")
        private int id;
        /**
         * Small picture for the list.
         */
        @SerializedName("thumb")
        private String thumb;
        /**
         * Full-size picture used as the background.
         */
        @SerializedName("url")
        private String url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
