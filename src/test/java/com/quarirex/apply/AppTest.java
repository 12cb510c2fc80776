/*
 * Checks start-up state under Robolectric: the server address App saved, the launcher activity,
 * and the fragments MainActivity creates.
 */
package com.quarirex.apply;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.quarirex.apply.activity.MainActivity;
import com.quarirex.apply.constant.SPConstant;
import com.quarirex.apply.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void theLauncherStartsWithTheServerUrlAndThreeTabs() {
        Application app = RuntimeEnvironment.getApplication();
        // No Backend rule runs in this class, so the stored URL is the one App saved from its
        // meta-data.
        assertEquals("http://127.0.0.1:8080", SPUtils.get(app, SPConstant.URL, ""));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolves the package's MAIN/LAUNCHER intent to learn which activity the launcher starts.
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        assertEquals(MainActivity.class.getName(), info.activityInfo.name);

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Expects exactly three fragments in the activity's fragment manager right after setup.
        assertEquals(3, main.getFragmentManager().getFragments().size());
    }
}
