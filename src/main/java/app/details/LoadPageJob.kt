package app.details

import kotlinx.coroutines.Job

class LoadPageJob(private val flow: Job, private val repository: DetailsViewModel,
                  private val position: Int) {
    suspend fun run(): Any? {
        // Waits until the flow job finishes or is cancelled, so the count sees its results.
        flow.join()
        // Counting runs only after the flow job has finished.
        return repository.countSeasonSources(position)
    }
}
