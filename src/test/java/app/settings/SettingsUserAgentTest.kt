/*
 * Runs the whole app start through StartCommandTest, steered by system properties that give an
 * account and a step script. The script waits, routes to network settings, opens the user-agent
 * row, types "MeuPlayer/2.0", saves, then routes to live TV. A LiveSourcesServer stub serves the
 * playlist and records each request's path with its User-Agent. A coroutine on Dispatchers.IO
 * collects DataStore emissions while the start runs. A lifecycle callback records every activity
 * created, so close() can destroy those still alive and then reset the properties, the HTTP user
 * agent, the live TV health preferences and the stub.
 */
package app.settings

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.core.dataStore
import app.dns.HttpClients
import app.livetv.LiveSourcesServer
import com.zenvaria.tv.StartCommandTest
import com.zenvaria.tv.ZenvariaApplication
import com.zenvaria.tv.data.repository.ProfileManager
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The custom user agent: from the start, settings' "Rede" → "User-Agent personalizado"
 * opens its panel; a typed value and "Save" store it under the profile key "custom_user_agent"
 * (UserAgentSaver) and hand it to the app's HTTP clients: live TV's playlist request to the IPTV
 * stub then carries it as its User-Agent.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad", application = ZenvariaApplication::class)
class SettingsUserAgentTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * One channel, "Canal A", served from live/a.wav, with no failing channels.
     */
    private val server = LiveSourcesServer(listOf("Canal A" to "live/a.wav"), failing = emptySet(), oneChannel = false).start()
    /**
     * Set as system properties just before the start and cleared in close(). The steps are
     * comma-separated, and "text:" carries the value typed into the panel.
     */
    private val properties = mapOf(
        "account" to "user-7:token-7",
        "steps" to "wait:1000,route:settings?initialSection=network,click:User-Agent personalizado,text:MeuPlayer/2.0," +
            "click:Save,wait:1000,route:tv,wait:3000",
    )
    /**
     * Hosts the DataStore watcher; it is cancelled in close().
     */
    private val watch = CoroutineScope(Dispatchers.IO)

    /** The activities the start creates: the start command keeps its controller, so they are destroyed here. */
    private val started = ArrayList<Activity>()
    /**
     * Only onActivityCreated does anything: it records the activity. Every other callback is
     * empty.
     */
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
        // Skips activities already destroyed. getDeclaredConstructor with isAccessible = true
        // builds a controller around an existing activity and its intent, so pause, stop and
        // destroy can be driven on activities the test did not build.
        started.filterNot { it.isDestroyed }.forEach { activity ->
            ActivityController::class.java.getDeclaredConstructor(Activity::class.java, Intent::class.java)
                .apply { isAccessible = true }.newInstance(activity, activity.intent).pause().stop().destroy()
        }
        shadowOf(Looper.getMainLooper()).idle()
        watch.cancel()
        properties.keys.forEach { System.clearProperty(it) }
        // Resets the user agent set through HttpClients so later tests' requests do not carry it.
        HttpClients.setUserAgent("")
        // commit() writes synchronously, before the stub is stopped.
        context.getSharedPreferences("live_tv_health_v1", Context.MODE_PRIVATE).edit().clear().commit()
        server.stop()
    }

    @Test
    fun aSavedUserAgentIsStoredAndSentWithThePlaylistRequest() {
        val profiles = ProfileManager(context)
        runBlocking {
            context.dataStore.edit {
                // Adds one enabled playlist, id "agente", pointing at the stub's lista.m3u.
                it[profiles.stringKey("iptv_playlists")] =
                    """[{"id":"agente","name":"Minha lista","m3uUrl":"${server.baseUrl}lista.m3u","enabled":true}]"""
            }
        }
        // The start command clears the DataStore at its end: what the save stored is watched meanwhile.
        val stored = CopyOnWriteArrayList<String>()
        val key = profiles.stringKey("custom_user_agent")
        // Appends the value on every emission that has the key, so lastOrNull() is the latest
        // stored value even though the start clears the DataStore at its end.
        watch.launch { context.dataStore.data.collect { prefs -> prefs[key]?.let { stored += it } } }
        properties.forEach { (k, value) -> System.setProperty(k, value) }
        (context as Application).registerActivityLifecycleCallbacks(keep)
        // The assertions follow its return, after the whole step script has run.
        StartCommandTest().start()
        assertEquals("MeuPlayer/2.0", stored.lastOrNull())
        // userAgents holds (path, User-Agent) pairs; only the playlist requests are kept.
        val playlist = server.userAgents.filter { it.first == "lista.m3u" }
        assertTrue(server.userAgents.toString(), playlist.isNotEmpty())
        // The last playlist request, made after the save, must carry the saved agent. The full
        // recorded list is the failure message.
        assertEquals(server.userAgents.toString(), "MeuPlayer/2.0", playlist.last().second)
    }
}
