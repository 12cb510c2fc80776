/*
 * Adds nothing to ViewPager except the two-argument constructor that layout inflation calls with
 * XML attributes.
 */
package com.quarirex.apply.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 首页列表的 ViewPager
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
