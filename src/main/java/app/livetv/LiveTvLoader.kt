package app.livetv

import androidx.compose.runtime.MutableState
import app.sync.TvViewModel
import java.util.LinkedHashMap

/**
 * Callback taking a channel id. It forwards every captured state to playChannelById, with the
 * final flag always true.
 */
class LiveTvLoader(
   val iptvRepository: TvViewModel,
   val defaultFormat: LinkedHashMap<Any, Any>,
   val currentProgram: MutableState<Any>,
   val isLoading: androidx.compose.runtime.MutableState<*>,
   val channels: LongArray,
   val hasMore: androidx.compose.runtime.MutableLongState,
   val launch: Array<Function3<Any, Any, Any, Any>>,
   val isLoadingMore: MutableState<Any>,
   val hasError: MutableState<Any>,
   val javaClass: MutableState<Any>,
   val providerLabel: MutableState<Any>,
   val defaultSpeed: androidx.compose.runtime.MutableLongState,
   val pageSize: androidx.compose.runtime.MutableIntState,
   val bookmarkedIds: androidx.compose.runtime.MutableIntState,
   val selectedProviderId: MutableState<Any>,
   val selectedSort: MutableState<Any>,
   val searchQuery: MutableState<Any>,
   val loadPage: MutableState<Any>,
   val channelSelection: MutableState<Any>,
   val currentEpg: androidx.compose.runtime.MutableState<*>,
   val loadedCount: MutableState<Any>,
   val autoPlayInFlight: MutableState<Any>
) : (Any) -> Any? {
   /**
    * A non-String argument throws ClassCastException before playChannelById runs.
    */
   override operator fun invoke(p0: Any): Any? {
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
