/*
 * Holds a list of hot items. Each item has an integer id and apply_num, a short name, a price kept
 * as a string, and two image URL strings, all read through getters only.
 */
package com.quarirex.apply.bean;

import java.util.List;

public class HotBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String short_goods_name;
        private String price;
        private int apply_num;
        private String img_url;
        private String tag_img_url;

        public int getId() {
            return id;
        }

        public String getShort_goods_name() {
            return short_goods_name;
        }

        public String getPrice() {
            return price;
        }

        public int getApply_num() {
            return apply_num;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getTag_img_url() {
            return tag_img_url;
        }
    }
}
