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
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.JsonRoutes

/**
 * The full-screen guide: from the start, `route:tv` over a served playlist of two
 * channels with an archive and their XMLTV guide; "Guia" opens the grid, a coming programme of
 * Canal A does nothing, Canal B's programme aired two hours ago plays from B's archive (the panel's
 * timeshift path) and closes the grid; opened again, Canal A's programme on air plays A live.
 * target/start/ holds the screens (05-wait_1000.png: the grid).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad", application = ZenvariaApplication::class)
class LiveTvFullscreenGuideTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val now = System.currentTimeMillis() / 1000 * 1000
    private val xmltv = DateTimeFormatter.ofPattern("yyyyMMddHHmmss Z").withZone(ZoneOffset.UTC)
    private fun at(minutes: Long) = xmltv.format(Instant.ofEpochMilli(now + minutes * 60_000))
    private fun programme(channel: String, from: Long, to: Long, title: String) =
        "<programme channel=\"$channel\" start=\"${at(from)}\" stop=\"${at(to)}\"><title>$title</title></programme>\n"

    private lateinit var base: String
    private val server = JsonRoutes { call ->
        when (call.path) {
            "lista.m3u" -> 200 to "#EXTM3U url-tvg=\"${base}guia.xml\"\n" +
                "#EXTINF:-1 tvg-id=\"a.br\" catchup=\"xc\" catchup-days=\"2\" group-title=\"Notícias\",Canal A\n${base}live/u1/p1/101.ts\n" +
                "#EXTINF:-1 tvg-id=\"b.br\" catchup=\"xc\" catchup-days=\"2\" group-title=\"Esportes\",Canal B\n${base}live/u1/p1/102.ts\n"
            "guia.xml" -> 200 to "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv>\n" +
                "<channel id=\"a.br\"><display-name>Canal A</display-name></channel>\n" +
                "<channel id=\"b.br\"><display-name>Canal B</display-name></channel>\n" +
                programme("a.br", -60, 60, "Jornal da Tarde") +
                programme("a.br", 60, 180, "Filme da Noite") +
                programme("b.br", -120, -60, "Jornal da Manhã") +
                programme("b.br", -60, 60, "Futebol ao Vivo") +
                "</tv>\n"
            else -> if (call.path.startsWith("timeshift/")) 200 to "" else 404 to ""
        }
    }.start().also { base = it.baseUrl }
    private val properties = mapOf(
        "account" to "user-7:token-7",
        "steps" to "route:tv,wait:3000,click:Guia,wait:1000,click:Filme da Noite,click:Jornal da Manhã,wait:3000," +
            "click:Guia,wait:1000,click:Jornal da Tarde,wait:3000",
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
        server.stop()
    }

    @Test
    fun aProgrammeChosenInTheGuidePlaysItsChannel() {
        runBlocking {
            // The active profile's playlists (IptvRepository.playlistKey).
            context.dataStore.edit {
                it[ProfileManager(context).stringKey("iptv_playlists")] =
                    """[{"id":"guia","name":"Minha lista","m3uUrl":"${server.baseUrl}lista.m3u","enabled":true}]"""
            }
        }
        properties.forEach { (key, value) -> System.setProperty(key, value) }
        (context as Application).registerActivityLifecycleCallbacks(keep)
        // The start command clears the app's DataStore (the playlist and the kept session) at its end.
        StartCommandTest().start()

        val paths = server.calls.map { it.path }
        val start = DateTimeFormatter.ofPattern("yyyy-MM-dd:HH-mm").withZone(ZoneOffset.UTC)
            .format(Instant.ofEpochMilli(now - 120 * 60_000))
        val archive = paths.indexOf("timeshift/u1/p1/60/$start/102.ts")
        val liveA = paths.indexOf("live/u1/p1/101.ts")
        // B's past programme played from its archive; A was asked for only once its live programme was chosen.
        assertTrue(paths.toString(), archive >= 0)
        assertTrue(paths.toString(), liveA > archive)
    }
}
