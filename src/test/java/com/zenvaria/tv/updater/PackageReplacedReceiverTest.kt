package com.zenvaria.tv.updater

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.os.Process
import app.update.UpdateRelaunch
import com.zenvaria.tv.MainActivity
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PackageReplacedReceiverTest {
    @Test
    fun anUpdateTheAppInstalledReopensItAndRecordsTheLaunch() {
        val app = RuntimeEnvironment.getApplication()
        // The install step marked version 810 before handing the APK over; 810 is now installed.
        UpdateRelaunch.markPendingRelaunch(app, 810L)
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).longVersionCode = 810L
        // The system starts the new version's process for the broadcast alone: no screen, a background process.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(RunningAppProcessInfo(app.packageName,
            Process.myPid(), null).apply { importance = RunningAppProcessInfo.IMPORTANCE_SERVICE }))

        // Robolectric leaves manifest receivers unregistered: register the one the manifest names for the action.
        val replaced = Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.packageName)
        val declared = app.packageManager.queryBroadcastReceivers(replaced, 0).single().activityInfo.name
        app.registerReceiver(Class.forName(declared).getDeclaredConstructor().newInstance() as BroadcastReceiver,
            IntentFilter(replaced.action), Context.RECEIVER_NOT_EXPORTED)
        app.sendBroadcast(replaced)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // No screen comes up under Robolectric: after its 5 s wait the receiver posts the "updated" notice.
        val end = System.nanoTime() + 10_000_000_000L
        while (notifications.allNotifications.isEmpty() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(20)
        }

        val started = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component?.className)
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertTrue(File(app.filesDir, "primehub_error_reports/package_replaced.json").readText().contains("810"))
        assertEquals("Prime HUB atualizado", notifications.allNotifications.single().extras.getString("android.title"))
    }
}
