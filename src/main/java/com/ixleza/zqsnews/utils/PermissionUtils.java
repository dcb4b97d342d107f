/*
 * Checks a set of runtime permissions and reports the outcome once through an IPermissionsResult
 * callback. checkPermissions stores the callback. It reports at once below Android 6.0 or when
 * nothing is missing; otherwise it requests the missing permissions. The page must then pass its
 * onRequestPermissionsResult call to this class, which reports the combined result and drops the
 * callback. The singleton holds the pending callback between those two calls, so a second
 * checkPermissions before the answer arrives replaces the first callback.
 * showSystemPermissionsSettingDialog is a separate path to the app's settings page after a denial.
 */
package com.ixleza.zqsnews.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：检查并申请一组权限，结果通过 IPermissionsResult 回调；被拒后可引导到系统设置。
 * 页面需在 onRequestPermissionsResult 里转给本类。
 */
public class PermissionUtils {

    /**
     * Lets onRequestPermissionsResult tell this class's requests apart from other requests the
     * page makes.
     */
    private static final int REQUEST_CODE = 100;

    private static PermissionUtils permissionUtils;

    private IPermissionsResult mPermissionsResult;

    private PermissionUtils() {
    }

    /**
     * Lazily created singleton with double-checked locking. The one instance, and its pending
     * callback, is shared by every page that uses it.
     */
    public static PermissionUtils getInstance() {
        if (permissionUtils == null) {
            synchronized (PermissionUtils.class) {
                if (permissionUtils == null) {
                    permissionUtils = new PermissionUtils();
                }
            }
        }
        return permissionUtils;
    }

    /**
     * 检查权限；全部已授予时直接回调 passPermissons，否则申请未授予的权限，
     * 结果在 onRequestPermissionsResult 里回调。
     */
    public void checkPermissions(Activity context, String[] permissions, IPermissionsResult permissionsResult) {
        // Stored before any early return, so finish can report both the immediate result and the
        // deferred one.
        mPermissionsResult = permissionsResult;
        // Below Android 6.0 permissions are granted at install time, so the check passes at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            finish(true);
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            finish(true);
        } else {
            // Only the missing permissions are requested. The answer arrives later through the
            // page's onRequestPermissionsResult.
            ActivityCompat.requestPermissions(context, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    /**
     * 请求权限后回调；只处理本类发出的申请，全部授予才算通过。
     */
    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // An empty result array counts as denied. Otherwise a single denial fails the whole set:
        // for example, [granted, denied] gives false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        finish(granted);
    }

    /**
     * 回调一次后即释放回调对象（它通常持有页面）。
     */
    private void finish(boolean granted) {
        // The field is cleared before the callback runs, so a second result for the same request
        // finds null and does nothing.
        IPermissionsResult result = mPermissionsResult;
        mPermissionsResult = null;
        if (result == null) {
            return;
        }
        if (granted) {
            result.passPermissons();
        } else {
            result.forbitPermissons();
        }
    }

    /**
     * 单个权限是否已授予
     */
    public boolean checkPermission(Activity context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 提示权限已被禁用，确认后打开本应用的系统设置页。
     */
    public void showSystemPermissionsSettingDialog(final Activity context) {
        // No dialog is built for a missing or closing activity.
        if (context == null || context.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("已禁用权限，请手动授予")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Opens this app's details page in system settings, where the user can
                        // grant the permission by hand.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + context.getPackageName()));
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * 权限结果回调（方法名与调用方一致）
     */
    public interface IPermissionsResult {
        void passPermissons();

        void forbitPermissons();
    }
}
