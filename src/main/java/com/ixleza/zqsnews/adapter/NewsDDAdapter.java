/*
 * Binds a member row with id, registration date, two amounts and a head image. The type given at
 * construction decides whether the iv_detail view is shown on every row. Amounts other than "0"
 * are converted through FTYUtils.fenToYuan before display.
 */
package com.ixleza.zqsnews.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.entity.NewsDDEntity;
import com.ixleza.zqsnews.utils.FTYUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NewsDDAdapter extends BaseQuickAdapter<NewsDDEntity, BaseViewHolder> {
    private Activity activity;
    /**
     * Expected to be "0" or "1". A switch on a null string throws NullPointerException.
     */
    private String type;

    public NewsDDAdapter(Activity activity, List<NewsDDEntity> mData, String type) {
        super(R.layout.item_dd, mData);
        this.activity = activity;
        this.type = type;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(final BaseViewHolder helper, NewsDDEntity item) {
        String id = item.getId();
        String time = item.getTime();
        ImageView ivDetail = helper.getView(R.id.iv_detail);
        TextView tvId = helper.getView(R.id.tv_id);
        TextView tvTime = helper.getView(R.id.tv_time);
        tvId.setText("ID："+id);
        tvTime.setText("注册时间："+time.substring(0,10));

        // "0" shows iv_detail and "1" hides it. Any other value keeps the visibility the recycled
        // row already had.
        switch (type){
            case "0":
                ivDetail.setVisibility(View.VISIBLE);
                break;
            case "1":
                ivDetail.setVisibility(View.GONE);

                break;
        }
        // A literal "0" is shown as-is and any other value goes through FTYUtils.fenToYuan. The
        // second amount below follows the same rule.
        if("0".equals(item.getMoney1())){
            ((TextView)helper.getView(R.id.tv_money)).setText(item.getMoney1());
        }else{
            ((TextView)helper.getView(R.id.tv_money)).setText(FTYUtils.fenToYuan(item.getMoney1()));
        }
        if("0".equals(item.getMoney2())){
            ((TextView)helper.getView(R.id.tv_money1)).setText(item.getMoney2());
        }else{
            ((TextView)helper.getView(R.id.tv_money1)).setText(FTYUtils.fenToYuan(item.getMoney2()));
        }

        Picasso.with(App.getContext()).load(item.getImgUrl())
                .placeholder(R.mipmap.head)
                .error(R.mipmap.head)
                .into((ImageView) helper.getView(R.id.iv_head));
    }
}
