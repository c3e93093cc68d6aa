package app.imageloader

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ApplicationProvider
import coil.Coil
import coil.memory.MemoryCache
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The app's retrying image: its image host fails the first request; RetryingImage asks
 * again after the first retry delay and shows the image, kept in Coil's memory cache under the
 * size-qualified key.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RetryingImageTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = FlakyImageServer(failures = 1).start()

    @After
    fun close() = server.stop()

    @Test
    fun aFailedImageIsAskedAgainAndShown() = runEmptyComposeUiTest {
        val url = server.baseUrl + "poster.png"
        var shown = 0
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            RetryingImage(listOf(" $url", url), 40, 60, "Pôster", Modifier.size(40.dp, 60.dp), placeholder = { shown++ })
        }
        val main = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 15_000
        while (shown == 0 && System.currentTimeMillis() < end) {
            mainClock.advanceTimeBy(50)
            main.idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        // One candidate after cleaning: asked once (500), then again after the retry delay (200).
        assertEquals(listOf("/poster.png" to 500, "/poster.png" to 200), server.requests.toList())
        assertEquals(1, shown)
        assertNotNull(Coil.imageLoader(context).memoryCache?.get(MemoryCache.Key(buildCacheKey(40, 60, url))))
    }
}
