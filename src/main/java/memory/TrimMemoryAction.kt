package memory

import android.content.ComponentCallbacks2
import com.zenvaria.tv.ZenvariaApplication

/**
 * What support.HeapGuard runs when the heap passes its critical threshold: the application trims
 * as for onTrimMemory(RUNNING_CRITICAL) (recorder flush, caches, session logging).
 */
class TrimMemoryAction(private val app: ZenvariaApplication) : () -> Unit {
    override fun invoke() {
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL)
    }
}
