/*
 * A bottom dialog that walks a fixed region tree one level at a time, with one tab per level.
 * showLevel redraws the tabs and loads the children of the previous pick into the list.
 * onItemSelected records a pick, clears deeper picks, and either opens the next level or closes
 * the dialog with the result. The selected array and level are shared between the tabs, the
 * adapter and the callback path.
 */
package com.ixleza.zqsnews.areaselect;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ixleza.zqsnews.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 地区选择弹窗（底部弹出）：省 → 市 → 区县 → 街道，逐级点选，选到最后一级时回调
 * (regionId, 省, 市, 区县, 街道)。The regions are a small built-in table: province, city and county
 * ids are the national 6-digit codes, a street id is its county code plus a 3-digit index.
 */
public class RxAreaSelectDialog extends Dialog {

    /**
     * Root node with id "0" and an empty name; it is never shown itself, and its children form the
     * level 0 list.
     */
    private static final Region ROOT = new Region("0", "", Arrays.asList(
            region("110000", "北京市",
                    region("110100", "北京市",
                            county("110101", "东城区", "东华门街道", "景山街道"),
                            county("110102", "西城区", "西长安街街道", "新街口街道"),
                            county("110105", "朝阳区", "建外街道", "朝外街道"))),
            region("310000", "上海市",
                    region("310100", "上海市",
                            county("310101", "黄浦区", "南京东路街道", "外滩街道"),
                            county("310115", "浦东新区", "陆家嘴街道", "潍坊新村街道"))),
            region("440000", "广东省",
                    region("440100", "广州市",
                            county("440104", "越秀区", "北京街道", "人民街道"),
                            county("440106", "天河区", "天河南街道", "林和街道")),
                    region("440300", "深圳市",
                            county("440304", "福田区", "华富街道", "莲花街道"),
                            county("440305", "南山区", "粤海街道", "南头街道"))),
            region("330000", "浙江省",
                    region("330100", "杭州市",
                            county("330102", "上城区", "湖滨街道", "清波街道"),
                            county("330106", "西湖区", "北山街道", "西溪街道")))));

    private OnSelectedResultCallBack resultCallBack;
    /**
     * The region chosen at each level (province, city, county, street); null past the current one.
     */
    private final Region[] selected = new Region[4];
    /**
     * Index of the tab in view, from 0 to 3; it also indexes selected when a pick is stored.
     */
    private int level = 0;
    private final TextView[] tabs = new TextView[4];
    private final AreaAdapter adapter = new AreaAdapter();

    public RxAreaSelectDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.area_select_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.iv_area_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The order of the ids must match the levels, because the loop index becomes the level
        // that the tab reopens.
        int[] ids = {R.id.tv_province, R.id.tv_city, R.id.tv_county, R.id.tv_vicinage};
        for (int i = 0; i < ids.length; i++) {
            final int tabLevel = i;
            tabs[i] = (TextView) findViewById(ids[i]);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLevel(tabLevel);
                }
            });
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_area);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new LineAreaItemDecoration(activity, 1));
        recyclerView.setAdapter(adapter);
        // Starts on the province list with the first tab reading the prompt.
        showLevel(0);
    }

    /**
     * 设置弹出/收起动画
     */
    public void setAnimation(int styleRes) {
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(styleRes);
        }
    }

    public void setResultCallBack(OnSelectedResultCallBack resultCallBack) {
        this.resultCallBack = resultCallBack;
    }

    private void showLevel(int level) {
        this.level = level;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setVisibility(i <= level ? View.VISIBLE : View.GONE);
            boolean current = i == level;
            // The current tab shows the prompt until something is picked, and the earlier tabs
            // show their picks; going back to a tab that already has a pick shows its name.
            tabs[i].setText(current && selected[i] == null ? "请选择" : selected[i] == null ? "" : selected[i].name);
            tabs[i].setTextColor(Color.parseColor(current ? "#FF6600" : "#333333"));
        }
        // For a level above 0 this needs a pick at the level before it; only tabs up to the
        // current level are visible, and each was reached through a pick.
        Region parent = level == 0 ? ROOT : selected[level - 1];
        adapter.setItems(parent.children);
    }

    private void onItemSelected(Region region) {
        selected[level] = region;
        // Deeper picks belonged to the old parent, so changing a city, for example, also drops the
        // county and street.
        for (int i = level + 1; i < selected.length; i++) {
            selected[i] = null;
        }
        // A region with no children, or the street level, finishes the selection; with this table
        // every path runs down to a street.
        if (!region.children.isEmpty() && level < selected.length - 1) {
            showLevel(level + 1);
            return;
        }
        // Redraws the tabs so the last one shows the final name before the dialog closes.
        showLevel(level);
        dismiss();
        if (resultCallBack != null) {
            // regionId is the id of the last pick, and any level left unpicked is passed as an
            // empty string.
            resultCallBack.onResult(region.id, nameAt(0), nameAt(1), nameAt(2), nameAt(3));
        }
    }

    private String nameAt(int i) {
        return selected[i] == null ? "" : selected[i].name;
    }

    public interface OnSelectedResultCallBack {
        void onResult(String regionId, String provinceName, String cityName, String countyName, String vicinageName);
    }

    private static Region region(String id, String name, Region... children) {
        return new Region(id, name, Arrays.asList(children));
    }

    /**
     * Builds a county whose streets get ids numbered from 001 in the order given.
     */
    private static Region county(String id, String name, String... streets) {
        List<Region> children = new ArrayList<>();
        for (int i = 0; i < streets.length; i++) {
            // For example, the first street of county 110101 gets id 110101001 and the second gets
            // 110101002; a street has an empty child list, which marks it as a leaf.
            children.add(new Region(id + String.format("%03d", i + 1), streets[i], new ArrayList<Region>()));
        }
        return new Region(id, name, children);
    }

    /**
     * A node of the region tree; its children are never null, and a leaf has an empty list.
     */
    private static class Region {
        final String id;
        final String name;
        final List<Region> children;

        Region(String id, String name, List<Region> children) {
            this.id = id;
            this.name = name;
            this.children = children;
        }
    }

    private class AreaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<Region> items = new ArrayList<>();

        void setItems(List<Region> items) {
            // Holds the Region's own list rather than a copy and redraws every row.
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView tv = new TextView(parent.getContext());
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, parent.getResources().getDisplayMetrics());
            // Rows are built in code: 16dp side padding and a fixed height of 44dp, with the size
            // converted to pixels for the current screen.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, parent.getResources().getDisplayMetrics());
            tv.setPadding(padding, 0, padding, 0);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            return new RecyclerView.ViewHolder(tv) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Region region = items.get(position);
            TextView tv = (TextView) holder.itemView;
            tv.setText(region.name);
            // The row matching the pick at the current level turns orange, so reopening an earlier
            // tab shows what was chosen there.
            tv.setTextColor(Color.parseColor(region == selected[level] ? "#FF6600" : "#333333"));
            // The listener is replaced on each bind because a recycled holder may show a different
            // region.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemSelected(region);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
