/*
 * Tests how MainActivity reports the device ID at start-up and how it exits on double back. The
 * report is sent only when READ_PHONE_STATE is granted, and a second back press within two seconds
 * sends the user to the home screen.
 */
package com.quarirex.apply.activity;

import static com.quarirex.apply.Backend.settle;
import static com.quarirex.apply.Backend.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.quarirex.apply.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void startRecordsTheDownloadWhenTheDeviceIdCanBeRead() {
        Context app = RuntimeEnvironment.getApplication();
        // Gives the shadow TelephonyManager a fixed ID and grants the permission that GetDeviceId
        // checks before reading it.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> !backend.server.downloads.isEmpty());
        // The server records each download as a string array whose first element is kk and whose
        // second is the device ID set above.
        assertArrayEquals(new String[]{"kk", "860000000000001"}, backend.server.downloads.get(0));
    }

    @Test
    public void withoutThePermissionNothingIsSent() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        // Without the permission GetDeviceId returns null, and the test expects no request. It
        // settles before checking because an absence cannot be polled for.
        Robolectric.setupActivity(MainActivity.class);
        settle();
        assertTrue(backend.server.downloads.isEmpty());
    }

    @Test
    public void backTwiceWithinTwoSecondsGoesHome() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出Apply", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Sleeps for more than two seconds of real time, so the next press counts as a first press
        // again and only shows the toast.
        Thread.sleep(2100);
        ShadowToast.reset();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出Apply", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // This press comes right after the previous one, inside the window, so a MAIN/HOME intent
        // is started.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }
}
