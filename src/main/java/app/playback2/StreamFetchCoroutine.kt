/*
 * Holds two suspend helpers: one fetches subtitles for a media item on the IO dispatcher, the
 * other stores a chosen subtitle language in the settings data store, mirrors it into the settings
 * UI state and saves it through the auth repository.
 */
package app.playback2

import androidx.datastore.preferences.core.edit
import app.core.dataStore
import app.settings.SettingsViewModel
import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun refreshSubtitlesForFetchedStream(
    viewModel: PlayerViewModel,
    mediaType: MediaType,
    mediaId: String,
    season: Int?,
    episode: Int?,
) {
    withContext(Dispatchers.IO) {
        viewModel.streamRepository.fetchSubtitles(
            mediaType = mediaType,
            mediaId = mediaId,
            season = season,
            episode = episode,
        )
    }
}

private suspend fun persistSubtitleSettings(
    viewModel: SettingsViewModel,
    language: String,
) {
    // Taken once before the edit and passed to writeSubtitleLanguage alongside the language.
    val updatedAt = System.currentTimeMillis()
    viewModel.context.dataStore.edit { preferences ->
        viewModel.writeSubtitleLanguage(preferences, language, updatedAt)
    }
    // Runs only after the data store edit returns; the options list is rebuilt for the new
    // language.
    viewModel.uiState.value = viewModel.uiState.value.copy(
        subtitleLanguage = language,
        subtitleLanguageOptions = viewModel.loadSubtitleLanguageOptions(language),
    )
    // Runs last, after local storage and UI state are already updated.
    viewModel.authRepository.saveSubtitleLanguage(language)
}
