package app.sync

/**
 * TvViewModel.kt names its ui state TvUiState; the Java pieces that read the same
 * `tvViewModel.uiState.getValue()` cast it to [ChannelSnapshot] (CountryStatsContinuation,
 * KeyLookupContinuation ...). One state under two names: joined, TvUiState is ChannelSnapshot,
 * which holds the fields TvViewModel reads (snapshot, session, the EPG id sets, the derived maps).
 */
typealias TvUiState = ChannelSnapshot
