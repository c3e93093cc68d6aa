package app.startup

import com.zenvaria.tv.ZenvariaApplication
import com.zenvaria.tv.data.repository.StableMarker
import kotlin.coroutines.Continuation

/**
 * StartupTask's collector of (auth state, identity ready) pairs, cancelled and restarted on each
 * new pair (collectLatest): SyncStartupTask.run, the prefetch and finish of the opening for a
 * signed-in user, the session and sync teardown otherwise.
 */
internal class StartupObserver(
    private val application: ZenvariaApplication,
    completion: Continuation<*>?,
) : suspend (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(state: Any?) {
        SyncStartupTask(application).run(state as Pair<StableMarker, Boolean>)
    }
}
