package app.functions

import app.state.SaverScope
import app.tv.lists.ListUtils2
import kotlin.jvm.internal.Lambda

// Saves the two position values of the state as a list.
object MetadataPairLambda : Lambda<Any?>(2), Function2<SaverScope, ActionSet, Any?> {

    /**
     * Order is index then offset. Restoring code must read the same order.
     */
    override fun invoke(scope: SaverScope, source: ActionSet): Any? =
        ListUtils2.listOf(arrayOf(source.itemIndex(), source.itemOffset()))
}
