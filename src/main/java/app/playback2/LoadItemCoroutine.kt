/*
 * Sets a produceState value to the result of loadStreamTitle, run on Dispatchers.IO, or to null
 * when there is no stream.
 */
package app.playback2

import androidx.compose.runtime.ProduceStateScope
import com.zenvaria.tv.data.model.Stream2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadItemCoroutine(private val item: Stream2?) {
    suspend operator fun invoke(state: ProduceStateScope<SourceQualityTraits?>) {
        state.value = item?.let { withContext(Dispatchers.IO) { loadStreamTitle(it) } }
    }
}
