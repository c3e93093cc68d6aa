package app.playback2

import com.zenvaria.tv.data.repository.ProviderResult

internal class RetryContinuation(private val owner: SourceLoader) {
    var result: Any? = null
    var label = 0

    suspend fun resume(value: Any?): Any? {
        result = value
        // Marks the continuation as resumed before re-entering the loader.
        label = label or Int.MIN_VALUE
        // Re-enters the loader with no provider result; the resumed value is kept in result.
        return owner.loadSources(null as ProviderResult?)
    }
}
