package app.playback3

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The selection is cleared when the selected list is empty, else kept within that list's bounds. */
class SelectedIndexSyncTest {
    @Suppress("UNCHECKED_CAST")
    private fun run(index: Int?, lists: ArrayList<List<String>>, selection: Int): Pair<Int?, Int> {
        val indexState = mutableStateOf<Any?>(index)
        val selectionState = mutableIntStateOf(selection)
        runBlocking { (SelectedIndexSync(indexState, lists, selectionState, null) as suspend CoroutineScope.() -> Unit)() }
        return indexState.value as Int? to selectionState.intValue
    }

    @Test
    fun clampsOrClears() {
        val lists = arrayListOf(listOf("a", "b", "c", "d", "e"), emptyList())
        assertEquals(0 to 4, run(0, lists, 7))
        assertEquals(0 to 0, run(0, lists, -1))
        assertEquals(0 to 2, run(0, lists, 2))
        assertNull(run(1, lists, 3).first)
        assertEquals(null to 3, run(null, lists, 3))
    }
}
