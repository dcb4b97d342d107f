/*
 * Shows invitation statistics and invitation actions. Data flows from getAllPrentice, which runs
 * whenever the fragment is shown after being hidden, into eight text views. All clicks funnel
 * through onViewClicked, which opens screens, shares a red-packet link to WeChat, or starts the
 * contact picker. Picking a contact first checks READ_CONTACTS and, when it is missing, asks for
 * it and resumes in onRequestPermissionsResult.
 */
package com.ixleza.zqsnews.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.base.BaseFragment;
import com.ixleza.zqsnews.base.Constant;
import com.ixleza.zqsnews.entity.NewsBaseEntity;
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.net.UpClickCount;
import com.ixleza.zqsnews.ui.activity.NewsDDListActivityNew;
import com.ixleza.zqsnews.ui.activity.NewsWebGLActivity;
import com.ixleza.zqsnews.ui.activity.QCInvitationActivity;
import com.ixleza.zqsnews.utils.AppConfig;
import com.ixleza.zqsnews.utils.FTYUtils;
import com.ixleza.zqsnews.utils.NewsOpenShare;
import com.ixleza.zqsnews.utils.NewsToastUtils;
import com.ixleza.zqsnews.utils.SPUtils;
import com.ixleza.zqsnews.utils.ScreenUtil;
import com.ixleza.zqsnews.widget.NewsShare;

import retrofit2.Response;

/**
 * 收徒页（MainActivity 第二个标签）：徒弟/徒孙人数与收徒收入（getAllPrentice，金额单位分），
 * 微信/朋友圈/二维码/通讯录邀请，以及徒弟、徒孙列表和收徒攻略的入口。每次显示时刷新数据。
 */
public class NewsMMByEnlightenFragment extends BaseFragment {

    /**
     * 选联系人的请求码；结果由 MainActivity.onActivityResult 处理（它不看请求码），读出号码后发邀请短信。
     */
    private static final int REQUEST_CONTACT = 1;

    /**
     * These view fields are assigned from outside this class; getAllPrentice treats a null
     * tv_money as a sign the views are gone.
     */
    TextView tv_count;          // 收徒人数（布局 id tv_title）
    TextView tv_money;          // 收徒总收入
    TextView tv_today;          // 今日收徒收入
    TextView tv_yesterday;      // 昨日收徒收入
    TextView tv_validCount;     // 有效徒弟数
    TextView tv_discipleCount;  // 徒孙数
    TextView tv_prenticeShare;  // 徒弟贡献
    TextView tv_discipleShare;  // 徒孙贡献

    @Override
    public View setContentView(LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout_ attributes are not applied here.
        return inflater.inflate(R.layout.fragment_enlighten, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 状态栏占位高度
        View statusBarPlace = view.findViewById(R.id.view_status_bar_place);
        // Sized at runtime to the device's status bar height so that the content below it is not
        // covered by the status bar.
        ViewGroup.LayoutParams layoutParams = statusBarPlace.getLayoutParams();
        layoutParams.height = ScreenUtil.getStatusBarHeight(getContext());
        statusBarPlace.setLayoutParams(layoutParams);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only a change to shown triggers a refresh; hiding the fragment sends no request.
        if (!hidden) {
            getAllPrentice();
        }
    }

    /**
     * 由 NewsMMByEnlightenFragment_ViewBinding 绑定到十二个可点击的 view。
     */
    public void onViewClicked(View view) {
        // Rapid repeat taps are dropped before any action runs.
        if (ScreenUtil.isFastClick()) {
            return;
        }
        // Ids not listed here fall through and do nothing.
        switch (view.getId()) {
            case R.id.ll_QrCodeInvitation://二维码收徒
                startActivity(new Intent(getActivity(), QCInvitationActivity.class));
                break;
            case R.id.ll_wcInvitation://微信好友
                shareRedBag(0);
                break;
            case R.id.ll_wccInvitation://朋友圈
                shareRedBag(1);
                break;
            case R.id.tv_share://立即收徒
                NewsShare.showInviteDialog(getActivity().getSupportFragmentManager(), getActivity());
                break;
            // Both ids open the same strategy page, and each tap is also reported through upClick.
            case R.id.ll_gl:
            case R.id.iv_EnlighteningStrategy://收徒攻略
                UpClickCount.getInstance(getActivity()).upClick("strategy", "攻略");
                startActivity(new Intent(getActivity(), NewsWebGLActivity.class)
                        .putExtra("url", AppConfig.getInstance(App.getContext()).get("strategyUrl"))
                        .putExtra("isDefault", "true"));
                break;
            // These four ids all open the same list with type "0"; ll_4 below differs only by type
            // "1".
            case R.id.ll_1://有效徒弟/徒孙人数
            case R.id.ll_2://徒弟贡献：每个徒弟带来的分成（"有效徒弟"页）
            case R.id.ll_3://我的徒弟
            case R.id.btn_screen://唤醒徒弟：徒弟列表里的"尚未提现"
                startActivity(new Intent(getActivity(), NewsDDListActivityNew.class).putExtra("type", "0"));
                break;
            case R.id.ll_4://我的徒孙
                startActivity(new Intent(getActivity(), NewsDDListActivityNew.class).putExtra("type", "1"));
                break;
            case R.id.tv_phone://通讯录邀请
                pickContact();
                break;
        }
    }

    /**
     * 红包邀请链接分享到微信，scene 0 好友，1 朋友圈
     */
    private void shareRedBag(int scene) {
        String redBagUrl = AppConfig.getInstance(App.getContext()).get("redBagUrl");
        // The stored value is turned into text with + ""; for a stored ABC the link becomes the
        // redBagUrl value followed by ?shareCode=ABC, and with the empty default it ends in
        // ?shareCode=.
        String shareCode = SPUtils.get(App.getContext(), "shareCode", "") + "";
        new NewsOpenShare(getActivity()).ShareUrlToWx(Constant.ShareDetail, redBagUrl + "?shareCode=" + shareCode,
                R.mipmap.red_packet, redBagUrl, scene);
    }

    private void pickContact() {
        // Without the permission the request is made and the method returns;
        // onRequestPermissionsResult calls pickContact again once the user grants it.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACT);
            return;
        }
        try {
            // The picker is started from the activity, so the result goes to the activity's
            // onActivityResult with code 1, not to this fragment.
            getActivity().startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), REQUEST_CONTACT);
        } catch (ActivityNotFoundException e) {
            NewsToastUtils.showToast(getActivity(), "未找到通讯录");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are left to the super call.
        if (requestCode != REQUEST_CONTACT) {
            return;
        }
        // An empty grantResults, as when the request is interrupted, counts as a refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickContact();
        } else {
            NewsToastUtils.showToast(getActivity(), "需要读取通讯录权限才能邀请好友");
        }
    }

    /**
     * 人数与收徒收入。金额（分）缺省按 0 显示。
     */
    private void getAllPrentice() {
        Task.getApiService().getAllPrentice().enqueue(new MyCallback<NewsBaseEntity>(getActivity()) {
            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(Response<NewsBaseEntity> response) {
                // 页面已销毁（解绑后字段为 null）时不再更新
                if (tv_money == null || !"1".equals(response.body().getCode())) {
                    return;
                }
                // getData is serialized and parsed again so its fields can be read as a JSONObject
                // whatever type it arrived as; the null check covers a reply with no usable
                // object.
                JSONObject object = JSONObject.parseObject(JSONObject.toJSONString(response.body().getData()));
                if (object == null) {
                    return;
                }
                // getIntValue yields 0 for a missing key, so absent counts show as 0 and absent
                // amounts go to fenToYuan as 0.
                int prenticeShare = object.getIntValue("prenticeShare");
                int discipleShare = object.getIntValue("discipleShare");
                tv_count.setText("已收徒弟" + object.getIntValue("prenticeCount") + "人");
                tv_validCount.setText("" + object.getIntValue("validPrenticeCount"));
                tv_discipleCount.setText("" + object.getIntValue("discipleCount"));
                tv_prenticeShare.setText(FTYUtils.fenToYuan(prenticeShare));
                tv_discipleShare.setText(FTYUtils.fenToYuan(discipleShare));
                // Total income is the sum of both shares in fen, e.g. 150 + 50 = 200 fen, which is
                // passed to fenToYuan.
                tv_money.setText(FTYUtils.fenToYuan(prenticeShare + discipleShare));
                tv_today.setText(FTYUtils.fenToYuan(object.getIntValue("todayIncome")));
                tv_yesterday.setText(FTYUtils.fenToYuan(object.getIntValue("yesterdayIncome")));
            }

            @Override
            protected void onFailure(Throwable t) {

            }
        });
    }
}
