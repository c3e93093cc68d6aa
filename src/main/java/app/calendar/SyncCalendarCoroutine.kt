package app.calendar

// Collects changes of the library shows into the calendar view model.
suspend fun observeLibraryShows(calendarViewModel: CalendarViewModel) {
    val viewModel = calendarViewModel
    val dedupKey = viewModel.repository.getLibraryShows()
    // Unlike the movie observer, this buffers the repository flow directly.
    val buffer = zg.n_2(zg.j(1), dedupKey, null)
    // Passes 1 here, while the movie observer passes 0.
    val shows = WatchlistCollector(viewModel, 1)
    buffer.collect(shows)
}
