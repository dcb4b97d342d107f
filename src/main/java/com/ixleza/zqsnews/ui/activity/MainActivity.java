/*
 * Main screen that hosts three tab fragments in a CommonTabLayout, plus a publish button that
 * opens and closes a menu of three shortcut icons. initData builds the tabs from mTabLayout and
 * uses the views list, both set in initView, then starts the notice request, the device upload and
 * the red-packet check. onStart and onNewIntent act on the current or requested tab, either by
 * posting EventBus strings or by switching tabs. The back key is replaced by a quit prompt. A
 * contact-pick result is turned into an SMS share intent on a worker thread.
 */
package com.ixleza.zqsnews.ui.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.base.BaseActivity;
import com.ixleza.zqsnews.base.Constant;
import com.ixleza.zqsnews.entity.MainTabEntity;
import com.ixleza.zqsnews.entity.NewsBaseEntity;
import com.ixleza.zqsnews.entity.NewsMainNoticeEntity;
import com.ixleza.zqsnews.entity.UserDeviceBo;
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.ui.fragment.NewsMMByEnlightenFragment;
import com.ixleza.zqsnews.ui.fragment.NewsMMByForwardFragmentNew;
import com.ixleza.zqsnews.ui.fragment.NewsWithDrawFragment;
import com.ixleza.zqsnews.utils.AppConfig;
import com.ixleza.zqsnews.utils.NewsForwardAnimation;
import com.ixleza.zqsnews.utils.SPUtils;
import com.ixleza.zqsnews.utils.ScreenUtil;
import com.ixleza.zqsnews.utils.StatusBarUtil;
import com.ixleza.zqsnews.utils.SystemUtils;
import com.ixleza.zqsnews.utils.UserUtils;
import com.ixleza.zqsnews.widget.CenterDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class MainActivity extends BaseActivity {


    /**
     * Holds iv1, iv2 and iv3 in that order. This list is handed to NewsForwardAnimation for every
     * open and close animation.
     */
    private List<View> views;
    /**
     * Time of the last ACTION_DOWN checked in dispatchTouchEvent. It is updated on every down,
     * including downs that get rejected.
     */
    long lastClickTime = 0;

    @BindView(R.id.frame_layout)
    RelativeLayout frame_layout;
    @BindView(R.id.img_publish)
    ImageView img_publish;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.iv_3)
    ImageView iv3;
    /**
     * Backdrop shown while the menu is open; tapping it closes the menu.
     */
    @BindView(R.id.menu_bg)
    View menu_bg;

    @OnClick({R.id.img_publish, R.id.menu_bg, R.id.iv_1, R.id.iv_2, R.id.iv_3})
    public void onViewClicked(View view) {
        // This tap guard comes on top of the 300 ms down-event filter in dispatchTouchEvent.
        if (ScreenUtil.isFastClick())
            return;
        switch (view.getId()) {
            case R.id.img_publish:
                // The static isMenuOpen picks the branch. Opening shows the backdrop and the
                // collapse icon, and closing reverses both. Every open and close call passes the
                // same value, 100.
                if (!isMenuOpen) {
                    menu_bg.setVisibility(View.VISIBLE);
                    img_publish.setImageResource(R.drawable.icon_collapse_);
                    NewsForwardAnimation.getInstance(this, views, img_publish).showOpenAnim(100);
                } else {
                    menu_bg.setVisibility(View.GONE);
                    img_publish.setImageResource(R.drawable.icon_release_);
                    NewsForwardAnimation.getInstance(this, views, img_publish).showCloseAnim(100);
                }
                break;
            case R.id.menu_bg:
                menu_bg.setVisibility(View.GONE);
                img_publish.setImageResource(R.drawable.icon_release_);
                NewsForwardAnimation.getInstance(this, views, img_publish).showCloseAnim(100);
                break;
            // Each shortcut first starts its screen, then closes the menu exactly as a backdrop
            // tap does. iv_2 and iv_3 open the same activity, with "type" set to "1" and "2".
            case R.id.iv_1:
                startActivity(new Intent(MainActivity.this, NewsWebUploadActivity.class));
                menu_bg.setVisibility(View.GONE);
                img_publish.setImageResource(R.drawable.icon_release_);
                NewsForwardAnimation.getInstance(this, views, img_publish).showCloseAnim(100);
                break;
            case R.id.iv_2:
                startActivity(new Intent(MainActivity.this, NewsMyArticleActivity.class).putExtra("type", "1"));
                menu_bg.setVisibility(View.GONE);
                img_publish.setImageResource(R.drawable.icon_release_);
                NewsForwardAnimation.getInstance(this, views, img_publish).showCloseAnim(100);
                break;
            case R.id.iv_3:
                startActivity(new Intent(MainActivity.this, NewsMyArticleActivity.class).putExtra("type", "2"));
                menu_bg.setVisibility(View.GONE);
                img_publish.setImageResource(R.drawable.icon_release_);
                NewsForwardAnimation.getInstance(this, views, img_publish).showCloseAnim(100);
                break;
        }
    }

    private CommonTabLayout mTabLayout;

    @Override
    public int intiLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void setListen() {
    }

    /**
     * List order fixes the tab index. toCategory writes arguments to index 1, and onStart,
     * onNewIntent and the tab listener all switch on indices 0 to 2.
     */
    ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onStart() {
        super.onStart();
        /**
         * 首页时通知 checkEarn，第三个 Tab 时通知 refreshNew
         */
        switch (mTabLayout.getCurrentTab()) {
            case 0:
                EventBus.getDefault().post("checkEarn");
                break;
            case 2:
                EventBus.getDefault().post("refreshNew");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {
        App.activities.add(this);
        String[] mTitle = {
                getString(R.string.msg),
                getString(R.string.contact),
                getString(R.string.my)
        };
        int[] mIconUnselectIds = {R.drawable.icon_forward_unselected, R.drawable.icon_recruit_unselected, R.drawable.icon_withdraw_unselected};

        int[] mIconSelectIds = {R.drawable.icon_forward_selected, R.drawable.icon_recruit_selected, R.drawable.icon_withdraw_selected};

        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

        // The three arrays are parallel: index i gives the title, selected icon and unselected
        // icon of tab i, so they must all have the same length.
        for (int i = 0; i < mTitle.length; i++) {
            mTabEntities.add(new MainTabEntity(mTitle[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }

        mFragments.add(new NewsMMByForwardFragmentNew());
        mFragments.add(new NewsMMByEnlightenFragment());
        mFragments.add(new NewsWithDrawFragment());
        // The library receives the fragment list along with R.id.fl_change as the container that
        // shows the selected fragment.
        mTabLayout.setTabData(mTabEntities, this, R.id.fl_change, mFragments);


        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // frame_layout is visible only on tab 0. All three tabs set the status bar the
                // same way.
                switch (position) {
                    case 0:
                        frame_layout.setVisibility(View.VISIBLE);
                        StatusBarUtil.setStatusBar(MainActivity.this, false);
                        break;
                    case 1:
                        frame_layout.setVisibility(View.GONE);
                        StatusBarUtil.setStatusBar(MainActivity.this, false);
                        break;
                    case 2:
                        frame_layout.setVisibility(View.GONE);
                        StatusBarUtil.setStatusBar(MainActivity.this, false);
                        break;
                }
                // currentTab keeps the last tab, 0 or 1, chosen while logged out. Picking tab 2,
                // or any pick while logged in, leaves it unchanged.
                if (!UserUtils.checkLogin() && position != 2) {
                    MainActivity.this.currentTab = position;
                }
            }

            @Override
            public void onTabReselect(int position) {
                if (!UserUtils.checkLogin() && position != 2) {
                    MainActivity.this.currentTab = position;
                }
            }
        });
        checkVersion();
        // All startup steps share one try. If upLoadDeviceMsg throws, for example because a stored
        // userId is not an integer, the red-packet check is skipped and the exception is only
        // printed.
        try {
            toastNotice();
            upLoadDeviceMsg();
            // Concatenation turns whatever is stored into a String. A stored "0" shows the
            // unopened red-packet dialog, "1" only logs, and any other value does nothing.
            switch ("" + SPUtils.get(App.getContext(), "redBag", "")) {
                case "0":
                    new CenterDialog(R.layout.item_redpacket_1, this)
                            .showRedPacket_unOpen();
                    break;
                case "1":
                    Log.e("redBag", "initData: 已经领取过！");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaced by a new list on each successful response with code "1".
     */
    private List<NewsMainNoticeEntity> mainNoticeEntities = null;

    private void toastNotice() {
        Task.getApiService()
                .toastNotice()
                .enqueue(new MyCallback<NewsBaseEntity>(this) {
                    @Override
                    protected void onSuccess(Response<NewsBaseEntity> response) {
                        try {
                            // Only code "1" is handled. The data is converted to JSON text and
                            // parsed back, so it can be read as a JSONArray whatever object type
                            // getData returns. An empty array shows no dialog, and any parse error
                            // is caught and printed, so a malformed reply shows nothing.
                            if ("1".equals(response.body().getCode())) {
                                mainNoticeEntities = new ArrayList<>();
                                JSONArray array = JSONArray.parseArray(JSONObject.toJSONString(response.body().getData()));
                                if (array.size() > 0) {
                                    for (int i = 0; i < array.size(); i++) {
                                        NewsMainNoticeEntity mainNoticeEntity = new NewsMainNoticeEntity();
                                        mainNoticeEntity.setContent(array.getJSONObject(i).getString("content"));
                                        mainNoticeEntity.setTitle(array.getJSONObject(i).getString("title"));
                                        mainNoticeEntity.setPosition(array.getJSONObject(i).getInteger("position"));
                                        mainNoticeEntities.add(mainNoticeEntity);
                                    }
                                    // A single dialog receives every notice in the fresh list.
                                    new CenterDialog(R.layout.item_prompt_notice, MainActivity.this)
                                            .showPromptNotice(mainNoticeEntities);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {

                    }

                });
    }

    /**
     * 上传信息
     */
    private void upLoadDeviceMsg() {
        // clientVersion carries Build.MODEL and deviceName carries Build.BRAND. The two id fields
        // are sent as empty strings.
        UserDeviceBo userDeviceBo = new UserDeviceBo();
        userDeviceBo.setClientName("android");
        userDeviceBo.setClientVersion(Build.MODEL);
        userDeviceBo.setDeviceId("" + SPUtils.get(App.getContext(), "uniqueIdentifier", ""));
        userDeviceBo.setDeviceName(Build.BRAND);
        userDeviceBo.setIdfa("");
        userDeviceBo.setIdfv("");
        userDeviceBo.setOsName("android");
        userDeviceBo.setOsVersion(SystemUtils.getOSVersion());
        // userId is read with a default of "0" and parsed. With no stored value it sends 0, and a
        // non-numeric value throws back into the try in initData.
        userDeviceBo.setUserid(Integer.parseInt("" + SPUtils.get(this, "userId", "0")));
        userDeviceBo.setMarket("android-yy");
        // Both callbacks ignore the outcome, so the upload is never retried or reported.
        Task.getApiService().upLoadDeviceMsg(userDeviceBo).enqueue(new MyCallback<NewsBaseEntity>(this) {
            @Override
            protected void onFailure(Throwable e) {

            }

            @Override
            protected void onSuccess(Response<NewsBaseEntity> response) {
            }
        });
    }

    @Override
    public void initView() {
        // mTabLayout is looked up by id instead of being bound. views must be filled before any
        // publish-menu click, which hands it to NewsForwardAnimation.
        mTabLayout = findViewById(R.id.tl);
        views = new ArrayList<>();
        views.add(iv1);
        views.add(iv2);
        views.add(iv3);
    }

    @Override
    public void setTitleBarColor() {
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is filtered. A down within 300 ms of the previous one is consumed
        // before any view sees it, so no view receives that press.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isFastDoubleClick()) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Static, so it is shared by every MainActivity instance. It decides whether the publish
     * button opens or closes the menu.
     */
    public static boolean isMenuOpen;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent calls return this intent instead of the one that first started the
        // activity.
        setIntent(intent);
        // The tab defaults to 0 when absent. Tab 1 goes through toCategory with actionUrl and
        // returns. Tabs 0 and 2 switch directly. Any other value only hides frame_layout.
        int tab = intent.getIntExtra("tab", 0);
        if (tab == 0) {
            frame_layout.setVisibility(View.VISIBLE);
        } else {
            frame_layout.setVisibility(View.GONE);
        }
        switch (tab) {
            case 1:
                toCategory(intent.getStringExtra("actionUrl"));
                return;
            case 0:
            case 2:
                mTabLayout.setCurrentTab(tab);
                break;
        }
    }

    private boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // Worked example: downs at 1000 and 1250 ms are 250 ms apart, so the second is rejected.
        // lastClickTime still moves to 1250, so a third down at 1500 is rejected too; a down
        // passes only after a gap of more than 300 ms.
        long timeD = time - lastClickTime;
        lastClickTime = time;
        if (timeD <= 300) {
            // 快速点击
            return true;
        }
        return false;
    }


    /**
     * The position only toggles frame_layout (visible for 0). The method returns the shared tab
     * layout and does not switch tabs.
     */
    public CommonTabLayout getTabLayout(int position) {
        if (position == 0) {
            frame_layout.setVisibility(View.VISIBLE);
        } else {
            frame_layout.setVisibility(View.GONE);
        }
        return mTabLayout;
    }

    /**
     * Written only by the tab listener. It stays 0 until a logged-out user selects tab 1.
     */
    private int currentTab = 0;

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Selects tab 1, then stores actionUrl under "categoryId" in that fragment's arguments.
     */
    private void toCategory(String actionUrl) {
        mTabLayout.setCurrentTab(1);
        Bundle b = new Bundle();
        b.putString("categoryId", actionUrl);
        // setArguments throws IllegalStateException only once the fragment's state is saved;
        // onNewIntent runs after the support library marks it not saved.
        if (mFragments.get(1) != null) {
            mFragments.get(1).setArguments(b);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key only shows the quit dialog; its confirm button ends the app.
            new CenterDialog(R.layout.prompt_quit_dialog, MainActivity.this)
                    .showQuitPrompt("确认要退出应用？");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // A pick with no data returns here, before super runs.
        if (data == null) {
            return;
        }
        // The lookup runs off the main thread. The picked row's number becomes the smsto: address,
        // and the body joins Constant.ShareDetail, the configured redBagUrl, and the stored
        // shareCode as a query parameter.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();
                String[] phones = getPhoneContacts(uri);
                Uri smsToUri = Uri.parse("smsto:" + phones[1]);
                Intent send = new Intent(Intent.ACTION_SENDTO, smsToUri);
                send.putExtra("sms_body", Constant.ShareDetail + AppConfig.getInstance(App.getContext()).get("redBagUrl") + "?shareCode=" + SPUtils.get(App.getContext(), "shareCode", ""));
                startActivity(send);
            }
        }).start();
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取联系人信息
     *
     * @param contactData
     */
    private String[] getPhoneContacts(Uri contactData) {
        // Returns an array of display name and phone number, or null if the first query yields no
        // cursor. The picked row's _ID is matched against CONTACT_ID in the phone table, and only
        // the first row of that result is read. If that query yields no cursor, index 1 stays
        // null.
        String[] contact = new String[2];
        ContentResolver cr = getContentResolver();
        Cursor cursor = cr.query(contactData, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            contact[0] = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String id = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));

            //取得电话号码
            Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + id,
                    null, null);
            if (phone != null) {
                phone.moveToFirst();
                contact[1] = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                phone.close();
            }
            cursor.close();
        } else {
            return null;
        }
        return contact;
    }

    private void checkVersion() {
    }
}
