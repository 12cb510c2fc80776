/*
 * Shows a goods detail page in a WebView. It reads goods_id from the launching intent and posts it
 * with the stored token through HttpUtil.postHtml, then loads the address parsed from the
 * response's "url" field. JavaScript and DOM storage are switched on before any page loads, and
 * page script can call back() on the object registered as "android" to bring another app to the
 * front. onCreate must run initView before initData, because initData uses wv and goods_id, which
 * initView sets.
 */
package com.quarirex.apply.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.quarirex.apply.R;
import com.quarirex.apply.inter.RequestCallBack;
import com.quarirex.apply.util.HttpUtil;
import com.quarirex.apply.util.L;
import com.quarirex.apply.util.Parser;
import com.quarirex.apply.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class WebActivity extends Activity {


    private List<String> ml = new ArrayList<>();
    private String goods_id;

    private WebView wv;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        mContext = this;

        initView();
        initData();
    }

    private void initView() {
        // If the intent has no "goods_id" extra this is null, and it is passed to postHtml as is.
        goods_id = this.getIntent().getStringExtra("goods_id");
        wv = findViewById(R.id.activity_web_wv);
    }

    private void initData() {
        WebSettings settings = wv.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Page scripts reach a JsInteraction as window.android; only methods marked
        // @JavascriptInterface are visible to them.
        wv.addJavascriptInterface(new JsInteraction(), "android");

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the clicked URL here and returning true keeps every link inside this
                // WebView rather than handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        wv.setWebChromeClient(new WebChromeClient());

        // The token is read from the plain "token" preference key with an empty default, not
        // parsed out of user info as Common.getToken does.
        String token = (String) SPUtils.get(mContext,"token","");
        L.e(goods_id);
        HttpUtil.postHtml(token, goods_id, new RequestCallBack() {
            @Override
            public void onSuccess(String data) {
                // The "url" field of the success payload becomes the page address.
                wv.loadUrl(Parser.parserDataString(data,"url"));
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFail(String data) {

            }
        });

    }

    /**
     * 供网页调用，跳转到微信
     */
    public class JsInteraction {
        /**
         * Page script calls this on a WebView thread, not the UI thread.
         */
        @JavascriptInterface
        public void back() {
            try {
                //跳转到微信
                Intent intent = new Intent(Intent.ACTION_MAIN);
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // NEW_TASK starts the target app in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // When the package is not installed, startActivity throws
                // ActivityNotFoundException and a short toast asks the user to install the app.
                Toast.makeText(WebActivity.this, "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
