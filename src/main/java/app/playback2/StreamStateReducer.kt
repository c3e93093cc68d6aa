/*
 * Builds the next PlayerUiState after a round of stream results. Applied as a Function1 to the
 * current state, it deduplicates the resolved streams, filters them by query through the view
 * model, and writes the filtered list and any empty-state message into the shared Ref holders,
 * making them visible outside the reducer. It then returns a copy of the state with the list,
 * messages, progress and addon counts filled in.
 */
package app.playback2

import com.zenvaria.tv.data.model.ListSourceType
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import com.zenvaria.tv.data.model.mergeSourceStatuses
import com.zenvaria.tv.data.repository.ProviderResult
import kotlin.jvm.internal.Ref

class StreamStateReducer(
    private val streamsRef: Ref.ObjectRef<List<String>>,
    private val addonRepository: PlaybackViewModel,
    private val addons: List<String>,
    private val settings: PlaybackMediaIdentity,
    private val query: String,
    private val streamsCopyRef: Ref.ObjectRef<List<String>>,
    private val addonSettings: ProviderResult,
    private val autoPlay: Boolean,
    private val messageRef: Ref.ObjectRef<String?>,
    private val emptyMessageId: Int,
    private val loading: Boolean,
    private val progress: Float,
    private val filters: List<String>
) : Function1<PlayerUiState, PlayerUiState> {
    override fun invoke(current: PlayerUiState): PlayerUiState {
        val merged = deduplicate(current.resolvedStreams, addons, current.streamSettings, settings)
        val filtered = addonRepository.filterStreams(query, merged)
        // Both Refs receive the same filtered list instance.
        streamsRef.element = filtered
        streamsCopyRef.element = filtered
        val isTelevision = addonSettings.isEnabled()
        // The empty-list messages appear only when addonSettings.isEnabled() and autoPlay is off.
        val showNoStreams = isTelevision && !autoPlay
        val emptyMessage = if (showNoStreams && streamsRef.element.isEmpty()) {
            // An emptyMessageId of 0 picks the no-addon-configured text; any other value picks the
            // no-stream-found text.
            if (emptyMessageId == 0) {
                "Nenhum complemento de streaming configurado.\n\nAcesse Configura\u00e7\u00f5es \u2192 Complementos para adicionar um complemento de streaming e tente novamente."
            } else {
                "Nenhum stream encontrado para este conte\u00fado. Os complementos podem n\u00e3o ter fontes para este t\u00edtulo."
            }
        } else {
            null
        }
        messageRef.element = emptyMessage
        // The status text exists only when addonSettings is not enabled. While loading with no
        // streams it shows the searching text. After loading it counts the streams, e.g. 3 gives
        // "3 fontes encontradas". Loading with streams already present gives null.
        val streamStatus = if (!addonSettings.isEnabled()) {
            if (loading && streamsRef.element.isEmpty()) {
                "Buscando mais fontes\u2026"
            } else if (!loading) {
                if (streamsRef.element.isNotEmpty()) {
                    val count = streamsRef.element.size
                    if (count == 1) "1 fonte encontrada" else "$count fontes encontradas"
                } else {
                    "Buscando fontes\u2026"
                }
            } else {
                null
            }
        } else {
            null
        }
        // streamsLoading is true only for an empty list when the no-stream message is not shown.
        val showEmpty = streamsRef.element.isEmpty() && !showNoStreams
        // streamsResolved becomes true once loading stops, and stays true whenever autoPlay is
        // set.
        val showLoading = !loading || autoPlay
        val streams = streamsRef.element
        val message = messageRef.element
        // The setup hint goes with the no-addon text: no-stream case, empty list and
        // emptyMessageId 0.
        val showAddonHint = showNoStreams && streams.isEmpty() && emptyMessageId == 0 && !autoPlay
        // Progress is reported only while loading; otherwise it is null.
        val showProgress = if (loading) progress else null
        // isLoading is always cleared, and the source statuses from addonSettings are merged into
        // the existing ones as ADDON entries.
        return current.copy(
            isLoading = false,
            streamsLoading = showEmpty,
            streams = streams,
            filteredStreams = filters,
            streamsErrorMessage = message,
            showAddonSetupHint = showAddonHint,
            streamsProgress = showProgress,
            streamsStatusMessage = streamStatus,
            streamsResolved = showLoading,
            respondedAddonCount = addonSettings.respondedCount(),
            sourceStatuses = mergeSourceStatuses(current.sourceStatuses, addonSettings.sources(), ListSourceType.ADDON),
            totalAddonCount = addonSettings.totalCount()
        )
    }
}
