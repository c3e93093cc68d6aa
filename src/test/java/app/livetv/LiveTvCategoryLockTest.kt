package app.livetv

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.core.dataStore
import com.zenvaria.tv.StartCommandTest
import com.zenvaria.tv.ZenvariaApplication
import com.zenvaria.tv.data.repository.ProfileManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The category options menu: from the start, `route:tv` over a served playlist whose
 * Canal A is in "Notícias" and Canal B in "Esportes"; Canal A plays, a long press on "Esportes"
 * opens its options and "Bloquear categoria" locks it ("Fechar" closes); Canal B then asks for the
 * adult password instead of playing: its stream is never asked for.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad", application = ZenvariaApplication::class)
class LiveTvCategoryLockTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = LiveSourcesServer(
        listOf("Canal A" to "live/a.wav", "Canal B" to "live/b.wav"),
        failing = emptySet(),
        oneChannel = false,
        groups = mapOf("Canal B" to "Esportes"),
    ).start()
    private val properties = mapOf(
        "account" to "user-7:token-7",
        "steps" to "route:tv,wait:3000,click:1  Canal A,wait:2000,longclick:Esportes,wait:500,click:Bloquear categoria,wait:500,click:Fechar,wait:500,click:2  Canal B,wait:2000",
        "expect" to "Definir senha adulto",
    )

    /** The activities the start creates: the start command keeps its controller, so they are destroyed here. */
    private val started = ArrayList<Activity>()
    private val keep = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, state: Bundle?) { started += activity }
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    @After
    fun close() {
        (context as Application).unregisterActivityLifecycleCallbacks(keep)
        started.filterNot { it.isDestroyed }.forEach { activity ->
            ActivityController::class.java.getDeclaredConstructor(Activity::class.java, Intent::class.java)
                .apply { isAccessible = true }.newInstance(activity, activity.intent).pause().stop().destroy()
        }
        shadowOf(Looper.getMainLooper()).idle()
        properties.keys.forEach { System.clearProperty(it) }
        context.getSharedPreferences("live_tv_health_v1", Context.MODE_PRIVATE).edit().clear().commit()
        // The start command clears the DataStore; the lock is taken out here too, should it not have run to its end.
        runBlocking { context.dataStore.edit { prefs -> prefs.asMap().keys.filter { it.name.endsWith("_quick_zap_locked_categories_v1") }.forEach { prefs.remove(it) } } }
        server.stop()
    }

    @Test
    fun aLockedCategorysChannelAsksForTheAdultPassword() {
        runBlocking {
            // The active profile's playlists (IptvRepository.playlistKey).
            context.dataStore.edit {
                it[ProfileManager(context).stringKey("iptv_playlists")] =
                    """[{"id":"favoritos","name":"Minha lista","m3uUrl":"${server.baseUrl}lista.m3u","enabled":true}]"""
            }
        }
        properties.forEach { (key, value) -> System.setProperty(key, value) }
        (context as Application).registerActivityLifecycleCallbacks(keep)
        // The start command clears the app's DataStore (the playlist and the kept session) at its end.
        StartCommandTest().start()
        assertTrue(server.calls.toString(), "live/a.wav" in server.calls)
        assertFalse(server.calls.toString(), "live/b.wav" in server.calls)
    }
}
