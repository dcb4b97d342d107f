/*
 * Shows and edits the signed-in user's profile: nickname, avatar, masked phone, a sex picker and
 * real-name status, all read from SPUtils preferences in initData, with phone and status reread in
 * onResume. An avatar change goes through a permission check and then a bottom sheet offering
 * camera or gallery. The result arrives in onActivityResult under request code 113 or 112, is
 * scaled into APP_DIR/head.jpg and is sent by upLoadFile, whose success passes the returned
 * serverUrl to insertData to store and post the user record. Taps reach onViewClicked through the
 * binding class, and a nickname edit comes back under Constant.EDIT_NICKNAME.
 */
package com.ixleza.zqsnews.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.alibaba.fastjson.JSONObject;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.base.BaseActivity;
import com.ixleza.zqsnews.base.Constant;
import com.ixleza.zqsnews.entity.NewsBaseEntity;
import com.ixleza.zqsnews.entity.UserBo;
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.utils.BitmapCompressUtils;
import com.ixleza.zqsnews.utils.FileUtils;
import com.ixleza.zqsnews.utils.ImRezUtils;
import com.ixleza.zqsnews.utils.NewsToastUtils;
import com.ixleza.zqsnews.utils.PermissionUtils;
import com.ixleza.zqsnews.utils.SPUtils;
import com.ixleza.zqsnews.utils.ScreenUtil;
import com.ixleza.zqsnews.utils.TitleBuilder;
import com.ixleza.zqsnews.widget.CenterDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.bottomdialog.BottomDialog;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Response;

public class NewsMineInfoActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.wheelPicker)
    WheelPicker wheelPicker;
    @BindView(R.id.ll_select)
    LinearLayout ll_select;
    @BindView(R.id.vObscuration)
    View vObscuration;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.im_ivHead)
    RoundedImageView roundedImageView;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_rz)
    TextView tv_rz;
    /**
     * The two picker choices, built in initData and handed to the wheel each time the sex row is
     * clicked, so onWheelSelected indexes into the same list the wheel shows.
     */
    private List<String> sexList;
    /**
     * Set from onWheelSelected as soon as the wheel settles on an item; it starts as the first
     * entry of sexList.
     */
    private String sex = "男";
    private String mobile;
    private String nickName;
    private String avatar;

    /**
     * All three must be granted before the avatar chooser opens; getPermission checks this array
     * and onPermissionsGranted counts against its size.
     */
    private final String[] PERMISSIONS = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Real-name status read from preferences; "0" lets the rz row open AuthenticationActivity, "1"
     * shows the verified label.
     */
    private String authStatus;

    /**
     * Opens the avatar chooser at once if every permission is already held; otherwise it asks with
     * request code 1 and leaves onPermissionsGranted to open it.
     */
    private void getPermission(){
        if (EasyPermissions.hasPermissions(this, PERMISSIONS)) {
            showSelectDialog();
        } else {
            EasyPermissions.requestPermissions(this, "需要获取您的相册、相机使用权限，否则将无法进行修改图像！", 1, PERMISSIONS);//申请权限
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // The chooser opens only when this callback lists all three permissions; a partial grant
        // opens nothing here, and the refused ones go to onPermissionsDenied.
        if (perms.size() == 3) {
            showSelectDialog();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        NewsToastUtils.showToast(App.getContext(), "权限已被拒绝，请手动在设置里面打开权限！");
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_new_mineinfo;
    }

    @Override
    protected boolean isStatusBarBlack() {
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setListen() {
        // Tapping anywhere in the content hides the sex picker and its dim overlay; returning
        // false leaves the touch unconsumed, so the tapped row still gets its click.
        rl_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                vObscuration.setVisibility(View.GONE);
                ll_select.setVisibility(View.GONE);
                return false;
            }
        });
        wheelPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                // The choice is applied as the wheel settles, so the back and done buttons only
                // close the picker and neither one undoes it.
                tv_sex.setText(sexList.get(position));
                sex = sexList.get(position);
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void setTitleBarColor() {
        ivTitleRight.setVisibility(View.GONE);
        new TitleBuilder(this)
                .setTitleText(getString(R.string.mineInfo))
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public void initData() {
        // The + "" turns whatever SPUtils returns into a String, so a missing key gives the empty
        // default as text.
        nickName = SPUtils.get(App.getContext(), "nickName", "") + "";
        tv_nickname.setText(nickName);
        authStatus = SPUtils.get(App.getContext(), "authStatus", "")+"";
        // Only "0" and "1" are handled; any other stored value, including the empty default,
        // leaves tv_rz with its layout text and colour.
        switch (authStatus){
            case "0":
                tv_rz.setText("点击进行实名认证");
                tv_rz.setTextColor(getResources().getColor(R.color.mainBg));
                break;
            case "1":
                tv_rz.setText("已认证");
                tv_rz.setTextColor(getResources().getColor(R.color.color999));
                break;
        }
        avatar = SPUtils.get(App.getContext(), "avatar", "") + "";
        mobile = SPUtils.get(App.getContext(), "mobile", "") + "";
        // An empty stored avatar falls back to the bundled detail_head drawable; otherwise Picasso
        // loads the stored URL.
        if ("".equals(avatar)) {
            Picasso.with(App.getContext())
                    .load(R.drawable.detail_head)
                    .into(roundedImageView);
        } else {
            Picasso.with(App.getContext())
                    .load(avatar)
                    .into(roundedImageView);
        }
        // Masks the middle four digits: 13812345678 shows as 138****5678. The stored mobile needs
        // at least seven characters, or substring throws.
        tv_phone.setText(mobile.substring(0, 3) + "****" + mobile.substring(7));
        sexList = new ArrayList<>();
        sexList.add("男");
        sexList.add("女");
    }

    /**
     * Rereads phone and status on each return to the screen, so values changed in preferences
     * while the activity was paused are shown without rebuilding it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mobile =  SPUtils.get(App.getContext(), "mobile", "") + "";
        tv_phone.setText(mobile.substring(0, 3) + "****" + mobile.substring(7));
        authStatus = SPUtils.get(App.getContext(), "authStatus", "")+"";
        switch (authStatus){
            case "0":
                tv_rz.setText("点击进行实名认证");
                tv_rz.setTextColor(getResources().getColor(R.color.mainBg));
                break;
            case "1":
                tv_rz.setText("已认证");
                tv_rz.setTextColor(getResources().getColor(R.color.color999));
                break;
        }
    }

    @Override
    public void initView() {

    }


    @OnClick({R.id.rl_sex, R.id.tv_back, R.id.tv_done, R.id.rl_changePhoto, R.id.rl_nickname,R.id.rl_phone,R.id.rl_rz})
    public void onViewClicked(View view) {
        // Drops taps that ScreenUtil.isFastClick reports as too quick, on top of the debouncing
        // done in the binding class.
        if (ScreenUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_sex:
                vObscuration.setVisibility(View.VISIBLE);
                ll_select.setVisibility(View.VISIBLE);
                // The list is handed to the wheel on each opening; sexList must already have been
                // built by initData.
                wheelPicker.setData(sexList);
                break;
            case R.id.tv_back:
                vObscuration.setVisibility(View.GONE);
                ll_select.setVisibility(View.GONE);
                break;
            case R.id.tv_done:
                vObscuration.setVisibility(View.GONE);
                ll_select.setVisibility(View.GONE);
                break;
            case R.id.rl_changePhoto:
                getPermission();
                break;
            case R.id.rl_nickname:
                // 修改昵称
                startActivityForResult(new Intent(this, NewsChangeNikeNameActivity.class).putExtra("nickname",nickName),Constant.EDIT_NICKNAME);
                break;
            case R.id.rl_phone:
                startActivity(new Intent(this,CheckOldMobileActivity.class));
                break;
            case R.id.rl_rz:
                // Any status other than "0", including the empty default, shows the
                // already-verified toast instead of opening verification.
                if(authStatus.equals("0")){
                    startActivity(new Intent(this,AuthenticationActivity.class));
                }else{
                    NewsToastUtils.showToast(this,"已经认证过！");
                }
                break;
        }
    }

    /**
     * 选择器
     */

    private void showSelectDialog() {
        // Builds a bottom sheet from select_change_image with camera, gallery and cancel rows;
        // each row dismisses the sheet after its own action.
        final BottomDialog bottomDialog = BottomDialog.create(getSupportFragmentManager());
        bottomDialog.setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View v) {
                v.findViewById(R.id.tv_takephoto).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The camera permission is checked again here; if it is missing, the
                        // system settings dialog is shown instead.
                        if (PermissionUtils.getInstance().checkPermission(NewsMineInfoActivity.this, Manifest.permission.CAMERA)) {
                            // The camera writes its image to APP_DIR/head.jpg through a content
                            // URI from the package's ".provider" authority; the request 113 branch
                            // of onActivityResult reads that same path, so the two must stay in
                            // step.
                            File file = new File(Constant.DIR_INFO.APP_DIR + "/head.jpg");
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(NewsMineInfoActivity.this,
                                    getPackageName() + ".provider", file));
                            startActivityForResult(intent, 113);
                        } else {
                            PermissionUtils.getInstance().showSystemPermissionsSettingDialog(NewsMineInfoActivity.this);
                        }
                        bottomDialog.dismiss();
                    }
                });
                v.findViewById(R.id.tv_selectphoto).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The gallery pick returns a content URI under request code 112.
                        Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
                        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(pickIntent, 112);
                        bottomDialog.dismiss();
                    }
                });
                v.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomDialog.dismiss();
                    }
                });
            }
        })
                .setLayoutRes(R.layout.select_change_image)
                .setDimAmount(0.4f)
                .setCancelOutside(true)
                .setTag("BottomDialog")
                .show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery result: the picked URI is resolved to a path, scaled and uploaded. A null URI is
        // only logged, and any exception, such as from a null data intent or a path that cannot be
        // resolved, is caught and printed.
        if (requestCode == 112 && resultCode == Activity.RESULT_OK) {
            try {
                if (data.getData() != null) {
                    Bitmap bitmap = null;
                    // Converts the content URI to a file path so the image can be scaled,
                    // saved as the app's own head.jpg and uploaded.
                    String filePath = FileUtils.getFilePath(this, data.getData());
                    File file = new File(filePath);
                    if (file.exists()) {

                        bitmap = BitmapFactory.decodeFile(FileUtils.getFilePath(this,
                                data.getData()));
                        // The bitmap is scaled with the argument 50 and written to head.jpg (the
                        // user's picture is left as it was), so the upload sends the scaled file.
                        bitmap = BitmapCompressUtils.imageZoom(bitmap, 50);
                        file = ImRezUtils.saveBitmapFile(bitmap, Constant.DIR_INFO.APP_DIR + "/head.jpg");

                    }
                    // The upload runs only when the picked file exists.
                    if (file.exists()) {
                        // Stores the picked source path under "head", not the path of the scaled
                        // copy.
                        SPUtils.put(App.getContext(), "head", filePath);
                        upLoadFile(file, bitmap);
                    } else {
                        NewsToastUtils.showToast(this, "文件不存在！");
                    }

                } else {
                    Log.e("TAG", "onActivityResult: 为空");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Camera result: the photo the camera wrote to head.jpg is decoded, scaled with 50 and
        // saved back over the same path, and that path is stored under "head" before the upload.
        if (requestCode == 113 && resultCode == Activity.RESULT_OK) {
            try {
                String url = Constant.DIR_INFO.APP_DIR + "/head.jpg";
                File file = new File(url);
                if (file.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(Constant.DIR_INFO.APP_DIR + "/head.jpg");
                    bitmap = BitmapCompressUtils.imageZoom(bitmap, 50);
                    file = ImRezUtils.saveBitmapFile(bitmap, url);
                    SPUtils.put(App.getContext(), "head", url);
                    upLoadFile(file, bitmap);
                } else {
                    NewsToastUtils.showToast(this, "文件不存在！");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Shows the edited nickname through a local variable; the nickName field keeps the value
        // from initData, and that value is what the next edit screen receives.
        if (requestCode == Constant.EDIT_NICKNAME && resultCode == Activity.RESULT_OK) {
            String nickName = data.getStringExtra("nickname");
            tv_nickname.setText(nickName);
        }
    }

    /**
     * Called after an avatar upload succeeds: it saves the server URL as the local "avatar" and
     * posts a UserBo built from it plus the stored userId and nickName.
     */
    private void insertData(String headUrl) {
        SPUtils.put(App.getContext(), "avatar", headUrl);
        String userId = SPUtils.get(App.getContext(), "userId", "") + "";
        String nickname = SPUtils.get(App.getContext(), "nickName", "") + "";
        UserBo userBo = new UserBo();
        userBo.setAvatar(headUrl);
        userBo.setNickname(nickname);
        userBo.setUserid(userId);
        // The avatar preference is written before this call, so it holds the new URL whatever the
        // server answers.
        Task.getApiService().insertData(userBo).enqueue(new MyCallback<NewsBaseEntity>(this) {
            @Override
            protected void onSuccess(Response<NewsBaseEntity> response) {
                try {
                    "1".equals(response.body().getCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Shows a loading dialog, then posts the file as the multipart part "file" with type image/jpg
     * along with the stored userId; on code "1" it reads serverUrl from the response data.
     */
    public void upLoadFile(File file, final Bitmap bm) {
        // The success path, the failure path and an exception while building the request each
        // dismiss this dialog.
        final Dialog dialog = new CenterDialog(R.layout.loading_layout, NewsMineInfoActivity.this).showLoad("正在上传图片...");
        try {
            String userId = SPUtils.get(App.getContext(), "userId", "") + "";
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
            // 这里的partName是用file
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            Task.getApiService().modifyHead(userId, body).enqueue(new MyCallback<NewsBaseEntity>(NewsMineInfoActivity.this) {
                @Override
                protected void onSuccess(Response<NewsBaseEntity> response) {
                    dialog.dismiss();
                    // The server's message is shown whatever the code; only code "1" updates the
                    // image and records the avatar.
                    NewsToastUtils.showToast(NewsMineInfoActivity.this, response.body().getMsg());
                    if ("1".equals(response.body().getCode())) {
                        // The data object is serialised and parsed again with fastjson to reach
                        // its "serverUrl" key, whatever type it was deserialised into.
                        JSONObject jsObject = JSONObject.parseObject(JSONObject.toJSONString(response.body().getData()));
                        String headUrl = jsObject.getString("serverUrl");
                        // Shows the local scaled bitmap rather than loading serverUrl, so the new
                        // image appears without a second download.
                        roundedImageView.setImageBitmap(bm);
                        insertData(headUrl);
                    }
                }

                @Override
                protected void onFailure(Throwable t) {
                    dialog.dismiss();
                    // Every transport failure is reported with the same timeout message.
                    NewsToastUtils.showToast(NewsMineInfoActivity.this, "连接超时！");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dialog.dismiss();
        }

    }

}
