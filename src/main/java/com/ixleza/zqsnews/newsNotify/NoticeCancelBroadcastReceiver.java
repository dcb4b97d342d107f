package com.ixleza.zqsnews.newsNotify;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Delete intent of the notices built by NotificationUtils: action "notice_cancel" with the int
 * extra "id" cancels that notification.
 */
public class NoticeCancelBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"notice_cancel".equals(intent.getAction())) {
            return;
        }
        int id = intent.getIntExtra("id", -1);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && id != -1) {
            manager.cancel(id);
        }
    }
}
