package app.home

/**
 * Outcome of loading one item's hero details on the home screen (LoadMediaDetails): [Failed]
 * (Failed.java, networkFailure flag) or a loaded state that LoadAndSyncTask, FetchAndCacheCoroutine
 * and ResolveStreamSuspend test with `is LoadedState` (that class is not in the tree yet).
 * LoadAndSyncTask declares `val result: FetchResult = homeViewModel.fetchDetails(request)`.
 *
 * A plain marker interface: no caller reads a member through it.
 */
interface FetchResult
