/*
 * The stand-alone helpers the first commit kept in StorageGateKt.kt (StorageGate's file), moved here
 * unchanged: nothing in the tree calls them and they name library classes the app can't use
 * (Guava's package-private Suppliers.MemoizingSupplier, compose foundation's internal InsetsValues
 * as z.g0_2, b3.c_2) or files that are out (app.playback2.PathBuilder, observeInteractions). Not in
 * the build (sources.list); StorageGateKt.kt builds without them.
 */
package app.tv.lists

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.playback2.PathBuilder
import b3.c_2
import z.g0_2
import com.google.common.base.Supplier as t_2
import com.google.common.base.Suppliers.MemoizingSupplier as u_2
import com.google.common.base.Suppliers.NonSerializableMemoizingSupplier as v_2
import java.io.Serializable

/**
 * The flag starts false and keeps the same MutableState across recompositions. The effect restarts
 * only when a different source is passed.
 */
@Composable
public fun rememberFlagState(source: InteractionSource): MutableState<Boolean> {
    val flag = remember { mutableStateOf(false) }
    LaunchedEffect(source) {
        observeInteractions(source, flag)
    }
    return flag
}

// Counts how often each command key occurs, in first-seen order.
public fun groupingCounts(builder: PathBuilder): Map<Any, Int> {
    val counts = LinkedHashMap<Any, Int>()
    for (cmd in builder.commands) {
        // Kind 0 keys each command by its Int value and every other kind by the command as a
        // String. For example, commands 3, 3 and 5 with kind 0 give {3=2, 5=1}.
        val key: Any = when (builder.kind) {
            0 -> (cmd as Number).toInt()
            else -> cmd as String
        }
        counts[key] = (counts[key] ?: 0) + 1
    }
    return counts
}

// Returns an already wrapped delegate as is; otherwise wraps it, keeping serializability.
public fun wrapSerializable(delegate: t_2): t_2 =
    delegate as? v_2
        ?: (delegate as? u_2
            ?: ((delegate as? Serializable)
                ?.let { u_2(delegate) } ?: v_2(delegate)))

/**
 * Copies the receiver's a, b, c and d, in that order, into a new g0_2.
 */
public fun c_2.toInsets(): g0_2 =
    g0_2(
        a,
        b,
        c,
        d,
    )
