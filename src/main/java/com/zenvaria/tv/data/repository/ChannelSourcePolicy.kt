package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.CatalogSource
import com.zenvaria.tv.data.model.MediaItem2

/**
 * Decide se uma fonte pode contribuir canais para a agregacao.
 *
 * Apenas fontes do tipo ADDON entram, desde que nao estejam ocultas e que o id do
 * catalogo nao comece com o prefixo de catalogo do painel.
 */
object ChannelSourcePolicy {

    private const val PANEL_CATALOG_ID_PREFIX = "primehub-catalog-"

    @JvmStatic
    fun isVisibleAddonSource(
        config: MediaItem2,
        effectiveSourceType: CatalogSource
    ): Boolean {
        // The source type is checked first, so a non-ADDON source is rejected whatever its hidden
        // flag or catalog id.
        if (effectiveSourceType != CatalogSource.ADDON) {
            return false
        }

        // The prefix match is case-sensitive, so an id differing from the prefix only in letter
        // case still counts as visible.
        return !(config.isHidden || config.id.startsWith(PANEL_CATALOG_ID_PREFIX))
    }
}
