/*
 * Tests AllPager's list loading for positions outside the three home tabs, expecting a fixed list
 * for each type.
 */
package com.quarirex.apply.fragment;

import static com.quarirex.apply.Backend.waitFor;
import static com.quarirex.apply.Backend.column;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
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
public class AllPagerTest {

    @Rule
    public Backend backend = new Backend();

    private List<String> names(int type, int position) {
        // initView builds the page whose list initData later fills. Loading is asynchronous, so
        // the test waits for the adapter before reading rows.
        AllPager pager = new AllPager(type, Robolectric.setupActivity(Activity.class), position);
        ListView lv = pager.initView().findViewById(R.id.order_pager_rv);
        pager.initData();
        waitFor(() -> lv.getAdapter() != null);
        return column(lv, R.id.item_partner_tv_name);
    }

    @Test
    public void aPositionOutsideTheTabsAsksForList1OfEitherType() {
        // Type 0 at position 3 and type 1 at position -1 each give a two-row list.
        assertEquals(List.of("仓库管理员", "客服专员"), names(0, 3));
        assertEquals(List.of("客服专员", "传单派发"), names(1, -1));
    }
}
