/*
 * ListView adapter for saved addresses that uses the holder-in-tag pattern: a row view is inflated
 * once, its child views are cached in a Holder, and recycled rows reuse them. Each row shows the
 * receiver, a masked mobile number, a default badge when status is "1", the address, and an edit
 * icon that opens AddaddrActivity for a result.
 */
package com.ixleza.zqsnews.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.entity.MyaddrEntity;
import com.ixleza.zqsnews.ui.activity.AddaddrActivity;

import java.util.List;

/**
 * 1带left右滑适配器
 *
 */

public class SwipeMenuListAdapter extends BaseAdapter {
    private List<MyaddrEntity> data;
    private LayoutInflater inflater;
    private Activity activity;

    public SwipeMenuListAdapter(Activity activity, LayoutInflater inflater, List<MyaddrEntity> data) {
        super();
        this.activity = activity;
        this.inflater = inflater;
        this.data = data;
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        // Position doubles as the row id, so ids are not stable when the list changes.
        return position;
    }

    @SuppressLint("SetTextI18n")
    public View getView(final int position, View view, ViewGroup parent) {
        Holder holder;
        if (view == null) {
            holder = new Holder();
            view = inflater.inflate(R.layout.add_address_item, null);
            holder.tv_name = view.findViewById(R.id.tv_name);
            holder.tv_mobile = view.findViewById(R.id.tv_mobile);
            holder.tv_def_addr = view.findViewById(R.id.tv_moren);
            holder.tv_add = view.findViewById(R.id.tv_addr);
            holder.iv_edit = view.findViewById(R.id.iv_edit);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        holder.tv_name.setText(data.get(position).getReceiver());
        StringBuilder stringBuilder = new StringBuilder(data.get(position).getMobile());
        // Characters 3 to 6 become stars, so "13812345678" shows as "138****5678". An end past the
        // length is clamped, so "12345" becomes "123****". A number shorter than three characters
        // throws StringIndexOutOfBoundsException.
        stringBuilder.replace(3, 7, "****");
        holder.tv_mobile.setText(stringBuilder.toString());
        if ("1".equals(data.get(position).getStatus())) {
            holder.tv_def_addr.setVisibility(View.VISIBLE);
        } else {
            holder.tv_def_addr.setVisibility(View.GONE);
        }
        holder.tv_add.setText(data.get(position).getAddress());
        holder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The addressId extra identifies the entry to edit. Request code 2 is the value
                // the activity's onActivityResult must match to receive the result.
                activity.startActivityForResult(new Intent(activity, AddaddrActivity.class)
                        .putExtra("addressId", data.get(position).getAddressId()), 2);
            }
        });
        return view;
    }

    private class Holder {
        TextView tv_name;
        TextView tv_mobile;
        TextView tv_def_addr;
        ImageView iv_edit;
        TextView tv_add;

    }
}
