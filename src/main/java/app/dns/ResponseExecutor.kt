/*
 * Closes OkHttp responses off the calling thread by handing res.close() to a lazily created
 * executor service.
 */
package app.dns

import app.core.RuntimeValueProvider
import okhttp3.Response
import java.util.concurrent.ExecutorService

abstract class ResponseExecutor internal constructor() {
    companion object {
        private val executor: Lazy<Any> = lazy(RuntimeValueProvider(28))

        fun dispatchResponse(res: Response) {
            try {
                // A failed cast or a rejected task is caught below, and the response is then not
                // closed here.
                val exec = executor.value as ExecutorService
                exec.execute { res.close() }
            } catch (_: Throwable) {
                // Falhas ao agendar são ignoradas.
            }
        }
    }
}
