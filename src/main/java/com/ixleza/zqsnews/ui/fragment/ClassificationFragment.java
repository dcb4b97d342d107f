/*
 * Shows a category browser: a left list of categories and a three-column grid of the selected
 * category's goods, topped by a banner for that category's hot item. Each time the fragment is
 * shown again, initData fetches the categories and chooses one row to select, and getCatGoods then
 * fetches that row's goods and banner. Tapping a row calls getCatGoods directly. menuList and
 * catgoodsList are the same list objects the adapters were built on, so responses clear and refill
 * them in place. The view fields must be bound before onViewCreated calls initView, because
 * initView wires both adapters and their click handlers onto them.
 */
package com.ixleza.zqsnews.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.adapter.CatgoodsAdapter;
import com.ixleza.zqsnews.adapter.MenuAdapter;
import com.ixleza.zqsnews.base.BaseFragment;
import com.ixleza.zqsnews.entity.BaseEntity;
import com.ixleza.zqsnews.entity.CategoryEntity;
import com.ixleza.zqsnews.entity.CatgoodsEntity;
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.ui.activity.GoodsDetailActivity;
import com.ixleza.zqsnews.utils.GsonUtils;
import com.ixleza.zqsnews.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 分类
 */

public class ClassificationFragment extends BaseFragment {

    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.view_status_bar_place)
    View statusBarPlace;
    @BindView(R.id.title_left)
    ImageView titleLeft;
    @BindView(R.id.title_mid)
    TextView titleMid;
    @BindView(R.id.lv_menu)
    ListView lvMenu;
    @BindView(R.id.tv_menutitle)
    TextView tvMenutitle;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    private static final String TAG = "CAT";
    /**
     * Backing list of the menu adapter. It is only ever cleared and refilled, so the adapter keeps
     * seeing the same object.
     */
    List<CategoryEntity> menuList = new ArrayList<>();
    MenuAdapter menuAdapter;
    CatgoodsAdapter catgoodsAdapter;
    /**
     * Category last chosen by a tap or by a matched argument id. initData uses it to restore the
     * selection when the menu reloads, and it keeps its value across reloads.
     */
    String currentCatId = "";
    /**
     * Pending category id read from the arguments on show. initData tries it once and then empties
     * it. It stays set only when the response code is not "0" or the parsed list is null.
     */
    String categoryId = "";
    /**
     * Backing list of the goods grid. Item clicks index into it by adapter position, so it must
     * remain the list the adapter holds.
     */
    List<CatgoodsEntity> catgoodsList = new ArrayList<>();

    @SuppressLint("InflateParams")
    @Override
    public View setContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.classification_fragment, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stretches the placeholder to the status bar height so the title row starts below the
        // status bar.
        ViewGroup.LayoutParams params = statusBarPlace.getLayoutParams();
        params.height = ScreenUtil.getStatusBarHeight(getContext());
        statusBarPlace.setLayoutParams(params);
        titleLeft.setVisibility(View.GONE);
        titleMid.setText("分类");
        initView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (getArguments() != null) {
                categoryId = getArguments().getString("categoryId");
                getArguments().putString("categoryId", "");
            }
            initData();
        }
    }

    /**
     * Attaches each adapter to its backing list and sets the click handlers. It depends on the
     * bound views, so it runs from onViewCreated.
     */
    private void initView() {
        menuAdapter = new MenuAdapter(getActivity(), menuList);
        lvMenu.setAdapter(menuAdapter);
        lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Recorded before the fetch so that a later reload of the menu reselects this
                // category.
                currentCatId = menuList.get(position).getCategoryId();
                menuAdapter.setSelectColor(position);
                menuAdapter.notifyDataSetChanged();
                getCatGoods(menuList.get(position).getCategoryId());
            }
        });

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        rvGoods.setLayoutManager(manager);
        catgoodsAdapter = new CatgoodsAdapter(getActivity(), catgoodsList);
        rvGoods.setAdapter(catgoodsAdapter);
        catgoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns without opening anything when ScreenUtil.isFastClick() reports true, so
                // a rapid repeat tap does not start a second detail screen.
                if (ScreenUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(getActivity(), GoodsDetailActivity.class)
                        .putExtra("goodId", catgoodsList.get(position).getGoodsId())
                        .putExtra("issuedNo", catgoodsList.get(position).getIssuedNo()));
            }
        });

    }

    /**
     * Requests the category list and, on code "0", replaces menuList and picks one row to select:
     * the argument id first, then currentCatId, then row 0. For example, with rows 3, 7, 9,
     * categoryId 5 and currentCatId 7, no row matches 5. The second search then finds 7 at index
     * 1, highlights that row, fetches its goods and empties categoryId.
     */
    private void initData() {
        Task.getApiService().getCatList()
                .enqueue(new MyCallback<BaseEntity>(getActivity()) {
                    @Override
                    protected void onSuccess(Response<BaseEntity> response) {
                        try {
                            // Only code "0" is handled; any other code leaves the menu and
                            // selection unchanged. Exceptions, such as a missing categoryList
                            // array, are caught below and printed, and steps already done stay
                            // done.
                            if ("0".equals(response.body().getCode())) {
                                ArrayList<CategoryEntity> list = GsonUtils.jsonToArrayList(
                                        response.body().getResult().getJSONArray("categoryList").toString(), CategoryEntity.class);
                                if (list != null) {
                                    menuList.clear();
                                    menuList.addAll(list);
                                    // Refreshes the rows before a selection is applied to them.
                                    menuAdapter.notifyDataSetChanged();
                                    if (!menuList.isEmpty()) {
                                        if (!TextUtils.isEmpty(categoryId)) {
                                            boolean isDefault = true;
                                            for (int i = 0; i < menuList.size(); i++) {
                                                if (menuList.get(i).getCategoryId().equals(categoryId)) {
                                                    menuAdapter.setSelectColor(i);
                                                    menuAdapter.notifyDataSetChanged();
                                                    getCatGoods(menuList.get(i).getCategoryId());
                                                    // Remembered on a match, as a tap does; cleared so
                                                    // the fallback block below is skipped.
                                                    currentCatId = categoryId;
                                                    categoryId = "";
                                                    isDefault = false;
                                                    break;
                                                }
                                            }
                                            // Still non-empty only when no row matched the
                                            // argument id. The same fallback as the else branch
                                            // then runs: currentCatId if it is in the list,
                                            // otherwise row 0. isDefault is still true here
                                            // because no match broke the loop.
                                            if (!TextUtils.isEmpty(categoryId)) {
                                                if (!TextUtils.isEmpty(currentCatId)) {
                                                    for (int i = 0; i < menuList.size(); i++) {
                                                        if (currentCatId.equals(menuList.get(i).getCategoryId())) {
                                                            menuAdapter.setSelectColor(i);
                                                            menuAdapter.notifyDataSetChanged();
                                                            getCatGoods(menuList.get(i).getCategoryId());
                                                            isDefault = false;
                                                            break;
                                                        }
                                                    }
                                                    if (isDefault) {
                                                        menuAdapter.setSelectColor(0);
                                                        menuAdapter.notifyDataSetChanged();
                                                        getCatGoods(menuList.get(0).getCategoryId());
                                                    }
                                                } else {
                                                    menuAdapter.setSelectColor(0);
                                                    menuAdapter.notifyDataSetChanged();
                                                    getCatGoods(menuList.get(0).getCategoryId());
                                                }
                                                // Drops the unmatched id so the next show does not
                                                // try it again.
                                                categoryId = "";
                                            }
                                        } else {
                                            // No argument id was given: reselect the remembered
                                            // tap if it is still listed, otherwise row 0. Choosing
                                            // row 0 does not update currentCatId.
                                            if (!TextUtils.isEmpty(currentCatId)) {
                                                boolean isDefault = true;
                                                for (int i = 0; i < menuList.size(); i++) {
                                                    if (currentCatId.equals(menuList.get(i).getCategoryId())) {
                                                        menuAdapter.setSelectColor(i);
                                                        menuAdapter.notifyDataSetChanged();
                                                        getCatGoods(menuList.get(i).getCategoryId());
                                                        isDefault = false;
                                                        break;
                                                    }
                                                }
                                                if (isDefault) {
                                                    menuAdapter.setSelectColor(0);
                                                    menuAdapter.notifyDataSetChanged();
                                                    getCatGoods(menuList.get(0).getCategoryId());
                                                }
                                            } else {
                                                menuAdapter.setSelectColor(0);
                                                menuAdapter.notifyDataSetChanged();
                                                getCatGoods(menuList.get(0).getCategoryId());
                                            }
                                        }
                                    } else {
                                        // An empty menu discards the pending id, and no goods
                                        // request is made.
                                        categoryId = "";
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable t) {

                    }
                });
    }

    /**
     * Fetches the goods for catId and, on code "0", refills the grid and updates the banner. It is
     * called from a row tap or from the row that initData chooses.
     */
    private void getCatGoods(String catId) {
        Task.getApiService().getCatGoods(catId)
                .enqueue(new MyCallback<BaseEntity>(getActivity()) {
                    @Override
                    protected void onSuccess(Response<BaseEntity> response) {
                        try {
                            Log.i(TAG, "goods:" + response.body().toString());
                            if ("0".equals(response.body().getCode())) {
                                ArrayList<CatgoodsEntity> list = GsonUtils.jsonToArrayList(
                                        response.body().getResult().getJSONArray("goodsList").toString(), CatgoodsEntity.class);
                                // A null parse result keeps the previous goods, but the banner
                                // below is still updated.
                                if (list != null) {
                                    catgoodsList.clear();
                                    catgoodsList.addAll(list);
                                    // Gives the adapter the same list object that was just
                                    // refilled.
                                    catgoodsAdapter.setNewData(catgoodsList);
                                }
                                // Banner shows the category's hotGoods when present; otherwise the
                                // default drawable, an empty title and no click, so a stale banner
                                // from the previous category is not kept.
                                if (response.body().getResult().containsKey("hotGoods")) {
                                    CatgoodsEntity hotGoods = GsonUtils.parseJSON(response.body().getResult().getJSONObject("hotGoods").toString(), CatgoodsEntity.class);
                                    // A hotGoods entry that parses to null falls back to the
                                    // default banner, the same as a missing one.
                                    if (hotGoods != null) {
                                        Glide.with(getActivity()).load(hotGoods.getPreviewImage())
                                                .into(ivLogo);
                                        tvMenutitle.setText(hotGoods.getGoodsTitle());
                                        // The listener captures the item from this response, so
                                        // the next response for any category replaces it.
                                        ivLogo.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (ScreenUtil.isFastClick()) {
                                                    return;
                                                }
                                                startActivity(new Intent(getActivity(), GoodsDetailActivity.class)
                                                        .putExtra("goodId", hotGoods.getGoodsId())
                                                        .putExtra("issuedNo", hotGoods.getIssuedNo()));
                                            }
                                        });
                                    } else {
                                        ivLogo.setImageResource(R.drawable.classify_banner);
                                        tvMenutitle.setText("");
                                        ivLogo.setOnClickListener(null);
                                    }
                                } else {
                                    ivLogo.setImageResource(R.drawable.classify_banner);
                                    tvMenutitle.setText("");
                                    ivLogo.setOnClickListener(null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable t) {

                    }
                });


    }

}
