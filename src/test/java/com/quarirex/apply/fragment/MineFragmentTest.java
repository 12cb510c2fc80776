package com.quarirex.apply.fragment;

import static com.quarirex.apply.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarirex.apply.Backend;
import com.quarirex.apply.R;
import com.quarirex.apply.activity.LoginActivity;
import com.quarirex.apply.activity.MainActivity;
import com.quarirex.apply.common.Common;
import com.quarirex.apply.util.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Rule
    public Backend backend = new Backend();

    static Fragment shown(MainActivity main, Class<?> type) {
        for (Fragment f : main.getFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    private static int icon(MainActivity main, int id) {
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void mineTabAsksForLoginAndKeepsThePreviousTab() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.ll_b).performClick();
        main.findViewById(R.id.ll_d).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> shown(main, MineFragment.class).isHidden());
        assertFalse(shown(main, WangFragment.class).isHidden());
        assertEquals(R.drawable.ic_qa_select, icon(main, R.id.iv_b));
        assertEquals(R.drawable.ic_mine_normal, icon(main, R.id.iv_d));
    }

    @Test
    public void mineTabShowsThePhoneAndLogoutEndsTheSession() {
        backend.loggedIn("token-1");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.ll_d).performClick();
        waitFor(() -> shown(main, HomeFragment.class).isHidden());
        assertFalse(shown(main, MineFragment.class).isHidden());
        assertEquals(R.drawable.ic_mine_select, icon(main, R.id.iv_d));
        assertEquals(R.drawable.ic_home_normal, icon(main, R.id.iv_a));
        assertEquals("13800000000", ((TextView) main.findViewById(R.id.fragment_mine_tv_phone)).getText().toString());

        main.findViewById(R.id.fragment_mine_tv_logout).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(Common.checkIsLogin(main));
        assertEquals("", SPUtils.get(main, "user_info", ""));
        assertFalse(backend.server.tokens.containsKey("token-1"));

        MainActivity again = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        again.findViewById(R.id.ll_d).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
