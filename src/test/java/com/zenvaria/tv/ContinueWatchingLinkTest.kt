package com.zenvaria.tv

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.repository.LauncherContinueWatchingRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowEnvironment

/**
 * The launcher's continue-watching link: the manifest routes arvio://continue/... to MainActivity,
 * which holds the parsed request from its launch intent and takes the next one from onNewIntent.
 */
@RunWith(RobolectricTestRunner::class)
// the started app's singletons (WorkManager, ClockCheck) stay in the start's sandbox (native graphics)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad", application = ZenvariaApplication::class)
class ContinueWatchingLinkTest {
    @Test
    fun theLinkStartsTheAppWithItsRequestAndANewLinkReplacesIt() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // As the start's test: shared storage without all-files access, frames only when driven.
        ShadowEnvironment.addExternalDir("emulated-0")
        shadowOf(context.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, context.applicationInfo.uid, context.packageName,
            AppOpsManager.MODE_ERRORED,
        )
        ShadowChoreographer.setPaused(true)
        fun link(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri))

        val launch = link("arvio://continue/tv/1399?season=2&episode=3&startPositionMs=754000")
        assertEquals(MainActivity::class.java.name, context.packageManager.resolveActivity(launch, 0)?.activityInfo?.name)
        val controller = Robolectric.buildActivity(MainActivity::class.java, launch).setup()
        assertEquals(LauncherContinueWatchingRequest(MediaType.TV, 1399, 2, 3, 754000L), controller.get().intentState.value)

        controller.newIntent(link("arvio://continue/movie/603?startPositionMs=5000"))
        assertEquals(LauncherContinueWatchingRequest(MediaType.MOVIE, 603, null, null, 5000L), controller.get().intentState.value)
    }
}
