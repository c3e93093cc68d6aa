/*
 * Packs three unrelated one-argument functions into one class. The secondary constructor used
 * fixes kind 0, 1 or 2. invoke casts both stored objects and its argument to that kind's types,
 * throwing ClassCastException on a mismatched argument.
 */
package app.livetv

import androidx.compose.runtime.MutableState
import app.epg.BinaryWriter
import java.io.OutputStream

class ReferenceFunction private constructor(
    private val kind: Int,
    private val first: Any,
    private val second: Any
) : Function1<Any?, Any?> {

    constructor(tree: LiveCategoryTree, unlockedCategories: Set<String>) : this(0, tree, unlockedCategories)

    constructor(input: QuickZapOverlayInput, state: MutableState<*>) : this(1, input, state)

    constructor(writer: BinaryWriter, other: BinaryWriter) : this(2, writer, other)

    // Dispatches to the referenced function chosen by the constructor that was used.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> categoryRequiresAdultUnlock(first as LiveCategoryTree, second as Set<String>, p1 as String)
            1 -> folderTarget(first as QuickZapOverlayInput, second as MutableState<*>, p1 as LiveCategory)
            else -> {
                // The writer kind always returns Unit, because the result of writeAll is
                // discarded.
                BinaryWriter.writeAll(first as BinaryWriter, second as BinaryWriter, p1 as OutputStream)
                Unit
            }
        }
}
