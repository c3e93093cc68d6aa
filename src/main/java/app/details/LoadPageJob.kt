/*
 * Waits for the given job to finish, then returns the view model's season source count for the
 * position.
 */
package app.details

import kotlinx.coroutines.Job

class LoadPageJob(private val job: Job, private val viewModel: DetailsViewModel,
                  private val position: Int) {
    suspend fun run(): Any? {
        job.join()
        return viewModel.countSeasonSources(position)
    }
}
