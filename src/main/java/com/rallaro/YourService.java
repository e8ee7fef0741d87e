/*
 * Posts a low-importance notification and promotes the service to the foreground each time it is
 * started. It offers no binding.
 */
package com.rallaro;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.rallaro.Views.MainActivity;

/**
 * Keeps the app running in the foreground, with a notification that opens the dashboard, while a
 * user is signed in. Logout stops it.
 */
public class YourService extends Service {

    private static final String CHANNEL = "rallaro";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Channels exist only from Android O on; older versions build the notification without
        // one. Creating the channel on every start is allowed, because a channel with the same id
        // is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Rallaro", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL);
        } else {
            builder = new Notification.Builder(this);
        }
        // Request code 0 is the only one used here. FLAG_IMMUTABLE is required for PendingIntents
        // on recent Android versions.
        PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class),
                PendingIntent.FLAG_IMMUTABLE);
        // Id 1 is reused on every start, so repeated starts update the one notification instead of
        // adding more.
        startForeground(1, builder.setContentTitle("Rallaro").setContentText("Your pages are running")
                .setSmallIcon(R.drawable.greencircle).setContentIntent(open).build());
        // START_STICKY asks the system to restart the service after it is killed. The restart may
        // pass a null intent, which this method never reads.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
