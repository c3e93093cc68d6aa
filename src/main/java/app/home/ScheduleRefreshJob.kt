package app.home

import app.data.UserPreferences

class ScheduleRefreshJob(private val viewModel: HomeViewModel) {
    suspend operator fun invoke() {
        // Starting from DEFAULT means a first emission equal to the defaults never calls
        // onPreferencesChanged.
        var lastPreferences = UserPreferences.DEFAULT
        // Collects for as long as the view model lives; a state flow never completes.
        viewModel.preferencesRepository.preferences.collect { preferences ->
            if (preferences == lastPreferences) return@collect
            lastPreferences = preferences
            viewModel.onPreferencesChanged(preferences)
        }
    }
}
