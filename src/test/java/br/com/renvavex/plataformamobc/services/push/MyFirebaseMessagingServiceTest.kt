/*
 * Feeds two data-only RemoteMessages into MyFirebaseMessagingService and reads the posted
 * notifications from Robolectric's NotificationManager shadow. The first carries a title, a
 * message and a file URI image. Its notification can appear after onMessageReceived returns, so
 * each step waits on the notification count before reading extras.
 */
package br.com.renvavex.plataformamobc.services.push

import android.app.Notification
import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.TestServer
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** A push message becomes a notification; one with an image shows it, fetched through the image loader (DeferredTask 15). */
@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {
    @Test
    fun pushShowsNotificationWithItsImage() {
        // A real 8x8 PNG on disk gives the image loader something it can decode through a file:
        // URI.
        val image = File.createTempFile("push", ".png").also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))

        service.onMessageReceived(RemoteMessage(mapOf("title" to "Aviso", "message" to "Nova tarifa", "image" to image.toURI().toString())))
        TestServer.awaitMain { notifications.allNotifications.size == 1 }
        val withImage = notifications.allNotifications.single().extras
        assertEquals("Aviso", withImage.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Nova tarifa", withImage.getCharSequence(Notification.EXTRA_TEXT).toString())
        // EXTRA_PICTURE belongs to the big-picture style, so its presence shows the image was
        // fetched and attached.
        assertNotNull(withImage.get(Notification.EXTRA_PICTURE))

        // A message with no image must still be posted, just without a picture.
        service.onMessageReceived(RemoteMessage(mapOf("title" to "Sem imagem")))
        TestServer.awaitMain { notifications.allNotifications.size == 2 }
        // The second notification is matched by title rather than by position, so the order of
        // allNotifications is not relied on.
        assertNull(notifications.allNotifications.single { it.extras.getCharSequence(Notification.EXTRA_TITLE) == "Sem imagem" }.extras.get(Notification.EXTRA_PICTURE))
    }
}
