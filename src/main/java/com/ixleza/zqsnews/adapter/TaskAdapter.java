/*
 * Binds tasks to item_task rows and drives each task's action button. Binding shows the image,
 * title, description and the reward converted from fen to a trimmed yuan string, and styles the
 * button from state: "0" to do, "1" claimable, "2" done. A click dispatches on taskType and on the
 * state captured at bind time. For a known type, state "0" starts the task, state "1" calls
 * receiveAward, and any other state shows a finished toast. receiveAward requests the reward from
 * the server and, on code "1", shows the custom toast and marks the task done.
 */
package com.ixleza.zqsnews.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.entity.NewsBaseEntity;
import com.ixleza.zqsnews.entity.TaskEntity;
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.ui.activity.AuthenticationActivity;
import com.ixleza.zqsnews.ui.activity.MainActivity;
import com.ixleza.zqsnews.utils.AppConfig;
import com.ixleza.zqsnews.utils.CheckApkExist;
import com.ixleza.zqsnews.utils.CopyUtils;
import com.ixleza.zqsnews.utils.FTYUtils;
import com.ixleza.zqsnews.utils.NewsToastUtils;
import com.ixleza.zqsnews.utils.SPUtils;
import com.ixleza.zqsnews.widget.NewsShare;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.List;

import retrofit2.Response;

/**
 * 任务列表适配器
 *
 */

public class TaskAdapter extends BaseQuickAdapter<TaskEntity, BaseViewHolder> {


    /**
     * Used for resources, toasts and starting screens. Task type "3" also casts it to
     * MainActivity, so with any other Activity that click throws ClassCastException.
     */
    private Activity activity;
    /**
     * Used only to show the invite dialog for task type "2".
     */
    private FragmentManager fragmentManager;

    public TaskAdapter(Activity activity, FragmentManager fragmentManager, List<TaskEntity> listData) {
        super(R.layout.item_task, listData);
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, final TaskEntity item) {
        String money = FTYUtils.fenToYuan(item.getMoney());
        Picasso.with(App.getContext()).load(item.getImgUrl()).into((ImageView) helper.getView(R.id.iv_img));
        ((TextView)helper.getView(R.id.tv_title)).setText(item.getTitle());
        ((TextView)helper.getView(R.id.tv_content)).setText(item.getDescription());
        // Trailing zeros are dropped, and toPlainString avoids exponent form: "1.50" gives "1.5",
        // and "20.00" gives "20" rather than "2E+1". A non-numeric conversion result throws
        // NumberFormatException.
        BigDecimal bigDecimal = new BigDecimal(money);
        money = bigDecimal.stripTrailingZeros().toPlainString();
        ((TextView)helper.getView(R.id.tv_money)).setText(money +"元");
        final TextView tv = helper.getView(R.id.tv_state);
        // State and type are captured when the row is bound, so a later click still sees the old
        // state until the row is bound again.
        final String state = item.getState();
        final String taskType = item.getTaskType();
        // A null state throws NullPointerException. Any value other than "0", "1" or "2" leaves
        // the button's text and look as they were.
        switch (state) {
            case "0":
                tv.setText("去完成");
                tv.setTextColor(activity.getResources().getColor(R.color.mainBg));
                tv.setBackground(activity.getResources().getDrawable(R.drawable.task_selected_shape));
                break;
            case "1":
                tv.setText("领取奖励");
                tv.setTextColor(activity.getResources().getColor(R.color.mainBg));
                tv.setBackground(activity.getResources().getDrawable(R.drawable.task_selected_shape));
                break;
            case "2":
                tv.setText("已完成");
                tv.setTextColor(activity.getResources().getColor(R.color.colorCCC));
                tv.setBackground(activity.getResources().getDrawable(R.drawable.task_unselected_shape));
                break;
        }
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unknown task types do nothing, and a null type throws NullPointerException on
                // click.
                switch (taskType){
                    case "2":
                        if ("0".equals(state)) {
                            NewsShare.showInviteDialog(fragmentManager, activity);
                        } else if("1".equals(state)){
                            receiveAward(tv, Integer.parseInt(item.getTaskType()), item);
                        }else{
                            NewsToastUtils.showToast(activity, "已经完成任务啦~");
                        }
                        break;
                    case "3":
                        if ("0".equals(state)) {
                            ((MainActivity)activity).getTabLayout(0).setCurrentTab(0);
                        } else if("1".equals(state)){
                            receiveAward(tv, Integer.parseInt(item.getTaskType()), item);
                        }else{
                            NewsToastUtils.showToast(activity, "已经完成任务啦~");
                        }
                        break;
                    case "4":
                        if ("0".equals(state)) {
                            activity.startActivity(new Intent(activity, AuthenticationActivity.class));
                        } else if("1".equals(state)){
                            receiveAward(tv, Integer.parseInt(item.getTaskType()), item);
                        }else{
                            NewsToastUtils.showToast(activity, "已经完成任务啦~");
                        }
                        break;
                    case "1":
                        if ("0".equals(state)) {
                            // The WeChat number from AppConfig is copied to the clipboard before
                            // WeChat opens, so the user can paste it there.
                            CopyUtils.copyText(activity, AppConfig.getInstance(App.getContext()).get("wxNumber"));
                            openWX();
                            // The stored user id, or "0" when none is saved, is turned into a
                            // string for the request.
                            String userID = SPUtils.get(App.getContext(), "userId", "0") + "";
                            // The completion report ignores both outcomes, so the row keeps state
                            // "0" and its button stays unchanged.
                            Task.getApiService().toComplete(userID, taskType).enqueue(new MyCallback<NewsBaseEntity>(activity) {
                                @Override
                                protected void onSuccess(Response<NewsBaseEntity> response) {

                                }

                                @Override
                                protected void onFailure(Throwable t) {

                                }
                            });
                        } else if("1".equals(state)){
                            receiveAward(tv, Integer.parseInt(item.getTaskType()), item);
                        }else{
                            NewsToastUtils.showToast(activity, "已经完成任务啦~");
                        }
                        break;
                }

            }
        });
    }

    /**
     * On success the button gets the finished look and the TaskEntity state becomes "2"; the rows
     * are then bound again, so whichever row now holds this task shows it as finished.
     */
    private void receiveAward(final TextView tv, int taskType, final TaskEntity taskEntity) {
        // The saved id must be numeric, otherwise parseInt throws before any request is sent. With
        // no saved id, the request goes out with 0.
        int userID = Integer.parseInt(SPUtils.get(App.getContext(), "userId", "0") + "");
        Task.getApiService().receiveAward(taskType, userID)
                .enqueue(new MyCallback<NewsBaseEntity>(activity) {
                    @Override
                    protected void onSuccess(Response<NewsBaseEntity> response) {
                        // Only a body code of "1" counts as success. Any other code shows the
                        // server's message and leaves the row unchanged.
                        if ("1".equals(response.body().getCode())) {
                            toast(taskEntity);
                            tv.setText("已完成");
                            tv.setTextColor(activity.getResources().getColor(R.color.colorCCC));
                            tv.setBackground(activity.getResources().getDrawable(R.drawable.task_unselected_shape));
                            taskEntity.setState("2");
                            notifyDataSetChanged();
                        } else {
                            NewsToastUtils.showToast(activity, response.body().getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable t) {
                        // Transport failures show a generic toast and leave the state as it was.
                        NewsToastUtils.showToast(activity, "请求失败！");
                    }
                });

    }


    @SuppressLint("SetTextI18n")
    private void toast(TaskEntity taskEntity) {
        // Builds a centered toast from the toast_getmoney layout. The amount uses the same
        // fen-to-yuan trimming as the row, so a "5.00" conversion reads 5元.
        Toast toast = new Toast(activity);
        View viewToast = LayoutInflater.from(activity).inflate(R.layout.toast_getmoney, null);
        TextView tv_1 = viewToast.findViewById(R.id.tv_1);
        TextView tv_2 = viewToast.findViewById(R.id.tv_2);
        TextView tv_3 = viewToast.findViewById(R.id.tv_3);
        tv_1.setText("恭喜您，获得");
        String fenToYuan = FTYUtils.fenToYuan(taskEntity.getMoney());
        BigDecimal bigDecimal = new BigDecimal(fenToYuan);
        tv_2.setText(bigDecimal.stripTrailingZeros().toPlainString()+"元");
        tv_3.setText("现金奖励！");
        toast.setView(viewToast);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Launches WeChat's launcher activity through an explicit component with the new-task flag,
     * but only when CheckApkExist finds the package installed. Otherwise a toast is shown.
     */
    public void openWX() {
        boolean weChatInstalled = CheckApkExist.checkApkExist(activity, "com.tencent.mm");
        //判断手机是否安装微信
        if (weChatInstalled) {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            activity.startActivity(intent);
        } else {
            NewsToastUtils.showToast(activity, "未安装手微信或安装的版本不支持！");
        }

    }


}
