package app

import com.zenvaria.tv.ZenvariaApplication
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * A start-up refresh block ZenvariaApplication.onCreate launches on IO.
 *
 * Not written: its body is not in the tree (no block under another name matches it) and neither
 * the name nor the call site says what it does, so it does nothing.
 */
class StartupRefreshTask(
    private val app: ZenvariaApplication,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    }
}
