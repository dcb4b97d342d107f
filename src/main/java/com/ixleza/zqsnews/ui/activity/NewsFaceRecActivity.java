/*
 * Lets the user take a selfie or pick a gallery photo, then uploads it with a real name and ID
 * number for identity checking. forward keeps the launching context in a static field and passes a
 * bundle whose "realName" and "idCard" values initData reads. A button sets type, permission
 * checks lead to getPicture, and onActivityResult shows and compresses the image and passes it to
 * auth. auth posts the upload. On a server reply it records the status when the code is "1",
 * finishes the launching AuthenticationActivity and closes itself.
 */
package com.ixleza.zqsnews.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.base.BaseActivity;
import com.ixleza.zqsnews.base.Constant;
import com.ixleza.zqsnews.entity.NewsBaseEntity;
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.utils.BitmapCompressUtils;
import com.ixleza.zqsnews.utils.FileUtils;
import com.ixleza.zqsnews.utils.ImRezUtils;
import com.ixleza.zqsnews.utils.ImageRotationUtils;
import com.ixleza.zqsnews.utils.NewsToastUtils;
import com.ixleza.zqsnews.utils.SPUtils;
import com.ixleza.zqsnews.utils.ScreenUtil;
import com.ixleza.zqsnews.utils.TitleBuilder;
import com.ixleza.zqsnews.widget.CenterDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Response;

public class NewsFaceRecActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.iv_head)
    RoundedImageView iv_head;
    /**
     * Set by the click before the permission flow. getPicture reads it later, possibly after an
     * asynchronous permission grant.
     */
    private int type = 0; // 0相机 1相册
    private String realName;
    private String idCard;
    /**
     * onPermissionsGranted compares against the size of this array (3) to tell that every
     * permission was granted.
     */
    private final String[] PERMISSIONS = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Created in auth before the request and dismissed in each callback.
     */
    private Dialog dialog;
    /**
     * Written only by forward. It stays null when the activity is started some other way, and then
     * no other activity is finished after upload.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context mContext;

    public static void forward(Context context, Bundle bundle) {
        mContext = context;
        Intent intent = new Intent(context, NewsFaceRecActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_facerec;
    }

    @Override
    public void setListen() {

    }

    /**
     * 点击事件
     **/
    @OnClick({R.id.tv_share, R.id.tv_getcode})
    public void onViewClicked(View view) {
        // A fast repeat tap returns early, so it starts neither the permission request nor an
        // intent.
        if (ScreenUtil.isFastClick()) return;
        switch (view.getId()) {
            case R.id.tv_share: // 拍照
                type = 0;
                getPermission();
                break;
            case R.id.tv_getcode: // 相册
                type = 1;
                getPermission();
                break;
        }
    }

    /**
     * 拍照、相册获取照片
     */
    private void getPicture() {
        switch (type) {
            case 0: // 相机
                try {
                    // The capture always goes to this fixed path, overwriting any earlier photo.
                    // The 0x71 branch of onActivityResult reads the same path back.
                    File file = new File(Constant.DIR_INFO.APP_DIR + "/faceRecImg.jpg");
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    Uri uri = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(this, "com.ixleza.zqsnews.provider",
                                file);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                    intent.putExtra("camerasensortype", 2); // 调用前置摄像头
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    // Lets the camera app write into the content Uri that this activity owns.
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    // 0x71 marks a camera result and 0x70 a gallery result in onActivityResult.
                    startActivityForResult(intent, 0x71);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1: // 相册
                try {
                    Intent intent = new Intent("android.intent.action.PICK", null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, 0x70);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 获取权限
     */
    private void getPermission() {
        // All three permissions must be held. Otherwise they are requested with request code 1,
        // and the answer comes back through onRequestPermissionsResult.
        if (EasyPermissions.hasPermissions(this, PERMISSIONS)) {
            getPicture();
        } else {
            EasyPermissions.requestPermissions(this, "需要获取您的相册、相机使用权限，否则将无法进行实名认证！",
                    1, PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, EasyPermissions never calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick (result other than RESULT_OK) does nothing.
        if (requestCode == 0x70 && resultCode == RESULT_OK) {
            try {
                if (data.getData() != null) {
                    // The gallery returns a content Uri, which FileUtils resolves to a file path
                    // so it can be decoded from disk.
                    String path = FileUtils.getFilePath(this, data.getData());
                    File file = new File(path);
                    if (file.exists()) {
                        Bitmap bitmap = ImageRotationUtils.getBitmap(path);
                        iv_head.setImageBitmap(bitmap);
                        // The gallery file is decoded upright a second time and shrunk with 50
                        // into the app's own file; the user's picture is left as it was.
                        Bitmap compressed = BitmapCompressUtils.imageZoom(ImageRotationUtils.getBitmap(FileUtils.getFilePath(this,
                                data.getData())), 50);
                        // 压缩图片并保存
                        file = ImRezUtils.saveBitmapFile(compressed, Constant.DIR_INFO.APP_DIR + "/faceRecImg.jpg");
                    }
                    // Upload runs only when the picked file exists.
                    if (file.exists()) {
                        auth(file);
                    } else {
                        // Reached when the resolved gallery path does not exist on disk, or when
                        // the compressed copy was not saved.
                        NewsToastUtils.showToast(this, "文件不存在！");
                    }
                } else {
                    Log.e("TAG", "onActivityResult: 为空");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The camera writes into the file named by EXTRA_OUTPUT, so the returned intent is not
        // used here.
        if (requestCode == 0x71 && resultCode == RESULT_OK) {
            try {
                String path = Constant.DIR_INFO.APP_DIR + "/faceRecImg.jpg";
                File file = new File(path);
                if (file.exists()) {
                    Bitmap bitmap = ImageRotationUtils.getBitmap(path);
                    iv_head.setImageBitmap(bitmap);
                    Bitmap compressed = BitmapCompressUtils.imageZoom(ImageRotationUtils.getBitmap(path), 50);
                    // 压缩图片并保存
                    file = ImRezUtils.saveBitmapFile(compressed, path);
                    // The upload uses the captured file after it has been overwritten in place by
                    // its compressed version.
                    auth(file);
                } else {
                    NewsToastUtils.showToast(this, "文件不存在！");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 实名认证
     */
    public void auth(File file) {
        try {
            // The loading dialog is shown before the request starts, and both callbacks dismiss
            // it.
            dialog = new CenterDialog(R.layout.loading_layout, this).showLoad("正在进行实名认证...");

            // The image is sent as a multipart part named "file" with the file's own name, for
            // example "faceRecImg.jpg". realName and idCard come from the launch bundle and are
            // null if it had none.
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("image/jpg"), file);
            // MultipartBody.Part is used to send also the actual file name
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            Task.getApiService().auth(realName, idCard, body)
                    .enqueue(new MyCallback<NewsBaseEntity>(this) {
                        @Override
                        protected void onSuccess(Response<NewsBaseEntity> response) {
                            dialog.dismiss();
                            NewsToastUtils.showToast(NewsFaceRecActivity.this, response.body().getMsg());
                            // The server message is shown whatever the code is. Only code "1"
                            // stores authStatus "1", yet both activities are finished in either
                            // case.
                            if ("1".equals(response.body().getCode())) {
                                SPUtils.put(App.getContext(), "authStatus", "1");
                            }
                            if (mContext != null) {
                                ((AuthenticationActivity) mContext).finish();
                            }
                            finish();
                        }

                        @Override
                        protected void onFailure(Throwable throwable) {
                            // On failure this activity stays open, so the user can pick or take a
                            // photo again.
                            dialog.dismiss();
                            NewsToastUtils.showToast(NewsFaceRecActivity.this, "连接超时！");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            dialog.dismiss();
        }
    }

    @Override
    public void setTitleBarColor() {
    }

    @Override
    public void initView() {
        new TitleBuilder(this)
                .setTitleText("上传照片")
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        // A missing bundle leaves realName and idCard null, and they are uploaded as null.
        if (bundle != null) {
            realName = bundle.getString("realName");
            idCard = bundle.getString("idCard");
        }
    }

    @Override
    protected boolean isStatusBarBlack() {
        return true;
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // A size of 3 means this request granted every permission. A partial grant does not open
        // the camera or gallery, and the denied ones reach onPermissionsDenied.
        if (perms.size() == 3) {
            getPicture();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // The application context is used for the toast, so it does not depend on this activity's
        // state.
        NewsToastUtils.showToast(App.getContext(), "权限已被拒绝，请手动在设置里面打开权限！");
    }
}
