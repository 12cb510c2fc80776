package com.quarirex.apply.fragment;

import static com.quarirex.apply.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WangFragmentTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void hotTabListsTheHotEntriesWithImagesAndOpensThem() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_b).performClick();
        assertEquals(R.drawable.ic_qa_select, shadowOf(((ImageView) main.findViewById(R.id.iv_b)).getDrawable()).getCreatedFromResId());
        ListView lv = main.findViewById(R.id.fragment_wang_rv_partner);
        waitFor(() -> lv.getAdapter() != null);

        assertEquals(2, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("仓管", ((TextView) row.findViewById(R.id.item_hot_title)).getText().toString());
        assertEquals("6000元/月", ((TextView) row.findViewById(R.id.item_hot_price)).getText().toString());
        assertEquals("128", ((TextView) row.findViewById(R.id.item_hot_apply_count)).getText().toString());
        ImageView image = row.findViewById(R.id.item_hot_iv);
        ImageView tag = row.findViewById(R.id.tiem_hot_iv_tag);
        waitFor(() -> image.getDrawable() != null && tag.getDrawable() != null);

        View apply = lv.getAdapter().getView(1, null, lv).findViewById(R.id.item_hot_apply);
        apply.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        SPUtils.put(main, "is_login", true);
        apply.performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("4", web.getStringExtra("goods_id"));
    }
}
