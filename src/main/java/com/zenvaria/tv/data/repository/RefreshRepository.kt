package com.zenvaria.tv.data.repository

/**
 * Another name of [CounterKeys] (rule 1 join). The player view model's Dagger factory
 * (SwitchingProvider id 6) passes CounterKeys in the slot right after ProfileRepository;
 * PlaybackViewModel.kt names that slot `subtitleRepository: CounterKeys`, while its pieces
 * PlaybackViewModel.2.kt (`subtitleRepository: RefreshRepository`, after `profileRepository`) and
 * PlayerViewModel.5.kt (`refreshRepository: RefreshRepository`, after `profileRepository`) name the
 * same slot with this type.
 *
 * Not written: refresh() (RefreshCoroutine, RefreshAccountSuspend, FlushCacheJob in app/playback2):
 * what it refreshes is shown nowhere.
 */
typealias RefreshRepository = CounterKeys
