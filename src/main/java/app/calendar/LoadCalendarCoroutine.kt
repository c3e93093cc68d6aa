package app.calendar

import app.home.MappedFlow

// Collects changes of the library movies into the calendar view model.
suspend fun observeLibraryMovies(calendarViewModel: CalendarViewModel) {
    val viewModel = calendarViewModel
    val dedupKey = viewModel.repository.getLibraryMovies()
    // Movies pass through MappedFlow before buffering. The shows observer skips this step.
    val mapped = MappedFlow(dedupKey, 9)
    val buffer = zg.n_2(zg.j(1), mapped, null)
    // Passes 0 here, while the shows observer passes 1 to the same collector type.
    val shows = WatchlistCollector(viewModel, 0)
    buffer.collect(shows)
}
