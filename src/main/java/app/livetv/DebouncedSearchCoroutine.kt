package app.livetv

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Waits for the typed text to settle, then hands the match for it to the first action.
suspend fun debouncedSearch(
   actions: Array<Function1<Any, Any?>>,
   query: MutableState<String>,
   selectedProviderId: q0.u0_2<String>,
   channelCount: q0.u0_2<Int>
) {
   // A blank query returns at once without waiting.
   if (query.value.isBlank()) {
      return
   }
   val typedQuery = query.value
   val providerId = selectedProviderId.value
   delay(1200L)

   // If the text changed during the 1200 ms wait, this call does nothing.
   if (query.value == typedQuery) {
      // A provider change during the wait, or no match, clears the query.
      if (selectedProviderId.value != providerId) {
         query.value = ""
         return
      }
      val result = findChannelMatch(channelCount.value, typedQuery).index
      if (result != null) {
         actions[0].invoke(result)
      } else {
         query.value = ""
      }
   }
}
