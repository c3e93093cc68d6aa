/*
 * Groups stateless one-argument selectors in one class, with kind choosing the branch. They serve
 * as span providers, sort keys, filters, formatters and mappers from cached comments to Review
 * values. Each branch casts its argument, so the caller must pair kind with the right argument
 * type.
 */
package app.delegate

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.SemanticsConfiguration
import app.calendar.Mode
import app.details.ReviewText
import app.details.StreamSortKey
import com.zenvaria.tv.data.api.CacheRepository
import com.zenvaria.tv.data.api.TrailerPlaybackSource
import com.zenvaria.tv.data.model.Review
import com.zenvaria.tv.data.model.Stream2
import grid.Episode
import grid.ItemSpan
import grid.ItemSpanScope

/**
 * Lambda anônima para filtragem, ordenação e transformação de dados.
 */
class SelectorLambda(private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(args: Any?): Any? {
        return when (kind) {
            0 -> {
                io.sentry.f4.n(args as DrawScope, SidebarBackgroundColor, 0L, 0L, 0.0f, null, 126)
                Unit
            }
            1 -> {
                // Builds a label such as "1080p HLS" when the source is an HLS manifest, or just
                // "1080p" otherwise.
                val source = args as TrailerPlaybackSource
                "${source.qualityLabel}${if (source.isHlsManifest) " HLS" else ""}"
            }
            2 -> { args as String }
            3 -> { (args as String).isNotBlank() }
            4 -> { ItemSpan(ItemSpanScope.FullLineSpan) }
            5 -> { ItemSpan(ItemSpanScope.FullLineSpan) }
            6 -> { ItemSpan(ItemSpanScope.FullLineSpan) }
            7 -> {
                (args as i1.m0).e(1)
                Unit
            }
            // Offsets the episode number by two, so episode 5 yields 3.
            8 -> (args as Episode).episodeNumber - 2
            9 -> (args as Int) >= 0
            // Formats one byte as two lowercase hex digits using its unsigned value. For example,
            // 10 gives "0a" and -1 gives "ff".
            10 -> String.format("%02x", args as Byte)
            // This branch, branch 28 and the fallback only check the argument type and return
            // Unit.
            11 -> {
                args as Long
                Unit
            }
            12 -> {
                val saved = args as String
                // Restores a saved mode by its name. An unknown name, or TOP_BAR, falls back to
                // GRID.
                Mode.entries.firstOrNull { m: Mode -> m.name == saved }
                    ?.takeUnless { n: Mode -> n == Mode.TOP_BAR } ?: Mode.GRID
            }
            // Negating the size makes an ascending sort list the largest stream first. The next
            // two keys invert their flags, so online and cached entries map to false and come
            // first.
            13 -> -(args as StreamSortKey).sizeBytes
            14 -> (args as StreamSortKey).isOnline.not()
            15 -> (args as StreamSortKey).isCached.not()
            16 -> (args as StreamSortKey).name
            17 -> (args as StreamSortKey).source
            18 -> { ReviewText.isPlausible((args as Review).content) }
            // Yields null when no summary can be built; otherwise it yields a copy of the review
            // with the summary as its content.
            19 -> { ReviewText.buildSummary((args as Review).content)?.let { content: String -> args.copy(content = content) } }
            20 -> { ReviewText.dedupeKey(args as Review) }
            21 -> {
                val comment = args as CacheRepository
                // Keeps only top-level comments, where parentId is null or 0, that are not flagged
                // as spoilers.
                val parentId = comment.parentId
                (parentId == null || parentId == 0L) && comment.spoiler.not()
            }
            22 -> { ReviewText.SPOILER_TAG.containsMatchIn((args as CacheRepository).comment) }
            23 -> { ReviewText.isPlausible((args as CacheRepository).comment) }
            24 -> {
                val comment = args as CacheRepository
                // Returns null when there is no summary. Otherwise the Review id gets a trakt_
                // prefix, and the rating is kept only when it is above zero.
                ReviewText.buildSummary(comment.comment)?.let { content: String ->
                    val str = comment.user?.username?.trim() ?: ""
                    // Nome exibido, senão o username, senão um rótulo genérico
                    val username = comment.user?.name?.trim()
                        ?.takeUnless { name -> name.isBlank() }
                        ?: str.takeUnless { name -> name.isBlank() }
                        ?: "Usu\u00e1rio Trakt"
                    Review(
                        "trakt_${comment.id}",
                        username,
                        str,
                        null,
                        content,
                        comment.userStats?.rating?.takeIf { i: Int -> i > 0 }?.toFloat(),
                        comment.createdAt,
                    )
                }
            }
            25 -> { ReviewText.dedupeKey(args as Review) }
            26 -> {
                d2.q_2.h(args as SemanticsConfiguration, true)
                Unit
            }
            27 -> {
                val stream = args as Stream2
                val suffix = stream.url?.substringBefore('|')?.substringBefore('#')
                "${stream.name}:${stream.source}:$suffix"
            }
            28 -> {
                args as String
                Unit
            }
            else -> {
                args as String
                Unit
            }
        }
    }
}
