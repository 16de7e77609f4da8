/*
 * Turns Firebase Cloud Messaging messages into local notifications. onMessageReceived reads the
 * title and body from the message, and handleIntent reads them from the raw intent extras; both
 * pass them to showNotification. That method builds the notification on the "Default" channel,
 * creates the channel before each post, and attaches a tap action that opens MainActivity with the
 * notification flag set.
 */
package com.lanvirix.android.mathsolver.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.ui.main.MainActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import np.NPFog

class FirebaseMessageService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {

    }

    override fun onMessageReceived(message: RemoteMessage) {
        // Each data key wins when present; the notification payload fills only a title or body
        // that the data lacks, so either may still end up null.
        var messageTitle = message.data["title"]
        if (messageTitle == null) {
            val notification = message.notification
            if (notification != null) {
                messageTitle = notification.title
            }
        }
        var messageBody = message.data["body"]

        if (messageBody == null) {
            val notification = message.notification
            if (notification != null) {
                messageBody = notification.body
            }
        }

        showNotification(messageTitle, messageBody)
    }

    /**
     * The base handling runs first; this then posts from the gcm.notification extras, and because
     * the post uses the same id 0, it replaces rather than adds to a notification already shown
     * for that message.
     */
    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        val messageTitle = intent?.extras?.getString("gcm.notification.title")
        val messageBody = intent?.extras?.getString("gcm.notification.body")
        // Nothing is posted when both extras are missing.
        if (messageTitle != null || messageBody != null) {
            showNotification(messageTitle, messageBody)
        }
    }

    fun showNotification(messageTitle: String?, messageBody: String?) {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("key_notification_today", true)
        // The same request code and intent are used every time, so each notification reuses one
        // PendingIntent. The target activity sees "key_notification_today" set to true (the key MainActivity reads).
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE,
        )

        val notificationSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationChannelId = "Default"

        val notificationBuilder = NotificationCompat.Builder(this, notificationChannelId)
        notificationBuilder.setSmallIcon(R.drawable.ic_luna_white)
        notificationBuilder.setContentTitle(messageTitle)
        notificationBuilder.setContentText(messageBody)
        notificationBuilder.setAutoCancel(true)
        // The default stream, with audio attributes of a notification (sonification) sound.
        notificationBuilder.setSound(notificationSoundUri)
        // The colour resource id is whatever NPFog.d returns for this constant, resolved through
        // the app resources.
        notificationBuilder.setColor(resources.getColor(NPFog.d(2135908576)))

        notificationBuilder.setContentIntent(pendingIntent)

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as? NotificationManager

        // Since android Oreo notification channel is needed.
        val channel = NotificationChannel(
            notificationChannelId,
            "Default channel",
            NotificationManager.IMPORTANCE_DEFAULT
        )

        // Creating a channel whose id already exists does not change its importance, so only the
        // first call sets it.
        notificationManager?.createNotificationChannel(channel)
        // The id is always 0, so each new notification replaces the one still on screen instead of
        // stacking.
        notificationManager?.notify(0, notificationBuilder.build())
    }
}
