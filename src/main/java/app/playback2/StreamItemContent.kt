/*
 * Item-content lambda for a Compose lazy list of stream choices. For each index it takes the
 * Device from the second element of the pair and renders it as a PlaybackUtils.SelectableOption,
 * building the label, title and description from the device's language, integration and origin
 * fields.
 */
package app.playback2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.database.DatabaseUtils
import com.zenvaria.tv.data.model.Device

class StreamItemContent(
    val items: List<Pair<*, *>>,
    val preferredLanguage: String,
    val showIndex: Boolean,
    val skipLanguageCheck: Boolean,
    val selectedStream: Device?,
    val selectionMode: Int,
    val selectedIndex: Int,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        flags: Int
    ) {
        val device = items[index].second as Device
        val rank = PlaybackUtils.computeSortRank(preferredLanguage, device)
        val base = PlaybackUtils.languageLabel(device.name)
        // With base label Foo and rank 85, the label is "Foo (85%)". A rank of 0 or below shows
        // the base label alone.
        val label = if (rank > 0) "$base ($rank%)" else base
        val title: String?
        val description: String?
        if (device.isIntegrated && device.integratedKey.isBlank()) {
            val extra = device.extraText
                ?.takeIf { !it.isBlank() && !it.equals(base, ignoreCase = true) }
            title = if (extra != null) "Integrado · $extra" else "Integrado"
            description = null
        } else {
            val addon = device.origin
                ?.takeIf { !it.isBlank() }
            val raw = DatabaseUtils.applyTrimmed(RegexPatterns.bracketPrefixPattern, device.originKey, "")
            title = addon
            // Uses the raw origin key when the regex replacement leaves a blank string, and null
            // when the key is blank as well.
            description = raw.ifBlank { device.originKey }.takeIf { !it.isBlank() }
        }
        // The list may be offset by one leading row.
        val position = if (showIndex) index + 1 else index
        // The computed title is passed as the option's description, and the computed description
        // as its title.
        PlaybackUtils.SelectableOption(
            label = label,
            description = title,
            isSelected = !skipLanguageCheck && selectedStream?.originKey == device.originKey,
            isFocused = selectionMode == 1 && selectedIndex == position,
            onFocused = NoOpAction,
            title = description,
            composer = composer,
            changed = 24576,
            mask = 0
        )
    }
}
