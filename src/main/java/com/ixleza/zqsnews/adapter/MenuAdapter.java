/*
 * Shows the category names in a ListView and marks one row as selected with a white background,
 * orange text and a visible line. Rows are recycled through a ViewHolder kept in the view tag.
 * Every bind restyles the row from selectPosition, so changing the selection takes a
 * setSelectColor call followed by notifyDataSetChanged.
 */
package com.ixleza.zqsnews.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.entity.CategoryEntity;

import java.util.List;

/**
 * 分类页左侧菜单适配器：显示分类名，选中行白底橙字并带左侧竖线。
 * Keeps the caller's list instance, which the caller clears and refills.
 */
public class MenuAdapter extends BaseAdapter {

    private Context context;
    private List<CategoryEntity> menuList;
    /**
     * The first row is highlighted until a caller picks another one.
     */
    private int selectPosition = 0;

    public MenuAdapter(Context context, List<CategoryEntity> menuList) {
        this.context = context;
        this.menuList = menuList;
    }

    /**
     * 设置选中行，调用方随后 notifyDataSetChanged
     */
    public void setSelectColor(int position) {
        selectPosition = position;
    }

    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public Object getItem(int position) {
        return menuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the list is refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_menu, parent, false);
            holder = new ViewHolder();
            holder.line = convertView.findViewById(R.id.v_menu_line);
            holder.name = (TextView) convertView.findViewById(R.id.tv_menu_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(menuList.get(position).getCategoryName());
        // All three styles are set on every bind in both directions, because a recycled row may
        // still carry the look of the selected row.
        boolean selected = position == selectPosition;
        convertView.setBackgroundColor(selected ? Color.WHITE : Color.parseColor("#F5F5F5"));
        holder.name.setTextColor(Color.parseColor(selected ? "#FF6600" : "#666666"));
        holder.line.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    private static class ViewHolder {
        View line;
        TextView name;
    }
}
