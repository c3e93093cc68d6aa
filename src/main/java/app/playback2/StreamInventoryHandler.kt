/*
 * Receives provider results as a flow collector and folds each into the player view model. It
 * updates provider status and finality flags, records the raw inventory, filters out unusable URLs
 * and hands the rest to collectSources. Afterwards it applies the language preference, may play a
 * fallback stream and finishes loading. Results arriving after inventoryClosed is set are ignored.
 */
package app.playback2

import app.core.Redactor
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import com.zenvaria.tv.data.model.Stream
import com.zenvaria.tv.data.repository.BackgroundRunner
import com.zenvaria.tv.data.repository.ProviderResult
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector

class StreamInventoryHandler(
    private val host: PlayerViewModel,
    private val completionFlag: Ref.BooleanRef,
    private val request: MediaType,
    private val season: Int,
    private val limit: Int?,
    private val episode: Int?,
    private val preferences: PlaybackMediaIdentity,
    private val sourceJob: Job,
    private val contentId: String,
) : FlowCollector<ProviderResult> {
    suspend fun handleProviderResult(q: ProviderResult) {
        val vm = host
        if (vm.inventoryClosed) return

        vm.updateProviderStatus(q.providerStatus)
        // An exhausted result only marks providers final; just a final result also sets
        // finalInventoryReceived and the completion flag.
        if (q.isFinal || q.isExhausted) vm.providerFinal = true
        if (q.isFinal) {
            vm.finalInventoryReceived = true
            completionFlag.element = true
        }

        val s0 = vm.buildInventoryKey(request, season, limit, episode)
        val translated = q.inventory
        // A timestamp of zero or less is replaced by the current time.
        val generatedAtMs = q.generatedAtMs.takeIf { it > 0 } ?: System.currentTimeMillis()
        vm.sourceInventory.record(generatedAtMs, s0, translated)
        val sources = q.streams
            .filterNot {
                it.url?.trim().orEmpty().let { url ->
                    url.isBlank() || url.startsWith("magnet:", ignoreCase = true)
                }
            }

        // These refs go to SourceCollectionStep and are read afterwards; collected starts empty,
        // so if nothing fills it later steps see no streams.
        val collected = Ref.ObjectRef<List<Stream>>()
        collected.element = emptyList()
        val fallbackNeeded = Ref.BooleanRef()
        val finishNeeded = Ref.BooleanRef()
        vm.collectSources(
            ViewModelAction(vm, 9),
            SourceCollectionStep(
                collected,
                vm,
                sources,
                preferences,
                fallbackNeeded,
                finishNeeded,
                sourceJob,
                q,
                contentId,
                0,
            ),
        )

        val subject = vm.uiState.value.preferredLanguage
        // A blank preferred language falls back to "en".
        val languagePreference = subject.ifBlank { "en" }
        vm.applyLanguagePreference(languagePreference, collected.element)

        if (fallbackNeeded.element) {
            val stream = BackgroundRunner.run(
                FallbackStreamPicker(vm, collected, languagePreference, null, 1),
            ) as Stream?
            if (stream != null) vm.playStream(stream)
        }

        if (finishNeeded.element) vm.finishSourceLoading(vm.mediaKey)
        Redactor.log(
            "providedSourceInventory streams=${collected.element.size} " +
                "completed=${q.completedProviders}/${q.totalProviders} final=${q.isFinal}"
        )
    }

    override suspend fun emit(value: ProviderResult) = handleProviderResult(value)
}
