package app.livetv.settings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Block that runs the owner's transform for one collected value.
 */
fun transformBlock(
    owner: LatestTransformFlow,
    collector: FlowCollector<Any?>,
    value: Any?,
): suspend CoroutineScope.() -> Unit = {
    owner.transform(collector, value)
}
