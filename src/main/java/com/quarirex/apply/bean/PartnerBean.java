/*
 * Holds the partner goods list that PartnerAdapter shows; price, goods_cycle and pay_cycle are
 * strings displayed exactly as received.
 */
package com.quarirex.apply.bean;

import java.util.List;

public class PartnerBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String goods_name;
        private String price;
        private String goods_cycle;
        private String pay_cycle;
        /**
         * PartnerAdapter shows the hot badge only when this is 1; any other value, including the
         * default 0, hides it.
         */
        private int is_hot;

        public int getId() {
            return id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getPrice() {
            return price;
        }

        public String getGoods_cycle() {
            return goods_cycle;
        }

        public String getPay_cycle() {
            return pay_cycle;
        }

        public int getIs_hot() {
            return is_hot;
        }
    }
}
