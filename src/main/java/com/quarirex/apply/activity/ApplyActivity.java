/*
 * Shows a list of partner entries fetched from the server. onCreate binds the ListView. getPartner
 * then sends the saved token with the goods-list request and parses the reply with Gson into a
 * PartnerBean. A non-empty data list goes to setPartner, which wraps it in a PartnerAdapter. An
 * error, a failure or a missing or empty list leaves the ListView without an adapter.
 */
package com.quarirex.apply.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.Gson;
import com.quarirex.apply.R;
import com.quarirex.apply.adapter.PartnerAdapter;
import com.quarirex.apply.bean.PartnerBean;
import com.quarirex.apply.inter.RequestCallBack;
import com.quarirex.apply.util.HttpUtil;
import com.quarirex.apply.util.L;
import com.quarirex.apply.util.SPUtils;

import java.util.List;

public class ApplyActivity extends Activity {

    private Context    mContext;
    private ListView   rv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply);
        mContext = this;
        // initData has to run before getPartner, because setPartner writes to rv and rv is only
        // looked up in initData.
        initData();
        getPartner();
    }

    private void getPartner() {
        // The token is the one LoginActivity and RegisterActivity store under "token" after a
        // successful login.
        String token = (String) SPUtils.get(mContext, "token", "");
        HttpUtil.goodsList(token,new RequestCallBack() {
            @Override
            public void onSuccess(String data) {
                L.e("平台列表" + data);
                PartnerBean partnerBean = new Gson().fromJson(data, PartnerBean.class);
                // Both null and zero-size data are skipped, so an empty reply keeps whatever the
                // ListView showed before.
                if (partnerBean.getData() != null && partnerBean.getData().size()>0 ){
                    setPartner(partnerBean.getData());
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

    private void setPartner(List<PartnerBean.DataBean> data) {
        PartnerAdapter partnerAdapter = new PartnerAdapter(data, mContext);
        rv.setAdapter(partnerAdapter);
        // A tap on an item reaches onItem with its position, and onItem does nothing with it.
        partnerAdapter.setOnItemClickListener(new PartnerAdapter.OnItemClickListener() {
            @Override
            public void onItem(int posi) {

            }
        });
    }

    private void initData() {
        rv = findViewById(R.id.activity_apply_rv_partner);
    }
}
