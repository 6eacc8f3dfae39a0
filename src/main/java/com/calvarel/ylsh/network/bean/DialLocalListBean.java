package com.calvarel.ylsh.network.bean;

import java.util.List;

/**
 * The watch's built-in faces (dial_local/get_list): their codes on the watch and preview pictures.
 */
public class DialLocalListBean {

    /**
     * data : [{"id":1,"title":"...","thumb":"..."}]
     */

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        /**
         * Code of the face on the watch.
         */
        private String title;
        private String thumb;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }
}
