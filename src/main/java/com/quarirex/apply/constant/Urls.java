/*
 * Builds each server endpoint by reading the base address stored under the preference key "url"
 * and appending a fixed API path, then logs the result with L.e. Nothing is cached, so a new base
 * address saved to preferences takes effect on the next call. With no base stored, the result is
 * only the path, such as "/api/v1/goods/getNewHot". All methods are instance methods, so callers
 * create a Urls first.
 */
package com.quarirex.apply.constant;

import android.content.Context;

import com.quarirex.apply.util.L;
import com.quarirex.apply.util.SPUtils;

public class Urls {
               //热卖
    public String getHotUrl(Context context) {
        // "url" is the same key string as SPConstant.URL.
        String url = (String) SPUtils.get(context, "url", "");
        // Plain concatenation: a base stored with a trailing "/" yields a double slash before
        // "api".
        url += "/api/v1/goods/getNewHot";
        L.e("test: <--", "测试" + url);
        return url;
    }
         //精选上线
    public String getGoodsUrl(Context context) {
        String url = (String) SPUtils.get(context, "url", "");
        // Same pattern, giving base plus "/api/v1/goods/getOnline".
        url += "/api/v1/goods/getOnline";
        L.e("test: <--", "测试" + url);
        return url;
    }
        //查询app版本号
    public String upDateUrl(Context context) {
        String url = (String) SPUtils.get(context, "url", "");
        // Version lookup endpoint; an empty base gives only the relative path.
        url += "/api/v1/common/getVersion";
        L.e("test: <--", "测试" + url);
        return url;
    }

        //获取商品列表
    public String goodsListUrl(Context context) {
        String url = (String) SPUtils.get(context, "url", "");
        url += "/api/v1/goods/goodsList";
        L.e("test: <--", "测试" + url);
        return url;
    }




    //获取全部商品
    public String getPartnerUrl(Context context) {
        // Despite the method name, this resolves to the goods "getAll" path.
        String url = (String) SPUtils.get(context, "url", "");
        url += "/api/v1/goods/getAll";
        L.e("test: <--", "测试" + url);
        return url;
    }

    //获取轮播图
    public String getBannerUrl(Context context) {
        String url = (String) SPUtils.get(context, "url", "");
        url += "/api/v1/banner/getAll";
        L.e("test: <--", "测试" + url);
        return url;
    }
        //下载
    public String getDownloadUrl(Context context){
        // Download endpoint, built the same way as the others.
        String url = (String) SPUtils.get(context, "url", "");
        url += "/api/v1/common/download";
        L.e("test: <--", "测试" + url);
        return url;
    }

    //退出登录
    public String logoutUrl(Context context){
        String url = (String) SPUtils.get(context,"url","");
        // Logout path under the user section.
        url += "/api/v1/user/logout";
        L.e("test: <--","测试" + url );
        return url;
    }


    /**
     * Registration endpoint under the register section.
     */
    public String registerUrl(Context context) {
        String url = (String) SPUtils.get(context, "url", "");
        url += "/api/v1/register/registerInfo";
        L.e("test: <--", "测试" + url);
        return url;
    }
    //修改密码
    public String modifyPwdUrl(Context context) {
        String url = (String) SPUtils.get(context, "url", "");
        url += "/api/v1/register/modifyPwd";
        L.e("test: <--", "测试" + url);
        return url;
    }


    /**
     * Login endpoint under the register section, next to registration and password change.
     */
    public String loginUrl(Context context) {
        String url = (String) SPUtils.get(context, "url", "");
        url += "/api/v1/register/login";
        L.e("test: <--", "测试" + url);
        return url;
    }

    //请求html资源
    public String htmlUrl(Context context) {
        String url = (String) SPUtils.get(context, "url", "");
        // Goods detail HTML endpoint.
        url +="/api/v1/goods/detailHtml";
        L.e("test: <--", "测试" + url);
        return url;
    }

    //短信相关 (注册)
    public String smsRegisterUrl(Context context) {
        String url = (String) SPUtils.get(context, "url", "");
        // The two SMS endpoints differ only in their last segment, "register" or "modifyPwd".
        url +="/api/v1/sms/register";
        L.e("test: <--", "测试" + url);
        return url;
    }
    //短信相关 (修改密码)
    public String smsModifyPwdUrl(Context context) {
        String url = (String) SPUtils.get(context, "url", "");
        url +="/api/v1/sms/modifyPwd";
        L.e("test: <--", "测试" + url);
        return url;
    }

}
