/*
 * Shows a list of hot entries fetched from the server for the app named in the APP_NAME manifest
 * meta-data. onCreate stores the hosting activity as the context, and onCreateView inflates the
 * layout, looks up the ListView and starts the request through HttpUtil.getHot. A code-0 reply is
 * parsed with Gson into HotBean and, if it has entries, bound to the list through HotAdapter.
 * Tapping an entry opens WebActivity with that entry's id when the user is logged in, or
 * LoginActivity otherwise. Failures are only logged, leaving the list empty.
 */
package com.quarirex.apply.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.quarirex.apply.R;
import com.quarirex.apply.activity.LoginActivity;
import com.quarirex.apply.activity.WebActivity;
import com.quarirex.apply.adapter.HotAdapter;
import com.quarirex.apply.bean.HotBean;
import com.quarirex.apply.common.Common;
import com.quarirex.apply.inter.RequestCallBack;
import com.quarirex.apply.util.HttpUtil;
import com.quarirex.apply.util.L;
import com.quarirex.apply.util.PackageInfo;

import java.util.List;

public class WangFragment extends Fragment {

    protected Context mContext;

    private View inflate;
    private ListView lv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here, before onCreateView runs, because both the inflation and the request read
        // mContext.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout attributes on the root that depend on a parent
        // are not applied.
        inflate = View.inflate(mContext, R.layout.fragment_wang, null);

        // initView must run before initData so that lv is set when the response reaches
        // setHot.
        initView();
        initData();

        return inflate;
    }

    private void initView() {
        lv = inflate.findViewById(R.id.fragment_wang_rv_partner);

    }

    private void initData() {
        HttpUtil.getHot(PackageInfo.getAppMetaData(mContext, "APP_NAME"), new RequestCallBack() {
            @Override
            public void onSuccess(String data) {
                L.e("列表" + data);

                HotBean hotBean = new Gson().fromJson(data, HotBean.class);
                // An absent or empty data list leaves the ListView with no adapter at all.
                if (hotBean.getData() != null && hotBean.getData().size() > 0) {
                    setHot(hotBean.getData());
                }
            }

            @Override
            public void onError() {
                L.e("平台列表");
            }

            @Override
            public void onFail(String data) {
                L.e("平台列表" + data);
            }
        });
    }

    private void setHot(List<HotBean.DataBean> data) {
        HotAdapter hotAdapter = new HotAdapter(data, mContext);
        lv.setAdapter(hotAdapter);
        hotAdapter.setOnItemClickListener(new HotAdapter.OnItemClickListener() {
            @Override
            public void onItem(int posi) {
                if (Common.checkIsLogin(mContext)) {
                    Intent intent = new Intent(mContext, WebActivity.class);
                    // posi indexes the same list handed to the adapter, and appending "" turns the
                    // id into the String extra.
                    intent.putExtra("goods_id", data.get(posi).getId() + "");
                    mContext.startActivity(intent);
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });
    }

}
