/*
 * Turns a key event into a Boolean telling the caller whether the key was consumed, with mode
 * choosing the key map; mode 2 instead records an entry in a map and returns a CleanupTask. Each
 * key branch reads the event through q1.c_2, maps its keyCode with ng.a_2.c and compares the
 * result with q1.b_2 constants before acting on the captured values. The two secondary
 * constructors fix modes 1 and 3 and reorder their arguments into the fields, so third, second and
 * first hold different things in each mode.
 */
package app.ui.auth

import androidx.compose.runtime.MutableIntState
import app.livetv.EnrichedChannel
import app.playback3.MenuItem2
import app.calendar.CleanupTask

class KeyEventHandler(
    @JvmField val third: Any?,
    @JvmField val second: Any?,
    @JvmField val first: Any?,
    @JvmField val mode: Int
) : Function1<Any?, Any?> {
    constructor(
        first: g1.d_2,
        second: Function0<*>,
        third: Function0<*>
    ) : this(third, second, first, 1)

    constructor(third: Function1<*, *>, first: EnrichedChannel, second: Function0<*>?) : this(third, second, first, 3)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val event = (p1 as q1.c_2).a
                val canonical = ng.a_2.c(event.keyCode)
                var rowVisible = true
                // A key matching g is consumed whatever q1.d_2.z returns, but the third handler
                // runs only when z is 1 and only if it isn't null.
                if (q1.b_2.a(canonical, q1.b_2.g)) {
                    if (q1.d_2.z(event) == 1) {
                        val backHandler = third as y1.b2_2?
                        if (backHandler != null) {
                            (backHandler as y1.b1_2).b()
                        }
                    }
                } else if (!q1.b_2.a(canonical, q1.b_2.v) && !q1.b_2.a(canonical, q1.b_2.K)) {
                    // d and c call first.b with 6 and 5 only when z returns 2; any other key
                    // leaves rowVisible false.
                    if (q1.b_2.a(canonical, q1.b_2.d)) {
                        if (q1.d_2.z(event) == 2) {
                            (first as g1.f_2).b(6)
                        }
                    } else if (q1.b_2.a(canonical, q1.b_2.c)) {
                        if (q1.d_2.z(event) == 2) {
                            (first as g1.f_2).b(5)
                        }
                    } else {
                        rowVisible = false
                    }
                } else if (q1.d_2.z(event) == 2) {
                    (second as Function0<*>).invoke()
                }
                // The result is true for g, v, K, d and c even when z doesn't match, and false
                // only for other keys.
                return rowVisible
            }
            1 -> {
                val event = (p1 as q1.c_2).a
                var rowVisible = false
                // Only events where z returns 2 act; for d, second runs before first.b(6), and g
                // and v share third.
                if (q1.d_2.z(event) == 2) {
                    val canonical = ng.a_2.c(event.keyCode)
                    if (q1.b_2.a(canonical, q1.b_2.c)) {
                        (first as g1.f_2).b(5)
                        rowVisible = true
                    } else if (q1.b_2.a(canonical, q1.b_2.d)) {
                        (second as Function0<*>).invoke()
                        (first as g1.f_2).b(6)
                        rowVisible = true
                    } else if (q1.b_2.a(canonical, q1.b_2.g) || q1.b_2.a(canonical, q1.b_2.v)) {
                        (third as Function0<*>).invoke()
                        rowVisible = true
                    }
                }
                return rowVisible
            }
            2 -> {
                val deck = third as LinkedHashMap<String, g1.m_2>
                val canonical = second as String
                val focus = first as g1.m_2
                // put replaces the value of an existing key without changing its position in the
                // LinkedHashMap; p1 is ignored in this mode.
                deck.put(canonical, focus)
                return CleanupTask(deck, canonical, focus, 4)
            }
            3 -> {
                val ev = (p1 as q1.c_2).a
                // g and v pass the captured channel to third and return true, c returns true only
                // when an onBack callback was given, and every other key returns false.
                return if (q1.d_2.z(ev) != 2) {
                    false
                } else {
                    val canonical = ng.a_2.c(ev.keyCode)
                    var handled = true
                    if (!q1.b_2.a(canonical, q1.b_2.g) && !q1.b_2.a(canonical, q1.b_2.v)) {
                        if (q1.b_2.a(canonical, q1.b_2.c)) {
                            val onBack = second as Function0<*>?
                            if (onBack != null) {
                                onBack.invoke()
                            } else {
                                handled = false
                            }
                        } else {
                            handled = false
                        }
                    } else {
                        (third as Function1<Any?, Any?>).invoke(first as EnrichedChannel)
                    }
                    handled
                }
            }
            else -> {
                val ev = (p1 as q1.c_2).a
                var rowVisible = false
                // With three entries, c leaves index 0 at 0 and d leaves index 2 at 2 because 2 <
                // 2 fails, so the selection stays within 0 to size minus 1.
                if (q1.d_2.z(ev) == 2) {
                    val canonical = ng.a_2.c(ev.keyCode)
                    val selectedIndex = first as MutableIntState
                    if (q1.b_2.a(canonical, q1.b_2.c)) {
                        if (selectedIndex.intValue > 0) {
                            selectedIndex.intValue = selectedIndex.intValue - 1
                        }
                        rowVisible = true
                    } else if (q1.b_2.a(canonical, q1.b_2.d)) {
                        val entries = third as List<*>
                        if (selectedIndex.intValue < entries.size - 1) {
                            selectedIndex.intValue = selectedIndex.intValue + 1
                        }
                        rowVisible = true
                    } else if (q1.b_2.a(canonical, q1.b_2.v) || q1.b_2.a(canonical, q1.b_2.g)) {
                        // The selected item's onSelect runs before second, while b and w call only
                        // second.
                        val entries = third as List<*>
                        (entries[selectedIndex.intValue] as MenuItem2).onSelect.invoke()
                        (second as Function0<*>).invoke()
                        rowVisible = true
                    } else if (q1.b_2.a(canonical, q1.b_2.b) || q1.b_2.a(canonical, q1.b_2.w)) {
                        (second as Function0<*>).invoke()
                        rowVisible = true
                    }
                }
                return rowVisible
            }
        }
    }
}
