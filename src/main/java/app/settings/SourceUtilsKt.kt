/*
 * Source and locale helpers: allSourcesDisabled gives false for an empty list, and ptBrLocale is a
 * shared pt-BR Locale.
 */
@file:JvmName("SourceUtilsKt")
package app.settings

import com.zenvaria.tv.data.repository.IptvPlaylistSourceSummary
import java.util.Locale

fun allSourcesDisabled(sources: List<IptvPlaylistSourceSummary>): Boolean =
    sources.isNotEmpty() && sources.all { it.isDisabled() }

@JvmField val ptBrLocale: Locale = Locale.forLanguageTag("pt-BR")
