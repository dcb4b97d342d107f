/*
 * Identity verification screen where the user enters a name and an ID card number. setListen
 * attaches text watchers to both fields, so setBindStatus keeps the done button enabled only while
 * both fields are non-empty. Tapping done checks the number with RegexUtils.isRealIDCard; if it
 * passes, submitAuth shows a loading dialog and sends both values. A server code of "1" stores
 * authStatus "1" through SPUtils and closes the screen; any other code shows the server message.
 */
package com.ixleza.zqsnews.ui.activity;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.base.BaseActivity;
import com.ixleza.zqsnews.entity.NewsBaseEntity;
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.utils.NewsToastUtils;
import com.ixleza.zqsnews.utils.RegexUtils;
import com.ixleza.zqsnews.utils.SPUtils;
import com.ixleza.zqsnews.utils.ScreenUtil;
import com.ixleza.zqsnews.utils.TitleBuilder;
import com.ixleza.zqsnews.widget.CenterDialog;

import retrofit2.Response;

public class AuthenticationActivity extends BaseActivity {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_idCard)
    EditText etIDCard;
    @BindView(R.id.tv_done)
    TextView tvDone;

    @Override
    public void setTitleBarColor() {
        TitleBuilder builder = new TitleBuilder(this);
        builder.setTitleText("实名认证")
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    protected boolean isStatusBarBlack() {
        return true;
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_auth;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void setListen() {
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setBindStatus();
            }
        });
        etIDCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setBindStatus();
            }
        });
    }

    /**
     * Called after every edit in either field. Text is not trimmed here, so a field holding only
     * spaces still enables the button.
     */
    private void setBindStatus() {
        String nameStr = etName.getText().toString();
        String idCardStr = etIDCard.getText().toString();
        if (TextUtils.isEmpty(nameStr)||TextUtils.isEmpty(idCardStr)) {
            tvDone.setEnabled(false);
        } else {
            tvDone.setEnabled(true);
        }
    }


    @OnClick(R.id.tv_done)
    public void onViewClicked(View view) {

        if (ScreenUtil.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.tv_done:
                String idCard = etIDCard.getText().toString();
                // Only the ID number is checked on the device; the name is sent as typed once it
                // is non-empty.
                if (RegexUtils.isRealIDCard(idCard)) {
                    submitAuth();
                } else {
                    NewsToastUtils.showToast(this, "身份证号不合法！");
                }
                break;
        }
    }

    private void submitAuth() {
        // The dialog is kept in a local variable so that every callback path can dismiss it.
        CenterDialog centerDialog = new CenterDialog(R.layout.loading_layout, this);
        Dialog dialog = centerDialog.showLoad("正在进行实名认证...");
        Task.getApiService().toAuth(etIDCard.getText().toString(), etName.getText().toString()).enqueue(new MyCallback<NewsBaseEntity>(this) {
            @Override
            protected void onSuccess(Response<NewsBaseEntity> response) {
                try {
                    // Dismissed first, so the dialog is already closed if a null body throws
                    // below; the catch block dismisses it again.
                    dialog.dismiss();
                    // This endpoint reports success with "1", whereas the address requests in
                    // AddaddrActivity use "0".
                    if ("1".equals(response.body().getCode())) {
                        NewsToastUtils.showToast(AuthenticationActivity.this, "认证成功！");
                        // Records the verified state under authStatus, with the value "1", before
                        // the screen closes.
                        SPUtils.put(App.getContext(), "authStatus", "1");
                        finish();
                    } else {
                        NewsToastUtils.showToast(AuthenticationActivity.this, response.body().getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                // A failure only closes the loading dialog; the form stays filled so the user can
                // try again.
                dialog.dismiss();
            }
        });
    }
}
