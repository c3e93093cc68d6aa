/*
 * Option2Action is a single function object whose behaviour is chosen by selector. Each branch
 * casts the untyped slots first, second and third, and the invoke argument, to the types it needs.
 * The branches load playlist channels with a sort mode, score a channel's source, route a rail
 * item tap, read a proto record, record a diagnostics event, merge hidden-channel state and run
 * season context actions. A slot holding the wrong type for its selector throws ClassCastException
 * at the cast.
 */
package app.livetv

import androidx.lifecycle.viewModelScope
import app.playback3.ContextAction
import app.diagnostics.DiagnosticsRepository
import app.dns.HiddenChannelRules
import app.dns.Situation
import app.epg.ProtoReader
import app.state.CountState
import app.sync.FetchPlaylistChannels
import app.sync.TvViewModel
import com.zenvaria.tv.data.repository.SortMode
import java.net.URI
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

internal class Option2Action(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val selector: Int,
) : (Any?) -> Any? {

    /**
     * Maps (extras, error, detail) to first = detail, second = extras, third = error and fixes
     * selector 4, which matches the casts in that branch.
     */
    constructor(extras: HashMap<*, *>, error: IllegalStateException, detail: String) : this(detail, extras, error, 4)

    override fun invoke(obj: Any?): Any? {
        return when (selector) {
            // FetchPlaylistChannels is launched on the view model scope only when first holds a
            // non-null playlist string; the call with third and 1 runs either way.
            0 -> {
                val loadOptions = obj as LoadOptions
                val str = first as String?
                if (str != null) {
                    val mode: SortMode = toSortMode(loadOptions)
                    val vm = second as TvViewModel
                    vm.viewModelScope.launch(block = FetchPlaylistChannels(vm, str, mode))
                }
                io.sentry.f4.E(third as CountState, 1)
                Unit
            }
            1 -> {
                val channel = obj as EnrichedChannel
                val scope = scopedKey("all", channel)
                var url: String? = (second as LiveTvSourceRoundUiState).resolvedUrl
                // The resolved URL only applies to the channel it was resolved for.
                if (channel.source.id != (third as EnrichedChannel).source.id) {
                    url = null
                }
                val recovery = first as PlaybackRecovery
                val source = channel.source
                // A malformed URL or a missing host yields a null host instead of throwing;
                // Locale.ROOT keeps the lowercasing free of locale-specific rules.
                val host = runCatching {
                    URI(url ?: source.url).host?.lowercase(Locale.ROOT)
                }.getOrNull()
                // The key is scoped twice: first under "all", then that result is scoped again
                // with the same channel.
                val key = scopedKey(scope, channel)
                val ranking = recovery.ranking
                // Returns the highest of the source, host and account scores; for example, scores
                // 2, 7 and 5 give 7.
                maxOf(
                    ranking.score(SourceScope.SOURCE, source.id, host, key),
                    maxOf(
                        ranking.score(SourceScope.HOST, source.id, host, key),
                        ranking.score(SourceScope.ACCOUNT, source.id, host, key),
                    ),
                )
            }
            2 -> {
                val touchCategoryRailItem = obj as TouchCategoryRailItem
                val str2 = first as String
                // A folder whose id equals first is entered; any other item, including a folder
                // with a different id, is selected as a category.
                val start = if (touchCategoryRailItem.isFolder && touchCategoryRailItem.id == str2) {
                    EnterFolder(touchCategoryRailItem.id)
                } else {
                    SelectCategory(touchCategoryRailItem.id)
                }
                when (start) {
                    is EnterFolder -> (second as (String) -> Any?)(start.folderId)
                    is SelectCategory -> (third as (String) -> Any?)(start.categoryId)
                }
                Unit
            }
            3 -> {
                val protoReader = obj as ProtoReader
                // Reads in stream order: a length-prefixed string that goes to the predicate in
                // first, then two varints into the LongRefs in second and third; the predicate's
                // result is returned.
                val bool = (first as (String) -> Boolean)(protoReader.readLengthPrefixedString())
                (second as Ref.LongRef).element = protoReader.readVarint()
                (third as Ref.LongRef).element = protoReader.readVarint()
                bool
            }
            4 -> {
                val repository = obj as DiagnosticsRepository
                // Records a "ui" event with the fixed message, extras, error and detail, with
                // "main" and true as fixed trailing arguments.
                repository.record(
                    "ui",
                    "Busca de foco do Compose em nó desligado",
                    second as HashMap<*, *>,
                    third as IllegalStateException,
                    first as String,
                    "main",
                    true,
                )
                Unit
            }
            5 -> {
                val current = obj as Situation
                val revisions = first as HashMap<String, String>
                val mergedAccounts = HiddenChannelRules.mergeRevisions(current.accounts, revisions)
                val other = second as HashMap<String, List<String>>
                val other2 = third as HashSet<String>
                // Returns null when panel, defaults, revisions and merged accounts all match
                // already, which signals no change; otherwise returns a copy with all four
                // replaced.
                if (current.panel == other && current.defaults == other2 && current.revisions == revisions && current.accounts == mergedAccounts) {
                    null
                } else {
                    current.copy(panel = other, defaults = other2, accounts = mergedAccounts, revisions = revisions)
                }
            }
            else -> {
                // Only the two season ids select first or second; third runs after either of them
                // and also for any other id.
                val contextAction = obj as ContextAction
                if (contextAction.id == "mark_season_watched") {
                    (first as () -> Any?)()
                } else if (contextAction.id == "mark_season_unwatched") {
                    (second as () -> Any?)()
                }
                (third as () -> Any?)()
                Unit
            }
        }
    }
}
