/*
 * Shows found items from arbitrary objects. Each row is converted to a JSONObject, whose title
 * fills the text view and whose imageUrl Picasso loads into the image.
 */
package com.ixleza.zqsnews.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FoundRecycleAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    private List<Object> list;
    public FoundRecycleAdapter(List<Object> data) {
        super(R.layout.found_item, data);
        this.list = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Reads the row from the stored list by holder position rather than from the item
        // parameter, then converts it so beans and maps are read the same way.
        JSONObject json = (JSONObject) JSON.toJSON(list.get(helper.getPosition()));
        String tweetName = json.getString("title");
        String img = json.getString("imageUrl");

        ((TextView) helper.getView(R.id.tweetName)).setText(tweetName);

        // No resize is applied, so Picasso decodes the image at its source size.
        Picasso.with(App.getContext()).load(img).into((ImageView) helper.getView(R.id.img));
    }
}
