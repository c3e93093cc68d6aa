/*
 * Runs CacheKeyLoader lookups concurrently for media items and stores the resulting map in the
 * view model state. On the first entry it starts one deferred per item from wf.o_2.s0(items, 30)
 * in the scope received through v. It then sets label to 1 and awaits them all. On resume, or when
 * the await completes at once, the result list becomes a Map keyed by string. That map is written
 * as trailersByMediaKey only when discoverGuard.j(sourceId) accepts it and kids mode is on.
 */
package app.discover

import com.zenvaria.tv.data.model.MediaItem

class ItemsMapUpdater(
    val sourceId: Long,
    completion: ag.d_2<*>?,
    val items: ArrayList<MediaItem>,
    val viewModel: CatalogViewModel
) : cg.i_2(2, completion), lg.f_2<Any?, Any?, Any?> {
    var label: Int = 0
    /**
     * Receives the coroutine scope from v and is cast to wg.a0_2 on the first entry.
     */
    var scope: Any? = null

    override fun n(p1: Any?, p2: Any?): Any? {
        return (v(p2 as ag.d_2<*>, p1) as ItemsMapUpdater).z(Unit)
    }

    override fun v(completion: ag.d_2<*>, value: Any?): ag.d_2<*> {
        val loader = ItemsMapUpdater(sourceId, completion, items, viewModel)
        loader.scope = value
        return loader
    }

    override fun z(result: Any?): Any? {
        val suspended = bg.a_2.COROUTINE_SUSPENDED
        val resultsList: Any?
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            androidx.leanback.transition.c_2.J(result)
            resultsList = result
        } else {
            androidx.leanback.transition.c_2.J(result)
            val coroutineScope = scope as wg.a0_2
            val batch = wf.o_2.s0(items, 30) as Iterable<*>

            // One concurrent lookup per item, then wait for all of them
            val deferredResults = ArrayList<Any?>(wf.q_2.t(batch, 10))
            for (item in batch) {
                deferredResults.add(wg.b0_2.d(3, null, CacheKeyLoader(null, item as MediaItem, viewModel), coroutineScope))
            }
            // The label is set before awaiting so that a resume takes the result branch instead of
            // launching again.
            label = 1
            resultsList = wg.b0_2.e(deferredResults, this)
            if (resultsList === suspended) {
                return suspended
            }
        }

        val resultMap = wf.c0_2.s(wf.o_2.N(resultsList as Iterable<*>)) as Map<String, String>

        // The write is skipped when discoverGuard.j rejects sourceId or kids mode has been turned
        // off.
        if (viewModel.discoverGuard.j(sourceId) && viewModel.kidsMode) {
            val updatedState = viewModel.state
            var prev: SearchState
            // Retries until updatedState.h returns true, building the copy from the freshly read
            // value each time so that other fields are taken from the latest state.
            do {
                prev = updatedState.getValue() as SearchState
            } while (!updatedState.h(prev, prev.copy(trailersByMediaKey = resultMap)))
        }
        return Unit
    }
}
