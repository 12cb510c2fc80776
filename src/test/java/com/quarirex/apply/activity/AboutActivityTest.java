/*
 * Tests the about screen reached from the Mine tab: its version label, and whether the update
 * button is enabled depending on the version the server reports.
 */
package com.quarirex.apply.activity;

import static com.quarirex.apply.Backend.settle;
import static com.quarirex.apply.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.quarirex.apply.Backend;
import com.quarirex.apply.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Robolectric records started activities but does not launch them, so the intent sent by the
     * Mine row is built into a real AboutActivity here. A login is stored first.
     */
    private AboutActivity openFromMine() {
        backend.loggedIn("token-1");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.ll_d).performClick();
        main.findViewById(R.id.fragment_mine_ll_update).performClick();
        Intent about = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(AboutActivity.class, about).setup().get();
    }

    @Test
    public void aNewerVersionEnablesTheUpdateThatOpensItsUrl() {
        AboutActivity about = openFromMine();
        assertEquals("V1.0.4", ((TextView) about.findViewById(R.id.activity_about_version_name)).getText().toString());
        TextView update = about.findViewById(R.id.activity_about_update);
        // The version check answers asynchronously, so the test polls the looper until the button
        // is enabled.
        waitFor(update::isEnabled);
        update.performClick();
        Intent view = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The download link is served from the Backend server's own port, which changes from run
        // to run.
        assertEquals("http://127.0.0.1:" + backend.server.port() + "/download/apply-1.0.5.apk", view.getDataString());

        about.findViewById(R.id.activity_about_finish).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void theSameVersionLeavesTheUpdateDisabled() throws Exception {
        // Makes the server report version_code 4, which this test treats as the installed version.
        backend.server.version.addProperty("version_code", 4);
        AboutActivity about = openFromMine();
        // A button that stays disabled cannot be polled for, so pending answers are let in before
        // the check.
        settle();
        assertFalse(about.findViewById(R.id.activity_about_update).isEnabled());
    }
}
