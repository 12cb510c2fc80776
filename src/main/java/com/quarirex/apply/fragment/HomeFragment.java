/*
 * Home tab that shows an auto-playing image banner above a three-tab pager of position lists.
 * onCreate fills the tab titles and context. onCreateView inflates the layout and runs initView
 * then initData, and initData requests the banner and attaches the pager adapter. Each page is a
 * fresh AllPager of kind 0 for its tab position, and a MagicIndicator title strip follows the
 * pager through a page-change listener. Banner taps open WebActivity when logged in, otherwise
 * LoginActivity.
 */
package com.quarirex.apply.fragment;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.quarirex.apply.R;
import com.quarirex.apply.activity.LoginActivity;
import com.quarirex.apply.activity.WebActivity;
import com.quarirex.apply.bean.BannerBean;
import com.quarirex.apply.common.Common;
import com.quarirex.apply.inter.RequestCallBack;
import com.quarirex.apply.util.HttpUtil;
import com.quarirex.apply.util.L;
import com.quarirex.apply.util.PicassoImageLoader;
import com.quarirex.apply.view.CustomViewPager;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

public class HomeFragment extends android.app.Fragment implements View.OnClickListener {

    private View inflate;
    private CustomViewPager fragment_main_vp;
    protected Context mContext;
    /**
     * Tab titles. Their count drives both the pager adapter and the indicator adapter, so adding a
     * title adds a page and a tab.
     */
    private List<String> mList = new ArrayList<>();
    private MagicIndicator magicIndicator;
    private CommonNavigatorAdapter adapter;
    private Banner banner;
    /**
     * Set only after a non-empty banner response; the click handler indexes into it by banner
     * position.
     */
    private List<BannerBean.DataBean> bannerBeanList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mList.add("全部职位");
        mList.add("只看兼职");
        mList.add("只看全职");
        // The host activity becomes mContext here, before onCreateView uses it to inflate and the
        // pages use it to load.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate = View.inflate(mContext, R.layout.fragment_home, null);
        // initView must run before initData, because initData uses the pager found in initView.
        initView();
        initData();
        return inflate;
    }

    private void initData() {
        // The banner request is asynchronous, so the pager is attached at once without waiting for
        // it.
        getBanner();
        fragment_main_vp.setAdapter(mPagerAdapter);
    }

    private void getBanner() {
        HttpUtil.getBanner(new RequestCallBack() {
            @Override
            public void onSuccess(String data) {
                L.e("banner" + data);
                BannerBean bannerBean = new Gson().fromJson(data, BannerBean.class);
                List<BannerBean.DataBean> list = bannerBean.getData();
                // A missing or empty list leaves the banner unstarted; errors and failures are
                // ignored.
                if (list != null && list.size() > 0) {
                    setBannerData(list);
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFail(String data) {

            }
        });
    }

    /**
     * Copies each entry's image URL in list order, so banner position i matches bannerBeanList
     * entry i, then starts autoplay.
     */
    private void setBannerData(List<BannerBean.DataBean> list) {
        bannerBeanList = list;
        List<String> list_url = new ArrayList<>();
        for (BannerBean.DataBean dataBean : list) {
            list_url.add(dataBean.getImg_url());
        }

        banner.setImages(list_url);
        banner.isAutoPlay(true);
        banner.start();
        // Registered after bannerBeanList is stored, so a click always has entries to index.
        banner.setOnBannerListener(bannerListener);
    }

    OnBannerListener bannerListener = new OnBannerListener() {
        @Override
        public void OnBannerClick(int position) {
            L.e("click");
            if (Common.checkIsLogin(mContext)) {
                //已登录，跳转webview
                Intent intent = new Intent(mContext, WebActivity.class);
                // The entry's banner_url field, not an id, is what goes to WebActivity as the
                // goods_id extra.
                String goods_id = bannerBeanList.get(position).getBanner_url();
                L.e(goods_id);
                intent.putExtra("goods_id", goods_id);
                mContext.startActivity(intent);
            } else {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
            }
        }
    };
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
            // Kind 0 with the tab position. For example, tab 1 ("只看兼职") requests list type 2 and
            // tab 2 requests type 1.
            AllPager allPager = new AllPager(0, mContext, position);
            view = allPager.initView();
            allPager.initData();

            allPager.setOnTouchListener(new AllPager.OnTouchListener() {
                @TargetApi(Build.VERSION_CODES.M)
                @Override
                public void onListener() {
                }
            });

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

    @Override
    public void onClick(View v) {

    }

    /**
     * Attached to the banner in initView; none of its callbacks act.
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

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
        magicIndicator = inflate.findViewById(R.id.activity_orders_magic_indicator);
        fragment_main_vp = inflate.findViewById(R.id.activity_orders_vp);
        banner = inflate.findViewById(R.id.fragment_main_banner);

        //设置图片加载器
        banner.setImageLoader(new PicassoImageLoader());
        // 设置内置样式（圆形指示器）
        banner.setBannerStyle(1);

        banner.setOnPageChangeListener(onPageChangeListener);
        fragment_main_vp.setOnPageChangeListener(mOnPageChangeListener);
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
                        fragment_main_vp.setCurrentItem(i);
                    }
                });
                L.e("在这个赋值了" + i);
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
     * before truncating. For example, 16 dp at density 2.75 gives 44 + 0.5 = 44.5, stored as 44.
     */
    private int dp2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
