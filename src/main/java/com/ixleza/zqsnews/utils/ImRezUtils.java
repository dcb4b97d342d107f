/*
 * Writes a Bitmap to a path as a full-quality JPEG and reads an image file back as a Bitmap. Write
 * errors are printed and not rethrown, and a failed read gives null.
 */
package com.ixleza.zqsnews.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片文件读写：把 Bitmap 存成 JPEG 文件，按路径读出 Bitmap。
 */
public class ImRezUtils {

    private static final String TAG = "ImRezUtils";

    private ImRezUtils() {
    }

    /**
     * 保存为 JPEG（质量 100，覆盖已有文件，缺少的目录会创建），返回该文件。
     * bitmap 为 null 或写入失败时文件保持原样，仍返回指向该路径的 File。
     */
    public static File saveBitmapFile(Bitmap bitmap, String path) {
        File file = new File(path);
        if (bitmap == null) {
            Log.w(TAG, "saveBitmapFile: bitmap is null");
            return file;
        }
        File parent = file.getParentFile();
        // If the directories still do not exist after this, opening the stream fails with
        // FileNotFoundException, which the IOException handler below catches.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            // flush pushes the buffered JPEG bytes to the file; the close in finally runs even
            // when opening or compressing fails.
            os.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * 读取图片文件，文件不存在或无法解码时返回 null。
     */
    public static Bitmap getBitmap(String path) {
        // Checking for the file first returns null for a null or missing path without calling the
        // decoder.
        if (path == null || !new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }
}
