/*
 * Looks up the snapshot's provider name, then runs FootballSetRefreshCoroutine on the wg.k0.b
 * context with the snapshot, channel id, key and that name, returning its result.
 */
package app.livetv

import app.sync.TvViewModel
import com.zenvaria.tv.data.repository.FootballGuideSnapshot
import com.zenvaria.tv.data.repository.FootballScheduleRepository
import com.zenvaria.tv.data.repository.FootballSetRefreshCoroutine
import kotlinx.coroutines.withContext

suspend fun resolveStream(
   snapshot: FootballGuideSnapshot,
   channelId: String,
   footballScheduleRepository: FootballScheduleRepository,
   key: String,
   tvViewModel: TvViewModel
): Any? {
   // Looked up before switching context, so this call runs on the caller's context.
   val providerName: String = tvViewModel.iptvRepository.getProviderName(snapshot.providerId)
   return withContext(
      wg.k0.b,
      FootballSetRefreshCoroutine(null, footballScheduleRepository, snapshot, channelId, key, providerName)
   )
}
