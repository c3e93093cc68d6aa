package app.playback2

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Mode 1 with an index scrolls the list to that item; another mode or a negative index leaves the list where it is. */
@RunWith(RobolectricTestRunner::class)
class SelectIndexCoroutineTest {
    @Test
    fun modeOneScrollsTheListToTheIndex() {
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val state = LazyListState()
        // The composition's scope carries the frame clock the scroll animation runs on.
        var scope: CoroutineScope? = null
        screen.get().setContent {
            scope = rememberCoroutineScope()
            LazyColumn(state = state, modifier = Modifier.height(200.dp)) {
                items(50) { Text("item $it", Modifier.height(40.dp)) }
            }
        }
        val main = shadowOf(Looper.getMainLooper())
        main.idle()
        fun run(mode: Int, index: Int) {
            scope!!.launch { SelectIndexCoroutine(mode, index, state)() }
            repeat(40) { main.idleFor(Duration.ofMillis(50)) }
        }

        run(0, 20)
        assertEquals(0, state.firstVisibleItemIndex)
        run(1, -1)
        assertEquals(0, state.firstVisibleItemIndex)
        run(1, 20)
        assertEquals(20, state.firstVisibleItemIndex)

        screen.pause().stop().destroy()
        main.idle()
    }
}
