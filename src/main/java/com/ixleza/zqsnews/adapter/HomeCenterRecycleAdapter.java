/*
 * Binds home category entities into a grid, setting each cell's name from the entity title and
 * loading its icon URL into the image view with Picasso.
 */
package com.ixleza.zqsnews.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.entity.HomeCategoryEntity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeCenterRecycleAdapter extends BaseQuickAdapter<HomeCategoryEntity, BaseViewHolder> {

    public HomeCenterRecycleAdapter(List<HomeCategoryEntity> datas) {
        // Each cell inflates home_center_gridview, and the given list is the adapter's backing
        // data.
        super(R.layout.home_center_gridview, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeCategoryEntity item) {
        ((TextView) (helper.getView(R.id.name))).setText(item.getTitle());
        Picasso.with(App.getContext()).load(item.getIconUrl()).into((ImageView) helper.getView(R.id.img));
    }
}
