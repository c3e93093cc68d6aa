/*
 * Resets provider-scoped Live TV state as a suspend action when the chosen provider differs from
 * the applied one. It resets the controller, reports a provider_changed event, restores filters,
 * counters and the loading flag, clears fetch results and then records the new provider as
 * applied. Only afterwards, on weak or low-RAM devices that report low memory, does it trim the
 * memory and disk caches and the repository.
 */
package app.livetv

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import app.core.WeakDeviceProfile
import kotlinx.coroutines.CoroutineScope

/**
 * Clears provider-scoped state when the selected provider changes. On weak or low-RAM devices that
 * are low on memory, it also trims the caches and the repository.
 */
class ResetProviderState(
    val controller: PlaybackController,
    val cacheFetchState: LinkedHashMap<String, FetchResult>,
    val deviceProfile: WeakDeviceProfile,
    val memoryMonitor: MemoryMonitor,
    val appComponent: AppComponent,
    val repository: LiveTvCache,
    val provider: MutableState<String>,
    val selectedProvider: MutableState<String>,
    val onEvent: Array<Function3<LiveTvMetrics, String, String, Unit>>,
    val selectedEpg: MutableState<String>,
    val selectedLang: MutableState<String?>,
    val selectedRegion: MutableState<String?>,
    val selectedOther: MutableState<String?>,
    val refreshTick: MutableLongState,
    val pollingEpoch: MutableIntState,
    val loading: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val provider = this.provider.value
        val selectedProvider = this.selectedProvider.value
        // Equal values mean the provider is already applied; because the provider is copied below,
        // repeated calls do nothing until selectedProvider changes again.
        if (provider == selectedProvider) {
            return
        }
        controller.reset()
        CollectionUtils.trackEvent(onEvent, "provider_changed", false, true)
        selectedEpg.value = "all"
        selectedLang.value = null
        selectedRegion.value = null
        selectedOther.value = null
        refreshTick.longValue = 0L
        pollingEpoch.intValue = 0
        CollectionUtils.resetFlag(loading, false)
        cacheFetchState.clear()
        // Written after all resets, so the state is cleared before the provider counts as applied.
        this.provider.value = this.selectedProvider.value
        val isWeak = deviceProfile.isWeak
        // Continues only if the device is weak or low-RAM and memory is low right now; a weak
        // device with enough free memory returns here.
        if (!(isWeak || memoryMonitor.isLowRamDevice) || !memoryMonitor.isMemoryLow()) {
            return
        }
        // A null component skips both cache trims, but the repository is still trimmed.
        val appComponent = this.appComponent.cacheOrNull()
        if (appComponent != null) {
            appComponent.memoryCache.trimMemory(10)
            appComponent.diskCache.trimMemory(10)
        }
        repository.trimToBudget()
    }
}
