/*
 * Drives LoginActivity through its input checks and the server's answers. Local checks reject an
 * empty phone or a password outside 6 to 12 characters, and the server rejects wrong passwords and
 * unknown numbers. A correct login stores the token and opens MainActivity.
 */
package com.quarirex.apply.activity;

import static com.quarirex.apply.Backend.settle;
import static com.quarirex.apply.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.quarirex.apply.Backend;
import com.quarirex.apply.R;
import com.quarirex.apply.common.Common;
import com.quarirex.apply.util.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static final String LENGTH = "密码应大于6位,且小于12位";

    @Rule
    public Backend backend = new Backend();

    private LoginActivity login;

    /**
     * Clears earlier toasts so the result reflects this attempt only. It returns the latest toast,
     * or null when the attempt ended by starting an activity without showing one.
     */
    private String tryLogin(String phone, String pwd) {
        ShadowToast.reset();
        ((EditText) login.findViewById(R.id.activity_login_et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.activity_login_et_pwd)).setText(pwd);
        login.findViewById(R.id.activity_login_tv_login).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null || shadowOf(login).peekNextStartedActivity() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void checksThenLogsInOrShowsTheServersMsg() throws Exception {
        login = Robolectric.setupActivity(LoginActivity.class);
        assertEquals("请输入手机号", tryLogin("", "123456"));
        assertEquals(LENGTH, tryLogin("13800000000", "12345"));
        settle();
        // After settling, a single toast means the 5-character password was rejected locally, with
        // no request answer adding a second toast.
        assertEquals("no answer from a request", 1, ShadowToast.shownToastCount());

        assertEquals("密码错误", tryLogin("13800000000", "654321"));
        assertFalse(Common.checkIsLogin(login));
        // A failed login leaves the stored token at its empty default.
        assertEquals("", SPUtils.get(login, "token", ""));

        assertNull(tryLogin("13800000000", "123456"));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(Common.checkIsLogin(login));
        // The stored token must be one the server issued for this phone.
        assertEquals("13800000000", backend.server.tokens.get(SPUtils.get(login, "token", "")));
        assertEquals("13800000000", Common.getPhone(login));
    }

    @Test
    public void passwordsOf6To12CharactersAreSent() {
        login = Robolectric.setupActivity(LoginActivity.class);
        // Boundary trace: passwords of 6 and 12 characters reach the server, which answers that
        // the number is unregistered. A 13-character password is stopped locally with the length
        // message.
        assertEquals("手机号未注册", tryLogin("13900000000", "123456"));
        assertEquals("手机号未注册", tryLogin("13900000000", "123456789012"));
        assertEquals(LENGTH, tryLogin("13900000000", "1234567890123"));
    }
}
