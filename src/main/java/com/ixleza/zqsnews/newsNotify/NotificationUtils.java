/*
 * Posts a notification that opens MainActivity when tapped. When it is dismissed, it sends a
 * notice_cancel broadcast carrying the id to NoticeCancelBroadcastReceiver. The id also serves as
 * the channel id, so on Android O and later each distinct id gets its own channel, created before
 * the notification is built.
 */
package com.ixleza.zqsnews.newsNotify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.ui.activity.MainActivity;

public class NotificationUtils {

    public static void showOpenHistoryNotice(Context context, String title, String content, int id) {
        // Example: id 7 gives channel "7" and notification id 7, so posting 7 again replaces that
        // notification in the same channel.
        String channelId = String.valueOf(id);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "通知", NotificationManager.IMPORTANCE_DEFAULT);
            //开启指示灯，如果设备有的话。
            channel.enableLights(true);
            //设置指示灯颜色
            channel.setLightColor(ContextCompat.getColor(context, R.color.mainBg));
            //是否显示通知红点
            channel.setShowBadge(true);
            channel.setDescription("赚钱树");
            manager.createNotificationChannel(channel);
        }
        Intent clickIntent = new Intent(context, MainActivity.class);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);

        builder.setContentTitle(title)
                .setContentText(content)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo))
                .setOnlyAlertOnce(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)//设置该通知优先级
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.logo)
                .setColor(ContextCompat.getColor(context, R.color.transparent));

        // NEW_TASK lets the PendingIntent start the activity from outside any activity's task.
        clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pending = PendingIntent.getActivity(context, 0, clickIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        Intent cancel = new Intent(context, NoticeCancelBroadcastReceiver.class);
        cancel.setAction("notice_cancel");
        cancel.putExtra("id", id);
        // FLAG_ONE_SHOT lets this delete intent be sent only once.
        PendingIntent pendingIntentCancel = PendingIntent.getBroadcast(context, 0, cancel, PendingIntent.FLAG_ONE_SHOT);

        builder.setContentIntent(pending);
        builder.setDeleteIntent(pendingIntentCancel);
        builder.setAutoCancel(true);
        manager.notify(id, builder.build());
    }

}
