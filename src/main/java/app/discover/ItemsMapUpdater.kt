package app.discover

import com.zenvaria.tv.data.model.MediaItem

import kotlinx.coroutines.async
/**
 * Looks up keys for a batch drawn from items with limit 30. It publishes the results into state
 * only if this run is still current.
 */
class ItemsMapUpdater(
    val sourceId: Long,
    completion: kotlin.coroutines.Continuation<*>?,
    val items: ArrayList<MediaItem>,
    val viewModel: CatalogViewModel
) : kotlin.coroutines.jvm.internal.SuspendLambda(2, completion), kotlin.Function2<Any?, Any?, Any?> {
    var label: Int = 0
    var scope: Any? = null

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as kotlin.coroutines.Continuation<*>) as ItemsMapUpdater).invokeSuspend(Unit)
    }

    override fun create(value: Any?, completion: kotlin.coroutines.Continuation<*>): kotlin.coroutines.Continuation<Unit> {
        val loader = ItemsMapUpdater(sourceId, completion, items, viewModel)
        loader.scope = value
        return loader
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED
        val resultsList: Any?
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            kotlin.throwOnFailure(result)
            resultsList = result
        } else {
            kotlin.throwOnFailure(result)
            val coroutineScope = scope as kotlinx.coroutines.CoroutineScope
            // The result list is presized from the batch with a fallback of 10.
            val batch = items.take(30) as Iterable<*>

            // One concurrent lookup per item, then wait for all of them
            val deferredResults = ArrayList<Any?>(batch.collectionSizeOrDefault(10))
            for (item in batch) {
                deferredResults.add(coroutineScope.async(block = CacheKeyLoader(null, item as MediaItem, viewModel)))
            }
            label = 1
            // Label is set first, so a resume after suspension skips the launch step and goes
            // straight to the map building.
            resultsList = kotlinx.coroutines.awaitAll(deferredResults, this)
            if (resultsList === suspended) {
                return suspended
            }
        }

        val resultMap = (resultsList as Iterable<*>).filterNotNull().toMap() as Map<String, String>

        // Results are written only when discoverGuard.j(sourceId) passes and kids mode is still
        // on. Otherwise they are dropped.
        if (viewModel.discoverGuard.j(sourceId) && viewModel.kidsMode) {
            val updatedState = viewModel.state
            var prev: SearchState
            // Re-reads state and retries until compareAndSet accepts the copy built from that same read, so a
            // concurrent state change is not overwritten.
            do {
                prev = updatedState.getValue() as SearchState
            } while (!updatedState.compareAndSet(prev, prev.copy(trailersByMediaKey = resultMap)))
        }
        return Unit
    }
}
