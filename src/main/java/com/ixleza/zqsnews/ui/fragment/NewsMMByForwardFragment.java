/*
 * Fragment with no behaviour of its own: it only declares a status bar placeholder, a tab strip
 * and a pager, which nothing here reads.
 */
package com.ixleza.zqsnews.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 旧版首页文章页，已由 NewsMMByForwardFragmentNew 取代；只保留 NewsMMByForwardFragment_ViewBinding 赋值的字段。
 */
public class NewsMMByForwardFragment extends Fragment {
    View statusBarPlace;
    TabLayout tab;
    ViewPager vp;
}
