/*
 * Packages the live-TV screen's state holders so a provider key can be handed to
 * LiveTvScreenContentKt.selectProvider as a plain (String) -> Unit callback. The constructor
 * captures the view model, the provider map, many Compose state holders, a LongArray and an array
 * of three-argument functions. invoke passes all of them unchanged, in constructor order, followed
 * by the key and a literal true.
 */
package app.livetv

import app.sync.TvViewModel

// Bound reference to selectProvider: forwards the picked key together with the screen state.
internal class SelectProviderLambda(
    private val `$localContext`: TvViewModel,
    private val `$providersByKey`: LinkedHashMap<*, *>,
    private val `$selectedProviderGroup`: androidx.compose.runtime.MutableState<*>,
    private val `$selectedGroupKey`: androidx.compose.runtime.MutableState<*>,
    private val `$expandedRowIds`: LongArray,
    private val `$lastSwitchTime`: androidx.compose.runtime.MutableLongState,
    private val `$switchPlaybackUrl`: Array<Function3<*, *, *, *>>,
    private val `$selectedCategory`: androidx.compose.runtime.MutableState<*>,
    private val `$selectedChannelId`: androidx.compose.runtime.MutableState<*>,
    private val `$isPlayerVisible`: androidx.compose.runtime.MutableState<*>,
    private val `$showGuide`: androidx.compose.runtime.MutableState<*>,
    private val `$pendingSwitchTime`: androidx.compose.runtime.MutableLongState,
    private val `$pickerIndex`: androidx.compose.runtime.MutableIntState,
    private val `$previewIndex`: androidx.compose.runtime.MutableIntState,
    private val `$isGroupExpanded`: androidx.compose.runtime.MutableState<*>,
    private val `$isChannelFocused`: androidx.compose.runtime.MutableState<*>,
    private val `$isSearchActive`: androidx.compose.runtime.MutableState<*>,
    private val `$isFavoritesOnly`: androidx.compose.runtime.MutableState<*>,
    private val `$isRecentOnly`: androidx.compose.runtime.MutableState<*>,
    private val `$playerState`: androidx.compose.runtime.MutableState<*>,
    private val `$isOverlayVisible`: androidx.compose.runtime.MutableState<*>,
    private val `$pendingProviderKey`: androidx.compose.runtime.MutableState<*>
) : Function1<String, Unit> {

    // The holders are stored as references, so writes that selectProvider makes to them reach the
    // screen's own state.
    override fun invoke(key: String) {
        // Argument order must match selectProvider's parameter list exactly: most holders share
        // the erased type MutableState<*>, so a swap would still compile. The trailing true is the
        // same for every call made through this lambda.
        LiveTvScreenContentKt.selectProvider(
            `$localContext`,
            `$providersByKey`,
            `$selectedProviderGroup`,
            `$selectedGroupKey`,
            `$expandedRowIds`,
            `$lastSwitchTime`,
            `$switchPlaybackUrl`,
            `$selectedCategory`,
            `$selectedChannelId`,
            `$isPlayerVisible`,
            `$showGuide`,
            `$pendingSwitchTime`,
            `$pickerIndex`,
            `$previewIndex`,
            `$isGroupExpanded`,
            `$isChannelFocused`,
            `$isSearchActive`,
            `$isFavoritesOnly`,
            `$isRecentOnly`,
            `$playerState`,
            `$isOverlayVisible`,
            `$pendingProviderKey`,
            key,
            true
        )
    }
}
