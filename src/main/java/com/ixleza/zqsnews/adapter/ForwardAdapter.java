/*
 * Pages through a fixed list of fragments, taking each page title from a parallel list at the same
 * index.
 */
package com.ixleza.zqsnews.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class ForwardAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;

    private List<String> mTitles;

    public ForwardAdapter(FragmentManager fm, List<Fragment> fragments, List<String> title) {
        super(fm);
        mFragments = fragments;
        mTitles = title;
    }

    @Override
    public int getCount() {
        // The page count comes from fragments only, so titles needs at least as many entries or
        // getPageTitle throws.
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance; FragmentPagerAdapter calls getItem only when no fragment
        // for that position is already attached.
        return mFragments.get(position);
    }
}
