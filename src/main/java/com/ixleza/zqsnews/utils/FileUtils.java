/*
 * Static helpers for the local file system and media URIs: creating, deleting and sizing files and
 * folders, creating the app directory named by Constant.DIR_INFO.APP_DIR, turning a Uri into a
 * file path and encoding a Bitmap as PNG bytes. The methods share no state. Sizing runs from
 * getFileOrFolderSize to getFolderSize, which recurses through sub-folders and adds getFileSize
 * for each file. A value of -1 marks a path that is not a file or cannot be listed. Most failures
 * come back as false, -1 or null plus a log line, not as an exception.
 */
package com.ixleza.zqsnews.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.ixleza.zqsnews.base.Constant;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * 文件相关工具类
 */
public class FileUtils {

    private static final String TAG = "ChatFileUtils";

    /**
     * 新建文件
     *
     * @param path     目录
     * @param fileName 文件名字
     */
    public static boolean createFile(String path, String fileName) {
        boolean createSuccess = false;

        // The parent directory must already exist; otherwise createNewFile throws IOException,
        // which is caught here so the method returns false.
        File file = new File(path + File.separator + fileName);
        if (!file.exists()) {
            try {
                createSuccess = file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // An existing file counts as a failure: false is returned and the file is left as it
            // is.
            Log.w(TAG, "新建文件失败：file.exist()=" + file.exists());
        }

        return createSuccess;
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(File file) {
        if (file.exists()) {
            boolean delete = file.delete();
            Log.w(TAG, file.getName() +"删除结果：" + delete);
            return delete;
        } else {
            Log.w(TAG, "文件删除失败：文件不存在！");
        }

        return false;
    }

    /**
     * 创建文件夹
     */
    public static boolean createFolder(String path) {
        File newPath = new File(path);

        // mkdir creates only the last path element, so it returns false when the folder already
        // exists or its parent is missing; createAppDir uses mkdirs instead, which also creates
        // missing parents.
        return newPath.mkdir();

    }

    /**
     * 取得文件或文件夹大小
     */
    public static long getFileOrFolderSize(File file) {

        if (file.isDirectory()) {
            return getFolderSize(file);
        } else {
            // Anything that is not a directory lands here, so a path that does not exist yields
            // -1.
            return getFileSize(file);
        }
    }

    /**
     * 取得文件夹大小
     */
    public static long getFolderSize(File file) {
        long size = 0;

        // listFiles returns null when the path is not a directory or cannot be read, and that
        // leads to the -1 below.
        File[] fileList = file.listFiles();

        if (fileList != null && fileList.length >= 0) {
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isFile()) {
                    size += getFileSize(fileList[i]);
                } else {
                    // A sub-folder that cannot be listed returns -1 and adds nothing.
                    size += Math.max(0, getFolderSize(fileList[i]));
                }
            }

            return size;
        }

        return -1;
    }

    /**
     * 获取文件大小，单位byte
     */
    public static long getFileSize(File file) {
        if (file.isFile()) {
            return file.length();
        } else {
            // A directory or a missing path gives -1.
            return -1;
        }
    }

    /**
     * 获取文件大小，单位byte
     *
     * @param filePath 文件路径
     */
    public static long getFileSize(String filePath) {

        // Unlike the File overload, a missing path gives 0 rather than -1, because File.length
        // returns 0 in that case.
        return new File(filePath).length();
    }
    /**
     * 文件目录创建
     */
    public static void createAppDir() {
        File appFile = new File(Constant.DIR_INFO.APP_DIR);
        if (appFile.exists()) {
            Logger.i("应用目录:已存在!");
        } else {
            if (appFile.mkdirs()) {
                Logger.i("应用目录:" + appFile.getAbsolutePath() + "已创建!");
            } else {
                Logger.i("应用目录:创建失败!");
            }
        }
    }

    /**
     * Try to return the absolute file path from the given Uri
     *
     * @return the file path or null
     */
    public static String getFilePath(final Context context, final Uri uri) {
        if (null == uri) {
            return null;
        }
        String data = null;

        final String scheme = uri.getScheme();
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // For a content Uri the DATA column of the first row is read. A null cursor, an empty
            // result or a missing column leave data null, and any scheme other than content or
            // file also returns null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    //    从bitmap获取bitmap对应的字节数组
    public static byte[] getBytesByBitmap(Bitmap bitmap) {
        // The buffer starts at the bitmap's uncompressed pixel size, so the compressed PNG output
        // seldom needs it to grow.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(bitmap.getByteCount());
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

        return baos.toByteArray();
    }
}
