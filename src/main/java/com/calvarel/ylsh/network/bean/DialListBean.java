/*
 * Carries one page of the paged face list. There are no SerializedName annotations, so Gson
 * matches the JSON keys to the field names and renaming a field breaks the mapping. A caller asks
 * for page n, appends data, and stops once n reaches last_page: with last_page 3 it loads pages 1,
 * 2 and 3 and makes no fourth request. Prices here are ints, while DialDetailBean keeps them as
 * text.
 */
package com.calvarel.ylsh.network.bean;

import java.util.List;

/**
 * One page of store faces (dial/get_list, order/order_ranking). last_page is the number of the
 * final page, so a caller loads more while its page is below it.
 */
public class DialListBean {

    /**
     * last_page : 3
     * data : [{"id":12,"alias":"...","alias_en":"...","thumb":"...","preview":"...","market_price":300,"price":200,"is_onwer":0}]
     */

    private int last_page;
    /**
     * Null if the page has no data key, so check it before appending.
     */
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
     * One face of the list. Prices are whole points; a price of 0 is shown as free.
     */
    public static class DataBean {
        /**
         * An int here, so ids must stay within int range; DialDetailBean and MyDialListBean hold
         * the same id as a long.
         */
        private int id;
        private String alias;
        private String alias_en;
        private String thumb;
        private String preview;
        /**
         * Whole points: the sample shows market_price 300 beside price 200, and the price 0 case
         * is the one shown as free.
         */
        private int market_price;
        private int price;
        /**
         * Keeps the server's spelling because the field name is the JSON key; 0 means not owned.
         */
        private long is_onwer;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public String getPreview() {
            return preview;
        }

        public void setPreview(String preview) {
            this.preview = preview;
        }

        public int getMarket_price() {
            return market_price;
        }

        public void setMarket_price(int market_price) {
            this.market_price = market_price;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public long getIs_onwer() {
            return is_onwer;
        }

        public void setIs_onwer(long is_onwer) {
            this.is_onwer = is_onwer;
        }
    }
}
