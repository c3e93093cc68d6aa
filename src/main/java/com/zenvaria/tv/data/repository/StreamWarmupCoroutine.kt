/*
 * Runs the repository's warmup in the order prepare, run, finish.
 */
package com.zenvaria.tv.data.repository

internal suspend fun warmUp(repository: StreamRepository) {
    repository.prepareWarmup()
    repository.runWarmup()
    repository.finishWarmup()
}
