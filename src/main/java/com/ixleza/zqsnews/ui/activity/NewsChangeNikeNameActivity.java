/*
 * Lets the user change their nickname: initData puts the current nickname from the launching
 * intent into the field with the cursor at its end, and the right title text starts the save.
 * insertData sends the name with the avatar and user id read from SPUtils in a UserBo. On a "1"
 * response it toasts, returns the trimmed name to the caller as the result and finishes; otherwise
 * the screen stays open.
 */
package com.ixleza.zqsnews.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.base.BaseActivity;
import com.ixleza.zqsnews.entity.NewsBaseEntity;
import com.ixleza.zqsnews.entity.UserBo;
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.utils.NewsToastUtils;
import com.ixleza.zqsnews.utils.SPUtils;
import com.ixleza.zqsnews.utils.ScreenUtil;
import com.ixleza.zqsnews.utils.TitleBuilder;

import retrofit2.Response;

/**
 * 设置昵称
 */
public class NewsChangeNikeNameActivity extends BaseActivity {


    /**
     * Hidden in setTitleBarColor; the title's text view, not this icon, carries the click.
     */
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.etNickname)
    EditText etNickname;

    /**
     * Bound only to tv_title_right, so the switch has a single case.
     */
    @OnClick(R.id.tv_title_right)
    public void onViewClicked(View view) {
        if (ScreenUtil.isFastClick())
            return;
        switch (view.getId()) {
            case R.id.tv_title_right:
                // The text is trimmed here as in the result sent back, so whitespace-only names
                // count as empty.
                if (etNickname.getText().toString().trim().length() > 0) {
                    insertData();
                } else {
                    NewsToastUtils.showToast(NewsChangeNikeNameActivity.this, "昵称不能为空！");
                }
        }
    }

    @Override
    public void setTitleBarColor() {
        ivTitleRight.setVisibility(View.GONE);
        // The left icon finishes without calling setResult, so the caller receives RESULT_CANCELED
        // and no nickname.
        new TitleBuilder(this)
                .setTitleText(getString(R.string.setNikeName))
                .setRightText(getString(R.string.done))
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    /**
     * 数据插入
     */
    private void insertData() {
        // Both preferences default to "" and + "" turns the stored values into strings; the stored
        // avatar is sent along with the new name.
        String avatar = SPUtils.get(App.getContext(), "avatar", "") + "";
        String userId = SPUtils.get(App.getContext(), "userId", "") + "";

        //获取昵称
        String nickname = etNickname.getText().toString();
        // The request carries the untrimmed text; only the value returned to the caller is
        // trimmed.
        UserBo bo = new UserBo();
        bo.setAvatar(avatar);
        bo.setNickname(nickname);
        bo.setUserid(userId);

        Task.getApiService().insertData(bo).enqueue(new MyCallback<NewsBaseEntity>(this) {
            @Override
            protected void onSuccess(Response<NewsBaseEntity> response) {
                // Any exception while reading the response, such as a null body, is only printed,
                // and the screen stays open.
                try {
                    if ("1".equals(response.body().getCode())) {
                        NewsToastUtils.showToast(NewsChangeNikeNameActivity.this, "修改成功！");
                        // On success the trimmed nickname goes back to the caller as "nickname"
                        // with RESULT_OK; on failure the server's message is shown and the screen
                        // stays open.
                        if (etNickname.getText().toString().length() > 0) {

                            Intent intent = new Intent();
                            intent.putExtra("nickname", etNickname.getText().toString().trim());
                            setResult(RESULT_OK, intent);
                        }
                        finish();
                    } else {
                        NewsToastUtils.showToast(NewsChangeNikeNameActivity.this, response.body().getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                NewsToastUtils.showToast(NewsChangeNikeNameActivity.this, "网络请求失败！");
            }
        });
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_new_changenikename;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // getStringExtra returns null when the extra is absent, and nikename.length() would then
        // throw, so callers must always pass "nickname".
        String nikename = getIntent().getStringExtra("nickname");
        etNickname.setText(nikename);
        etNickname.setSelection(nikename.length());
    }

    @Override
    public void setListen() {

    }

    @Override
    protected boolean isStatusBarBlack() {
        return true;
    }
}
