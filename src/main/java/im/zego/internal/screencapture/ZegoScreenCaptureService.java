/*
 * Bound service that moves into the foreground when a client binds and leaves it when the client
 * unbinds. On bind it creates a low-importance notification channel, shows a notification on that
 * channel and hands back a local binder. Clients in the same process reach the service instance
 * through that binder.
 */
package im.zego.internal.screencapture;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class ZegoScreenCaptureService extends Service {

    /**
     * The private constructor means instances come only from onBind; getService returns the
     * enclosing service.
     */
    public class ZegoScreenCaptureLocalBinder extends Binder {

        private ZegoScreenCaptureLocalBinder() {}

        public ZegoScreenCaptureService getService() {
            return ZegoScreenCaptureService.this;
        }
    }

    /**
     * The channel is registered before startForeground because the notification names this channel
     * id.
     */
    private void createNotificationChannel() {
        Notification.Builder builder = new Notification.Builder(this.getApplicationContext());
        final String id = "notification_id";
        builder.setChannelId(id);
        final String name = "notification_name";

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        NotificationChannel notificationChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
        notificationManager.createNotificationChannel(notificationChannel);

        Notification notification = builder.build();
        // The sound default is set on the built Notification, after build.
        notification.defaults = Notification.DEFAULT_SOUND;

        startForeground(110, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        createNotificationChannel();
        return new ZegoScreenCaptureLocalBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Passing true removes the notification shown in onBind as well as leaving the foreground
        // state.
        stopForeground(true);
        return super.onUnbind(intent);
    }
}
