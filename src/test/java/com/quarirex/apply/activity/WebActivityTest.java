/*
 * Tests WebActivity for a goods_id extra. A known goods loads its server page into the WebView,
 * and an unknown one shows the server's message and loads nothing. The page's back call opens the
 * com.tencent.mm launcher activity, or shows a not-installed toast when that activity is absent.
 */
package com.quarirex.apply.activity;

import static com.quarirex.apply.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.webkit.WebView;

import com.quarirex.apply.Backend;
import com.quarirex.apply.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Every test here needs a stored login before the activity opens.
     */
    @Before
    public void loggedIn() {
        backend.loggedIn("token-1");
    }

    private WebActivity open(String goodsId) {
        return Robolectric.buildActivity(WebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("goods_id", goodsId)).setup().get();
    }

    @Test
    public void loadsTheGoodsPageAndItsBackOpensWeChat() throws Exception {
        WebActivity web = open("2");
        WebView wv = web.findViewById(R.id.activity_web_wv);
        waitFor(() -> shadowOf(wv).getLastLoadedUrl() != null);
        // The loaded URL is the server's page path for the goods ID, on the Backend port.
        assertEquals("http://127.0.0.1:" + backend.server.port() + "/page/2", shadowOf(wv).getLastLoadedUrl());

        // Fetches the object the activity exposed to page scripts under the name android, and
        // calls its back method by reflection, as a script would.
        Object js = shadowOf(wv).getJavascriptInterface("android");
        // With activity checking on, an intent that no installed activity resolves cannot be
        // started; the test expects the toast below in that case.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        js.getClass().getMethod("back").invoke(js);
        assertEquals("检查到您手机没有安装微信，请安装后使用该功能", ShadowToast.getTextOfLatestToast());

        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        shadowOf(web.getPackageManager()).addActivityIfNotPresent(weChat);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registers the package's launcher activity with a MAIN/LAUNCHER filter, so the second
        // back call resolves and starts it.
        shadowOf(web.getPackageManager()).addIntentFilterForActivity(weChat, launcher);
        js.getClass().getMethod("back").invoke(js);
        assertEquals(weChat, shadowOf(web).getNextStartedActivity().getComponent());
    }

    @Test
    public void anUnknownGoodsLoadsNothingAndShowsTheServersMsg() {
        WebActivity web = open("99");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf((WebView) web.findViewById(R.id.activity_web_wv)).getLastLoadedUrl());
    }
}
