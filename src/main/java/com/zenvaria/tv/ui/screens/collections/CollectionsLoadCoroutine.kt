package com.zenvaria.tv.ui.screens.collections

import com.zenvaria.tv.data.repository.ActionDispatcher

/**
 * Coroutine body that keeps the four passed-in state holders in step with the repository's state.
 */
internal class CollectionsLoadCoroutine(
    val repository: z7.z_2,
    val initialRows: q0.u0_2,
    val initialPage: q0.u0_2,
    val routeFilter: q0.u0_2,
    val routeSort: q0.u0_2
) : suspend (wg.a0_2) -> Unit {

    override suspend fun invoke(scope: wg.a0_2) {
        // Observes the repository state and forwards each emission to the four route states.
        zg.u0_2.i(q0.o_2.e0(ActionDispatcher(9, repository)))
            .b(ah.m_2(initialRows, initialPage, routeFilter, routeSort, 1))
    }
}
