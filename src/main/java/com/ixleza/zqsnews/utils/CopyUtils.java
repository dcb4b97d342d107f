/*
 * Puts plain text on the system clipboard as the primary clip labelled "text"; both entry points
 * run the same code.
 */
package com.ixleza.zqsnews.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 复制到剪贴板。不弹提示：调用方自己提示（Toast 或对话框），Android 13 起系统也会显示复制提示。
 */
public class CopyUtils {

    private CopyUtils() {
    }

    /**
     * 复制文字（微信号、下载地址等）；null 复制为空串。
     */
    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // When no clipboard service comes back, the copy is skipped without an error or any
        // message to the caller.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }

    /**
     * 复制分享文案（标题加链接），与 copyText 相同。
     */
    public static void copyText2(Context context, String text) {
        copyText(context, text);
    }
}
