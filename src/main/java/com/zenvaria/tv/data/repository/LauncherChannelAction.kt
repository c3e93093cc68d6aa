/*
 * Publishes a top-ten row of movies and shows to the Android TV launcher as preview programs. When
 * invoked, it needs the continue-watching channel to exist, then gets or creates the top-ten
 * channel. It interleaves the two ranked lists and builds launcher ContentValues plus a content
 * signature for each title. It then hands these, along with the channel's current programs, to the
 * repository's sync routine. Only after a successful sync does it record the profile signature,
 * and it may post the channel id to browsableRequest when the channel is not browsable.
 */
package com.zenvaria.tv.data.repository

import android.content.Intent
import android.net.Uri
import androidx.tvprovider.media.tv.PreviewProgram
import com.zenvaria.tv.data.model.MediaType
import app.core.AppLogger
import java.util.ArrayList
import java.util.HashSet

class LauncherChannelAction(
    private val repository: LauncherRepository,
    private val movies: List<LauncherTopTenTitle>,
    private val shows: List<LauncherTopTenTitle>,
    private val profileId: String,
    private val profileFlag: Boolean
) : () -> Unit {
    override fun invoke() {
        // The top 10 channel is only published when the continue watching channel exists.
        repository.getOrCreateChannel(
            "arvio_continue_watching_channel",
            "Continuar assistindo",
            "Continue assistindo no Lumen Play",
            "channel_logo_version"
        ) ?: return
        // Either null return stops the whole publish, so nothing is queried, synced or recorded.
        val topChannelId = repository.getOrCreateChannel(
            "primehub_top10_channel",
            "Top 10 no Lumen Play",
            "Os filmes e as séries do Top 10 do Lumen Play",
            "top10_channel_logo_version"
        ) ?: return

        // Interleave movies and shows by rank, keeping the first entry per provider id.
        val ranked = ArrayList<Pair<LauncherTopTenTitle, Int>>()
        // The list is capped at ten ranks. With 12 movies and 3 shows, count is 10, giving movie1,
        // show1, movie2, show2, movie3, show3, then movies 4 to 10 alone, so a movie and a show
        // can share a rank.
        val count = maxOf(movies.size, shows.size).coerceAtMost(10)
        for (index in 0 until count) {
            movies.getOrNull(index)?.let { ranked.add(it to index + 1) }
            shows.getOrNull(index)?.let { ranked.add(it to index + 1) }
        }
        val seen = HashSet<String>()
        // HashSet.add returns false for an id already seen, so a later duplicate is dropped and
        // the earlier, higher-placed entry keeps its rank.
        val unique = ranked.filter { seen.add(LauncherRepository.internalProviderId(it.first)) }

        val desired = unique.mapIndexed { index, (title, rank) ->
            val providerId = LauncherRepository.internalProviderId(title)
            val isShow = title.mediaType == MediaType.TV
            // Preview program type: 1 for a series, 0 for a movie.
            val type = if (isShow) 1 else 0
            val description = buildString {
                append("Top $rank em ")
                append(if (isShow) "séries" else "filmes")
                val subtitle = title.subtitle.trim().takeIf { it.isNotEmpty() }
                if (subtitle != null) {
                    append(" · ")
                    append(subtitle)
                }
            }
            // Poster art uses the movie poster ratio (5), the fallback image 16:9 (0).
            val posterUrl = normalizeImageUrl(title.posterUrl)
            // When there is no usable poster, the backdrop is used, and it may also be null. A
            // null image then leaves the poster art URI unset.
            val (imageUrl, aspectRatio) = if (posterUrl != null) {
                posterUrl to 5
            } else {
                normalizeImageUrl(title.backdropUrl) to 0
            }
            val intentUri = repository.buildIntent(
                LauncherIntentTarget(title.mediaType, title.id, null, null, null)
            ).toUri(Intent.URI_INTENT_SCHEME)
            // Earlier entries get larger weights. With 15 unique titles, index 0 gets 15 and the
            // last gets 1.
            val weight = (unique.size - index).coerceAtLeast(1)
            val displayTitle = title.title.ifBlank { if (isShow) "Série" else "Filme" }
            // The signature is built from the same fields set on the builder below. It is stored
            // as internal provider flag 1 and also passed in the snapshot.
            val signature = computeProgramSignature(
                topChannelId, type, displayTitle, description, imageUrl, aspectRatio, intentUri, weight
            )
            val values = PreviewProgram.Builder()
                .setChannelId(topChannelId)
                .setType(type)
                .setTitle(displayTitle)
                .setDescription(description)
                .setInternalProviderId(LauncherRepository.internalProviderId(title))
                .setPosterArtUri(imageUrl?.let { Uri.parse(it) })
                .setPosterArtAspectRatio(aspectRatio)
                .setIntentUri(Uri.parse(intentUri))
                .setWeight(weight)
                .setInternalProviderFlag1(signature)
                .build()
                .toContentValues()
            sanitizeProgramValues(values)
            providerId to DesiredProgram(values, signature, 0L)
        }

        // Snapshots carry only the signature and provider id. The full values travel separately in
        // valuesById under the same provider id, which is unique after the filter above.
        val snapshots = desired.map { (providerId, program) ->
            ProgramSnapshot(0L, program.signature, providerId)
        }
        val existingItems = repository.queryChannelPrograms(topChannelId)
        val valuesById = desired.associate { (providerId, program) -> providerId to program.values }
        val synced = repository.syncChannelPrograms(
            "top10",
            snapshots,
            existingItems,
            valuesById,
            ContentValuesMapper(repository, 0),
            ContentValuesWriter(repository, 0),
            repository::deletePreviewProgram,
            System.currentTimeMillis()
        )
        // A failed sync leaves the stored profile signature unchanged and skips the browsable
        // check.
        if (!synced) return
        repository.preferences.edit()
            .putString("top10_profile", repository.profileSignature(profileId, profileFlag))
            .apply()
        // This flag is only read here, so the check repeats on every publish until something else
        // sets it.
        if (!repository.preferences.getBoolean("top10_channel_asked", false)) {
            // If the browsable lookup throws, the channel is treated as browsable, so no request
            // is posted.
            val browsable = runCatching { repository.isChannelBrowsable(topChannelId) }
                .onFailure { AppLogger.warn("LauncherCW", "Skipping launcher publish action: channel browsable", it) }
                .getOrDefault(true)
            if (!browsable) {
                repository.browsableRequest.value = topChannelId
            }
        }
    }
}
