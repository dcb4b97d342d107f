/*
 * Pages through prebuilt guide views. Each view is added to the container when its page is
 * created, serves as its own page key, and is removed when the page is destroyed.
 */
package com.ixleza.zqsnews.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class GuideAdapter extends PagerAdapter {
    private List<View> viewList;

    public  GuideAdapter(List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The identity check works because instantiateItem returns the view itself as the key.
        return view == object;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // 根据下标，从相应的组件中取出数据，并填充到容器中
        container.addView(viewList.get(position));
        // The returned view is the key the ViewPager later passes back to isViewFromObject and
        // destroyItem.
        return viewList.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // 移除组件
        container.removeView(viewList.get(position));
    }
}
