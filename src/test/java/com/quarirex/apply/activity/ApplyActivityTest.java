/*
 * Tests the apply list opened from the Mine tab. With a token the server accepts, the list shows
 * the goods names; with a token the server no longer knows, no adapter is ever set.
 */
package com.quarirex.apply.activity;

import static com.quarirex.apply.Backend.settle;
import static com.quarirex.apply.Backend.waitFor;
import static com.quarirex.apply.Backend.column;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.quarirex.apply.Backend;
import com.quarirex.apply.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApplyActivityTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Starts MainActivity, taps the Mine tab and its apply row, then builds ApplyActivity from the
     * recorded intent and returns its list.
     */
    private ListView openFromMine() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.ll_d).performClick();
        main.findViewById(R.id.fragment_mine_ll_apply).performClick();
        ApplyActivity apply = Robolectric.buildActivity(ApplyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        return apply.findViewById(R.id.activity_apply_rv_partner);
    }

    @Test
    public void listsTheGoodsForTheStoredToken() {
        backend.loggedIn("token-1");
        ListView list = openFromMine();
        waitFor(() -> list.getAdapter() != null);
        assertEquals(List.of("仓库管理员", "超市促销员", "客服专员", "家教老师", "传单派发"), column(list, R.id.item_partner_tv_name));
    }

    @Test
    public void anEndedTokenLeavesTheListEmpty() throws Exception {
        backend.loggedIn("token-1");
        // Clearing the server's token table keeps the stored token on the device but makes the
        // server reject it.
        backend.server.tokens.clear();
        ListView list = openFromMine();
        // An absence cannot be polled for, so a fixed settle is used instead.
        settle();
        assertNull(list.getAdapter());
    }
}
