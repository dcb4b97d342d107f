/*
 * Feeds a list of image URLs to a pager, one page per URL. instantiateItem inflates item_page,
 * lets Picasso load the URL into the rounded image, adds the page to the container and returns the
 * page view itself as its key. isViewFromObject therefore compares by identity, and destroyItem
 * removes that same view.
 */
package com.ixleza.zqsnews.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 海报Adapter
 *
 */

public class PosterAdapter extends PagerAdapter {


    private List<String> imageUrls;
    private LayoutInflater mInflater;

    public PosterAdapter(Context context, List<String> dataList) {

        this.mInflater = LayoutInflater.from(context);
        this.imageUrls = dataList;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without a parent, so the root's XML layout params are not applied; the page is
        // attached only by the addView call below.
        View layout = mInflater.inflate(R.layout.item_page, null);
        RoundedImageView roundedImageView = layout.findViewById(R.id.banner_image);
        Picasso.with(App.getContext()).load(imageUrls.get(position)).into(roundedImageView);
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object obj) {
        return view == obj;
    }

}
