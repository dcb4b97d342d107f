/*
 * Shows the user's favorites in a two-column grid that is loaded from the server once, in
 * initData. Tapping a cell opens GoodsDetailActivity with that item's goodsId and issuedNo.
 * initView creates mAdapter over mList, and setListen dereferences mAdapter, so setListen needs
 * initView to have run first.
 */
package com.ixleza.zqsnews.ui.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.adapter.MycollectAdapter;
import com.ixleza.zqsnews.base.BaseActivity;
import com.ixleza.zqsnews.customprovider.GridItemDecoration;
import com.ixleza.zqsnews.entity.BaseEntity;
import com.ixleza.zqsnews.entity.MycollectEntity;
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.utils.GsonUtils;
import com.ixleza.zqsnews.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 我的收藏
 */

public class MycollectActivity extends BaseActivity {
	@BindView(R.id.rv_mycollect)
	RecyclerView rvMycollect;
	MycollectAdapter mAdapter;
	/**
	 * Shared with the adapter, so a position reported by the adapter indexes this list directly.
	 */
	List<MycollectEntity> mList = new ArrayList<>();
	@Override
	public int intiLayout() {
		return R.layout.activity_mycollect;
	}

	@Override
	public void setListen() {
		mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// The extra key is "goodId", while the value comes from getGoodsId.
				startActivity(new Intent(MycollectActivity.this,GoodsDetailActivity.class)
						.putExtra("goodId",mList.get(position).getGoodsId())
						.putExtra("issuedNo",mList.get(position).getIssuedNo()));
			}
		});
	}

	@Override
	public void setTitleBarColor() {
		new TitleBuilder(this).setTitleText("我的收藏").setLeftIcoListening(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initView() {
		// A span count of 2 puts two favorites in each row.
		GridLayoutManager manager = new GridLayoutManager(this,2);
		rvMycollect.setLayoutManager(manager);
		mAdapter = new MycollectAdapter(this, mList);
		rvMycollect.setAdapter(mAdapter);
		GridItemDecoration decoration = new GridItemDecoration.Builder(this)
				.setHorizontalSpan(R.dimen.common_vew_column_padding)
				.setVerticalSpan(R.dimen.common_vew_raw_padding)
				.setColorResource(R.color.bg_gray)
				.setShowLastLine(false)
				.build();
		rvMycollect.addItemDecoration(decoration);
	}
	@Override
	public void initData() {
		Task.getApiService().getMyFavList().
				enqueue(new MyCallback<BaseEntity>(this) {
					@Override
					protected void onSuccess(Response<BaseEntity> response) {
						try {
							// Only code "0" updates the grid, and any other code leaves it as it
							// was.
							if ("0".equals(response.body().getCode())){
								ArrayList<MycollectEntity> mData = GsonUtils.jsonToArrayList(response.body().getResult().
										getJSONArray("favoriteList").toString(),MycollectEntity.class);
								if (null!=mData){
									mList.clear();
									mList.addAll(mData);
									// The same list instance that the adapter was built with is
									// handed back to it here.
									mAdapter.setNewData(mList);
								}
							}
						}catch (Exception e){
							// A null body or a missing favoriteList key ends up here and leaves
							// the grid unchanged.
							e.printStackTrace();
						}

					}

					@Override
					protected void onFailure(Throwable t) {

					}
				});
	}
}
