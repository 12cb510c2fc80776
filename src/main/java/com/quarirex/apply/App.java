/*
 * At process start, passes the application to HttpUtil.getInstance and saves the SERVER_URL
 * meta-data value under SPConstant.URL, overwriting any address stored before.
 */
package com.quarirex.apply;

import android.app.Application;

import com.quarirex.apply.constant.SPConstant;
import com.quarirex.apply.util.HttpUtil;
import com.quarirex.apply.util.PackageInfo;
import com.quarirex.apply.util.SPUtils;

/**
 * 启动：初始化请求工具，并保存清单中 SERVER_URL 指定的服务器地址
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        HttpUtil.getInstance(this);
        SPUtils.put(this, SPConstant.URL, PackageInfo.getAppMetaData(this, "SERVER_URL"));
    }
}
