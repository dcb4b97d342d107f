/*
 * Lists the user's shipping addresses in a swipe-menu list, fetched from the server and re-sorted
 * so entries whose status contains "1" come first. Swiping a row reveals one delete item, which
 * sends a removal request and drops the row locally at once, without waiting for the reply. When
 * the launching intent sets "change" to true, tapping a row passes that address to
 * ConfirmOrderActivity and closes this screen. The title's right text opens AddaddrActivity for a
 * result, and any RESULT_OK reloads the list. mList is the adapter's backing list, so every update
 * mutates it in place and then notifies the adapter.
 */
package com.ixleza.zqsnews.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.adapter.SwipeMenuListAdapter;
import com.ixleza.zqsnews.base.BaseActivity;
import com.ixleza.zqsnews.entity.BaseEntity;
import com.ixleza.zqsnews.entity.MyaddrEntity;
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.utils.GsonUtils;
import com.ixleza.zqsnews.utils.SaveParameterUtils;
import com.ixleza.zqsnews.utils.ScreenUtil;
import com.ixleza.zqsnews.utils.TitleBuilder;
import com.ixleza.zqsnews.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Response;

/**
* 收货地址
*/

public class MyaddrActivity extends BaseActivity {
	@BindView(R.id.mSwipeMenuListView)
	SwipeMenuListView mSwipeMenuListView;
	private SwipeMenuListAdapter menuListAdapter;
	/**
	 * Passed to the adapter in initData, so it is cleared and refilled rather than replaced.
	 */
	private List<MyaddrEntity> mList = new ArrayList<>();
	/**
	 * These four fields are set only by a row tap while isChange is true, just before they go into
	 * the intent extras.
	 */
	private String address;
	private String addressId;
	private String phone;
	private String name;
	/**
	 * Read from the "change" intent extra in initData, and it stays false when the extra is
	 * absent.
	 */
	private boolean isChange = false;//是否可选择收货地址

	/**
	 * Converts dp to pixels with the display density and truncates the result, so 90 dp at density
	 * 2.0 gives 180 px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	private void setSwipeMenuListView() {
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// Each row's menu has exactly one item, so the click listener sees only index 0.
				SwipeMenuItem deleteItem = new SwipeMenuItem(App.getContext());
				deleteItem.setBackground(R.color.mainBg);
				deleteItem.setTitleColor(Color.WHITE);
				deleteItem.setWidth(dp2px(90));
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(14);
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		mSwipeMenuListView.setMenuCreator(creator);
		mSwipeMenuListView.setSwipeDirection(1);
		// step 2. listener item click event
		mSwipeMenuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				switch (index) {
					case 0:
						// The id is read before the remove call, because removing shifts the later
						// positions. The row is removed locally whatever the server replies.
						removeAddr(mList.get(position).getAddressId());
						mList.remove(position);
						menuListAdapter.notifyDataSetChanged();
						break;
				}
				return false;
			}
		});
		// set SwipeListener
		mSwipeMenuListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

			@Override
			public void onSwipeStart(int position) {
				// swipe start
			}

			@Override
			public void onSwipeEnd(int position) {
				// swipe end
			}
		});
		// set MenuStateChangeListener
		mSwipeMenuListView.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {

			@Override
			public void onMenuOpen(int position) {
			}

			@Override
			public void onMenuClose(int position) {
			}
		});

		// item click: pick this address for the order
		mSwipeMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Without the "change" extra, row taps do nothing.
				if (isChange) {
					name = mList.get(position).getReceiver();
					phone = mList.get(position).getMobile();
					address = mList.get(position).getAddress();
					addressId = mList.get(position).getAddressId();
					startActivity(new Intent(MyaddrActivity.this, ConfirmOrderActivity.class).putExtra("name", name).putExtra("phone", phone).
							putExtra("address", address).putExtra("addressId", addressId));
					finish();
				}
			}
		});
	}


	@Override
	public void initView() {
		setSwipeMenuListView();
		new TitleBuilder(this).setTitleText("收货地址")
				.setRightText("添加新地址")
				.setLeftIcoListening(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				})
				.setRightTextListening(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Drops rapid repeat taps so that only one add screen is started.
						if (ScreenUtil.isFastClick()) return;
						// onActivityResult does not check this request code. Any RESULT_OK reply
						// reloads the list.
						startActivityForResult(new Intent(MyaddrActivity.this, AddaddrActivity.class), 1);
					}
				});
	}

	@Override
	public void initData() {
		isChange = getIntent().getBooleanExtra("change", false);
		// The adapter is created only once, so a repeat of initData reuses it with the same list.
		if (menuListAdapter == null) {
			menuListAdapter = new SwipeMenuListAdapter(this, LayoutInflater.from(this), mList);
		}
		mSwipeMenuListView.setAdapter(menuListAdapter);
		getMyAddrList();
	}

	@Override
	public int intiLayout() {
		return R.layout.activity_myaddr;
	}

	@Override
	public void setListen() {

	}

	@Override
	public void setTitleBarColor() {

	}


	/**
	 * 获取我的收货地址列表
	 */
	private void getMyAddrList() {
		Task.getApiService().getMyAddrList()
				.enqueue(new MyCallback<BaseEntity>(this) {
					@Override
					protected void onSuccess(Response<BaseEntity> response) {
						try {
							// The token header is saved from every successful response, before the
							// code is checked.
							SaveParameterUtils.saveToken(response.raw().header("token"));
							// Only code "0" replaces the list, and any other code leaves the
							// current rows shown.
							if ("0".equals(response.body().getCode())) {
								ArrayList<MyaddrEntity> mData = GsonUtils.jsonToArrayList(response.body().getResult().
										getJSONArray("addressList").toString(), MyaddrEntity.class);
								// A null parse result also leaves the current rows untouched.
								if (null != mData) {
									mList.clear();
									mList.addAll(mData);
									//拍下序
									Collections.sort(mList, new Comparator<MyaddrEntity>() {
										@Override
										public int compare(MyaddrEntity first, MyaddrEntity second) {
											// Entries whose status contains "1" are moved ahead of
											// the rest, which keep their order; a missing status
											// counts as not default.
											return Boolean.compare(("" + second.getStatus()).contains("1"),
													("" + first.getStatus()).contains("1"));
										}
									});
									menuListAdapter.notifyDataSetChanged();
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			getMyAddrList();
		}
	}

	//删除地址
	private void removeAddr(String addressId) {
		Task.getApiService().removeAddr(addressId).
				enqueue(new MyCallback<BaseEntity>(MyaddrActivity.this) {
					@Override
					protected void onSuccess(Response<BaseEntity> response) {
						try {
							// Only the server's message is shown here, because the row was already
							// removed when the delete was tapped.
							ToastUtil.showShort(MyaddrActivity.this, response.body().getMessage());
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
