/*
 * Serves two flows picked by the type extra: 2 signs up a phone number and 1 changes a password.
 * For any other value, the code button and submit do nothing beyond their field checks. A code
 * request that succeeds starts runnable, a one-second countdown on handler that swaps the button
 * for a text label until recLen reaches zero. Submit calls register or modifyPwd, and on success
 * both continue into login, which stores the token, user_info and is_login and starts
 * MainActivity. The submit view becomes unclickable while a request runs and clickable again on
 * any error or failure.
 */
package com.quarirex.apply.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarirex.apply.R;
import com.quarirex.apply.constant.StartConstant;
import com.quarirex.apply.inter.RequestCallBack;
import com.quarirex.apply.util.HttpUtil;
import com.quarirex.apply.util.L;
import com.quarirex.apply.util.PackageInfo;
import com.quarirex.apply.util.Parser;
import com.quarirex.apply.util.SPUtils;

public class RegisterActivity extends Activity implements View.OnClickListener {

    private EditText  et_phone;
    private ImageView register;
    private EditText  et_pwd;
    private String    phone_str;
    private String    pwd_str;
    private Context   mContext;
    private EditText  et_second_pwd;
    /**
     * Seconds left in the countdown. It starts at 60 and goes back to 60 when it reaches zero, so
     * the next request counts from the start again.
     */
    private long   recLen  = 60;
    private ImageView iv_code;
    private TextView  tv_code;
    private EditText  et_code;
    private String    code_str;
    private String    second_pwd_str;
    /**
     * Set from the "type" extra, with 0 when the extra is absent, which matches neither flow.
     */
    private int       type;
    private TextView  tv_title;
    private LinearLayout ll_second_pwd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        type = getIntent().getIntExtra("type", 0);
        mContext = this;
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        iv_code.setOnClickListener(this);
        register.setOnClickListener(this);
    }

    private void initData() {

    }

    private void initView() {
        register = findViewById(R.id.activity_register_tv_register);
        ll_second_pwd = findViewById(R.id.activity_register_ll_second_pwd);
        et_phone = findViewById(R.id.activity_register_et_phone);
        tv_title = findViewById(R.id.activity_register_title);

        et_pwd = findViewById(R.id.activity_register_et_pwd);
        et_second_pwd = findViewById(R.id.activity_register_et_second_pwd);
        et_code = findViewById(R.id.activity_register_et_code);
        iv_code = findViewById(R.id.activity_register_get_code);
        tv_code = findViewById(R.id.activity_register_tv_get_code);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_register_get_code:
                String phone_strs = et_phone.getText().toString().trim();
                // The phone only has to be non-empty here, and which SMS request goes out depends
                // on type.
                if (!TextUtils.isEmpty(phone_strs)) {
                    if (type == 2) {
                        smsBindPhone(phone_strs);
                    } else if (type == 1) {
                        smsModify(phone_strs);
                    }


                } else {
                    Toast.makeText(mContext, "请输入手机号码", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.activity_register_tv_register:
                phone_str = et_phone.getText().toString().trim();
                pwd_str = et_pwd.getText().toString().trim();
                code_str = et_code.getText().toString().trim();
                second_pwd_str = et_second_pwd.getText().toString().trim();
                // The phone, code and password checks apply to both flows. Only type 1 also checks
                // the second password.
                if (TextUtils.isEmpty(phone_str)) {
                    Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(code_str)) {
                    Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(pwd_str) || pwd_str.length() < 6 || pwd_str.length() > 12) {
                    Toast.makeText(mContext, "密码应大于6位,且小于12位", Toast.LENGTH_SHORT).show();
                } else if (type == 2) {//注册
                    register(phone_str, code_str, PackageInfo.getAppMetaData(mContext,"APP_NAME"), pwd_str);
                    // Unclickable right after the request is sent, so repeat taps cannot send it
                    // twice. Every error or failure path makes it clickable again.
                    register.setClickable(false);
                } else if (type == 1) {//修改密码
                    // Both entries must be 6 to 12 characters long and equal. For example,
                    // "abcdef" and "abcdeg" pass the length check but fail the equality check and
                    // show a toast.
                    if (TextUtils.isEmpty(second_pwd_str) || second_pwd_str.length() < 6 || second_pwd_str.length() > 12) {
                        Toast.makeText(mContext, "密码应大于6位,且小于12位", Toast.LENGTH_SHORT).show();
                    } else {

                        if (pwd_str.equals(second_pwd_str)){
                            modifyPwd(phone_str, code_str, pwd_str , second_pwd_str);
                            register.setClickable(false);
                        }else {
                            Toast.makeText(mContext,"两次输入密码不一致",Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
        }
    }

    //修改密码时获取验证码
    private void smsModify(String phone) {

        HttpUtil.postSmsModifyPwd(phone, new RequestCallBack() {
            @Override
            public void onSuccess(String data) {
                L.e("注册手机号" + data);
                // Disabling iv_code stops a second tap from posting a second countdown while one
                // is running.
                iv_code.setEnabled(false);
                iv_code.setBackgroundResource(R.drawable.get_code_select_bg);
                // post runs the first tick at once, so the label first reads 59.
                handler.post(runnable);
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFail(String data) {

            }
        });

    }

    //更改密码
    private void modifyPwd(String phone_str, String code_str, String pwd_str ,String second_pwd_str) {
            HttpUtil.postModifyPwd(phone_str, code_str, pwd_str, second_pwd_str, new RequestCallBack() {
                @Override
                public void onSuccess(String data) {
                    // After the change it logs in with the new password, pwd_str.
                    login(phone_str,pwd_str);
                }

                @Override
                public void onError() {
                    register.setClickable(true);

                }

                @Override
                public void onFail(String data) {
                    register.setClickable(true);
                }
            });

    }

    /**
     * The handler binds to the looper of the thread that creates the activity, the main thread, so
     * runnable may touch views.
     */
    Handler  handler  = new Handler();
    // 验证码倒计时，每秒刷新一次
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            tv_code.setVisibility(View.VISIBLE);
            iv_code.setVisibility(View.GONE);
            // Trace: the first run turns 60 into 59 and reschedules itself. The run that takes
            // recLen from 1 to 0 resets it to 60, restores the button and posts nothing more. The
            // label therefore shows 59 down to 1.
            recLen--;
            if (recLen == 0) {
                recLen = 60;
                tv_code.setVisibility(View.GONE);
                iv_code.setVisibility(View.VISIBLE);
                tv_code.setText("获取验证码");
                iv_code.setEnabled(true);
            } else {
                tv_code.setText(recLen + "秒后 重新获取");
                // Each tick schedules the next one, so the countdown stops only at zero or through
                // onDestroy.
                handler.postDelayed(runnable, 1000);
            }
        }
    };

    //注册时绑定手机
    private void smsBindPhone(String phone) {
        HttpUtil.postSmsRegister(phone, new RequestCallBack() {
            @Override
            public void onSuccess(String data) {
                L.e("注册手机号" + data);
                iv_code.setEnabled(false);
                // Unlike smsModify, this leaves the iv_code background unchanged.
                handler.post(runnable);
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFail(String data) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending tick, so the countdown cannot touch the views after the activity is
        // destroyed.
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REGISTER_CHECK_COUNTRY is handled, and the country extra is only logged.
        if (requestCode == StartConstant.REGISTER_CHECK_COUNTRY) {
            if (data != null) {
                String mCountry = data.getStringExtra("country");
                L.e(mCountry);
            }
        }
    }

    /**
     * app_name is passed to postRegister after pwd, so the parameter order there differs from this
     * method.
     */
    private void register(String phone, String code, String app_name, String pwd) {
        HttpUtil.postRegister(phone, code, pwd, app_name, new RequestCallBack() {
            @Override
            public void onSuccess(String data) {
                // Signs in right away with the same phone and password, so a successful sign-up
                // ends on MainActivity.
                login(phone,pwd);
            }

            @Override
            public void onError() {
                register.setClickable(true);
            }

            @Override
            public void onFail(String data) {
                register.setClickable(true);
            }

        });
    }

    private void login(String phone, String pwd) {
        HttpUtil.postLogin(phone, pwd, new RequestCallBack() {
            @Override
            public void onSuccess(String data) {
                // These are the same three keys LoginActivity stores. On success the submit view
                // stays unclickable, and this activity stays on the back stack.
                SPUtils.put(mContext,"user_info",data );
                SPUtils.put(mContext,"token",Parser.parserDataString(data,"token") );
                SPUtils.put(mContext,"is_login",true );
                startActivity(new Intent(mContext,MainActivity.class));
            }

            @Override
            public void onError() {
                register.setClickable(true);
            }

            @Override
            public void onFail(String data) {
                register.setClickable(true);
            }
        });
    }
}
