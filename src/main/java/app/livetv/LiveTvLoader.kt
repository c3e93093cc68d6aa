/*
 * Gathers the live TV screen's state holders into a one-argument callback that plays a channel by
 * id. Invoking it casts the argument to a String and passes it to playChannelById, together with
 * every captured value and a trailing true flag, then returns Unit. Nothing is read or changed
 * here; all work happens inside playChannelById using the shared state objects captured at
 * construction.
 */
package app.livetv

import androidx.compose.runtime.MutableState
import app.sync.TvViewModel
import java.util.LinkedHashMap

class LiveTvLoader(
   val iptvRepository: TvViewModel,
   val defaultFormat: LinkedHashMap<Any, Any>,
   val currentProgram: MutableState<Any>,
   val isLoading: q0.u0_2<*>,
   val channels: LongArray,
   val hasMore: q0.z0_2,
   val launch: Array<Function3<Any, Any, Any, Any>>,
   val isLoadingMore: MutableState<Any>,
   val hasError: MutableState<Any>,
   val javaClass: MutableState<Any>,
   val providerLabel: MutableState<Any>,
   val defaultSpeed: q0.z0_2,
   val pageSize: q0.y0_2,
   val bookmarkedIds: q0.y0_2,
   val selectedProviderId: MutableState<Any>,
   val selectedSort: MutableState<Any>,
   val searchQuery: MutableState<Any>,
   val loadPage: MutableState<Any>,
   val channelSelection: MutableState<Any>,
   val currentEpg: q0.u0_2<*>,
   val loadedCount: MutableState<Any>,
   val autoPlayInFlight: MutableState<Any>
) : (Any) -> Any? {
   override operator fun invoke(p0: Any): Any? {
      // A non-String argument throws ClassCastException before playChannelById runs. The fixed
      // true is always passed as its final flag.
      playChannelById(
         iptvRepository,
         defaultFormat,
         currentProgram,
         isLoading,
         channels,
         hasMore,
         launch,
         isLoadingMore,
         hasError,
         javaClass,
         providerLabel,
         defaultSpeed,
         pageSize,
         bookmarkedIds,
         selectedProviderId,
         selectedSort,
         searchQuery,
         loadPage,
         channelSelection,
         currentEpg,
         loadedCount,
         autoPlayInFlight,
         p0 as String,
         true
      )
      return Unit
   }
}
