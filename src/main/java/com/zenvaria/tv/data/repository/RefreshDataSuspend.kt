/*
 * Calls refreshData on the given repository when invoked.
 */
package com.zenvaria.tv.data.repository

class RefreshDataSuspend(
    private val repository: StreamRepository,
){suspend operator fun invoke() { repository.refreshData() }}
