/*
 * Pager adapter over a fixed array of fragments, where position i returns fragments[i].
 */
package com.melnerio.jxsh.view;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * 首页的页面适配器：按顺序放入给定的 Fragment。
 */
public class MainViewPagerAdapter extends FragmentPagerAdapter {

    private final Fragment[] fragments;

    public MainViewPagerAdapter(FragmentManager fm, Fragment[] fragments) {
        // With this behaviour only the page in view reaches the resumed state; the other pages
        // stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        // A null array counts as no pages.
        return fragments == null ? 0 : fragments.length;
    }
}
