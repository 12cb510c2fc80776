/*
 * Tab that shows a three-title indicator over a pager of goods lists, with no banner. onCreate
 * fills the titles and context, and onCreateView runs initView then initData. Each page is a new
 * AllPager of kind 1, so it loads through the goods endpoint. The pager's page-change listener
 * forwards to the MagicIndicator, and tapping a title moves the pager.
 */
package com.quarirex.apply.fragment;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarirex.apply.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

public class QaFragment extends android.app.Fragment {

    private View inflate;
    private ViewPager fragment_qa_vp;
    protected Context mContext;
    /**
     * Tab titles. Their count drives both the pager adapter and the indicator adapter, so both
     * stay at the same length.
     */
    private List<String> mList = new ArrayList<>();
    private MagicIndicator magicIndicator;
    private CommonNavigatorAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mList.add("推荐");
        mList.add("优惠券推广");
        mList.add("其他");
        // The host activity becomes mContext here, before onCreateView uses it to inflate and the
        // pages use it to load.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate = View.inflate(mContext, R.layout.fragment_qa,null);
        initView();
        initData();
        return inflate;
    }

    private void initData() {
        // Runs after initView, so fragment_qa_vp is already found and has its page-change
        // listener.
        fragment_qa_vp.setAdapter(mPagerAdapter);
    }


    /**
     * Pages are built on demand. Each call to instantiateItem creates a new AllPager, which
     * inflates its own layout and fires its own request.
     */
    PagerAdapter mPagerAdapter = new PagerAdapter() {
        View view;

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every page be destroyed and rebuilt on notifyDataSetChanged,
            // which refetches its list.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Kind 1 maps positions 0, 1, 2 to list types 2, 3, 1, so the "其他" tab requests type
            // 1.
            AllPager allPager = new AllPager(1,mContext, position);
            view = allPager.initView();
            allPager.initData();
            // The view itself is the page key returned to the pager; isViewFromObject matches it
            // by identity.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    /**
     * Forwards the pager's scroll, selection and state changes to the indicator, so the
     * highlighted title and underline follow swipes.
     */
    ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            magicIndicator.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            magicIndicator.onPageScrollStateChanged(state);
        }
    };

    private void initView() {
        magicIndicator = inflate.findViewById(R.id.fragment_qa_magic_indicator);
        fragment_qa_vp = inflate.findViewById(R.id.fragment_qa_vp);

        fragment_qa_vp.setOnPageChangeListener(mOnPageChangeListener);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Adjust mode spreads the titles across the full width instead of a scrolling strip.
        commonNavigator.setAdjustMode(true);

        adapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                // Title text is drawn in the first color, and the part under the selection is
                // drawn in the clip color.
                clipPagerTitleView.setText(mList.get(i));
                clipPagerTitleView.setTextColor(Color.parseColor("#333333"));
                clipPagerTitleView.setClipColor(Color.parseColor("#399bff"));
                clipPagerTitleView.setTextSize(dp2px(16));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A title tap moves the pager, and the indicator then updates through
                        // mOnPageChangeListener.
                        fragment_qa_vp.setCurrentItem(i);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT sizes the underline to the title's text width.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.parseColor("#399bff"));
                return indicator;
            }
        };

        commonNavigator.setAdapter(adapter);
        magicIndicator.setNavigator(commonNavigator);
    }


    /**
     * Converts dp to pixels with the screen density and rounds to the nearest pixel by adding 0.5
     * before truncating. For example, 16 dp at density 3 gives 48.5, stored as 48.
     */
    private int dp2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
