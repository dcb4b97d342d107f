/*
 * Lets the user change their nickname. The field starts with the "nickname" extra. Save checks
 * that the trimmed text is not empty and sends it with editMyInfo. On code "0" the trimmed
 * nickname goes back to the caller as RESULT_OK under the same extra key, and the activity
 * finishes.
 */
package com.ixleza.zqsnews.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.base.BaseActivity;
import com.ixleza.zqsnews.entity.BaseEntity;
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.utils.TitleBuilder;
import com.ixleza.zqsnews.utils.ToastUtil;

import retrofit2.Response;

public class EditnameActivity extends BaseActivity {
    @BindView(R.id.et_nickname)
    EditText etNickname;

    @Override
    public void initView() {
        new TitleBuilder(this).setTitleText("设置").setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // The caller must pass a non-null "nickname" extra, because its length is used to put the
        // cursor at the end of the text.
        String nickname = getIntent().getStringExtra("nickname");
        etNickname.setText(nickname);
        etNickname.setSelection(nickname.length());
    }

    @Override
    public void setListen() {

    }

    @Override
    public void setTitleBarColor() {

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_editname;
    }

    @OnClick({R.id.tv_save})
    public void onViewClicked(View view) {

        // Save is the only id handled, so any other view passed here does nothing.
        switch (view.getId()) {
            case R.id.tv_save:
                // The text is trimmed first, so input of only spaces is treated as empty.
                if (TextUtils.isEmpty(etNickname.getText().toString().trim())) {
                    ToastUtil.showShort(EditnameActivity.this, "请输入昵称");
                } else {
                    editUserInfo();
                }
                break;
        }
    }

    private void editUserInfo() {
        String nickName = etNickname.getText().toString().trim();
        Task.getApiService().editMyInfo(nickName, "").enqueue(new MyCallback<BaseEntity>(this) {
            @Override
            protected void onSuccess(Response<BaseEntity> response) {
                // A null body or missing field throws inside the try and is only printed, so the
                // screen stays open.
                try {
                    // The server message is shown for any code; only "0" closes the screen.
                    ToastUtil.showShort(EditnameActivity.this, response.body().getMessage());
                    if ("0".equals(response.body().getCode())) {
                        Intent intent = new Intent();
                        // The field is read again when the reply arrives, so edits made while the
                        // request was running are what the caller receives.
                        intent.putExtra("nickname", etNickname.getText().toString().trim());
                        setResult(RESULT_OK, intent);
                        finish();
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
