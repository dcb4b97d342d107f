/*
 * Hosts four order-list fragments in a ViewPager, each tied to a tab of the sliding strip. Each
 * fragment is created with its tab title and a status string of "-1", "0", "1" or "2". The
 * "status" int extra chooses the starting tab. On return to this screen, onRestart asks only the
 * fragment of the current page to refresh its data.
 */
package com.ixleza.zqsnews.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.adapter.PagerAdapter;
import com.ixleza.zqsnews.base.BaseActivity;
import com.ixleza.zqsnews.ui.fragment.MyorderFragment;
import com.ixleza.zqsnews.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class MyorderActivity extends BaseActivity {
	@BindView(R.id.stl)
	SlidingTabLayout stl;
	@BindView(R.id.vp)
	ViewPager vp;
	private List<Fragment> mFragments = new ArrayList<>();
	/**
	 * The order must match the order in which initView adds the fragments, because the pager
	 * adapter pairs them by index.
	 */
	private final String[] mTitles = {"全部", "待支付", "待收货", "已完成"};
	private int status = -1;

	@Override
	public int intiLayout() {
		return R.layout.activity_myorder;
	}

	@Override
	public void setListen() {

	}

	@Override
	public void setTitleBarColor() {
		new TitleBuilder(this).setTitleText("我的订单").setLeftIcoListening(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initView() {
		mFragments.add(MyorderFragment.newInstance("全部", "-1"));
		mFragments.add(MyorderFragment.newInstance("待支付", "0"));
		mFragments.add(MyorderFragment.newInstance("待收货", "1"));
		mFragments.add(MyorderFragment.newInstance("已完成", "2"));
		vp.setAdapter(new PagerAdapter(getSupportFragmentManager(), mFragments, mTitles));
		stl.setViewPager(vp);
		stl.setBackgroundColor(getResources().getColor(R.color.white));
		// Status -1 maps to tab 0 and statuses 0, 1 and 2 map to tabs 1, 2 and 3, so status 1
		// opens "待收货". Any other value leaves the strip on its default tab.
		status = getIntent().getIntExtra("status", -1);
		if (status == -1) {//全部
			stl.setCurrentTab(0);
		} else if (status == 0) {//待支付
			stl.setCurrentTab(1);
		} else if (status == 1) {//待收货
			stl.setCurrentTab(2);
		} else if (status == 2) {//已完成
			stl.setCurrentTab(3);
		}
	}

	@Override
	public void initData() {

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Refreshes the visible tab on return to this screen.
		switch (vp.getCurrentItem()) {
			case 0:
				// mFragments holds the instances created in initView, and the cast relies on each
				// of them being a MyorderFragment.
				if (null != mFragments.get(0))
					((MyorderFragment) mFragments.get(0)).refreshData();
				break;
			case 1:
				if (null != mFragments.get(1))
					((MyorderFragment) mFragments.get(1)).refreshData();
				break;
			case 2:
				if (null != mFragments.get(2))
					((MyorderFragment) mFragments.get(2)).refreshData();
				break;
			case 3:
				if (null != mFragments.get(3))
					((MyorderFragment) mFragments.get(3)).refreshData();
				break;
		}
	}
}
