package app.livetv

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.core.dataStore
import com.zenvaria.tv.StartCommandTest
import com.zenvaria.tv.ZenvariaApplication
import com.zenvaria.tv.data.repository.ProfileManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
 * The lists' order kept in the profile's view preferences: from the start, `route:tv`
 * over a served playlist whose Canal A, B and C are in "Notícias" and Canal D in "Esportes";
 * Canal A plays, "Notícias" is listed, Menu opens the channel's options and "Ordenar Z-A" orders
 * that category's channels C, B, A: the channel key then zaps from A (the last) round to C, and
 * Canal B is never asked for. A long press on "Esportes" and "Ordenar categorias A-Z" lists
 * "Esportes" before "Notícias".
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad", application = ZenvariaApplication::class)
class LiveTvChannelSortTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = LiveSourcesServer(
        listOf("Canal A" to "live/a.wav", "Canal B" to "live/b.wav", "Canal C" to "live/c.wav", "Canal D" to "live/d.wav"),
        failing = emptySet(),
        oneChannel = false,
        groups = mapOf("Canal D" to "Esportes"),
    ).start()
    private val properties = mapOf(
        "account" to "user-7:token-7",
        "steps" to "route:tv,wait:3000,click:1  Canal A,wait:2000,click:Notícias,wait:500,key:MENU,wait:500,click:Ordenar Z-A,wait:500,click:Fechar,wait:500,key:CHANNEL_UP,wait:2000," +
            "longclick:Esportes,wait:500,click:Ordenar categorias A-Z,wait:500,click:Fechar,wait:1000",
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
    fun theChosenOrdersApplyToTheLists() {
        runBlocking {
            // The active profile's playlists (IptvRepository.playlistKey).
            context.dataStore.edit {
                it[ProfileManager(context).stringKey("iptv_playlists")] =
                    """[{"id":"ordem","name":"Minha lista","m3uUrl":"${server.baseUrl}lista.m3u","enabled":true}]"""
            }
        }
        properties.forEach { (key, value) -> System.setProperty(key, value) }
        (context as Application).registerActivityLifecycleCallbacks(keep)
        // The start command clears the app's DataStore (the playlist, the kept session and the view preferences) at its end.
        StartCommandTest().start()
        assertEquals(server.calls.toString(), listOf("live/a.wav", "live/c.wav"), server.calls.filter { it.startsWith("live/") }.distinct())
        assertFalse(server.calls.toString(), "live/b.wav" in server.calls)
        // The groups column as it stands at the end: the top of each group's entry (the highest
        // node of that text: the playing panel names the channel's group lower down).
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } }.orEmpty())
        val tops = started.filterNot { it.isDestroyed }.flatMap { it.window.decorView.all() }.filterIsInstance<ViewRootForTest>()
            .flatMap { it.semanticsOwner.rootSemanticsNode.all() }
            .mapNotNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.joinToString()?.let { it to node.positionInRoot.y } }
            .groupBy({ it.first }, { it.second }).mapValues { (_, ys) -> ys.min() }
        assertTrue(tops.toString(), tops.getValue("Esportes") < tops.getValue("Notícias"))
    }
}
