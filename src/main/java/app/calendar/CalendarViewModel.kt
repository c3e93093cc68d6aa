package app.calendar

import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenvaria.tv.data.model.CalendarMonthResult
import com.zenvaria.tv.data.model.CalendarTab
import com.zenvaria.tv.data.repository.ByParsedKeyComparator
import com.zenvaria.tv.data.repository.CalendarReleaseUtils
import com.zenvaria.tv.data.repository.CalendarRepository
import com.zenvaria.tv.data.repository.ThenByPopularityComparator
import com.zenvaria.tv.data.repository.NameTieBreakComparator
import com.zenvaria.tv.data.repository.ThenByEpisodeNumberComparator
import com.zenvaria.tv.data.repository.ThenByNullableEpisodeNumberComparator
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import java.time.YearMonth
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Keeps one CalendarUiState and reloads the shown month whenever the profile, month or tab
 * changes.
 */
@HiltViewModel
class CalendarViewModel @Inject constructor(
    private val repository: CalendarRepository,
) : ViewModel() {
    private val _uiState = MutableStateFlow(CalendarUiState())
    val uiState: StateFlow<CalendarUiState> = _uiState.asStateFlow()
    private var loadJob: Job? = null
    /**
     * Incremented on every load; a finished load is applied only if its id is still the latest.
     */
    private var loadRequestId by this::requestId
    /**
     * When true, the next applied result picks the selected date from the dates that actually have
     * entries.
     */
    private var shouldAutoSelectInitialDate = false
    private var profileId: String? = null
    private var hasTraktAccount = false
    private var isTraktReady = false
    private var lastLoadAt = 0L

    init {
        viewModelScope.launch {
            // Each profile change reloads. Until the first id arrives, loadEpisodes does nothing.
            repository.activeProfileId.collect { id ->
                profileId = id
                loadEpisodes()
            }
        }
        viewModelScope.launch {
            repository.isTraktAuthenticated.collect { authenticated ->
                hasTraktAccount = authenticated
                // Without an account Trakt counts as ready. With one, readiness depends on a valid
                // auth.
                isTraktReady = !authenticated || repository.hasValidTraktAuth()
            }
        }
    }

    private fun applyResult(
        result: CalendarMonthResult,
        tab: CalendarTab,
        loadWarning: String?,
        isComplete: Boolean,
    ) {
        // Entries whose airDate cannot be parsed are dropped. Each day's list is ordered by the
        // chained comparator.
        val entriesByDate = result.entries
            .groupBy { CalendarReleaseUtils.parseReleaseDate(it.date) }
            .filterKeys { it != null }
            .mapKeys { it.key!! }
            .mapValues { (_, entries) ->
                // The chain of the calendar comparators in the tree (EpisodeComparator and
                // ThenBySeasonNumberComparator are not): kind, title, season, episode, then the
                // more popular first.
                entries.sortedWith(
                    ThenByPopularityComparator(
                        ThenByNullableEpisodeNumberComparator(
                            ThenByEpisodeNumberComparator(NameTieBreakComparator(ByParsedKeyComparator() as Comparator<com.zenvaria.tv.data.model.CalendarEntry>))
                        )
                    ) as Comparator<com.zenvaria.tv.data.model.CalendarEntry>
                )
            }
        _uiState.update { state ->
            // Ignore results that belong to a month or tab the user already left.
            if (state.month.toString() == result.month && state.filter == tab) {
                // Otherwise the date the user picked is kept.
                val selectedDate = if (shouldAutoSelectInitialDate) {
                    CalendarUtils.findInitialDate(state.month, state.today, entriesByDate.keys)
                } else {
                    state.selectedDate
                }
                // isLoading stays true while the result is incomplete.
                state.copy(
                    selectedDate = selectedDate,
                    entriesByDate = entriesByDate,
                    isLoading = !isComplete,
                    stale = result.stale,
                    failed = false,
                    noTitles = result.noTitles,
                    incomplete = result.incomplete,
                )
            } else {
                state
            }
        }
    }

    fun setMonth(month: YearMonth) {
        if (month == _uiState.value.month) return

        val today = LocalDate.now()
        val todayMonth = YearMonth.from(today)
        // Only months within 12 months either side of today's month are accepted; others are
        // ignored silently.
        if (month < todayMonth.minusMonths(12) || month > todayMonth.plusMonths(12)) return

        // Returning to today's month keeps the provisional selection made below rather than
        // re-picking it from loaded data.
        shouldAutoSelectInitialDate = todayMonth != month

        _uiState.update {
            it.copy(
                month = month,
                selectedDate = CalendarUtils.findInitialDate(month, today, emptyList()),
                today = today,
                entriesByDate = emptyMap(),
            )
        }
        loadEpisodes()
    }

    fun resetToToday() {
        val today = LocalDate.now()
        val targetMonth = YearMonth.from(today)
        shouldAutoSelectInitialDate = false

        if (targetMonth == _uiState.value.month) {
            _uiState.update {
                it.copy(
                    selectedDate = today,
                    today = today
                )
            }
            return
        }
        _uiState.update {
            it.copy(
                month = targetMonth,
                selectedDate = today,
                today = today,
                entriesByDate = emptyMap()
            )
        }
        loadEpisodes()
    }

    fun loadEpisodes(forceRefresh: Boolean = false, updateImages: Boolean = false) {
        // No profile yet means no request; the profile collector triggers the first load.
        val profileId = profileId ?: return
        loadJob?.cancel()
        val requestId = ++loadRequestId
        // Tab and month are captured now, so a late result is checked against them.
        val state = _uiState.value
        val month = state.month
        lastLoadAt = SystemClock.elapsedRealtime()
        _uiState.update {
            it.copy(
                entriesByDate = if (updateImages) it.entriesByDate else emptyMap(),
                isLoading = true,
                failed = false,
            )
        }
        loadJob = viewModelScope.launch {
            val result = try {
                repository.loadMonth(profileId, state.filter, month, forceRefresh, updateImages) { partial ->
                    // Each chunk of a My list month is shown as it comes while the rest loads.
                    if (requestId == loadRequestId) applyResult(partial, state.filter, null, false)
                }
            } catch (error: Exception) {
                if (error is CancellationException) throw error
                // As the month loader (LoadMonthCoroutine): a failure of the latest load keeps the
                // entries shown and counts as failed only when there are none.
                if (requestId == loadRequestId) {
                    _uiState.update {
                        it.copy(isLoading = false, incomplete = true, failed = it.entriesByDate.isEmpty())
                    }
                }
                return@launch
            }
            // Guards against an older job that finished despite being cancelled.
            if (requestId != loadRequestId) return@launch
            applyResult(result, state.filter, null, true)
        }
    }

    fun nextMonth() {
        setMonth(_uiState.value.month.plusMonths(1))
    }

    fun previousMonth() {
        setMonth(_uiState.value.month.minusMonths(1))
    }

    fun refreshRemoteData() {
        // Only the releases tab forces a remote refresh.
        loadEpisodes(forceRefresh = _uiState.value.filter == CalendarTab.RELEASES, updateImages = true)
    }

    fun selectDate(date: LocalDate) {
        val month = YearMonth.from(date)
        // Dates outside the shown month are ignored. A manual pick stops later auto-selection.
        if (month == _uiState.value.month) {
            shouldAutoSelectInitialDate = false
            _uiState.update { it.copy(selectedDate = date) }
        }
    }

    fun setTab(filter: CalendarTab) {
        if (filter == _uiState.value.filter) return
        _uiState.update { it.copy(filter = filter) }
        loadEpisodes()
    }

    /*
     * The calendar screen's calls (CalendarKt.kt, and the header dispatch of DefaultSubtitleCoroutine
     * kind 9), on the members above.
     */

    /**
     * The screen's profile key ("<id>|kids|<age>" or "<id>|adulto|"): the state takes the new key,
     * so the screen stops masking it, and the month loads again for it; the same key does nothing.
     */
    fun onProfileChanged(profileKey: String) {
        if (profileKey == _uiState.value.profileKey) return
        _uiState.update { it.copy(profileKey = profileKey, entriesByDate = emptyMap()) }
        loadEpisodes()
    }

    /** Loads the shown month again (on every resume of the screen, and its retry control). */
    fun refresh() {
        loadEpisodes()
    }

    fun selectTab(tab: CalendarTab) = setTab(tab)

    fun showPrevious() = previousMonth()

    fun showNext() = nextMonth()

    fun showToday() = resetToToday()

    /** Runs a header control, by its order in [CalendarControl]. */
    fun onAction(control: CalendarControl) {
        when (control) {
            CalendarControl.RELEASES -> selectTab(CalendarTab.RELEASES)
            CalendarControl.MY_LIST -> selectTab(CalendarTab.MY_LIST)
            CalendarControl.PREVIOUS_MONTH -> showPrevious()
            CalendarControl.NEXT_MONTH -> showNext()
            CalendarControl.TODAY -> showToday()
            CalendarControl.RETRY -> refresh()
        }
    }

    /**
     * The id of the latest load ([loadRequestId] is this field): RefreshCoroutine reads it to apply
     * a month only while no newer load has started.
     */
    @JvmField
    var requestId = 0

    companion object {
        /**
         * [applyResult] in the static form a private member's accessor takes (RefreshCoroutine applies
         * a loaded month through it, as a chunk: [isComplete] false keeps the month loading).
         */
        @JvmStatic
        fun loadMonth(
            viewModel: CalendarViewModel,
            result: CalendarMonthResult,
            tab: CalendarTab,
            loadWarning: String?,
            isComplete: Boolean,
        ) = viewModel.applyResult(result, tab, loadWarning, isComplete)
    }
}
