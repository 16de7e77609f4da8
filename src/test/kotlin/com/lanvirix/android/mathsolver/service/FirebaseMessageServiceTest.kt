package com.lanvirix.android.mathsolver.service

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FirebaseMessageServiceTest {

    /**
     * Firebase finds the service through the manifest's MESSAGING_EVENT filter and hands it a
     * RemoteMessage built from the message's extras. The notification is built up to its colour,
     * which comes through NPFog.d(...) (README: the hidden id does not resolve), so it stops there.
     */
    @Test
    fun remoteMessageIsBuiltIntoANotificationUntilTheHiddenColour() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val found = context.packageManager.queryIntentServices(
            Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.packageName), 0)
        assertEquals(listOf(FirebaseMessageService::class.java.name), found.map { it.serviceInfo.name })

        val service = Robolectric.buildService(FirebaseMessageService::class.java).create().get()
        val message = RemoteMessage(Bundle().apply {
            putString("from", "123456")
            putString("gcm.n.e", "1")
            putString("gcm.notification.title", "Daily challenge")
            putString("gcm.notification.body", "Solve today's equation")
        })
        val stop = runCatching { service.onMessageReceived(message) }.exceptionOrNull()
        assertTrue(stop is Resources.NotFoundException)
        assertTrue(stop!!.stackTrace.any { it.methodName == "showNotification" })
    }
}
