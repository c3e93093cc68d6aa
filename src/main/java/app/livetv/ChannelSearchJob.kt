/*
 * Builds the search results and status message from the current query by one of three paths: a
 * supplied lookup function run with a timeout, an in-memory search on a background dispatcher, or,
 * for an empty query, a listing of the first channels. Inputs are read from Compose state once at
 * the start, and outputs are written back to state.
 */
package app.livetv

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import java.util.Locale

class ChannelSearchJob(
    private val loading: BooleanArray,
    private val queryState: MutableState<String>,
    private val groupsState: MutableState<(suspend (String?, String) -> List<EnrichedChannel>?)?>,
    private val channelsState: MutableState<List<EnrichedChannel>>,
    private val nowPlayingState: MutableState<Map<String, NowNext?>>,
    private val resultsState: MutableState<List<SearchResult>>,
    private val messageState: MutableState<String?>,
) {

    suspend fun invoke() {

        // The first slot of loading is cleared before any work, and only the finally block sets it
        // back.
        loading[0] = false

        try {

            // Locale.ROOT keeps lowercasing independent of the device language, so the same query
            // matches the same names everywhere.
            val lowerCase = queryState.value.lowercase(Locale.ROOT)

            val value = groupsState.value

            val channels = channelsState.value

            val map = nowPlayingState.value

            // When a lookup function is present, it takes priority over the local channel list,
            // even for an empty query.
            if (value != null) {

                resultsState.value = emptyList()

                messageState.value = if (lowerCase.isEmpty()) "Carregando canais da lista..." else "Buscando em toda a lista..."

                // A failed or timed-out lookup yields null; cancellation is passed on
                val list = try {

                    // After 6000 ms withTimeoutOrNull gives null, which takes the same unavailable
                    // path as a failure.
                    withTimeoutOrNull(6000L) {

                        value(null, lowerCase)

                    }

                } catch (e: CancellationException) {

                    throw e

                } catch (e: Exception) {

                    null

                }

                if (list == null) {

                    messageState.value = "Busca indisponível no momento. Volte e tente novamente."

                    return

                } else {

                    // A typed query keeps up to 200 matches and an empty one only 60, counted
                    // after filtering.
                    resultsState.value = list.asSequence().filterNot(

                        ChannelPredicate(21)

                    ).take(if (lowerCase.isNotEmpty()) 200 else 60).map(

                        ProgramMatcher(

                            map,

                            lowerCase,

                            0,

                        )

                    ).toList()

                }

                val z3 = resultsState.value.isEmpty()

                val str = if (z3) {

                    "Nenhum canal encontrado nesta lista."

                } else {

                    null

                }

                messageState.value = str

                return

            } else if (lowerCase.isNotEmpty()) {

                messageState.value = "Buscando canais..."

                // The search runs on Dispatchers.Default, so scanning the whole list does not
                // block the main thread.
                val function2 = withContext(Dispatchers.Default) {

                    searchChannels(

                        channels,

                        map,

                        lowerCase) }

                resultsState.value = function2

                messageState.value = if (resultsState.value.isEmpty()) {

                    "Nenhum canal encontrado nesta lista."

                } else {

                    null

                }

                return

            } else {

                val list2 = ArrayList<SearchResult>()

                for (obj3 in channels.take(60)) {

                    // A channel with no now-playing entry, or with nothing airing now, gets a null
                    // label.
                    val program = map[obj3.source.id]?.currentProgram()

                    list2.add(

                        SearchResult(

                            if (program != null) {

                                "Agora: ${program.title}"

                            } else {

                                null

                            },

                            obj3))

                }

                resultsState.value = list2

                messageState.value = if (resultsState.value.isEmpty()) {

                    "Nenhum canal disponível nesta lista."

                } else {

                    null

                }

            }

        } finally {

            // Cancelled runs leave loading false; only a run that ends while still active sets it
            // back.
            if (currentCoroutineContext().isActive) {

                loading[0] = true

            }

        }

    }
}
