/*
 * Checks that the screen-capture service is in the foreground only while bound. After bind it has
 * posted a foreground notification whose channel exists in NotificationManager. Unbinding stops
 * the foreground state and asks for the notification to be removed.
 */
package im.zego.internal.screencapture

import android.app.NotificationManager
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ZegoScreenCaptureServiceTest {
    @Test
    fun foregroundOnlyWhileBound() {
        val controller = Robolectric.buildService(ZegoScreenCaptureService::class.java).create().bind()
        val service = shadowOf(controller.get())
        val channel = service.lastForegroundNotification.channelId
        assertNotNull(controller.get().getSystemService(NotificationManager::class.java).getNotificationChannel(channel))
        assertFalse(service.isForegroundStopped)
        controller.unbind()
        assertTrue(service.isForegroundStopped && service.notificationShouldRemoved)
    }
}
