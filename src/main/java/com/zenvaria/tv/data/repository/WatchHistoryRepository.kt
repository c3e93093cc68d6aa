package com.zenvaria.tv.data.repository

/**
 * Rule 1 join: WatchHistoryRepository is TraktRepository under another name.
 * - SwitchingProvider id 6 builds TraktRepository, and MainActivityAction hands id 6 out as
 *   `activity.watchHistoryRepository`;
 * - the player view models' main files take `watchHistory: TraktRepository` in the slot where their
 *   pieces (PlaybackViewModel.kt, PlayerViewModel.kt) take WatchHistoryRepository;
 * - the one member called on it, setWatchedState (StreamLinkFetcher), has its suspend frame
 *   (RefreshContinuation) on TraktRepository.
 * Importers: AppNavigation.kt, app/playback/PlayerViewModel.kt, app/player/PlayerViewModel.kt and the
 * two pieces.
 */
typealias WatchHistoryRepository = TraktRepository
