package com.ixleza.zqsnews.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.Arrays;
import java.util.List;

/**
 * ForwardAdapter taking the tab titles as an array; the titles must be in the fragments' order.
 */
public class PagerAdapter extends ForwardAdapter {

    public PagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm, fragments, Arrays.asList(titles));
    }
}
