/*
 * Loads the workspace count on the live TV IO dispatcher and publishes it as the produced state's
 * value.
 */
package app.livetv

import androidx.compose.runtime.ProduceStateScope
import com.zenvaria.tv.data.repository.LiveTvDispatchers
import kotlinx.coroutines.withContext

internal suspend fun ProduceStateScope<Int>.collectIntoState(repo: LiveTvWorkspaceScope) { value = withContext(LiveTvDispatchers.liveTvIo()) { repo.count() } }
