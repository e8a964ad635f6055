/*
 * Holds one goods record as mutable fields, each with a getter and setter that store and return
 * the value with no checks or conversion, plus three nested static beans for buy links, share
 * links and thumbnail entries. Int fields read 0 and object fields read null until their setter
 * runs, so a caller cannot tell an unset amount from a zero one. Snake_case names are kept
 * verbatim in fields and accessors, giving pairs such as getProduct_id and setProduct_id.
 */
package com.belnezo.ecwebview.module;

import java.util.List;

public class ShareGoodsModule {

    /**
     * product_id is a String, while every amount field below is an int; no unit or scale is
     * recorded for those ints.
     */
    private String product_id;
    private int preferential_price;
    private int coupon_discount;
    private int min_group_price;
    /**
     * postage and price_title are free text, unlike the int amounts around them, so postage cannot
     * be combined with those amounts arithmetically without parsing it first.
     */
    private String postage;
    private String price_title;
    /**
     * promotionPrice and promotion_price are two separate ints with separate accessors, and
     * setting one leaves the other unchanged: after setPromotionPrice(500), getPromotion_price()
     * still returns 0.
     */
    private int promotionPrice;
    private int promotion_price;
    private int goods_position;
    /**
     * goods_thumbnail_url holds a single string and is not tied to goods_thumbnail_array; neither
     * setter touches the other field.
     */
    private String goods_thumbnail_url;
    private String goods_channel;
    private String goods_name;
    private String goods_description;
    private String source;
    /**
     * buy_links and share_links stay null until set, so a chained read such as
     * getBuy_links().getShort_url() needs a null check first.
     */
    private BuyLinksBean buy_links;
    private ShareLinksBean share_links;
    private int goods_flag;
    /**
     * These two top-level strings are independent of the same-named fields inside ShareLinksBean;
     * setting one pair does not fill the other.
     */
    private String wechat;
    private String wechat_moment;
    /**
     * type and goods_flag accept any int; this class defines no allowed values for them.
     */
    private int type;
    private String share_toast_content;
    /**
     * Holds whatever List reference the setter received; it is null until set, and an empty list
     * is a different state from null.
     */
    private List<GoodsThumbnailArrayBean> goods_thumbnail_array;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public int getPreferential_price() {
        return preferential_price;
    }

    public void setPreferential_price(int preferential_price) {
        this.preferential_price = preferential_price;
    }

    public int getCoupon_discount() {
        return coupon_discount;
    }

    public void setCoupon_discount(int coupon_discount) {
        this.coupon_discount = coupon_discount;
    }

    public int getMin_group_price() {
        return min_group_price;
    }

    public void setMin_group_price(int min_group_price) {
        this.min_group_price = min_group_price;
    }

    public String getPostage() {
        return postage;
    }

    public void setPostage(String postage) {
        this.postage = postage;
    }

    public String getPrice_title() {
        return price_title;
    }

    public void setPrice_title(String price_title) {
        this.price_title = price_title;
    }

    public int getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(int promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public int getPromotion_price() {
        return promotion_price;
    }

    public void setPromotion_price(int promotion_price) {
        this.promotion_price = promotion_price;
    }

    public int getGoods_position() {
        return goods_position;
    }

    public void setGoods_position(int goods_position) {
        this.goods_position = goods_position;
    }

    public String getGoods_thumbnail_url() {
        return goods_thumbnail_url;
    }

    public void setGoods_thumbnail_url(String goods_thumbnail_url) {
        this.goods_thumbnail_url = goods_thumbnail_url;
    }

    public String getGoods_channel() {
        return goods_channel;
    }

    public void setGoods_channel(String goods_channel) {
        this.goods_channel = goods_channel;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_description() {
        return goods_description;
    }

    public void setGoods_description(String goods_description) {
        this.goods_description = goods_description;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public BuyLinksBean getBuy_links() {
        return buy_links;
    }

    public void setBuy_links(BuyLinksBean buy_links) {
        this.buy_links = buy_links;
    }

    public ShareLinksBean getShare_links() {
        return share_links;
    }

    public void setShare_links(ShareLinksBean share_links) {
        this.share_links = share_links;
    }

    public int getGoods_flag() {
        return goods_flag;
    }

    public void setGoods_flag(int goods_flag) {
        this.goods_flag = goods_flag;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getWechat_moment() {
        return wechat_moment;
    }

    public void setWechat_moment(String wechat_moment) {
        this.wechat_moment = wechat_moment;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getShare_toast_content() {
        return share_toast_content;
    }

    public void setShare_toast_content(String share_toast_content) {
        this.share_toast_content = share_toast_content;
    }

    public List<GoodsThumbnailArrayBean> getGoods_thumbnail_array() {
        return goods_thumbnail_array;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show
     * through getGoods_thumbnail_array.
     */
    public void setGoods_thumbnail_array(List<GoodsThumbnailArrayBean> goods_thumbnail_array) {
        this.goods_thumbnail_array = goods_thumbnail_array;
    }

    /**
     * Being static nested, a BuyLinksBean can be built and filled on its own before it is passed
     * to setBuy_links; its three strings are independent and start null.
     */
    public static class BuyLinksBean {

        private String short_url;
        private String we_app_web_view_short_url;
        private String mobile_short_url;

        public String getShort_url() {
            return short_url;
        }

        public void setShort_url(String short_url) {
            this.short_url = short_url;
        }

        public String getWe_app_web_view_short_url() {
            return we_app_web_view_short_url;
        }

        public void setWe_app_web_view_short_url(String we_app_web_view_short_url) {
            this.we_app_web_view_short_url = we_app_web_view_short_url;
        }

        public String getMobile_short_url() {
            return mobile_short_url;
        }

        public void setMobile_short_url(String mobile_short_url) {
            this.mobile_short_url = mobile_short_url;
        }
    }

    public static class ShareLinksBean {

        private String wechat;
        private String wechat_moment;

        public String getWechat() {
            return wechat;
        }

        public void setWechat(String wechat) {
            this.wechat = wechat;
        }

        public String getWechat_moment() {
            return wechat_moment;
        }

        public void setWechat_moment(String wechat_moment) {
            this.wechat_moment = wechat_moment;
        }
    }

    /**
     * Wraps one url string per entry, so a record's thumbnails are a List of these objects rather
     * than a List of strings.
     */
    public static class GoodsThumbnailArrayBean {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
