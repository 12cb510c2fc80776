/*
 * Builds one list page of partner or goods entries. The constructor maps a page kind and tab
 * position to a server list type, initView inflates the layout, and initData finds the ListView
 * and starts the request. Callers must call initView before initData, because initData looks up
 * the list inside the inflated view. A successful response is parsed with Gson, bound through a
 * PartnerAdapter, and the list's height is then set to fit every row. Tapping a row opens
 * WebActivity for logged-in users and LoginActivity otherwise.
 */
package com.quarirex.apply.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.quarirex.apply.R;
import com.quarirex.apply.activity.LoginActivity;
import com.quarirex.apply.activity.WebActivity;
import com.quarirex.apply.adapter.PartnerAdapter;
import com.quarirex.apply.bean.PartnerBean;
import com.quarirex.apply.common.Common;
import com.quarirex.apply.inter.RequestCallBack;
import com.quarirex.apply.util.HttpUtil;
import com.quarirex.apply.util.L;
import com.quarirex.apply.util.PackageInfo;

import java.util.List;

public class AllPager {
    private Context mContext;
    /**
     * Page kind that picks the endpoint: 0 uses getPartner, any other value uses getGoods.
     */
    private int mType;
    /**
     * Defaults to 1, which is kept when the position is outside 0..2.
     */
    private int mListType = 1;
    private View inflate;
    private ListView rv;
    public OnTouchListener onTouchListener;

    /**
     * For kind 0, positions 0, 1, 2 give list types 0, 2, 1; for any other kind they give 2, 3, 1.
     * For example, new AllPager(1, ctx, 1) requests list type 3. Only values are stored here; no
     * view or network work happens.
     */
    public AllPager(int type, Context context, int position) {
        mContext = context;
        mType = type;
        // map the tab index to the list type requested from the server
        if (type == 0) {
            if (position == 0) {
                mListType = 0;
            } else if (position == 1) {
                mListType = 2;
            } else if (position == 2) {
                mListType = 1;
            }
        } else {
            if (position == 0) {
                mListType = 2;
            } else if (position == 1) {
                mListType = 3;
            } else if (position == 2) {
                mListType = 1;
            }
        }

    }

    public View initView() {
        // The layout is inflated with a null parent, so the caller must attach it; it is kept in
        // inflate for initData.
        inflate = LayoutInflater.from(mContext).inflate(R.layout.order_pager, null);
        return inflate;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void initData() {
        // Relies on initView having run first; otherwise inflate is still null.
        rv = inflate.findViewById(R.id.order_pager_rv);
        getAreaGoods(mListType);

    }

    interface OnTouchListener {
        public void onListener();
    }

    public void setOnTouchListener(OnTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
    }

    private void getAreaGoods(int listType) {
        if (mType == 0) {
            // Kind 0 also sends the APP_NAME meta-data value read through
            // PackageInfo.getAppMetaData.
            HttpUtil.getPartner(listType, PackageInfo.getAppMetaData(mContext, "APP_NAME"), new RequestCallBack() {
                @Override
                public void onSuccess(String data) {
                    L.e("平台列表" + data);
                    PartnerBean partnerBean = new Gson().fromJson(data, PartnerBean.class);
                    // A missing or empty data list leaves the ListView without an adapter, so the
                    // page stays blank.
                    if (partnerBean.getData() != null && partnerBean.getData().size() > 0) {
                        setPartner(partnerBean.getData());
                    }
                }

                @Override
                public void onError() {
                    // Errors and failures are only logged; the list is left as it was.
                    L.e("平台列表");
                }

                @Override
                public void onFail(String data) {
                    L.e("平台列表" + data);
                }
            });
        } else {
            HttpUtil.getGoods(listType, new RequestCallBack() {
                @Override
                public void onSuccess(String data) {
                    L.e("平台列表" + data);
                    PartnerBean partnerBean = new Gson().fromJson(data, PartnerBean.class);
                    if (partnerBean.getData() != null && partnerBean.getData().size() > 0) {
                        setPartner(partnerBean.getData());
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
    }

    /**
     * data is final because the click listener reads it later to find the tapped row's id.
     */
    private void setPartner(final List<PartnerBean.DataBean> data) {
        PartnerAdapter partnerAdapter = new PartnerAdapter(data, mContext);
        rv.setAdapter(partnerAdapter);
        partnerAdapter.setOnItemClickListener(new PartnerAdapter.OnItemClickListener() {
            @Override
            public void onItem(int posi) {
                if (Common.checkIsLogin(mContext)) {
                    //已登录，跳转webview
                    Intent intent = new Intent(mContext, WebActivity.class);
                    // The id is appended to "" so the extra is stored as a String.
                    intent.putExtra("goods_id", data.get(posi).getId() + "");
                    mContext.startActivity(intent);
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });
        // Must come after setAdapter, because the measurement reads rows from the adapter just
        // set.
        setListViewHeightBasedOnChildren(rv);
    }

    /**
     * Adds up each row's measured height plus one divider between each pair of rows, then writes
     * the sum into the layout params, so the ListView is laid out tall enough to show every row at
     * once. For example, 3 rows of 120 px with 2 px dividers give 360 + 2*2 = 364 px. With no
     * adapter, or if measuring throws, the height stays as it was.
     */
    private void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取listview的adapter
        try {
            ListAdapter listAdapter = listView.getAdapter();
            if (listAdapter == null) {
                return;
            }
            int totalHeight = 0;
            int len = listAdapter.getCount();
            for (int i = 0; i < len; i++) {// listAdapter.getCount()返回数据项的数目
                View listItem = listAdapter.getView(i, null, listView);
                // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight
                    + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            // listView.getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            listView.setLayoutParams(params);
        } catch (Exception e) {

        }

    }
}
