/*
 * Runs one of three callbacks chosen by kind. Kind 0 updates a float state, and kind 1 passes the
 * list size, an IndexedListLookup and a TrackItemContent wrapper to a0.i_2.X. Kind 2, which the
 * string constructor always sets, merges session info into a Situation.
 */
package app.details

import app.dns.ActiveSessionInfo
import app.dns.HiddenChannelRules
import app.dns.Situation
import app.playback2.TrackItemContent
import com.zenvaria.tv.ui.screens.collections.IndexedListLookup
import kotlin.math.abs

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
                val current = (value as v1.s_2).g(h1.c_2.b)
                val componentThree = (h1.c_2.e(current) + (payload as v.z1).a.h()) -
                    (index - (label as r2.b_2).x(12))
                val state = extra as q0.u0_2
                val prior = (state.value as Number).toFloat()
                // A negative prior forces a write; after that, moves of 10 or less are ignored.
                // For example, prior 100 keeps 100 against 105 but takes 111.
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
                (value as a0.i_2).X(
                    items.size,
                    null,
                    IndexedListLookup(28, items),
                    y0.d_2(itemContent, true, -1091073711)
                )
                Unit
            }

            else -> {
                val current = value as Situation
                val info = ActiveSessionInfo(payload as String, label as String, extra as String)
                val revisions = HiddenChannelRules.mergeRevisions(mapOf(index to info), current.revisions)
                // getValue throws if the merged map has no entry for index.
                val updated = revisions.getValue(index) as ActiveSessionInfo
                // Returns null instead of a copy when the merged entry already equals the stored
                // account.
                if (current.accounts[index] == updated) null
                else current.copy(accounts = current.accounts + (index to updated))
            }
        }
}
