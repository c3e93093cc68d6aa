package app.functions

import androidx.compose.runtime.saveable.SaverScope
import kotlin.jvm.internal.Lambda

// Saves the two position values of the state as a list.
object MetadataPairLambda : Lambda<Any?>(2), Function2<SaverScope, ActionSet, Any?> {

    /**
     * Order is index then offset. Restoring code must read the same order.
     */
    override fun invoke(scope: SaverScope, source: ActionSet): Any? =
        listOf(*arrayOf(source.itemIndex(), source.itemOffset()))
}
