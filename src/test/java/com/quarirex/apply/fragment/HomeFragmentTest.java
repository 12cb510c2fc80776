/*
 * Tests the home tab: the banner, the three title tabs and the list under each, including each
 * row's columns, hot badges and full height. It then checks that a row or banner tap opens
 * WebActivity with the goods ID when logged in, and LoginActivity otherwise.
 */
package com.quarirex.apply.fragment;

import static com.quarirex.apply.Backend.column;
import static com.quarirex.apply.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quarirex.apply.Backend;
import com.quarirex.apply.R;
import com.quarirex.apply.activity.LoginActivity;
import com.quarirex.apply.activity.MainActivity;
import com.quarirex.apply.activity.WebActivity;
import com.quarirex.apply.util.SPUtils;
import com.youth.banner.Banner;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Rule
    public Backend backend = new Backend();

    /** The list on the pager's page at that position, once it has rows. */
    static ListView list(ViewPager pager, int position) {
        // Child order need not follow page order, so a page is matched by its left edge: page n
        // starts at n times the pager width. For example, position 2 on a 1080-pixel pager starts
        // at 2160.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            ListView lv = page.findViewById(R.id.order_pager_rv);
            // Only a page whose list already has an adapter counts, so null means the page is not
            // loaded yet and waitFor keeps polling.
            if (page.getLeft() == position * pager.getWidth() && lv != null && lv.getAdapter() != null) {
                return lv;
            }
        }
        return null;
    }

    static TextView title(MagicIndicator indicator, String text) {
        ArrayList<View> found = new ArrayList<>();
        indicator.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Throws IndexOutOfBoundsException when no view in the indicator shows that text.
        return (TextView) found.get(0);
    }

    @Test
    public void homeShowsBannerTitlesAndTheListOfEachTitle() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.activity_orders_vp);
        MagicIndicator indicator = main.findViewById(R.id.activity_orders_magic_indicator);
        waitFor(() -> list(pager, 0) != null);

        ListView all = list(pager, 0);
        assertEquals(List.of("仓库管理员", "超市促销员", "客服专员", "家教老师", "传单派发"), column(all, R.id.item_partner_tv_name));
        assertEquals(List.of("6000元/月", "150元/天", "5000元/月", "100元/时", "80元/天"), column(all, R.id.item_partner_tv_money));
        assertEquals(List.of("长期", "周末", "长期", "寒假", "一周"), column(all, R.id.item_partner_tv_time));
        assertEquals(List.of("月结", "日结", "月结", "周结", "日结"), column(all, R.id.item_partner_tv_cycle));
        // Rows 1 and 4 show the hot badge; the other rows show a dash for the hidden view.
        assertEquals(List.of("热", "-", "-", "热", "-"), column(all, R.id.item_partner_tv_hot));
        waitFor(() -> !all.isLayoutRequested());
        // Once laid out, the list's height equals its layout params and all five rows exist as
        // child views, so every row is laid out at once.
        assertEquals(all.getLayoutParams().height, all.getHeight());
        assertEquals(5, all.getChildCount());

        // Tapping a title switches the pager to that tab, whose page loads its own filtered list.
        title(indicator, "只看兼职").performClick();
        waitFor(() -> list(pager, 1) != null);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(List.of("超市促销员", "家教老师", "传单派发"), column(list(pager, 1), R.id.item_partner_tv_name));

        title(indicator, "只看全职").performClick();
        waitFor(() -> list(pager, 2) != null);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(List.of("仓库管理员", "客服专员"), column(list(pager, 2), R.id.item_partner_tv_name));

        Banner banner = main.findViewById(R.id.fragment_main_banner);
        // The banner's first child is its ViewPager. Two pages are expected, and the test waits
        // until Picasso has set the first image's drawable.
        ViewPager bannerPager = (ViewPager) banner.getChildAt(0);
        waitFor(() -> bannerPager.getAdapter() != null);
        assertEquals(2, bannerPager.getAdapter().getCount());
        ImageView first = (ImageView) bannerPager.getChildAt(0);
        waitFor(() -> first.getDrawable() != null);
    }

    @Test
    public void aRowOrBannerTapOpensTheEntryWhenLoggedInElseLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.activity_orders_vp);
        waitFor(() -> list(pager, 0) != null);
        ListView all = list(pager, 0);

        // getView builds a fresh row for position 2 and taps it; without a login the tap opens
        // LoginActivity.
        all.getAdapter().getView(2, null, all).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        SPUtils.put(main, "is_login", true);
        all.getAdapter().getView(2, null, all).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("3", web.getStringExtra("goods_id"));

        Banner banner = main.findViewById(R.id.fragment_main_banner);
        ViewPager bannerPager = (ViewPager) banner.getChildAt(0);
        // Waits until both banner pages are attached as children before tapping the second one,
        // which is expected to open goods_id 1.
        waitFor(() -> bannerPager.getChildCount() == 2);
        bannerPager.getChildAt(1).performClick();
        assertEquals("1", shadowOf(main).getNextStartedActivity().getStringExtra("goods_id"));
    }
}
