/*
 * Hosts three fragments in one container and switches between them from a bottom bar of three
 * tabs. On start it also reports a download to the server with the device IMEI and the APP_NAME
 * meta-data. initView adds all three fragments once, and after that replaceFragment only hides and
 * shows them, so none is recreated on a tab change. check_index remembers the shown tab so a
 * blocked tap on the third tab can restore it. The back key needs two presses within two seconds,
 * and then moves the user to the home screen rather than finishing.
 */
package com.quarirex.apply.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quarirex.apply.R;
import com.quarirex.apply.common.Common;
import com.quarirex.apply.fragment.HomeFragment;
import com.quarirex.apply.fragment.MineFragment;
import com.quarirex.apply.fragment.WangFragment;
import com.quarirex.apply.inter.RequestCallBack;
import com.quarirex.apply.util.GetDeviceId;
import com.quarirex.apply.util.HttpUtil;
import com.quarirex.apply.util.L;
import com.quarirex.apply.util.PackageInfo;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity implements View.OnClickListener {
    private ImageView iv_a;
    private ImageView iv_b;
    private ImageView iv_d;

    private LinearLayout ll_a;
    private LinearLayout ll_b;
    private LinearLayout ll_d;

    private Context       mContext;
    /**
     * Time of the last back press that showed the toast. It starts at 0, so the first press always
     * shows the toast.
     */
    private long          mExitTime;
    /**
     * Index 0 is HomeFragment, 1 is WangFragment and 2 is MineFragment, and replaceFragment and
     * onClick rely on this order.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Index of the tab last shown, kept in step with the tab icons.
     */
    private int check_index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = this;
        // initView must fill mFragments before any click can reach replaceFragment, which reads
        // indexes 0 to 2.
        initView();
        initData();
        initListener();
    }

    private void initData() {
        String imei = GetDeviceId.getIMEI(this);
        String app_name = PackageInfo.getAppMetaData(mContext, "APP_NAME");
        // Without an IMEI no download report is sent.
        if (!TextUtils.isEmpty(imei)){
            getDownLoad(imei);
            L.e(app_name);
        }
    }

    private void getDownLoad(String imei) {
        String app_name = PackageInfo.getAppMetaData(mContext,"APP_NAME");
        L.e("app_name" + app_name);
        HttpUtil.getDownload(app_name, imei, new RequestCallBack() {
            @Override
            public void onSuccess(String data) {
                L.e("上传下载统计" + data);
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = true;
        // Only the first event of a held back key counts. Repeats and all other keys go to the
        // default handler. Returning true consumes the back key, so the activity is not finished
        // by it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exit();
        }else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    public void exit() {
        // Example: a first press at 10000 ms against mExitTime 0 gives 10000 > 2000, so the toast
        // shows and mExitTime becomes 10000. A press at 11500 gives 1500, so home opens. A press
        // at 12001 instead gives 2001 and shows the toast again.
        if (System.currentTimeMillis() - mExitTime > 2000) {
            Toast.makeText(this, "再按一次退出" + mContext.getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            // Starting the home screen sends this task to the background and leaves MainActivity
            // and its fragments alive.
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
        }
    }

    private void replaceFragment(int check_index) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // Each branch hides the other two and shows the chosen one in a single commit. An index
        // outside 0 to 2 leaves the transaction uncommitted and changes nothing.
        if (check_index == 0) {
            fragmentTransaction.hide(mFragments.get(1))
                    .hide(mFragments.get(2))
                    .show(mFragments.get(0))
                    .commit();
        } else if (check_index == 1) {
            fragmentTransaction.hide(mFragments.get(0))
                    .hide(mFragments.get(2))
                    .show(mFragments.get(1))
                    .commit();
        } else if (check_index == 2) {
            fragmentTransaction.hide(mFragments.get(0))
                    .hide(mFragments.get(1))
                    .show(mFragments.get(2))
                    .commit();
        }
    }

    private void initListener() {
        ll_d = findViewById(R.id.ll_d);
        ll_b = findViewById(R.id.ll_b);
        ll_a = findViewById(R.id.ll_a);
        iv_d = findViewById(R.id.iv_d);
        iv_b = findViewById(R.id.iv_b);
        iv_a = findViewById(R.id.iv_a);
        ll_a.setOnClickListener(this);
        ll_b.setOnClickListener(this);
        ll_d.setOnClickListener(this);
        // The starting icons mark the first tab as selected, matching the initial check_index of
        // 0.
        iv_d.setImageResource(R.drawable.ic_mine_normal);
        iv_b.setImageResource(R.drawable.ic_qa_normal);
        iv_a.setImageResource(R.drawable.ic_home_select);
    }

    private void initView() {
        mFragments.add(new HomeFragment());
        mFragments.add(new WangFragment());
        mFragments.add(new MineFragment());

        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // All three are added with none hidden, so they all stay shown until the first tab tap
        // calls replaceFragment. HomeFragment is the last one added.
        fragmentTransaction
                .add(R.id.fragment, mFragments.get(2))
                .add(R.id.fragment, mFragments.get(1))
                .add(R.id.fragment, mFragments.get(0));
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_a:
                replaceFragment(0);
                check_index = 0;
                iv_d.setImageResource(R.drawable.ic_mine_normal);
                iv_b.setImageResource(R.drawable.ic_qa_normal);
                iv_a.setImageResource(R.drawable.ic_home_select);
                break;
            case R.id.ll_b:
                replaceFragment(1);
                check_index = 1;
                iv_d.setImageResource(R.drawable.ic_mine_normal);
                iv_b.setImageResource(R.drawable.ic_qa_select);
                iv_a.setImageResource(R.drawable.ic_home_normal);
                break;
            case R.id.ll_d:
                // When not logged in, LoginActivity opens and the tab in check_index is shown
                // again. The icons and check_index stay unchanged, so the bar still marks the
                // previous tab.
                if (Common.checkIsLogin(mContext)){
                    replaceFragment(2);
                    check_index = 2;
                    iv_d.setImageResource(R.drawable.ic_mine_select);
                    iv_b.setImageResource(R.drawable.ic_qa_normal);
                    iv_a.setImageResource(R.drawable.ic_home_normal);
                }else {
                    startActivity(new Intent(mContext,LoginActivity.class));
                    replaceFragment(check_index);
                }
                break;
        }
    }
}
