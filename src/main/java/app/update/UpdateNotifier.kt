package app.update

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.zenvaria.tv.MainActivity
import com.primehub.tv.R
import app.playback2.PlatformCompat
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min
import app.seasonal.Listener
import host.ActivityHost

object UpdateNotifier {
    /**
     * Also the PendingIntent request code, so reposting replaces both the notification and its
     * intent.
     */
    private const val NOTIFICATION_ID = 685830
    private const val CHANNEL_ID = "primehub_atualizacao"
    // The "updated" notification dismisses itself after 12 hours.
    private const val NOTIFICATION_TTL_MS = 12L * 60 * 60 * 1000L

    /** The activity that can show the notification-permission prompt: the [host] MainActivity sets. */
    val permissionRequester: ActivityHost? get() = host
    @Volatile var permissionResult: CompletableDeferred<Boolean>? = null
    /**
     * Above zero once a screen has been shown; the wait and the late cancel below depend on this.
     */
    @Volatile var visibleSinceMs = 0L
    @Volatile var visible = false
    val posted = AtomicBoolean(false)

    /**
     * The activity that can show the notification-permission prompt (MainActivity.onCreate sets it,
     * onDestroy clears it when it is that activity).
     */
    @Volatile var host: ActivityHost? = null

    /**
     * Set to run [checkPending] again on the next MainActivity.onResume; otherwise it runs once
     * per process ([checkStarted]).
     */
    @Volatile var recheckRequested = false

    /** Whether [checkPending] has been started in this process (MainActivity.onResume). */
    val checkStarted = AtomicBoolean(false)

    /**
     * Asks for POST_NOTIFICATIONS on [activity] (Android 13+, only while it is not granted), so the
     * "updated" notice can be posted later; the host's prompt callback.
     */
    fun showPrompt(activity: Activity) {
        if (Build.VERSION.SDK_INT < 33) return
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED
        ) return
        runCatching {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), NOTIFICATION_ID and 0xFFFF)
        }
    }

    /**
     * Run off the main thread when a screen resumes (MainActivity.onResume, thread
     * "aviso-atualizacao"): an "app updated" notice still shown is withdrawn, since the user has
     * opened the app. A failed cancel is ignored.
     */
    fun checkPending(context: Context) {
        if (!visible) return
        runCatching {
            NotificationManagerCompat.from(context.applicationContext).cancel(NOTIFICATION_ID)
            visible = false
        }
    }

    /**
     * Posts the "app updated" notification. Returns false when notifications are
     * disabled, the channel was muted by the user, or posting failed.
     */
    fun showUpdatedNotification(context: Context): Boolean {
        val notificationManager = NotificationManagerCompat.from(context)
        if (!notificationManager.areNotificationsEnabled()) return false
        if (Build.VERSION.SDK_INT >= 26) {
            // A muted channel would hide the notification, so report false instead of posting.
            val systemService = context.getSystemService(NotificationManager::class.java) ?: return false
            val existing = PlatformCompat.findUpdateChannel(systemService)
            if (existing != null && existing.importance == NotificationManager.IMPORTANCE_NONE) {
                return false
            }
            PlatformCompat.noOpFirst()
            val channel = PlatformCompat.createUpdateChannel()
            PlatformCompat.setUpdateDescription(channel)
            PlatformCompat.clearSound(channel)
            PlatformCompat.disableVibration(channel)
            PlatformCompat.disableBadge(channel)
            // On API 26+ a notification is only shown on a channel that exists, so the channel is
            // created before posting.
            systemService.createNotificationChannel(channel)
        }
        val packageManager = context.packageManager
        // Leanback launcher intent first for TV, then the regular launcher, then MainActivity.
        // NEW_TASK is needed because the context may not be an activity.
        val launchIntent = (packageManager.getLeanbackLaunchIntentForPackage(context.packageName)
            ?: packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent(context, MainActivity::class.java))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // UPDATE_CURRENT refreshes an existing PendingIntent with the same code; a mutability flag
        // is required on API 31+.
        val contentIntent = PendingIntent.getActivity(
            context,
            NOTIFICATION_ID,
            launchIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_launcher_monochrome)
            .setContentTitle("Prime HUB atualizado")
            .setContentText("Toque para abrir")
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .setOnlyAlertOnce(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_STATUS)
            .setTimeoutAfter(NOTIFICATION_TTL_MS)
        // Android TV reads its notification options from this extras bundle.
        builder.extras.putBundle("android.tv.EXTENSIONS", Bundle().apply {
            putInt("flags", 1)
            putString("channel_id", CHANNEL_ID)
            putParcelable("content_intent", contentIntent)
            putBoolean("suppressShowOverApps", true)
        })
        val notification = builder.build()
        // notify can throw, for example without notification permission. Then false is returned
        // and visible stays unset.
        return runCatching {
            notificationManager.notify(NOTIFICATION_ID, notification)
            visible = true
            true
        }.getOrDefault(false)
    }

    /**
     * Optionally waits up to 5 seconds for a screen to appear, then posts the
     * "updated" notification if no screen is visible. The listener is always finished.
     */
    fun notifyAfterUpdate(context: Context, listener: Listener, waitForScreen: Boolean) {
        val hasVisibleScreen = ScreenTracker::hasVisibleScreen
        val clock = ElapsedRealtimeClock
        val appContext = context.applicationContext
        try {
            if (waitForScreen) {
                // Polls up to 5000 ms in steps of at most 250 ms, calling keepAlive each round.
                // With 180 ms left, the last sleep is 180 ms.
                val deadline = clock() + 5000L
                while (visibleSinceMs <= 0L) {
                    listener.keepAlive()
                    val remaining = deadline - clock()
                    if (remaining <= 0L) break
                    Thread.sleep(min(remaining, 250L))
                }
            }
            // Posts only when no screen is visible now and none appeared during the wait.
            if (!hasVisibleScreen() && visibleSinceMs <= 0L) {
                val shown = showUpdatedNotification(appContext)
                // A screen appeared while posting: the notification is no longer needed.
                if (shown && visibleSinceMs > 0L) {
                    // A failed cancel is ignored.
                    runCatching {
                        NotificationManagerCompat.from(appContext).cancel(NOTIFICATION_ID)
                    }
                }
            }
        } catch (e: InterruptedException) {
            // Restores the interrupt flag so the calling thread still sees it.
            Thread.currentThread().interrupt()
        } catch (e: Throwable) {
            // Failures here must not break the caller.
        } finally {
            // Runs on every path, including interrupt and error.
            listener.finish()
        }
    }

    /**
     * Asks for POST_NOTIFICATIONS on Android 13+ when it is still needed and waits up to
     * [timeoutMs] for the answer. Returns true when no prompt is needed.
     */
    suspend fun canShowNotification(
        context: Context,
        ioDispatcher: CoroutineDispatcher,
        mainDispatcher: CoroutineDispatcher,
        isPromptBlocked: (Context) -> Boolean,
        timeoutMs: Long
    ): Boolean {
        if (Build.VERSION.SDK_INT < 33) return true
        val appContext = context.applicationContext
        // Without a live requester no prompt can be shown, so posting proceeds.
        val requester = permissionRequester ?: return true
        if ((requester.activityRef as WeakReference<*>).get() == null) return true
        val granted = ContextCompat.checkSelfPermission(
            appContext,
            Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED
        val alreadyPrompted = withContext(ioDispatcher) { appContext.queryNotificationPermission() }
        val promptBlocked = isPromptBlocked(appContext)
        // No prompt when already granted, asked once before, or blocked.
        if (Build.VERSION.SDK_INT < 33 || granted || alreadyPrompted || promptBlocked) return true

        val deferred = CompletableDeferred<Boolean>()
        // Published before the request so the result callback can complete it.
        permissionResult = deferred
        try {
            val requested = withContext(mainDispatcher) { requester.requestNotificationPermission() }
            // When no request could be made, posting proceeds.
            if (!requested) return true
            // Recorded only after a request was made, so the prompt appears at most once.
            withContext(ioDispatcher) { appContext.markNotificationPermissionAsked() }
            // Any answer within the timeout gives true, granted or not. After a timeout the result
            // is true only while a requester is still set.
            return withTimeoutOrNull(timeoutMs) { deferred.await() } != null || permissionRequester != null
        } finally {
            // Cleared on every exit so a late answer never completes an old wait.
            permissionResult = null
        }
    }
}
