/*
 * Wraps OkGo string requests for the app's server endpoints and maps each JSON reply onto a
 * RequestCallBack. Each endpoint method builds a GET or POST with its form parameters and a URL
 * from Urls, then hands it to postRequest, getRequest or getRequests. These read the reply's code
 * through Parser: 0 goes to onSuccess with the raw body, other codes take a failure path, and
 * transport errors go to onError. All methods share the static mContext, which only the
 * constructor assigns, so getInstance must run before any request builds its URL or shows a toast.
 */
package com.quarirex.apply.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.quarirex.apply.constant.Urls;
import com.quarirex.apply.inter.RequestCallBack;

public class HttpUtil {

    /**
     * Used by every static method for URLs, request tags and toasts; each getInstance call
     * replaces it.
     */
    private static Context mContext;

    private HttpUtil(Context context) {
        mContext = context;
    }

    /**
     * Returns a new object on each call; its only lasting effect is storing the context in the
     * static field, since instances hold no fields of their own.
     */
    public static HttpUtil getInstance(Context context) {
        return new HttpUtil(context);
    }

    // Responses with code 1000 are not reported to the callback
    private static void onFail(String response, RequestCallBack callBack, boolean isShowToast) {
        // Reached only for codes other than 0. A body that is not JSON parses as -2 here and is
        // therefore reported.
        if (Parser.parserCode(response) != 1000) {
            L.e(response);
            callBack.onFail(response);
            // The toast needs both a non-empty body and a non-empty msg field, so {"code":1}
            // reaches onFail but shows nothing.
            if (isShowToast && !TextUtils.isEmpty(response) && !TextUtils.isEmpty(Parser.parserMsg(response)))
                Toast.makeText(mContext, Parser.parserMsg(response), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the POST and routes its reply: code 0 passes the raw body to onSuccess, any other code
     * goes through onFail with a toast, and a transport failure calls onError after OkGo's default
     * handling.
     */
    public static void postRequest(PostRequest<String> params, final RequestCallBack callBack) {
        params.tag(mContext).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (Parser.parserCode(response.body()) == 0) {
                    callBack.onSuccess(response.body());
                } else {
                    onFail(response.body(), callBack, true);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callBack.onError();
            }
        });
    }

    public static void postSmsRegister(String phone, RequestCallBack callBack) {
        PostRequest<String> params = OkGo.<String>post(new Urls().smsRegisterUrl(mContext))
                .params("phone", phone);
        postRequest(params, callBack);
    }

    public static void postHtml(String token, String goods_id, RequestCallBack callBack) {
        PostRequest<String> params = OkGo.<String>post(new Urls().htmlUrl(mContext))
                .params("token", token)
                .params("goods_id", goods_id);
        postRequest(params, callBack);
    }

    public static void postSmsModifyPwd(String phone, RequestCallBack callBack) {
        PostRequest<String> params = OkGo.<String>post(new Urls().smsModifyPwdUrl(mContext))
                .params("phone", phone);
        postRequest(params, callBack);
    }

    public static void postRegister(String phone, String code, String pwd, String app_name, RequestCallBack callBack) {
        PostRequest<String> params = OkGo.<String>post(new Urls().registerUrl(mContext))
                .params("phone", phone)
                .params("code", code)
                .params("app_name", app_name)
                .params("password", pwd);
        postRequest(params, callBack);
    }

    public static void postModifyPwd(String phone, String code, String first_pwd, String second_pwd, RequestCallBack callBack) {
        PostRequest<String> params = OkGo.<String>post(new Urls().modifyPwdUrl(mContext))
                .params("phone", phone)
                .params("code", code)
                .params("first_pwd", first_pwd)
                .params("second_pwd", second_pwd);
        postRequest(params, callBack);
    }

    public static void goodsList(String token, RequestCallBack callBack) {
        PostRequest<String> params = OkGo.<String>post(new Urls().goodsListUrl(mContext))
                .params("token", token);
        postRequest(params, callBack);
    }

    public static void postLogin(String phone, String pwd, RequestCallBack callBack) {
        PostRequest<String> params = OkGo.<String>post(new Urls().loginUrl(mContext))
                .params("phone", phone)
                .params("password", pwd);
        postRequest(params, callBack);
    }

    /**
     * Same routing as postRequest, but for GET requests, whose parameters OkGo sends in the query
     * string.
     */
    public static void getRequest(GetRequest<String> params, final RequestCallBack callBack) {
        params.tag(mContext).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (Parser.parserCode(response.body()) == 0) {
                    callBack.onSuccess(response.body());
                } else {
                    onFail(response.body(), callBack, true);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callBack.onError();
            }
        });
    }

    /**
     * Differs from getRequest in that every non-zero code goes straight to callBack.onFail,
     * including those the onFail helper would drop, and no toast is shown.
     */
    public static void getRequests(GetRequest<String> params, final RequestCallBack callBack) {
        params.tag(mContext).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (Parser.parserCode(response.body()) == 0) {
                    callBack.onSuccess(response.body());
                } else {
                    callBack.onFail(response.body());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callBack.onError();
            }
        });
    }

    public static void getPartner(int type, String app_name, RequestCallBack callBack) {
        GetRequest<String> params = OkGo.<String>get(new Urls().getPartnerUrl(mContext))
                .params("type", type)
                .params("app_name", app_name);

        getRequest(params, callBack);
    }

    /**
     * Unlike getHot and getPartner, this reads the app name from the APP_NAME meta-data itself, so
     * it also depends on mContext being set.
     */
    public static void getBanner(RequestCallBack callBack) {
        GetRequest<String> params = OkGo.<String>get(new Urls().getBannerUrl(mContext))
                .params("app_name", PackageInfo.getAppMetaData(mContext, "APP_NAME"));

        getRequest(params, callBack);
    }

    public static void getDownload(String app_name, String imei, RequestCallBack callBack) {
        GetRequest<String> params = OkGo.<String>get(new Urls().getDownloadUrl(mContext))
                .params("app_name", app_name)
                .params("imei", imei);
        getRequest(params, callBack);
    }

    /**
     * WangFragment's hot list comes through here. Because replies pass through getRequest, its
     * onSuccess only ever sees code 0.
     */
    public static void getHot(String app_name, RequestCallBack callBack) {
        GetRequest<String> params = OkGo.<String>get(new Urls().getHotUrl(mContext))
                .params("app_name", app_name);
        getRequest(params, callBack);
    }

    public static void getGoods(int online_type, RequestCallBack callBack) {
        GetRequest<String> params = OkGo.<String>get(new Urls().getGoodsUrl(mContext))
                .params("online_type", online_type);
        getRequest(params, callBack);
    }

    /**
     * Uses getRequests, so a logout reply with any non-zero code reaches onFail, and no toast
     * appears.
     */
    public static void getLogout(String token, RequestCallBack callBack) {
        GetRequest<String> params = OkGo.<String>get(new Urls().logoutUrl(mContext))
                .params("token", token);
        getRequests(params, callBack);
    }

    /**
     * Sends no parameters. The body is passed unparsed to onSuccess when its code is 0.
     */
    public static void getUpdateVersion(RequestCallBack callBack) {
        GetRequest<String> params = OkGo.<String>get(new Urls().upDateUrl(mContext));
        getRequest(params, callBack);
    }

}
