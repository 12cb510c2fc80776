/*
 * Holds a partner detail response: a status code, a message, the request URL and a nested
 * DataBean. The DataBean carries the partner's name, logo, jump link, description and a set of
 * rate and amount fields. Every field is private and has a plain getter and setter. The names are
 * snake_case, so any mapper that binds by name needs keys spelled the same way.
 */
package com.quarirex.apply.bean;

public class PartnerDetailBean {

    /**
     * An int that stays 0 until set; the String fields stay null.
     */
    private int code;
    private String msg;
    /**
     * Null until set, so callers must check it before reading any partner field.
     */
    private DataBean data;
    private String request_url;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getRequest_url() {
        return request_url;
    }

    public void setRequest_url(String request_url) {
        this.request_url = request_url;
    }

    /**
     * Static, so it can be built without an outer PartnerDetailBean, which mappers that create
     * nested objects on their own need.
     */
    public static class DataBean {

        private String partner_name;
        private String logo;
        private String jump_url;
        private String description;
        /**
         * Rates and amounts are Strings, so they keep the exact text supplied, and callers must
         * parse them before doing arithmetic.
         */
        private String income_rate;
        private String support_coin;
        private String back_rate;
        /**
         * The cycle is also text, not a number.
         */
        private String cycle;
        private String recharge;
        private String buy_rate;
        private String ransom_rate;
        private String manage_rate;

        public String getPartner_name() {
            return partner_name;
        }

        public void setPartner_name(String partner_name) {
            this.partner_name = partner_name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        /**
         * Returns the stored link unchanged, or null if it was never set.
         */
        public String getJump_url() {
            return jump_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getIncome_rate() {
            return income_rate;
        }

        public void setIncome_rate(String income_rate) {
            this.income_rate = income_rate;
        }

        /**
         * Supported coins are one String, not a list; any splitting is left to callers.
         */
        public String getSupport_coin() {
            return support_coin;
        }

        public void setSupport_coin(String support_coin) {
            this.support_coin = support_coin;
        }

        public String getBack_rate() {
            return back_rate;
        }

        public void setBack_rate(String back_rate) {
            this.back_rate = back_rate;
        }

        public String getCycle() {
            return cycle;
        }

        public void setCycle(String cycle) {
            this.cycle = cycle;
        }

        public String getRecharge() {
            return recharge;
        }

        public void setRecharge(String recharge) {
            this.recharge = recharge;
        }

        public String getBuy_rate() {
            return buy_rate;
        }

        public void setBuy_rate(String buy_rate) {
            this.buy_rate = buy_rate;
        }

        public String getRansom_rate() {
            return ransom_rate;
        }

        public void setRansom_rate(String ransom_rate) {
            this.ransom_rate = ransom_rate;
        }

        /**
         * Like the other rates, this gives back text, which may be null.
         */
        public String getManage_rate() {
            return manage_rate;
        }

        public void setManage_rate(String manage_rate) {
            this.manage_rate = manage_rate;
        }
    }
}
