/*
 * Profile tab that shows the stored phone number and offers logout, an about screen and an apply
 * screen. onCreateView inflates the layout, finds the views, fills the phone text, and registers
 * this fragment as the click listener for the three controls. That order matters because each
 * later step uses views found in initView. onClick routes by view id, and logout clears local
 * login state whatever the server answers, then returns to MainActivity.
 */
package com.quarirex.apply.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarirex.apply.R;
import com.quarirex.apply.activity.AboutActivity;
import com.quarirex.apply.activity.ApplyActivity;
import com.quarirex.apply.activity.MainActivity;
import com.quarirex.apply.common.Common;
import com.quarirex.apply.inter.RequestCallBack;
import com.quarirex.apply.util.HttpUtil;
import com.quarirex.apply.util.SPUtils;

public class MineFragment extends android.app.Fragment implements View.OnClickListener {

    protected Context mContext;
    private View inflate;
    private TextView tv_phone;
    private ImageView tv_logout;
    private LinearLayout ll_update;
    private LinearLayout ll_apply;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate = View.inflate(mContext, R.layout.fragment_mine, null);
        initView();
        initData();
        initListener();
        return inflate;
    }

    private void initListener() {
        tv_logout.setOnClickListener(this);
        ll_update.setOnClickListener(this);
        ll_apply.setOnClickListener(this);
    }

    private void initData() {
        // The phone number is read once through Common.getPhone when the view is created; it is
        // not refreshed while the view exists.
        tv_phone.setText(Common.getPhone(mContext));
    }

    private void initView() {
        tv_phone = inflate.findViewById(R.id.fragment_mine_tv_phone);
        tv_logout = inflate.findViewById(R.id.fragment_mine_tv_logout);
        ll_update = inflate.findViewById(R.id.fragment_mine_ll_update);
        ll_apply = inflate.findViewById(R.id.fragment_mine_ll_apply);
    }

    @Override
    public void onClick(View v) {
        // Taps are routed by view id; any id not listed is ignored.
        switch (v.getId()) {
            case R.id.fragment_mine_tv_logout:
                logout();
                break;
            case R.id.fragment_mine_ll_update:
                startActivity(new Intent(mContext, AboutActivity.class));
                break;
            case R.id.fragment_mine_ll_apply:
                startActivity(new Intent(mContext, ApplyActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Sends the stored token to the logout endpoint. Success, error and failure all remove the
     * is_login and user_info entries and open MainActivity, so the user ends up logged out locally
     * even when the request does not succeed.
     */
    private void logout() {
        //获取token
        HttpUtil.getLogout(Common.getToken(mContext), new RequestCallBack() {
            @Override
            public void onSuccess(String data) {
                SPUtils.remove(mContext, "is_login");
                SPUtils.remove(mContext, "user_info");
                startActivity(new Intent(mContext, MainActivity.class));
            }

            @Override
            public void onError() {
                SPUtils.remove(mContext, "is_login");
                SPUtils.remove(mContext, "user_info");
                startActivity(new Intent(mContext, MainActivity.class));
            }

            @Override
            public void onFail(String data) {
                SPUtils.remove(mContext, "is_login");
                SPUtils.remove(mContext, "user_info");
                startActivity(new Intent(mContext, MainActivity.class));
            }
        });


    }
}
