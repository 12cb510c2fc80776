package com.quarirex.apply.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarirex.apply.R;
import com.quarirex.apply.inter.RequestCallBack;
import com.quarirex.apply.util.HttpUtil;
import com.quarirex.apply.util.L;
import com.quarirex.apply.util.PackageInfo;
import com.quarirex.apply.util.Parser;

public class AboutActivity extends Activity implements View.OnClickListener {

    private TextView           version;
    private ImageView          finish;
    private TextView           update;
    private Context            mContext;
    private String             mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        mContext = this;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        version = findViewById(R.id.activity_about_version_name);
        finish = findViewById(R.id.activity_about_finish);
        update = findViewById(R.id.activity_about_update);
    }

    protected void initData() {
        String appVersionName = PackageInfo.getAppVersionName(mContext);
        if (!TextUtils.isEmpty(appVersionName)) {
            version.setText("V" + appVersionName);
        }
        getUpdateVersion();
    }

    /**
     * Asks the server for the latest version. Only a version_code greater than the installed one
     * keeps the response in mData and enables the update button. On error or failure the button
     * stays disabled.
     */
    private void getUpdateVersion() {

        HttpUtil.getUpdateVersion(new RequestCallBack() {
            @Override
            public void onSuccess(String data) {
                int version_code = Parser.parserDataInt(data, "version_code");
                mData = data;
                L.e(data + "   " +version_code);
                if (version_code > PackageInfo.getAppVersionCode(mContext)){
                    update.setText("检查升级");
                    update.setTextColor(Color.parseColor("#ff3b1b"));
                    update.setEnabled(true);
                    update.setTextColor(Color.parseColor("#399bff"));
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFail(String data) {

            }

        });
    }

    private void initListener() {
        finish.setOnClickListener(this);
        update.setOnClickListener(this);
        // Disabled until getUpdateVersion finds a newer version, so a click on it always finds
        // mData already set.
        update.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_about_finish:
                finish();
                break;
            case R.id.activity_about_update:
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // mData is the whole update response, and its "url" field is opened by whatever
                // app handles ACTION_VIEW.
                intent.setData(Uri.parse(Parser.parserDataString(mData,"url")));
                startActivity(intent);
                break;
        }
    }
}
