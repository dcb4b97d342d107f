/*
 * Lets the user take a face photo with the camera and upload it to the server for identity
 * checking. A tap on tv_share goes to getPermission, which either launches the camera at once or
 * asks for the camera and storage permissions; when all three are granted, onPermissionsGranted
 * launches it instead. Both launches point the camera at one fixed file and use request code 113,
 * which onActivityResult matches before it shows, shrinks and saves the photo and passes the file
 * to auth. auth uploads the file as a multipart form, records the auth status on a success code
 * and closes the screen.
 */
package com.ixleza.zqsnews.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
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

public class NewsRecActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Appended to Constant.DIR_INFO.APP_DIR to give the single path the camera writes to and
     * onActivityResult reads back, so every capture uses the same file.
     */
    private String photoName = "/faceImgNow.jpg";
    @BindView(R.id.iv_head)
    RoundedImageView iv_head;
    /**
     * The camera is launched only when all of these are held; onPermissionsGranted compares
     * against this count of three.
     */
    private final String[] PERMISSIONS = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    public void setTitleBarColor() {

    }

    @Override
    public void initView() {
        new TitleBuilder(this).setTitleText("人脸识别").setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    public void setListen() {

    }

    @OnClick({R.id.tv_share})
    public void onViewClicked(View view) {
        // When ScreenUtil.isFastClick reports a fast repeat tap, the tap is dropped so the camera
        // or permission prompt is not started twice.
        if (ScreenUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_share://相机
                getPermission();
                break;
            default:
                break;
        }
    }

    private void getPermission() {
        // With any of the three permissions missing, EasyPermissions asks for them with request
        // code 1 and later reports through onPermissionsGranted or onPermissionsDenied.
        if (EasyPermissions.hasPermissions(this, PERMISSIONS)) {
            File file = new File(Constant.DIR_INFO.APP_DIR + photoName);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // FileProvider turns the file into a content URI under the authority package name plus
            // ".provider"; onPermissionsGranted repeats this launch and must keep the same path,
            // authority and request code 113.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
            startActivityForResult(intent, 113);
        } else {
            // 没有申请过权限，现在去申请
            /**
             *@param host：Activity
             *@param rationale：权限弹窗上的提示语。
             *@param requestCode：请求码。
             *@param perms：一系列权限
             */
            EasyPermissions.requestPermissions(this, "需要获取您的相册、相机使用权限，否则将无法进行人脸识别！", 1, PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

        // The camera starts only when the granted list holds three entries, matching PERMISSIONS;
        // a partial grant starts nothing.
        if (perms.size() == 3) {
            File file = new File(Constant.DIR_INFO.APP_DIR + photoName);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
            startActivityForResult(intent, 113);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Any denial only shows a toast; the permissions are not asked for again here.
        NewsToastUtils.showToast(App.getContext(), "权限已被拒绝，请手动在设置里面打开权限！");
    }

    @Override
    protected boolean isStatusBarBlack() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the camera launch (code 113) is handled, and a result other than RESULT_OK, such as
        // a cancelled capture, does nothing.
        if (requestCode == 113) {
            if (resultCode == RESULT_OK) {
                try {
                    String path = Constant.DIR_INFO.APP_DIR + photoName;
                    Log.e("path", "onActivityResult: " + path);
                    if (new File(path).exists()) {
                        // The preview and the upload both use ImageRotationUtils, so the uploaded
                        // image is turned upright as the shown one is.
                        iv_head.setImageBitmap(ImageRotationUtils.getBitmap(path));
                        // The upright bitmap is zoomed with argument 50 and written back to the
                        // same path; the file returned by saveBitmapFile is what auth uploads.
                        auth(ImRezUtils.saveBitmapFile(BitmapCompressUtils.imageZoom(ImageRotationUtils.getBitmap(path), 50), path));
                    } else {
                        NewsToastUtils.showToast(this, "文件不存在！");
                    }

                } catch (Exception e) {
                    // An exception while reading, zooming or saving the image is only logged, so
                    // no upload starts and the screen stays open.
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Kept as a field so the request callbacks can dismiss the loading dialog that auth shows.
     */
    private Dialog dialog;

    public void auth(File file) {
        // The dialog is shown before the request, and success, failure and an exception while
        // building the request each dismiss it.
        dialog = new CenterDialog(R.layout.loading_layout, this).showLoad("正在进行实名认证...");
        try {
            //        封装图片
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), file);
            // The image goes in a form part named "file" under the file's own name, with type
            // image/jpg.
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            Task.getApiService().authImg(body).enqueue(new MyCallback<NewsBaseEntity>(this) {
                @Override
                protected void onSuccess(Response<NewsBaseEntity> response) {
                    dialog.dismiss();
                    NewsToastUtils.showToast(NewsRecActivity.this, response.body().getMsg());
                    // Only code "1" stores authStatus "2" through SPUtils; the message toast and
                    // finish happen on every successful response, whatever its code.
                    if ("1".equals(response.body().getCode())) {
                        SPUtils.put(App.getContext(), "authStatus", "2");
                    }
                    finish();
                }

                @Override
                protected void onFailure(Throwable t) {
                    dialog.dismiss();
                    NewsToastUtils.showToast(NewsRecActivity.this, "连接超时！");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dialog.dismiss();
        }

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_rec;
    }
}
