package app

import com.zenvaria.tv.ZenvariaApplication
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.startup.StartupSequence

/**
 * ZenvariaApplication.startupJob (IO): app/startup StartupSequence (identity, sign-in, PrimeHub
 * prefetch, finish opening).
 */
class StartupJobTask(
    private val app: ZenvariaApplication,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        StartupSequence(app)()
    }
}
