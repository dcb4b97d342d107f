/*
 * Posts a notification on one shared channel that opens MainActivity when tapped. On Android O and
 * later it builds the channel and uses Notification.Builder with that channel id. Earlier versions
 * use NotificationCompat.Builder without a channel. The tap intent is attached after building and
 * the channel is registered just before notify. A later post with the same id replaces the earlier
 * notification.
 */
package com.ixleza.zqsnews.newsNotify;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.ui.activity.MainActivity;

public class NotificationHelper {

    private static final String CHANNEL_ID = "channel_id";
    private static final String CHANNEL_NAME = "chanel_name";

    /**
     * TargetApi only silences the API-level check; the SDK_INT tests inside keep O-only calls off
     * older devices.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static void show(Context context, String title, String content, int id) {
        Notification notification;
        // Stays null below O and is passed to createNotificationChannel only under the same
        // version test.
        NotificationChannel channel = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);//开启指示灯
            channel.setLightColor(Color.GREEN);//指示灯颜色
            channel.setShowBadge(false); //是否在久按桌面图标时显示此渠道的通知
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new Notification.Builder(context, CHANNEL_ID)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.logo)
                    .setColor(ContextCompat.getColor(context, R.color.mainBg))
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo))
                    .setTicker("赚钱树")
                    .build();
        } else {
            // This builder form takes no channel id, which only O and later need.
            notification = new NotificationCompat.Builder(context)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.logo)
                    .setColor(ContextCompat.getColor(context, R.color.mainBg))
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo))
                    .setTicker("赚钱树")
                    .build();
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_CANCEL_CURRENT means each call replaces the previous
        // PendingIntent for MainActivity.
        notification.contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registration must come before notify, because on O and later a notification on an
            // unregistered channel is not shown.
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(id, notification);
    }

}
