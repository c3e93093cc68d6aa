package app.livetv

import android.os.Looper
import android.view.KeyEvent
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.ui.graphics.Color
import com.zenvaria.tv.data.model.Channel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The source-choice list: up/down wrap around, enter plays the chosen variant and closes, back closes once per press. */
@RunWith(RobolectricTestRunner::class)
class ChannelKeyHandlerTest {
    private fun choice(id: String) = LiveTvSourceChoice(ChannelQuality.HD, id,
        EnrichedChannel(Channel(id, id, "http://127.0.0.1/$id.ts", "g"), 1, null, ChannelGenre.News, ContentKind.K4, "pt",
            Color.Black, Color.White, false, null), 0, 3, true, false, false)

    // A Compose state write queues Compose's apply notice on the main looper (AndroidUiDispatcher.Main, once an
    // earlier test showed Compose); left there, the looper's reset drops it and that dispatcher stays stuck for
    // the later tests (no recomposition, no effects: PlayerRouteTest found no player).
    @After
    fun idleMainLooper() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun movesWithWrapSelectsAndCloses() {
        val selected = mutableIntStateOf(0)
        val presses = mutableLongStateOf(0)
        val played = mutableListOf<String>()
        var closed = 0
        val onSelect = object : kotlin.jvm.functions.Function1<EnrichedChannel, Unit> {
            override fun invoke(p1: EnrichedChannel) { played += p1.source.id }
        }
        val handler = ChannelKeyHandler({ closed++ }, listOf(choice("a"), choice("b"), choice("c")), presses, selected, onSelect, 0)
        fun key(action: Int, code: Int, repeat: Int = 0) =
            handler.invoke(androidx.compose.ui.input.key.KeyEvent(KeyEvent(0, 0, action, code, repeat)))

        assertEquals(true, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP))
        assertEquals(2, selected.intValue)
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)
        assertEquals(true, key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN))
        assertEquals(0, selected.intValue)
        assertEquals(false, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A))
        assertEquals(3L, presses.longValue)

        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, repeat = 1)
        assertEquals(true, key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertEquals(0, closed)
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(listOf("b") to 1, played to closed)
    }
}
