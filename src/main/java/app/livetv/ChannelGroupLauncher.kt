/*
 * Starts a tune for one channel group: invoke checks the category and group against
 * categoryLockKey, then launches LiveTvTuneCoroutine on the given scope, handing it that same
 * scope, the repository and the four Compose state holders it writes results into.
 */
package app.livetv

import android.content.Context
import androidx.compose.runtime.MutableState
import app.sync.TvViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChannelGroupLauncher(
    private val scope: CoroutineScope,
    private val context: Context,
    private val groupId: String,
    private val repository: TvViewModel,
    private val groupStateFlow: MutableState<Any?>,
    private val sourceId: String,
    private val channelsState: MutableState<Any?>,
    private val loadingState: MutableState<Any?>,
    private val messageState: MutableState<Any?>
) {
    operator fun invoke(categoryName: String?, groupName: String) {
        // A null key means no coroutine is launched and no state changes.
        if (categoryLockKey(categoryName, groupName) == null) return
        scope.launch {
            LiveTvTuneCoroutine(
                context,
                groupId,
                categoryName,
                groupName,
                scope,
                repository,
                groupStateFlow,
                sourceId,
                channelsState,
                loadingState,
                messageState
            ).invoke()
        }
    }
}
