package app.livetv

import wg.e0_2

class PrefetchJob(private val deferred: e0_2) {
    suspend fun run(): Any? {
        // The result is untyped; callers must cast it themselves.
        return deferred.B()
    }
}
