/*
 * A single Function1 whose behaviour is picked by kind, with value as the captured integer each
 * branch uses: it checks or copies data objects, launches a device sync, sets a spoken
 * description, caps a column count or turns a voice phrase into text. Branches that only cause
 * effects fall through and return Unit.
 */
package com.zenvaria.tv.data.repository

import androidx.compose.ui.semantics.SemanticsConfiguration
import app.cast.CastManager
import app.cast.DeviceRegistrySync
import app.cast.DlnaDevice
import com.zenvaria.tv.data.api.TmdbTvDetails
import app.details.ChannelEntry
import app.discover.FilterPanelSection
import app.functions.StringHelpers
import kotlinx.coroutines.launch
import ui.SemanticsUtils
import voice.Voice
import java.util.Locale

internal class CaptureLambda(
    private val value: kotlin.Int,
    private val kind: Int,
) : Function1<kotlin.Any?, kotlin.Any?> {
    override fun invoke(arg: kotlin.Any?): kotlin.Any? {
        when (this.kind) {
            0 -> {
                // Fails when the details carry an id other than value; otherwise returns a copy
                // whose seasons are each copied too.
                return (arg as com.zenvaria.tv.data.api.TmdbTvDetails).let { details ->
                    if (details.id != this.value) error("Outra s\u00e9rie no arquivo")
                    details.copy(seasons = details.seasons.map { it.copy() })
                }
            }
            1 -> {
                return (arg as ChannelEntry).copy(quality = this.value)
            }
            2 -> {
                CastManager.scope.launch(block = DeviceRegistrySync(this.value, arg as DlnaDevice))
            }
            3 -> {
                SemanticsUtils.setDescription(arg as SemanticsConfiguration, this.value.toString() + " anos")
            }
            4 -> {
                SemanticsUtils.setDescription(arg as SemanticsConfiguration, this.value.toString() + " anos")
            }
            5 -> {
                return java.lang.Math.min((arg as FilterPanelSection).columns, this.value)
            }
            6 -> {
                val trimmed_text = StringHelpers.trimText(arg as String, "part", arg)
                // Tries the selector map keyed by the lowercased text first, then the segment
                // pattern, whose match returns straight out of invoke, then the as-prefix pattern,
                // and finally the trimmed text itself.
                return Voice.selector[trimmed_text.lowercase(Locale.ROOT)]?.render(this.value)
                    ?: Voice.segmentPattern.find(trimmed_text)
                        ?.let { lookup ->
                            return "segmento " + lookup.groupValues[1]
                        }
                    ?: Voice.asPrefixPattern.find(trimmed_text)
                        ?.let { lookup ->
                            "como " + lookup.groupValues[1]
                        }
                    ?: trimmed_text
            }
            else -> {
                // Any other kind throws, but the cast runs first, so a non-Int argument fails with
                // ClassCastException instead.
                arg as Int
                throw java.lang.IndexOutOfBoundsException("Collection doesn't contain element at index " + this.value + ".")
            }
        }
        return kotlin.Unit
    }
}
