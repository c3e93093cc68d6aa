/*
 * Runs awaitSettingsFlow for the repository inside its runInScope block.
 */
package com.zenvaria.tv.data.repository

private class ExecuteInScopeSuspend(
    private val repository: StreamRepository,
) { suspend operator fun invoke() { repository.runInScope { awaitSettingsFlow(repository) } } }
