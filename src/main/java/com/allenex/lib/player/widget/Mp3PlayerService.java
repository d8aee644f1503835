/*
 * Keeps the app alive as a foreground service during background audio playback by posting one
 * ongoing notification that the user cannot clear. onCreate fetches the NotificationManager. Each
 * onStartCommand builds the notification, posts it under id 17 and promotes the service to the
 * foreground with it. onDestroy drops foreground state, cancels the notification and releases the
 * manager. The service cannot be bound.
 */
package com.allenex.lib.player.widget;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import com.allenex.lib.player.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 描述: 开启一个服务，并创建一个通知，将服务设置为前台服务。
 */
public class Mp3PlayerService extends Service {

    private NotificationManager notificationManager;
    /**
     * 通知渠道的id、名字和标识(ID、NAME、FLAG)用于通知通道分组创建
     */
    private static final String NOTIFICATION_NAME="后台音频模式播放";
    /**
     * Serves as the notification id for notify, startForeground and cancel. Through String.valueOf
     * it is also the channel id "17", so all of these calls refer to the same notification.
     */
    private static final int NOTIFICATION_FLAG=17;

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager= (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, never bind to it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        Notification.Builder builder = new Notification.Builder(this.getApplicationContext());
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setTicker("开启音频听课模式")
                .setContentTitle("会计云课堂")
                .setContentText("音频模式播放中")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_HIGH);
        Notification notification = builder.build();
        // The flags are OR-ed in with |= so that flags already set by build() are kept.
        // FLAG_ONGOING_EVENT and FLAG_NO_CLEAR stop the user from swiping the notification away.
        notification.flags |=Notification.FLAG_FOREGROUND_SERVICE;
        notification.flags |=Notification.FLAG_ONGOING_EVENT;
        notification.flags |=Notification.FLAG_NO_CLEAR;
        // NotificationChannel exists only from Android O (API 26). Creating a channel with an id
        // that already exists is allowed, so repeated start commands can run this block again.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            builder.setChannelId(String.valueOf(NOTIFICATION_FLAG));
            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(NOTIFICATION_FLAG), NOTIFICATION_NAME,
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(NOTIFICATION_FLAG,notification);
        VdsAgent.onNotify(notificationManager, NOTIFICATION_FLAG, notification);
        // startForeground is given the same id as notify, so the already posted notification
        // becomes the foreground one instead of a second entry.
        startForeground(NOTIFICATION_FLAG,notification);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stopForeground(true) removes the foreground notification, and cancel then clears the one
        // posted by notify. The manager is nulled last because both calls still need it.
        stopForeground(true);
        notificationManager.cancel(NOTIFICATION_FLAG);
        notificationManager=null;
    }
}
