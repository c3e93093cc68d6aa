/*
 * Renders one lazy-list row as a MediaHeader for the item at index. It passes showEpisodeNumber
 * and a remembered no-arg click callback built from index and onClick. The body is skipped when
 * the flags show scope and index unchanged and the composer is skipping.
 */
package app.details

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.ui.details.MediaHeader
import com.zenvaria.tv.data.model.MediaItem
import kotlin.jvm.internal.Lambda

class EpisodeRowContent(
    private val episodes: List<MediaItem>,
    private val showEpisodeNumber: Boolean,
    private val onClick: (Int) -> Unit
) : Lambda<Unit>(4), (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changedFlags: Int
    ) {
        var flags = changedFlags
        // When the caller gave no scope state, bit 4 marks it as changed and bit 2 as unchanged.
        // Bits 32 and 16 do the same for index.
        if ((flags and 14) == 0) {
            flags = flags or (if (composer.changed(scope)) 4 else 2)
        }
        if ((flags and 112) == 0) {
            flags = flags or (if (composer.changed(index)) 32 else 16)
        }
        if ((flags and 731) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val episode = episodes.get(index)
            composer.startReplaceableGroup(371761220)
            composer.startReplaceableGroup(1813116234)
            var changed = composer.changed(onClick)
            // The callback is rebuilt only when onClick or index changed, so MediaHeader keeps the
            // same object otherwise.
            changed = changed or (((flags and 112) xor 48) > 32 && composer.changed(index) || (flags and 48) == 32)
            var value = composer.rememberedValue()
            if (changed || value == Composer.Empty) {
                value = IntegerCallbackInvoker(index, 8, onClick)
                composer.updateRememberedValue(value)
            }
            @Suppress("UNCHECKED_CAST")
            val value2 = value as () -> Unit
            composer.endReplaceableGroup()
            MediaHeader(episode, null, showEpisodeNumber, false, value2, composer, 3120)
            composer.endReplaceableGroup()
        }
    }
}
