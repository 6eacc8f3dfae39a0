package com.calvarel.ylsh.network.bean;

/**
 * One watch face of the store (dial/get_detail), looked up by id or by title. Gson maps the fields
 * by name; "is_onwer" keeps the server's spelling.
 */
public class DialDetailBean {

    /**
     * id : 12
     * title : code of the face on the watch
     * alias : Chinese name
     * alias_en : English name
     * thumb : preview image URL
     * bin_size : size of the face file in bytes
     * market_price : "300", the crossed-out price
     * price : "200", the price in points
     * is_onwer : 0 not owned, otherwise owned
     */

    private long id;
    private String title;
    private String alias;
    private String alias_en;
    private String thumb;
    private long bin_size;
    /**
     * Prices are text, shown as they come.
     */
    private String market_price;
    private String price;
    private long is_onwer;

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

    public long getBin_size() {
        return bin_size;
    }

    public void setBin_size(long bin_size) {
        this.bin_size = bin_size;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public long getIs_onwer() {
        return is_onwer;
    }

    public void setIs_onwer(long is_onwer) {
        this.is_onwer = is_onwer;
    }
}
