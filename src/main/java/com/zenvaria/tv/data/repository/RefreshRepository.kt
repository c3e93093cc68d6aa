package com.zenvaria.tv.data.repository

/**
 * Another name of [CounterKeys] (rule 1 join). The player view model's Dagger factory
 * (SwitchingProvider id 6) passes CounterKeys in the slot right after ProfileRepository;
 * PlaybackViewModel.kt names that slot `subtitleRepository: CounterKeys`, while the first commit's
 * pieces of PlaybackViewModel (`subtitleRepository: RefreshRepository`) and PlayerViewModel
 * (`refreshRepository: RefreshRepository`, now in PlayerViewModel.kt), after `profileRepository`,
 * name the same slot with this type.
 *
 * Not written: refresh() (RefreshCoroutine, RefreshAccountSuspend, FlushCacheJob in app/playback2):
 * what it refreshes is shown nowhere.
 */
typealias RefreshRepository = CounterKeys
