/*
 * Checks, in a fixed order, whether a stored live-TV navigation reference still points at a
 * playable channel. It returns the Portuguese user message of the first check that fails, or null
 * when every check passes. Later checks assume the earlier ones passed; for example, the category
 * checks read the resolved channel's group.
 */
package app.livetv

import com.zenvaria.tv.data.model.Channel
import com.zenvaria.tv.data.model.PlaylistGroupKey
import com.zenvaria.tv.data.repository.LiveTvIds
import com.zenvaria.tv.data.repository.PlaylistConfig
import com.zenvaria.tv.data.repository.StreamCacheUtils

internal object ChannelValidator {

    fun validateChannelReference(
        channel: Channel?,
        target: LiveTvNavigationTarget?,
        playlistId: String,
        channelId: String,
        allowedExpectedGeneration: String?,
        sources: PlaylistConfig,
        profileHiddenCategoryKeys: Set<String>,
    ): String? {
        // Returns user-facing reason when the navigation reference is no longer playable.
        val resolved = channel
        val navTarget = target
        if (resolved == null || navTarget == null) {
            return "O canal não está mais disponível nesta lista."
        }
        // Rejects the reference when the channel id or the target's playlist differs from the
        // request, or when StreamCacheUtils does not match the channel to the playlist.
        if (resolved.id != channelId ||
            navTarget.playlistId != playlistId ||
            !StreamCacheUtils.matchesChannel(playlistId, resolved.id)
        ) {
            return "A referência deste canal expirou. Reabra o guia."
        }
        // The first enabled live-TV source with this id decides the remaining checks.
        if (sources.playlists.none { it.id == playlistId && it.isEnabled && it.isShowInLiveTv }) {
            return "A referência deste canal expirou. Reabra o guia."
        }
        if (StreamCacheUtils.needsUpdate(playlistId, allowedExpectedGeneration, navTarget.logicalChannelId)) {
            return "A grade deste canal mudou. Reabra o guia para atualizar."
        }
        // An empty or whitespace-only group falls back to Sem grupo, so "" and "  " share one
        // hidden-category key.
        val categoryName =
            resolved.group
                .trim()
                .ifBlank { "Sem grupo" }
        val categoryKey = PlaylistGroupKey.keyOf(playlistId, categoryName)
        if (profileHiddenCategoryKeys.contains(categoryKey)) {
            return "Este canal pertence a uma categoria oculta neste perfil."
        }
        // The route key uses the untrimmed group, unlike the hidden-category key, and must equal
        // the target's categoryId exactly.
        val currentRoute = LiveTvIds.buildGroupKey(playlistId, resolved.group)
        if (navTarget.categoryId != currentRoute) {
            return "A categoria deste canal mudou. Atualize o guia."
        }
        // Null means every check passed and the reference is still playable.
        return null
    }
}
