package com.calvarel.ylsh.network.bean;

import java.util.List;

/**
 * One page of the faces this account owns (order/get_onwer_dials). last_page is the number of the
 * final page.
 */
public class MyDialListBean {

    /**
     * last_page : 1
     * data : [{"id":12,"title":"...","alias":"...","alias_en":"...","thumb":"..."}]
     */

    private int last_page;
    private List<DataBean> data;

    public int getLast_page() {
        return last_page;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One owned face; the id is the face's id, used to fetch its download.
     */
    public static class DataBean {
        private long id;
        private String title;
        private String alias;
        private String alias_en;
        private String thumb;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public String getAlias_en() {
            return alias_en;
        }

        public void setAlias_en(String alias_en) {
            this.alias_en = alias_en;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }
}
