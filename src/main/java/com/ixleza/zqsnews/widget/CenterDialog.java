/*
 * Builds and shows centred dialogs, one per show method, from a single layout resource on a host
 * activity. Each method calls create, which inflates the layout into the dialog and view fields.
 * It then fills text views, sets the confirm listener and calls show. text, onConfirm,
 * dismissListener and show all read those fields, so create must run first. Confirm actions
 * variously start activities, finish the host or every listed activity, clear user data, delete
 * cache files or write preference keys. showQD also loads recommended articles over the network
 * after its dialog is shown.
 */
package com.ixleza.zqsnews.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.adapter.QDNewsAdapter;
import com.ixleza.zqsnews.entity.NewsBaseEntity;
import com.ixleza.zqsnews.entity.NewsEntity;
import com.ixleza.zqsnews.entity.NewsMainNoticeEntity;
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.ui.activity.AuthenticationActivity;
import com.ixleza.zqsnews.ui.activity.BidRecordActivity;
import com.ixleza.zqsnews.ui.activity.ConfirmOrderActivity;
import com.ixleza.zqsnews.ui.activity.MainActivity;
import com.ixleza.zqsnews.ui.activity.NewsLoginActivity;
import com.ixleza.zqsnews.ui.activity.NewsWebDetailActivity;
import com.ixleza.zqsnews.ui.activity.RechargeActivity;
import com.ixleza.zqsnews.utils.FileUtils;
import com.ixleza.zqsnews.utils.NewsToastUtils;
import com.ixleza.zqsnews.utils.SPUtils;
import com.ixleza.zqsnews.utils.UserUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

/**
 * 居中弹窗：构造时给出布局和宿主 Activity，每个 show 方法用这个布局建一个弹窗并显示。
 * The layouts share the ids tv_title, tv_content, tv_cancel (closes) and tv_confirm (the action).
 */
public class CenterDialog {

    private int layoutRes;
    private Activity activity;
    /**
     * Dialog made by the latest create call. dismissListener and show act on it.
     */
    private Dialog dialog;
    /**
     * Root of the latest inflated layout, searched by text, onConfirm and the show methods.
     */
    private View view;

    public CenterDialog(int layoutRes, Activity activity) {
        this.layoutRes = layoutRes;
        this.activity = activity;
    }

    /**
     * Inflates the layout into a new untitled dialog, 80% of the screen wide.
     */
    private Dialog create(boolean cancelable) {
        // Inflated with a null parent, so the root's layout params are dropped; the window size
        // set below takes their place.
        view = LayoutInflater.from(activity).inflate(layoutRes, null);
        dialog = new Dialog(activity);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // cancelable controls only the back key. Touches outside never close these dialogs.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own background show instead of the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Example: on a 1080 px wide screen the dialog is 864 px wide, with height following
            // the content.
            window.setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The cancel button, where the layout has one, only closes the dialog.
        View cancel = view.findViewById(R.id.tv_cancel);
        // Layouts without tv_cancel skip this step.
        if (cancel != null) {
            cancel.setOnClickListener(dismissListener);
        }
        return dialog;
    }

    /**
     * Used by cancel buttons, close icons and single-button dialogs. It dismisses the dialog from
     * the latest create.
     */
    private final View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    };

    private void show() {
        // A dialog on a closing activity would leak its window.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * A missing view or null text leaves the view unchanged, so layouts without tv_title can still
     * use the same methods.
     */
    private TextView text(int id, CharSequence text) {
        TextView tv = (TextView) view.findViewById(id);
        if (tv != null && text != null) {
            tv.setText(text);
        }
        return tv;
    }

    private void onConfirm(View.OnClickListener listener) {
        // The layout must contain tv_confirm, because the lookup result is used without a null
        // check.
        view.findViewById(R.id.tv_confirm).setOnClickListener(listener);
    }

    /**
     * Finishes every activity in App.activities and the host.
     */
    private void finishAll() {
        // A copy is iterated, so the loop is unaffected if App.activities changes while the
        // activities finish.
        for (Activity a : new ArrayList<>(App.activities)) {
            a.finish();
        }
        // Cleared after the loop, leaving the list empty.
        App.activities.clear();
        // The host is finished as well, whether or not it appears in the list.
        activity.finish();
    }

    /**
     * 加载中弹窗，调用方在请求结束后 dismiss。
     */
    public Dialog showLoad(String msg) {
        // Not cancelable, so the back key cannot close it. The caller keeps the returned dialog
        // and dismisses it.
        create(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // Replaces the 80% width from create, so the loading box wraps its content.
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        text(R.id.tv_content, msg);
        show();
        return dialog;
    }

    /**
     * 账号未登录/被禁用提示（MyCallback 4003/4004 带来的 msg 与 data）。
     */
    public void showForBidPrompt(String msg, String data) {
        create(true);
        text(R.id.tv_content, msg);
        // tv_data shows the extra string, and layouts without it simply skip it.
        text(R.id.tv_data, data);
        onConfirm(dismissListener);
        show();
    }

    /**
     * 确认后清除缓存（应用的内部与外部缓存目录）。
     */
    public void clearMemory(String msg) {
        create(true);
        text(R.id.tv_content, msg);
        onConfirm(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                long size = 0;
                // getExternalCacheDir can return null when external storage is unavailable; the
                // null check covers that.
                File[] dirs = {activity.getCacheDir(), activity.getExternalCacheDir()};
                for (File dir : dirs) {
                    if (dir != null && dir.isDirectory()) {
                        // Each folder is measured before its contents are deleted. A negative size
                        // counts as 0.
                        size += Math.max(0, FileUtils.getFolderSize(dir));
                        deleteChildren(dir);
                    }
                }
                // Bytes are divided by 1024 twice: 3145728 bytes prints as 3.00.
                NewsToastUtils.showToast(App.getContext(),
                        String.format(Locale.CHINA, "已清除缓存%.2fMB", size / 1024f / 1024f));
            }
        });
        show();
    }

    /**
     * Depth-first: a folder's contents are deleted before the folder itself. The top folder passed
     * in is kept.
     */
    private static void deleteChildren(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteChildren(file);
            }
            // Also runs for folders, after their contents are gone.
            FileUtils.deleteFile(file);
        }
    }

    /**
     * 退出登录：确认后清除用户信息，关闭所有页面并打开登录页。
     */
    public void showPrompt(String msg) {
        create(true);
        text(R.id.tv_content, msg);
        onConfirm(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // User data is cleared before the login page opens, so the login page starts
                // logged out.
                UserUtils.clearUserInfo();
                activity.startActivity(new Intent(activity, NewsLoginActivity.class));
                // Runs after the login page is started, closing the host and the listed pages
                // opened before it.
                finishAll();
            }
        });
        show();
    }

    /**
     * 余额不足：去充值。
     */
    public void showPrompt(String title, String content) {
        create(true);
        text(R.id.tv_title, title);
        text(R.id.tv_content, content);
        onConfirm(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The money extra is passed as an empty string.
                activity.startActivity(new Intent(activity, RechargeActivity.class).putExtra("money", ""));
            }
        });
        show();
    }

    /**
     * 未拍中：可查看本期出价记录。
     */
    public void showPrompt_fail(String title, String msg, final String issuedNo) {
        create(true);
        text(R.id.tv_title, title);
        text(R.id.tv_content, msg);
        onConfirm(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                activity.startActivity(new Intent(activity, BidRecordActivity.class).putExtra("issuedNo", issuedNo));
            }
        });
        show();
    }

    /**
     * 拍中：去确认订单并付款（与“我的订单”里待付款订单相同的参数）。
     */
    public void showPrompt_success(String title, String msg, final String orderId, final String salesType) {
        create(true);
        text(R.id.tv_title, title);
        text(R.id.tv_content, msg);
        onConfirm(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                activity.startActivity(new Intent(activity, ConfirmOrderActivity.class)
                        .putExtra("my_type", "order")
                        .putExtra("Id", orderId)
                        .putExtra("salesType", salesType));
            }
        });
        show();
    }

    /**
     * 新人红包（未拆）：拆开后记下已领取（SP redBag = "1"），再点去“我的”页查看。
     */
    public void showRedPacket_unOpen() {
        // Not cancelable: only the close icon or the confirm button closes it.
        create(false);
        view.findViewById(R.id.iv_close).setOnClickListener(dismissListener);
        view.findViewById(R.id.tv_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded as soon as the packet is opened, before confirm, so closing the dialog
                // now still counts as received.
                SPUtils.put(App.getContext(), "redBag", "1");
                text(R.id.tv_title, "红包已到账");
                text(R.id.tv_content, "新人红包已存入你的账户\n可在「我的」中查看并提现");
                // Hides the open button and reveals tv_confirm in its place, switching the dialog
                // to its opened state.
                v.setVisibility(View.GONE);
                view.findViewById(R.id.tv_confirm).setVisibility(View.VISIBLE);
            }
        });
        onConfirm(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // MainActivity is the host, so SINGLE_TOP delivers this to its onNewIntent (tab 2).
                activity.startActivity(new Intent(activity, MainActivity.class)
                        .putExtra("tab", 2)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        show();
    }

    /**
     * 系统公告：按 position 排序，逐条显示，最后一条的按钮关闭弹窗。
     */
    public void showPromptNotice(List<NewsMainNoticeEntity> notices) {
        if (notices == null || notices.isEmpty()) {
            return;
        }
        // Sorting a copy leaves the caller's list in its original order.
        final List<NewsMainNoticeEntity> list = new ArrayList<>(notices);
        Collections.sort(list, new Comparator<NewsMainNoticeEntity>() {
            @Override
            public int compare(NewsMainNoticeEntity o1, NewsMainNoticeEntity o2) {
                // A null position sorts as 0: positions [2, null, 1] give the order null, 1, 2.
                int p1 = o1.getPosition() == null ? 0 : o1.getPosition();
                int p2 = o2.getPosition() == null ? 0 : o2.getPosition();
                return p1 < p2 ? -1 : (p1 == p2 ? 0 : 1);
            }
        });
        create(true);
        // A one-element array lets the anonymous listener change the index it captures.
        final int[] index = {0};
        showNotice(list, 0);
        onConfirm(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example with 3 notices: presses 1 and 2 show notices 2 and 3. The third press
                // makes the index 3 and dismisses the dialog.
                index[0]++;
                if (index[0] < list.size()) {
                    showNotice(list, index[0]);
                } else {
                    dialog.dismiss();
                }
            }
        });
        show();
    }

    private void showNotice(List<NewsMainNoticeEntity> list, int i) {
        NewsMainNoticeEntity notice = list.get(i);
        text(R.id.tv_title, notice.getTitle() == null ? "公告" : notice.getTitle());
        // Content is parsed as HTML, so markup in the notice shows formatted.
        text(R.id.tv_content, Html.fromHtml(notice.getContent() == null ? "" : notice.getContent()));
        // On the first of three notices the button reads 下一条（1/3）, and on the last it reads 知道了.
        text(R.id.tv_confirm, i < list.size() - 1 ? "下一条（" + (i + 1) + "/" + list.size() + "）" : "知道了");
    }

    /**
     * 退出应用确认：关闭所有页面。
     */
    public void showQuitPrompt(String msg) {
        create(true);
        text(R.id.tv_content, msg);
        onConfirm(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finishAll();
            }
        });
        show();
    }

    /**
     * 版本更新：显示更新说明，按钮用浏览器打开下载地址；返回键关闭弹窗并退出当前页。
     */
    public void checkVersion(String remark, final String downLoadUrl) {
        create(true);
        text(R.id.tv_content, remark);
        onConfirm(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty URL only shows a toast and leaves the dialog open.
                if (TextUtils.isEmpty(downLoadUrl)) {
                    NewsToastUtils.showToast(App.getContext(), "下载地址为空！");
                    return;
                }
                try {
                    // Opens the URL in whichever app handles ACTION_VIEW. The dialog stays open
                    // afterwards.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downLoadUrl)));
                } catch (ActivityNotFoundException e) {
                    NewsToastUtils.showToast(App.getContext(), "未找到可以下载的浏览器！");
                }
            }
        });
        // Outside touches never cancel, so only the back key reaches this listener, which finishes
        // the host.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                activity.finish();
            }
        });
        show();
    }

    /**
     * 提现校验提示（余额不足、审核中等），只有一个“知道了”。
     */
    public void showCheckWithDrawPrompt(String msg) {
        create(true);
        text(R.id.tv_content, msg);
        onConfirm(dismissListener);
        show();
    }

    /**
     * 提现已提交：确认后关闭提现页。
     */
    public void showWithDrawPrompt(String msg) {
        // Not cancelable, so the back key cannot skip the confirm that finishes the withdraw page.
        create(false);
        text(R.id.tv_title, "提交成功");
        text(R.id.tv_content, msg);
        onConfirm(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                activity.finish();
            }
        });
        show();
    }

    /**
     * 未实名认证：确认后去实名认证页。
     */
    public void showPromptRZ(String msg) {
        create(true);
        text(R.id.tv_content, msg);
        onConfirm(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                activity.startActivity(new Intent(activity, AuthenticationActivity.class));
            }
        });
        show();
    }

    /**
     * 每日签到：当天第一次显示“签到成功”（日期记在 SP qdDate），之后显示“今日已签到”；
     * 下方列出推荐文章（QDNewsAdapter），点开即可阅读转发。
     */
    public void showQD() {
        create(true);
        // Today's date as yyyy-MM-dd, compared with the stored qdDate.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        // Appending "" turns the stored value into a string, so a missing key compares as an empty
        // string and does not match.
        if (today.equals(SPUtils.get(App.getContext(), "qdDate", "") + "")) {
            text(R.id.tv_title, "今日已签到");
        } else {
            // Only the first showing on a given day writes the date and shows the success title.
            SPUtils.put(App.getContext(), "qdDate", today);
            text(R.id.tv_title, "签到成功");
        }
        view.findViewById(R.id.iv_close).setOnClickListener(dismissListener);

        // Shared by the adapter and the network callback, and filled only after the dialog is
        // shown.
        final List<NewsEntity> list = new ArrayList<>();
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        final QDNewsAdapter adapter = new QDNewsAdapter(activity, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View v, int position) {
                // position indexes the same list the adapter displays.
                NewsEntity item = list.get(position);
                // Same keys as the article list: randomCode travels as "articleId", the id as
                // "articleReadId".
                Bundle bundle = new Bundle();
                bundle.putString("imgUrl", item.getUrl());
                bundle.putString("articleId", item.getRandomCode());
                bundle.putString("title", item.getTitle());
                bundle.putString("articleReadId", item.getArticleId());
                // Reading it for the timer's 10 s earns the article's reading reward (getMoney).
                new MyCountTimer(activity, (TextView) v.findViewById(R.id.tv_forward_qd), item.getArticleId()).start();
                dialog.dismiss();
                NewsWebDetailActivity.forward(activity, bundle);
            }
        });
        final View empty = view.findViewById(R.id.tv_empty);
        // Shown before the request, so the dialog appears at once and the rows fill in when the
        // response arrives.
        show();

        // The first page of recommended articles (type "1"), without adverts, at most 3 rows.
        Task.getApiService().getArticle(1, "1", "").enqueue(new MyCallback<NewsBaseEntity>(activity) {
            @Override
            protected void onSuccess(Response<NewsBaseEntity> response) {
                try {
                    // Code "1" means success. Any other code adds no rows, and the empty view
                    // appears.
                    if ("1".equals(response.body().getCode())) {
                        // data is serialised and parsed back as a JSONArray, so each row can be
                        // read as a JSONObject.
                        JSONArray result = JSONArray.parseArray(JSONObject.toJSONString(response.body().getData()));
                        // Stops at three kept rows. Rows with typeId 17 are skipped without
                        // counting: types 17, 3, 17, 5, 2, 8 keep the rows typed 3, 5 and 2.
                        for (int i = 0; i < result.size() && list.size() < 3; i++) {
                            JSONObject json = result.getJSONObject(i);
                            // Compared as strings, so a missing typeId becomes "null" and the row
                            // is kept.
                            if ("17".equals(json.getInteger("typeId") + "")) {
                                continue;
                            }
                            NewsEntity entity = new NewsEntity();
                            // A missing incomeNum or id is stored as the string "null", for the
                            // same reason.
                            entity.setMoney(json.getInteger("incomeNum") + "");
                            entity.setTitle(json.getString("title"));
                            entity.setUrl(json.getString("image"));
                            entity.setArticleId(json.getInteger("id") + "");
                            entity.setTypeId(json.getInteger("typeId") + "");
                            entity.setRandomCode(json.getString("randomCode"));
                            list.add(entity);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // A parse error is logged, and any rows added before it stay in the list.
                    e.printStackTrace();
                }
                // Runs after every successful response, so an error code, or a failed parse with
                // no rows, shows the empty view.
                empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void onFailure(Throwable t) {
                // A network failure shows the empty view and leaves the dialog open.
                empty.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 赚钱攻略说明。
     */
    public void showEarnPrompt() {
        // The layout supplies its own text, so only the confirm button is set up.
        create(true);
        onConfirm(dismissListener);
        show();
    }

    /**
     * 分享链接已复制的提示。
     */
    public void showSharePrompt(String msg) {
        create(true);
        text(R.id.tv_content, msg);
        onConfirm(dismissListener);
        show();
    }
}
