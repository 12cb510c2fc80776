package com.quarirex.apply.fragment;

import static com.quarirex.apply.Backend.waitFor;
import static com.quarirex.apply.Backend.column;
import static com.quarirex.apply.fragment.HomeFragmentTest.list;
import static com.quarirex.apply.fragment.HomeFragmentTest.title;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.view.ViewPager;

import com.quarirex.apply.Backend;
import com.quarirex.apply.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QaFragmentTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void eachTitleListsItsOnlineTypeAndTheIndicatorFollows() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, new QaFragment()).commitNow();
        ViewPager pager = host.findViewById(R.id.fragment_qa_vp);
        MagicIndicator indicator = host.findViewById(R.id.fragment_qa_magic_indicator);
        waitFor(() -> list(pager, 0) != null && list(pager, 1) != null);
        assertEquals(List.of("仓库管理员", "家教老师"), column(list(pager, 0), R.id.item_partner_tv_name));
        assertEquals(List.of("超市促销员", "司机"), column(list(pager, 1), R.id.item_partner_tv_name));
        assertEquals(Color.parseColor("#399bff"), title(indicator, "推荐").getCurrentTextColor());

        title(indicator, "其他").performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(Color.parseColor("#399bff"), title(indicator, "其他").getCurrentTextColor());
        assertEquals(Color.parseColor("#333333"), title(indicator, "推荐").getCurrentTextColor());
        waitFor(() -> list(pager, 2) != null);
        assertEquals(List.of("客服专员", "传单派发"), column(list(pager, 2), R.id.item_partner_tv_name));
    }
}
