/*
 * Holds the banner list from a response; each entry has an img_url and a banner_url string, read
 * through getters only.
 */
package com.quarirex.apply.bean;

import java.util.List;

public class BannerBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String img_url;
        private String banner_url;

        public String getImg_url() {
            return img_url;
        }

        public String getBanner_url() {
            return banner_url;
        }
    }
}
