/*
 * Selects the game in the guide snapshot whose id equals the trimmed channel name: it becomes the
 * selected channel, both brand states get its id, and the country, quality, language and adult
 * states are cleared. The receiver holds the "providerId|name" key of the last applied selection,
 * so a repeat call for the same pair returns early. The key is only stored on a match, so a missed
 * lookup is tried again on the next call.
 */
package app.livetv

import androidx.compose.runtime.MutableState
import com.zenvaria.tv.data.repository.FootballGuideGame
import com.zenvaria.tv.data.repository.FootballGuideSnapshot

internal suspend fun MutableState<String?>.autoSelectCategory(
    channelName: String?,
    repository: FootballGuideSnapshot?,
    selectedChannelState: MutableState<FootballGuideGame?>,
    countryState: MutableState<String?>,
    brandBgState: MutableState<String?>,
    brandFgState: MutableState<String?>,
    qualityState: MutableState<String?>,
    langState: MutableState<String?>,
    adultState: MutableState<String?>,
) {
    val targetId = channelName?.takeIf { it.isNotBlank() } ?: return
    val guide = repository ?: return
    val categoryKey = "${guide.providerId}|$targetId"
    if (value == categoryKey) return
    val categoryId = targetId.trim()
    val channel = if (categoryId.isEmpty()) null else guide.games?.firstOrNull { it.id == categoryId }
    if (channel != null) {
        selectedChannelState.value = channel
        countryState.value = null
        brandBgState.value = channel.id
        brandFgState.value = channel.id
        qualityState.value = null
        langState.value = null
        adultState.value = null
        value = categoryKey
    }
}
