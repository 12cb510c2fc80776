/*
 * Signs a user in with a phone number and password. The fields are checked locally first, then
 * sent through HttpUtil.postLogin. On success the raw response is saved as user_info, its token
 * field as token, and is_login is set to true before MainActivity starts. The register link opens
 * RegisterActivity for a result. Errors and failures from the server leave the screen unchanged
 * and show no message.
 */
package com.quarirex.apply.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quarirex.apply.R;
import com.quarirex.apply.constant.StartConstant;
import com.quarirex.apply.inter.RequestCallBack;
import com.quarirex.apply.util.HttpUtil;
import com.quarirex.apply.util.L;
import com.quarirex.apply.util.Parser;
import com.quarirex.apply.util.SPUtils;

public class LoginActivity extends Activity implements View.OnClickListener {

    private EditText  et_phone;
    private EditText  et_pwd;
    private ImageView tv_login;
    private TextView  register;
    private String    phone_str;
    private String    pwd_str;
    private String    mCountry;
    private Context   mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mContext = this;
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        register.setOnClickListener(this);
        tv_login.setOnClickListener(this);
    }

    private void initData() {

    }

    private void initView() {
        register = findViewById(R.id.activity_login_register);
        et_phone = findViewById(R.id.activity_login_et_phone);
        et_pwd = findViewById(R.id.activity_login_et_pwd);
        tv_login = findViewById(R.id.activity_login_tv_login);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_login_tv_login:
                // Both inputs are trimmed, so leading or trailing spaces neither count toward the
                // password length nor reach the server.
                phone_str = et_phone.getText().toString().trim();
                pwd_str = et_pwd.getText().toString().trim();
                // Only the first failing check shows a toast. A password passes when its trimmed
                // length is 6 to 12 inclusive, so 5 or 13 characters are rejected while exactly 6
                // or 12 pass.
                if (TextUtils.isEmpty(phone_str)) {
                    Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(pwd_str) || pwd_str.length() < 6 || pwd_str.length() > 12) {
                    Toast.makeText(mContext, "密码应大于6位,且小于12位", Toast.LENGTH_SHORT).show();
                } else if (!TextUtils.isEmpty(phone_str)) {
                    login(phone_str, pwd_str);
                }
                break;
            case R.id.activity_login_register:
                Intent intent = new Intent(mContext, RegisterActivity.class);
                // type 2 opens RegisterActivity in sign-up mode.
                intent.putExtra("type", 2);
                // The result comes back through onActivityResult with the request code
                // LOGIN_REGISTER.
                startActivityForResult(intent, StartConstant.LOGIN_REGISTER);
                break;
        }
    }

    private void login(String  phone_str,String  pwd_str) {
        HttpUtil.postLogin(phone_str, pwd_str, new RequestCallBack() {
            @Override
            public void onSuccess(String data) {
                // The token is pulled out of the same response that is then stored whole under
                // user_info.
                String token = Parser.parserDataString(data, "token");
                SPUtils.put(mContext,"token",token  );
                SPUtils.put(mContext,"user_info",data );
                SPUtils.put(mContext,"is_login",true );
                // This activity is not finished, so it stays on the back stack below MainActivity.
                startActivity(new Intent(mContext, MainActivity.class));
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only LOGIN_CHECK_COUNTRY is handled, and any other request code is ignored. The country
        // extra is kept in mCountry and logged.
        if (requestCode == StartConstant.LOGIN_CHECK_COUNTRY) {
            if (data != null) {
                mCountry = data.getStringExtra("country");
                L.e(mCountry);
            }
        }
    }


}
