package app.details

import app.dns.ActiveSessionInfo
import app.dns.HiddenChannelRules
import app.dns.Situation
import app.playback2.TrackItemContent
import com.zenvaria.tv.ui.screens.collections.IndexedListLookup
import androidx.compose.ui.unit.dp
import kotlin.math.abs

/**
 * One callback class whose behaviour is picked by kind. The String constructor always gives kind
 * 2.
 */
class ScopedAction(
    private val index: Int,
    private val kind: Int,
    private val payload: Any,
    private val label: Any,
    private val extra: Any
) : (Any?) -> Any? {
    constructor(index: Int, payload: String, label: String, extra: String) : this(
        index,
        2,
        payload,
        label,
        extra
    )

    override fun invoke(value: Any?): Any? =
        when (kind) {
            0 -> {
                val current = (value as androidx.compose.ui.layout.LayoutCoordinates).g(androidx.compose.ui.geometry.Offset.Zero)
                val componentThree = (current.y + (payload as androidx.compose.foundation.ScrollState).value) -
                    (index - (label as androidx.compose.ui.unit.Density).run { 12.dp.toPx() })
                val state = extra as androidx.compose.runtime.MutableState
                val prior = (state.value as Number).toFloat()
                // Writes the new value only when the stored one is negative or differs by more
                // than 10, so small changes never touch state.
                if (prior < 0f || abs(componentThree - prior) > 10f) state.value = componentThree
                Unit
            }

            1 -> {
                val items = payload as List<*>
                val itemContent = TrackItemContent(
                    items,
                    index,
                    label as String,
                    extra as (Any?) -> Any?
                )
                (value as androidx.compose.foundation.lazy.LazyListScope).items(
                    items.size,
                    null,
                    IndexedListLookup(28, items),
                    androidx.compose.runtime.internal.composableLambdaInstance(-1091073711, true, itemContent)
                )
                Unit
            }

            else -> {
                val current = value as Situation
                val info = ActiveSessionInfo(payload as String, label as String, extra as String)
                // Merges the single entry for index with the existing revisions, then reads that
                // merged entry back.
                val revisions = HiddenChannelRules.mergeRevisions(mapOf(index to info), current.revisions)
                val updated = revisions.getValue(index) as ActiveSessionInfo
                // Null means the account entry is already equal, so no new Situation is built.
                if (current.accounts[index] == updated) null
                else current.copy(accounts = current.accounts + (index to updated))
            }
        }
}
