/*
 * Tests RegisterActivity in its two modes, chosen by the type extra: 2, from the login screen's
 * register link, signs up and 1 changes a password. Both flows fetch a code that starts a
 * countdown on the button, submit the form, and end logged in on MainActivity. The server's codes
 * and users tables show what was sent.
 */
package com.quarirex.apply.activity;

import static com.quarirex.apply.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quarirex.apply.Backend;
import com.quarirex.apply.R;
import com.quarirex.apply.common.Common;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private static final String PHONE = "13911112222";

    @Rule
    public Backend backend = new Backend();

    private RegisterActivity register;

    private void type(int id, String text) {
        ((EditText) register.findViewById(id)).setText(text);
    }

    /**
     * While counting, the text view is visible and shows the remaining seconds; when it is hidden
     * the button is idle. In that case this returns the idle label, so both states compare as one
     * string.
     */
    private String countdown() {
        TextView tv = register.findViewById(R.id.activity_register_tv_get_code);
        return tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : "获取验证码";
    }

    @Test
    public void signUpGetsACodeCountsDownRegistersAndLogsIn() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.activity_login_register).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        // The register link opens the screen with type 2.
        assertEquals(2, intent.getIntExtra("type", 0));
        register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        View getCode = register.findViewById(R.id.activity_register_get_code);

        getCode.performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(R.id.activity_register_et_phone, PHONE);
        getCode.performClick();
        // The label reads 59 seconds once counting has begun, and the button stays disabled
        // meanwhile.
        waitFor(() -> countdown().equals("59秒后 重新获取"));
        assertFalse(getCode.isEnabled());
        // Advances the looper clock by 60 seconds without real waiting, which runs the countdown
        // to its end and shows the button again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", countdown());
        assertTrue(getCode.isEnabled() && getCode.getVisibility() == View.VISIBLE);

        View submit = register.findViewById(R.id.activity_register_tv_register);
        String code = backend.server.codes.get(PHONE);
        type(R.id.activity_register_et_pwd, "abcdef");
        // Picks a code sure to differ from the issued one: 0001 if the server issued 0000,
        // otherwise 0000.
        type(R.id.activity_register_et_code, code.equals("0000") ? "0001" : "0000");
        submit.performClick();
        // Submit becomes unclickable as soon as it is tapped and clickable again once the answer
        // is handled, so waiting on it waits for the reply.
        assertFalse(submit.isClickable());
        waitFor(submit::isClickable);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        type(R.id.activity_register_et_code, code);
        submit.performClick();
        waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        // The second element of the new user's record is expected to be kk.
        assertEquals("kk", backend.server.users.get(PHONE)[1]);
        assertTrue(Common.checkIsLogin(register));
    }

    @Test
    public void passwordChangeChecksBothPasswordsThenSetsTheNewOne() {
        String phone = "13800000000";
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("type", 1)).setup();
        register = controller.get();
        type(R.id.activity_register_et_phone, phone);
        register.findViewById(R.id.activity_register_get_code).performClick();
        waitFor(() -> countdown().equals("59秒后 重新获取"));
        type(R.id.activity_register_et_code, backend.server.codes.get(phone));
        type(R.id.activity_register_et_pwd, "newpass1");
        type(R.id.activity_register_et_second_pwd, "newpass2");
        View submit = register.findViewById(R.id.activity_register_tv_register);

        submit.performClick();
        // Mismatched passwords are rejected locally: the toast appears without any wait, and
        // submit stays clickable because no request went out.
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        assertTrue(submit.isClickable());

        type(R.id.activity_register_et_second_pwd, "newpass1");
        submit.performClick();
        waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        // The first element of the user's record now holds the new password.
        assertEquals("newpass1", backend.server.users.get(phone)[0]);
        assertTrue(Common.checkIsLogin(register));

        // Leaving the screen mid-countdown drops the countdown's pending callback.
        controller.pause().stop().destroy();
        // The countdown started earlier has not reached 60 seconds here. handler and runnable are
        // package-visible, so the test can see that destroy removed the pending tick.
        assertFalse(register.handler.hasCallbacks(register.runnable));
    }
}
